package app.network

import app.mvp.BaseView
import c.a.h0

object RxTransformers {

    fun <T> ioMain(): h0<T, T> {
        return h0 { upstream -> upstream.D5(c.a.e1.b_2.c()).V3(c.a.s0.d.a_2.b()) }
    }

    fun <T> bindView(view: BaseView): h0<T, T> {
        return h0 { upstream -> upstream.D5(c.a.e1.b_2.c()).V3(c.a.s0.d.a_2.b()).p0(view.bindLifecycle()) }
    }

}
