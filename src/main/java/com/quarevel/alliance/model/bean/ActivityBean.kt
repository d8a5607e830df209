/*
 * Holds one activity and its list of reward rules, with every value kept as a string.
 */
package com.quarevel.alliance.model.bean

data class ActivityBean(
    val activityId: String,
    val activityName: String,
    val activityDesc: String,
    val activityConfigStatus: String,
    val activityRuleList: ArrayList<ActivityRuleList>
){

    /**
     * Nested rule record: only rewardAmount may be null or reassigned after construction.
     */
    data class ActivityRuleList(
        val ruleSeq: String,
        val maxRewardAmount: String,
        var rewardAmount: String?,
        val settleCycle: String
    )
}
