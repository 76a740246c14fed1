package com.telrarel.downdetector.api.models

import Q2.c_2

/**
 * These are the lowercase wire names; companyStatus matches uppercased enum names instead.
 */
enum class CompanyStatus {
    @c_2("danger")
    DANGER,

    @c_2("warning")
    WARNING,

    @c_2("ok")
    OK
}
