/*
 * Holds one required, non-null allotBatch string and nothing else.
 */
package com.quarevel.alliance.model.bean.request

data class TransferDevDetailRequest(
    val allotBatch: String //调拨单号
)
