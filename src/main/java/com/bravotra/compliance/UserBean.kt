/*
 * Serializable holder of four nullable profile strings, each null until set, with a toString that
 * lists every value.
 */
package com.bravotra.compliance

import java.io.Serializable

/**
 * The user part of the personal-information page.
 */
class UserBean : Serializable {

    var avatar: String? = null
    var birthday: String? = null
    var nickname: String? = null
    var sex: String? = null

    override fun toString(): String =
        "UserBean(avatar=$avatar, birthday=$birthday, nickname=$nickname, sex=$sex)"
}
