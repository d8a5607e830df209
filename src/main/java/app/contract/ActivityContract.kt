/*
 * Binds a presenter that queries, closes and modifies activities to the view type it is
 * parameterized with, whose callbacks take the queried ActivityBean list and a plain notice that a
 * modification succeeded.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.request.ModifyActiveRequest
import java.util.ArrayList

interface ActivityContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * With a null agentId the query is not limited to one agent.
         */
        fun queryActivities(agentId: String?, policyId: String)

        fun closeActivity(agentId: String?, activityId: String)

        fun modifyActivity(request: ModifyActiveRequest)
    }

    interface View : BaseView {

        fun onQueryActivitySuccess(list: ArrayList<ActivityBean>)

        fun onModifyActivitySuccess()
    }
}
