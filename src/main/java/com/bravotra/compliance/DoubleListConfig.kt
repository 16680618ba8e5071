/*
 * Holds a settable base address and derives three page URLs from it. Each URL is rebuilt on every
 * read and ends in "?" so query parameters can be appended directly.
 */
package com.bravotra.compliance

object DoubleListConfig {

    var BASE_URL = "https://h5.compliance.example"
        set(value) { field = value.trimEnd('/') }

    val PERSONAL_INFO_URL: String
        get() = BASE_URL + "/m/privacy/?"

    val THIRD_PARTY_INFO_URL: String
        get() = BASE_URL + "/m/privacy/thirdList/?"

    val PRIVACY_POLICY_ABSTRACT_URL: String
        get() = BASE_URL + "/m/privacy/abstract/?"

}
