/*
 * A serializable record of four nullable strings, which are filled through two factory methods.
 * PersonalInformationBean keeps a list of these records.
 */
package com.bravotra.compliance

import java.io.Serializable

class InfosBean : Serializable {

    var k: String? = null
    var v: String? = null
    var p: String? = null
    var s: String? = null

    companion object {
        /**
         * This overload sets only k and v and leaves p and s null.
         */
        fun getInstance(k: String, v: String): InfosBean {
            val nb = InfosBean()
            nb.k = k
            nb.v = v
            return nb
        }

        fun getInstance(k: String, v: String, p: String, s: String): InfosBean {
            val nb = InfosBean()
            nb.k = k
            nb.v = v
            nb.p = p
            nb.s = s
            return nb
        }
    }

    override fun toString(): String =
        "InfosBean(k=$k, v=$v, p=$p, s=$s)"
}
