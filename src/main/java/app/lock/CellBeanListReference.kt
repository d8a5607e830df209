/*
 * Exposes a PatternLockerView's cellBeanList as a Kotlin mutable property reference, reading and
 * writing it through the view held as the receiver.
 */
package app.lock

import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.PatternLockerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

// 绑定到 PatternLockerView 的 cellBeanList 属性引用
class CellBeanListReference(view: PatternLockerView) :
    MutablePropertyReference0Impl(view, PatternLockerView::class.java, "cellBeanList", "getCellBeanList()Ljava/util/List;", 0) {
    override fun get(): Any? {
        return (receiver as PatternLockerView).cellBeanList
    }

    /**
     * The generic cast is unchecked, so only non-List values fail here.
     */
    override fun set(value: Any?) {
        (receiver as PatternLockerView).cellBeanList = value as List<CellBean>
    }
}
