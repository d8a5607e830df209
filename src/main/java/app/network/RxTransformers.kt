/*
 * Transformers that run an Observable's work on the IO scheduler and deliver results on the
 * Android main thread.
 */
package app.network

import app.mvp.BaseView
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxTransformers {

    fun <T> ioMain(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    /**
     * Also applies the view's lifecycle transformer after observeOn, tying the stream to the
     * screen.
     */
    fun <T> bind(view: BaseView): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.bindLifecycle<T>()) }
    }

}
