package app.mask

import android.app.Activity
import android.content.Context
import b.o.a.i.a_2
import com.vector.update_app.service.DownloadService
import java.io.File

class UpdateCallback(private val context: Context): DownloadService.b_2{
    override fun onStart() {
    }

    override fun b(progress: Float, totalSize: Long) {
    }

    override fun d(totalSize: Long) {
    }

    override fun c(file: File): Boolean {
        a_2.q(context, file)
        (context as Activity).finish()
        return true
    }

    override fun a(msg: String) {
    }

    override fun e(file: File): Boolean {
        return false
    }
}
