/*
 * Wraps a dialog's content view and gives chainable helpers, each returning this, to set text,
 * images, visibility and click handling on its children by ID. Child lookups are cached in a
 * SparseArray keyed by view ID. Clicks on registered children go to the dialog's view click
 * listener, along with this holder and the clicked view. The setters assert with !! that the view
 * exists, so an ID missing from the layout throws NullPointerException.
 */
package app.ui.dialog2

import android.text.SpannableString
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.quarevel.alliance.widget.dialog.MJDialog

/**
 * 视图控制器.
 */
class ViewHolder(private val view: View, private val dialog: MJDialog) {

    private val views: SparseArray<View> = SparseArray()

    /**
     * 根据控件 ID 查找获取 View.
     */
    fun <V : View?> findView(viewId: Int): V? {
        // A cached null counts as a miss, so an ID that is not in the layout is searched again on
        // every call.
        var view = views[viewId]
        if (view == null) {
            view = this.view.findViewById(viewId)
            views.put(viewId, view)
        }
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return view as V?
    }

    /**
     * 设置子 View 的点击监听.
     */
    fun setClickListener(viewId: Int): ViewHolder {
        // If no view has this ID, nothing is registered, and the holder is still returned.
        findView<View>(viewId)?.apply {
            setOnClickListener {
                // The listener is read at click time, so a listener set after this call still gets
                // the click; if it is null, the click is ignored.
                dialog.getViewClickListener()?.onViewClick(this@ViewHolder, this, dialog)
            }
        }
        return this
    }

    /**
     * 设置 TextView 的文本.
     */
    fun setText(@IdRes viewId: Int, text: String?): ViewHolder {
        val view = findView<TextView>(viewId)
        view!!.text = text
        return this
    }

    /**
     * 设置 TextView 的 SpannableString.
     */
    fun setSpannableText(@IdRes viewId: Int, ss: SpannableString?): ViewHolder {
        val view = findView<TextView>(viewId)
        view!!.text = ss
        return this
    }

    /**
     * 返回 TextView 去除首尾空白后的文本.
     */
    fun getTrimmedText(@IdRes viewId: Int): String {
        // For example, text "  ok \n" comes back as "ok".
        return findView<TextView>(viewId)!!.text.toString().trim()
    }

    /**
     * 设置 ImageView 的图片资源.
     */
    fun setImageResource(@IdRes viewId: Int, @DrawableRes imageResId: Int): ViewHolder {
        val view = findView<ImageView>(viewId)
        view!!.setImageResource(imageResId)
        return this
    }

    /**
     * 设置可见还是隐藏.
     */
    fun setVisible(@IdRes viewId: Int, visible: Boolean): ViewHolder {
        // Hiding uses GONE, so the view also gives up its layout space. Any kind of view works.
        findView<View>(viewId)!!.run {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        return this
    }
}
