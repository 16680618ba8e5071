/*
 * Holds the account and VIP state of a logged-in user as a Serializable object, and derives
 * display and status values from its fields. The VIP getters read only the first entry of vip,
 * treating its auth_value as a seconds timestamp and comparing it with TimeSync server time or
 * with device time. isBind and showName also read the login type saved through SpUtil, so their
 * result can change without any field changing.
 */
package com.bravotra.loginandpay.model.entity

import com.bravotra.loginandpay.model.LoginType
import com.bravotra.loginandpay.util.SpUtil
import com.bravotra.loginandpay.util.TimeSync
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserInfo : Serializable {
    //用户登录后的唯一识别码
    var usertoken: String = ""

    //用户昵称
    var nickname: String = ""

    //用户头像地址
    var head_portrait: String = ""

    //用户账号名称
    var username: String = ""

    //服务器时间戳
    var nowtime: Long = 0

    //用户上次登录IP
    var lastloginip: String = ""

    //用户上次登录时间戳
    var lastlogintime: Long = 0

    //用户注册时间戳
    var createtime: Long = 0

    //用户绑定手机号
    var bindmobile: String = ""

    //用户绑定邮箱地址
    var bindemail: String = ""

    //是否设置密码
    var ispwd: Int = 0

    // 用户id
    var uid: Long = 0

    // 账号类型
    var accounttype: Int = 0

    // 携带的VIP信息
    var vip: List<Vip> = ArrayList()

    // VIP是否可用
    var vip_valid: Int = 0

    // VIP失效时间
    var vip_deadline: Long = 0

    /**
     * @return vip是否可用
     */
    val isVipValid: Boolean
        get() {
            val serverTime: Long = TimeSync.getServerTime()
            return 1 == vip_valid && serverTime < vip_deadline
        }

    /**
     * 检验当前用户是否是正确的登录状态
     *
     * @return true为已登录，false为非登录
     */
    val isLogin: Boolean
        get() = if (username.isNotEmpty() && usertoken.isNotEmpty()) {
            true
        } else {
            false
        }

    val vipTime: String
        get() = if (!this.isUserVip) {
            ""
        } else {
            // auth_value is in seconds, so appending "000" turns, for example, 1700000000 into the
            // millisecond value 1700000000000 that Date expects; the result is formatted as
            // year.month.day.
            val vip = vip[0]
            val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.US)
            sdf.format(Date((vip.auth_value.toString() + "000").toLong()))
        }

    val vipTimeLong: Long
        get() = if (!this.isUserVip) {
            0
        } else {
            // Returns the raw seconds value, or 0 when the user is not a VIP.
            vip[0].auth_value
        }

    /**
     * 检验当前用户是否是VIP
     *
     * @return true为VIP，false为普通
     */
    val isUserVip: Boolean
        get() = vip.isNotEmpty() && vip[0].auth_value > TimeSync.getServerTime()

    /**
     * Counts as lifetime when the expiry is more than 315360000 seconds (3650 days) past the
     * device clock; unlike isUserVip, this uses System.currentTimeMillis rather than TimeSync.
     */
    val isLifeMember: Boolean
        get() = if (this.isUserVip) {
            // 到期时间超过当前时间十年（秒）
            vip[0].auth_value > System.currentTimeMillis() / 1000 + 315360000
        } else {
            false
        }

    val isBind: Boolean
        get()=
            if (SpUtil.getLoginType() != LoginType.VIRTUAL) {
                true
            } else if (SpUtil.getLoginType() == LoginType.VIRTUAL) {
                // For virtual logins, the account counts as bound once a mobile number is set or
                // the account type is anything other than 5.
                if (bindmobile.isNotEmpty()
                    || accounttype != 5
                ) {
                    true
                } else {
                    false
                }
            } else {
                false
            }

    val showName: String
        get() = if (nickname != "") {
            nickname
        } else if (SpUtil.getLoginType() != LoginType.VIRTUAL && accounttype == 1) {
            // Masks the username, keeping characters 0 to 2 and everything from index 7 on, so
            // "abcdefghijk" becomes "abc****hijk"; a username shorter than 7 characters makes
            // substring throw.
            val s = username.substring(0, 3)
            val e = username.substring(7)
            "$s****$e"
        } else {
            ""
        }

    override fun toString(): String {
        return "UserInfo(usertoken='$usertoken', nickname='$nickname', head_portrait='$head_portrait', username='$username', nowtime=$nowtime, lastloginip='$lastloginip', lastlogintime=$lastlogintime, createtime=$createtime, bindmobile='$bindmobile', bindemail='$bindemail', ispwd=$ispwd, uid=$uid, accounttype=$accounttype, vip=$vip, vip_valid=$vip_valid, vip_deadline=$vip_deadline)"
    }


    /**
     * One VIP grant; the getters above read only the first element of the enclosing user's vip
     * list.
     */
    inner class Vip : Serializable {
        var id: Long = 0

        //vip类型
        var auth_type = 0

        //vip到期时间戳
        var auth_value: Long = 0
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps stored or passed UserInfo objects readable across builds
         * as long as the fields stay compatible.
         */
        private const val serialVersionUID = 1661762298444L
    }
}
