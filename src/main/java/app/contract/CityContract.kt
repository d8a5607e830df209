/*
 * Declares a province and city picker: loadProvinces answers through onGetProvinceSuccess, and
 * selectCity, given a province id and a CityBean, answers through onGetCitySuccess with a current
 * city and a list.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.CityBean

/**
 * 省市选择契约（拉取省列表、市列表）。
 */
interface CityContract {
    interface CityView : BaseView {
        /**
         * 查询地址列表成功回调
         *
         * @param city 当前选择的市
         * @param cityList 列表数据
         */
        fun onGetCitySuccess(city:CityBean, cityList: ArrayList<CityBean>)
        /**
         * 查询地址列表成功回调
         *
         * @param province 地址列表数据
         */
        fun onGetProvinceSuccess(province: ArrayList<CityBean>)
    }

    interface CityPresenter : MvpPresenter<CityView> {
        fun selectCity(provinceId:String, city:CityBean)
        fun loadProvinces()
    }
}
