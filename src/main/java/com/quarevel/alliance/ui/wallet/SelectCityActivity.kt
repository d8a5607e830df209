/*
 * Two-level region picker. Provinces load into the left list, and the cities of a province are
 * requested either when the user taps it or, automatically, for the first province after loading.
 * The city callback decides what the right list shows. Tapping a city returns it to the caller
 * under result code 101 with extra "data" and closes the screen. Both adapters use the same item
 * layout and bind only the name.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.CityContract
import app.presenter.RegionPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.CityBean

class SelectCityActivity : BaseActivity<RegionPresenter>(),CityContract.CityView {

    override fun getLayoutId(): Int = R.layout.activity_select_city

    private val provinceAdapter=ProvinceListAdapter()

    private val cityAdapter=CityListAdapter()

    /**
     * Records the code of the most recently tapped province; the automatic first-province request
     * does not set it.
     */
    private var selectCity:String?=null

    override fun initPresenter() = RegionPresenter()

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_province).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_city).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_province).adapter=provinceAdapter
        findViewById<RecyclerView>(R.id.rv_city).adapter=cityAdapter

        presenter.loadProvinces()

        provinceAdapter.setOnItemClickListener { adapter, view, position ->
            var data=adapter.getItem(position) as CityBean
            selectCity=data.code
            // The same "2" argument is sent here and in the automatic request after provinces
            // load.
            presenter.selectCity("2",data)
        }

        cityAdapter.setOnItemClickListener { adapter, view, position ->
            var data=adapter.getItem(position) as CityBean
            val intent= Intent()
            intent.putExtra("data",data)
            // Callers must match result code 101 and read the CityBean from extra "data".
            setResult(101,intent)
            finish()
        }
    }

    override fun onGetProvinceSuccess(province: ArrayList<CityBean>) {
        provinceAdapter.setList(province)
        // Skips the automatic request for an empty list, where index 0 would throw.
        if(province.size>0){
            presenter.selectCity("2",province[0])
        }

    }

    /**
     * Picks between showing the province itself or its children. With zero children, or exactly
     * two children where one is named "市辖区", the right list holds only upCity. Any other case
     * lists all children: 3 children gives 3 rows, while 2 children with no "市辖区" gives those 2.
     */
    override fun onGetCitySuccess(upCity: CityBean, citys: ArrayList<CityBean>) {
        // Stays null to mean "show the children".
        var cityBean:CityBean?=null
        if(citys.size==2){
            citys.forEach {
                if(it.name=="市辖区"){
                    cityBean=upCity
                }
            }
        }else{
            if(citys.size==0){
                cityBean=upCity
            }
        }
        if(cityBean!=null){
            var datas=ArrayList<CityBean>()
            // The !! is needed because cityBean is assigned inside the forEach lambda, which
            // blocks a smart cast.
            datas.add(cityBean!!)
            cityAdapter.setList(datas)
        }else{
            cityAdapter.setList(citys)
        }
    }

    class ProvinceListAdapter : BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_city, arrayListOf()) {

        public override fun convert(holder: BaseViewHolder, item: CityBean) {

            holder.setText(R.id.tv_city_name,item.name)

        }
    }

    class CityListAdapter : BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_city, arrayListOf()) {

        public override fun convert(holder: BaseViewHolder, item: CityBean) {
            holder.setText(R.id.tv_city_name,item.name)
        }
    }
}
