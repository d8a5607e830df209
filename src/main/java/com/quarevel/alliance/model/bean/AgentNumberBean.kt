/*
 * Holds one agent's team counts (total, direct, not-direct, monthly, daily, abnormal) as mutable,
 * non-null strings.
 */
package com.quarevel.alliance.model.bean

data class AgentNumberBean(
    var agentId: String,
    var agentName: String,
    var agentTotal: String,
    var directCount: String,
    var notDirectCount: String,
    var monthNewAgentCount: String,
    var dayNewAgentCount: String,
    var abnormalAgentCount: String
)
