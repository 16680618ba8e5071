/*
 * Builds and opens compliance web pages: a personal information collection list, a privacy policy
 * summary and a third-party sharing list, each shown in WebActivity. For third-party logins,
 * initPersonalConfig must run first. It sets up RectificationLauncher and an InfoRepository whose
 * listener fills currentUser from the fetched basic info and then reopens the page stored in
 * requestType. Until that fetch finishes, openInfoPage only starts it. For other logins, state is
 * cleared and pages use placeholder user values. All state lives in this object for the life of
 * the process.
 */
package com.solnero.fastidphoto.utils

import android.app.Activity
import android.os.Build
import android.util.Log
import com.bravotra.compliance.DoubleListConfig
import com.bravotra.compliance.DoubleListUtil
import com.bravotra.compliance.InfosBean
import com.bravotra.compliance.PersonalInformationBean
import com.bravotra.compliance.UserBean
import com.bravotra.loginandpay.core.WebActivity
import com.hd.rectificationlib.config.RectificationLauncher
import com.hd.rectificationlib.model.BasicInfoResponse
import com.solnero.fastidphoto.app.H_App
import com.solnero.fastidphoto.domain.UrlConfig
import com.solnero.fastidphoto.model.http.InfoRepository
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil
import com.solnero.fastidphoto.model.http.lp.utils.UserManager
import com.nirvana.tools.core.AppUtils

object PersonalInfoHelper {

    /**
     * Created only by initPersonalConfig for a third-party login. Until then, the deferred
     * branches of openInfoPage start no fetch and open no page.
     */
    private var infoRepository: InfoRepository? = null
    private var currentUser: UserBean? = null
    /**
     * Records which page to open once the fetch ends; it is set only by openInfoPage.
     */
    var requestType: String = ""
        private set
    /**
     * Set true after a fetch either succeeds or fails; after that, pages open directly without
     * another fetch.
     */
    var infoRequestDone = false

    /**
     * Delays UserManager.getInstance() until the first use.
     */
    private val userManagerLazy = lazy { UserManager.getInstance() }
    private val userManager: UserManager
        get() = userManagerLazy.value

    /**
     * Resets state so the next third-party login fetches again and pages fall back to placeholder
     * user values.
     */
    fun clearLogin() {
        infoRequestDone = false
        currentUser = null
    }

    fun initPersonalConfig(activity: Activity) {
        Log.d("qzh","initPersonalConfig thirdLogin = ${userManager.isOtherLogin()} isLogin = ${userManager.isLogin}")
        // trimEnd drops any trailing '/' characters from the H5 base URL.
        DoubleListConfig.BASE_URL = UrlConfig.h5BaseUrl.trimEnd('/')
        if(userManager.userInfo != null) {
            Log.d("qzh", "phone=${userManager.userInfo.bindmobile} head=${userManager.userInfo.head_portrait}")
        }
        if (!isThirdPartyLogin()) {
            clearLogin()
            return
        }
        // Reads userInfo without a null check, so a third-party login must already have stored its
        // user info.
        RectificationLauncher.create(activity)
            .setBaseUrl(UrlConfig.videoUrl)
            .setCredentials(
                DeviceIdUtil.getInstance().androidId,
                "YOUR_RECTIFICATION_APP_KEY",
                userManager.userInfo.usertoken, userManager.userInfo.username
            )
        infoRepository = InfoRepository(object :InfoRepository.OnInfoListener{
            // An error still marks the fetch done and opens the page, which then shows placeholder
            // user values.
            override fun onInfoError(msg:String) {
                Log.e("qzh", "onInfoError msg=$msg")
                infoRequestDone = true
                openInfoPage(activity, requestType)
            }

            override fun onInfoSuccess(basicInfo: BasicInfoResponse.BasicInfo) {
                infoRequestDone = true
                val head = userManager.userInfo.head_portrait
                val nick = getUserNickName()
                // The birthday is passed through as-is, while the gender code is turned into text.
                currentUser = createUserBean(head, basicInfo.birthday, nick, genderToText(basicInfo.gender))
                Log.v("qzh", "requestType=${requestType} ${currentUser}")
                openInfoPage(activity, requestType)
            }
        })
    }

    /**
     * Returns the first non-empty value among nickname, username and bound mobile, else "/". For
     * example, nickname "" and username "u1" give "u1".
     */
    private fun getUserNickName(): String {
        if (userManager.userInfo == null) {
            return "/"
        }

        listOf(
            userManager.userInfo.nickname,
            userManager.userInfo.username,
            userManager.userInfo.bindmobile
        ).forEach { name ->
            if (!name.isNullOrEmpty()) {
                Log.w("qzh", "getUserNickName=$name ")
                return name
            }
        }
        return "/"
    }

