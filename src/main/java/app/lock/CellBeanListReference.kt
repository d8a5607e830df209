package app.lock

import com.github.ihsg.patternlocker.PatternLockerView
import d.g2.d.u0

// 绑定到 PatternLockerView 的 cellBeanList 属性引用
class CellBeanListReference(view: PatternLockerView) :
    u0(view, PatternLockerView::class.java, "cellBeanList", "getCellBeanList()Ljava/util/List;", 0) {
    override fun get(): Any? {
        return PatternLockerView.c(receiver as PatternLockerView)
    }

    override fun set(value: Any?) {
        PatternLockerView.d(receiver as PatternLockerView, value as List<*>?)
    }
}
