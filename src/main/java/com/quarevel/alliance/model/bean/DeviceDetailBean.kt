/*
 * Holds one device's detail record: every scalar field is a String, and two nested data classes
 * describe the activity and assessment rows listed under it.
 */
package com.quarevel.alliance.model.bean

/**
 * Because the lists are ArrayLists, their contents stay changeable despite val, and the generated
 * equals and hashCode compare them element by element.
 */
data class DeviceDetailBean(
    val id: String,
    val ksnNo: String,
    val produceName: String,
    val brandName: String,
    val deviceTypeCode: String,
    val deviceNetworkType: String,
    val bindStatus: String,
    val bindTime: String,
    val activeStatus: String,
    val activeTime: String,
    val merNo: String,
    val merName: String,
    val policyId: String,
    val policyName: String,
    val activityInfoVos: ArrayList<ActivityInfoBean>,
    val assessmentInfoVos: ArrayList<AssessmentInfoBean>
) {
    /**
     * One activity row, whose status and end time are kept as raw strings.
     */
    data class ActivityInfoBean(
        val activityName: String,
        val status: String,
        val endDateTime: String
    )

    data class AssessmentInfoBean(
        val assessmentName: String,
        val status: String,
        val finishTime: String
    )
}
