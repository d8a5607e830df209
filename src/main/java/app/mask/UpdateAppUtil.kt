package app.mask

import android.content.Context
import android.os.Environment
import b.o.a.e_2
import b.o.a.f_2
import com.quarevel.alliance.R
import com.quarevel.alliance.network.UpdateAppHttpUtil

object UpdateAppUtil {
    fun downloadUpdate(context: Context,downloadUrl: String, version: String) {
        val updateAppBean = e_2()
        updateAppBean.s(downloadUrl)
        updateAppBean.y(version)
        updateAppBean.B(Environment.getExternalStorageDirectory().toString() + "//" + context.getString(R.string.app_name2))
        updateAppBean.w(UpdateAppHttpUtil())

        f_2.e(context, updateAppBean, UpdateCallback(context))
    }
}
