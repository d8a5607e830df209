/*
 * Carries an agent id, which may be null, and a list of activities, each holding its own list of
 * rules.
 */
package com.quarevel.alliance.model.bean.request

data class ModifyActiveRequest (
        val agentId:String?,
        val activityInfoList: ArrayList<ActivityInfoList>
) {
    data class ActivityInfoList(
            val activityId: String,
            val activityRuleList: ArrayList<ActivityRuleList>
    )

    /**
     * Each rule pairs a required sequence string with a reward amount string that may be null.
     */
    data class ActivityRuleList(
            val ruleSeq: String,
            val rewardAmount:String?
    )
}
