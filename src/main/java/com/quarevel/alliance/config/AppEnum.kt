package com.quarevel.alliance.config

/**
 * Codes the app sends or compares (value) with their labels (desc), and the modes screens are
 * opened in. For the SORT_ entries value is the sort field and desc the sort direction.
 */
enum class AppEnum(val value: String, var desc: String) {
    // authentication state of an agent (authStatus / identStatus)
    AUTH_SUCCESS("00", "已认证"),
    IN_REVIEW("01", "审核中"),
    AUTH_FAIL("02", "认证失败"),
    UNVERIFIED("03", "未认证"),

    // agent type
    PERSON_AUTH("01", "个人"),
    ENTERPRISE_AUTH("02", "企业"),

    // SMS code types
    REGISTER("01", "注册"),
    FORGET_PASSWORD("02", "忘记密码"),
    ADD_AGENT("03", "添加代理"),

    // authentication screen modes
    AUTH_AGENT("AUTH_AGENT", "实名认证"),
    AUTH_JUNIOR_AGENT("AUTH_JUNIOR_AGENT", "添加代理"),

    // bank and branch selection
    BANK_LIST("BANK_LIST", "选择银行"),
    BANK_BRANCH("BANK_BRANCH", "选择支行"),

    // device transfer and call-back
    DEVICE_TRANSFER("1", "终端划拨"),
    DEVICE_CALLBACK("2", "终端回拨"),
    TRANSFER_SELECT_AGENT("TRANSFER_SELECT_AGENT", "选择代理"),
    TRANSFER_SELECT_BRAND("TRANSFER_SELECT_BRAND", "选择品牌"),
    TRANSFER_SELECT_PRODUCT("TRANSFER_SELECT_PRODUCT", "选择产品"),
    TRANSFER_SELECT_POLICY("TRANSFER_SELECT_POLICY", "选择政策"),
    TRANSFER_SELECT_DEVICE("TRANSFER_SELECT_DEVICE", "选择终端"),

    // merchant screens
    MERCHANT_INFO("MERCHANT_INFO", "商户信息"),
    MERCHANT_RATE("MERCHANT_RATE", "商户费率"),
    MERCHANT_QUERY("0", "费率查询"), // "0": the rate list's read-only mode
    MERCHANT_MODIFY("MERCHANT_MODIFY", "费率修改"),

    // income types
    INCOME_TYPE_001("001", "交易分润"),
    INCOME_TYPE_002("002", "激活返现"),
    INCOME_TYPE_003("003", "达标奖励"),
    INCOME_TYPE_004("004", "流量费分润"),
    INCOME_TYPE_005("005", "服务费分润"),
    INCOME_TYPE_006("006", "考核扣款"),
    INCOME_TYPE_007("007", "其他"),

    // leaderboard collect types
    LEADERBOARD_QUERY_1("1", "交易量"),
    LEADERBOARD_QUERY_2("2", "激活量"),
    LEADERBOARD_QUERY_3("3", "新增代理"),
    LEADERBOARD_QUERY_4("4", "新增商户"),
    LEADERBOARD_QUERY_5("5", "商户交易量"),
    LEADERBOARD_QUERY_6("6", "商户交易笔数"),
    LEADERBOARD_QUERY_7("7", "商户激活"),
    LEADERBOARD_QUERY_8("8", "终端排行"),

    // when a deduction rule takes effect (validTime)
    THIS_MONTH_TAKE_EFFECT("1", "本月生效"),
    NEXT_MONTH_TAKE_EFFECT("2", "次月生效"),

    // sort field and direction
    SORT_APPLY_DATE("APPLY_DATE", "DESC"),
    SORT_APPLY_TIME("APPLY_TIME", "DESC"),
    SORT_IDENT_TIME("IDENT_TIME", "DESC")
}
