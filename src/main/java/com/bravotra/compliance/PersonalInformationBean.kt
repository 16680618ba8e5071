/*
 * A serializable container for a user and a list of InfosBean records, which DoubleListUtil
 * serializes as JSON.
 */
package com.bravotra.compliance

import java.io.Serializable
import java.util.ArrayList

class PersonalInformationBean : Serializable {

    var user: UserBean? = null
    /**
     * This list starts empty, never null, so callers can add records directly.
     */
    var infos: ArrayList<InfosBean> = ArrayList()

    override fun toString(): String =
        "PersonalInformationBean(user=$user, infos=$infos)"
}