    fun openInfoPage(activity: Activity, where: String) {
        val (url, title) = when (where) {
            "personal" -> {
                // The first call stores the key and starts the fetch. The listener calls back with
                // the same key, and because infoRequestDone is now true the URL is built. Repeated
                // calls before a response each start another fetch.
                if (isThirdPartyLogin() && !infoRequestDone) {
                    requestType = "personal"
                    infoRepository?.getPersonalInfo()
                    return
                }
                DoubleListUtil.personalInfoToHttpUrl("com.solnero.fastidphoto", 0, buildPersonalInfo(), "") to "个人信息收集清单"
            }
            "policy" -> {
                if (isThirdPartyLogin() && !infoRequestDone) {
                    requestType = "policy"
                    infoRepository?.getPersonalInfo()
                    return
                }
                // The policy URL gets the app name appended as an "n=" query part ending in "&".
                DoubleListUtil.infoToHttpUrl(
                    DoubleListConfig.PRIVACY_POLICY_ABSTRACT_URL + "n=${AppUtils.getAppName(H_App.getInstance())}&",
                    "com.solnero.fastidphoto", 0, buildPersonalInfo(), ""
                ) to "隐私政策摘要"
            }
            else -> DoubleListUtil.thirdPartyInfoToHttpUrl("com.solnero.fastidphoto", "") to "第三方信息共享清单"
        }
        // This line is reached only when a URL was built; the deferred branches return before it.
        WebActivity.start(activity, url, title)

    }

    private fun isThirdPartyLogin(): Boolean {
        return userManager.isOtherLogin
    }

    /**
     * Builds a fresh bean on each call, reading device values at that moment. It holds seven
     * entries: brand, model, OS version, screen resolution, carrier, network type and OAID, each
     * with its purpose and "during app use" as the timing.
     */
    private fun buildPersonalInfo(): PersonalInformationBean {
        val displayMetrics = H_App.getInstance().resources.displayMetrics
        return PersonalInformationBean().apply {
            // With no fetched user, createUserBean supplies placeholders: an empty avatar and "/"
            // for the rest.
            user = currentUser ?: createUserBean()
            infos.add(
                InfosBean.getInstance(
                    "手机品牌：",
                    Build.BRAND,
                    "适配你当前设备",
                    "使用APP过程中"
                )
            )
            infos.add(
                InfosBean.getInstance(
                    "机型代码：",
                    Build.MODEL,
                    "适配你当前设备",
                    "使用APP过程中"
                )
            )
            infos.add(
                InfosBean.getInstance(
                    "操作系统版本：",
                    DoubleListUtil.sdkIntToText(Build.VERSION.SDK_INT),
                    "适配你当前设备",
                    "使用APP过程中"
                )
            )
            // Resolution is formatted as width*height, for example 1080*2400.
            infos.add(
                InfosBean.getInstance(
                    "屏幕分辨率：",
                    "${displayMetrics.widthPixels}*${displayMetrics.heightPixels}",
                    "适配你当前设备",
                    "使用APP过程中"
                )
            )
            infos.add(
                InfosBean.getInstance(
                    "运营商：",
                    DoubleListUtil.getSimOperatorName(H_App.getInstance()),
                    "帮助实现手机运营商提供的一键登录功能",
                    "使用APP过程中"
                )
            )
            infos.add(
                InfosBean.getInstance(
                    "网络类型：",
                    DoubleListUtil.getNetworkType(H_App.getInstance()),
                    "帮助识别网络状态和排查故障",
                    "使用APP过程中"
                )
            )
            infos.add(
                InfosBean.getInstance(
                    "OAID：",
                    H_App.oaid,
                    "用于识别设备和安全保障等功能",
                    "使用APP过程中"
                )
            )
        }
    }

    private fun createUserBean(
        avatar: String = "",
        birthday: String = "/",
        nickname: String = "/",
        sex: String = "/"
    ): UserBean {
        return UserBean().apply {
            this.avatar = avatar
            this.birthday = birthday
            this.nickname = nickname
            this.sex = sex
        }
    }

    /**
     * 1 maps to male and 2 to female; any other code, including 0, gives "/".
     */
    private fun genderToText(gender: Int): String {
        return when (gender) {
            1 -> "男"
            2 -> "女"
            else -> "/"
        }
    }
}
