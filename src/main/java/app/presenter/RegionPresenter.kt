/*
 * Loads region lists for a cascading picker. Provinces are loaded first, and then the children of
 * whichever region the user selects.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.CityContract
import com.quarevel.alliance.model.bean.CityBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class RegionPresenter : BasePresenter<CityContract.CityView>(), CityContract.CityPresenter {

    override fun loadProvinces() {
        // Provinces are requested at level "1" with no parent code.
        api.queryCity("1", null, object : BaseObserver<ArrayList<CityBean>>(view, false) {

            override fun onSuccess(t: ArrayList<CityBean>, page: ResponsePage?) {
                view.onGetProvinceSuccess(t)
            }

        })
    }

    override fun selectCity(level: String, city: CityBean) {
        // The selected region's code is sent as the parent. The view receives that region together
        // with its children, so it knows where the new list belongs.
        api.queryCity(level, city.code, object : BaseObserver<ArrayList<CityBean>>(view, false) {

            override fun onSuccess(t: ArrayList<CityBean>, page: ResponsePage?) {
                view.onGetCitySuccess(city, t)
            }

        })
    }
}
