/*
 * Builds the web addresses the app opens. It reads hosts from DomainUrls on every access, so hosts
 * replaced by the domain check take effect without any restart. The agreement and privacy links
 * append the app name, package and version, read through AppUtils from H_App.getInstance().
 * getAgreementUrl chooses between those live links and pages bundled in the app, depending on
 * network availability. The remaining getters return fixed addresses.
 */
package com.solnero.fastidphoto.domain

import android.content.Context
import com.solnero.common.util.NetworkUtil
import com.solnero.fastidphoto.app.H_App
import com.nirvana.tools.core.AppUtils

object UrlConfig {
    private val testCertificateUrl = "http://certificate.test.app.example/"

    private val testAlternateUrl = "http://alternate.test.app.example/"

    val testCertUrl: String get() = testCertificateUrl

    val freeTrialUrl: String get() = testAlternateUrl

    /**
     * Custom getters rather than stored values, so each read reflects the current DomainUrls field
     * instead of a copy taken at first use.
     */
    val baseUrl: String get() = DomainUrls.certificateUrl

    val h5Url: String get() = DomainUrls.h5Url

    val h5BaseUrl: String get() = DomainUrls.h5Url

    val videoUrl: String get() = DomainUrls.videoUrl

    /**
     * Fixed external addresses, reachable only through the read-only getters below.
     */
    private val beianUrl: String = "https://beian.miit.gov.cn/"

    private val oaidCertUrl: String =
        "https://oss.files.example/android_cloud_json/certs/oaid/app.cert.pem"

    private val feedbackFormUrl: String = "https://jinshuju.net/f/example"

    val beianUrlLink: String
        get() = beianUrl

    val oaidCertUrlLink: String
        get() = oaidCertUrl

    /**
     * Reads h5Url at call time, so a call made after the domain check picks up the probed host,
     * while an earlier call uses the default held in DomainUrls.
     */
    fun getUserAgreementUrl(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(h5Url)
        stringBuilder.append("/wap_pay/privacy/weidu/zh/user-agreement.html?")
        // The app name, package and version are looked up again on every call and joined as
        // soft_name, packageId, platform and version parameters separated by &.
        stringBuilder.append("soft_name=${AppUtils.getAppName(H_App.getInstance())}")
        stringBuilder.append("&")
        stringBuilder.append("packageId=${AppUtils.getPackageName(H_App.getInstance())}")
        stringBuilder.append("&")
        stringBuilder.append("platform=android")
        stringBuilder.append("&")
        stringBuilder.append("version=${AppUtils.getVersionName(H_App.getInstance())}")
        return stringBuilder.toString()
    }

    fun getPrivacyUrl(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(h5Url)
        stringBuilder.append("/wap_pay/privacy/weidu/zh/privacy.html?")
        stringBuilder.append("soft_name=${AppUtils.getAppName(H_App.getInstance())}")
        stringBuilder.append("&")
        stringBuilder.append("packageId=${AppUtils.getPackageName(H_App.getInstance())}")
        stringBuilder.append("&")
        stringBuilder.append("platform=android")
        stringBuilder.append("&")
        stringBuilder.append("version=${AppUtils.getVersionName(H_App.getInstance())}")
        return stringBuilder.toString()
    }

    fun getAccountLogoutUrl(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(h5Url)
        stringBuilder.append("/user/account_login_out.html")
        return stringBuilder.toString()
    }

    fun getCustomerServiceUrl(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(h5Url)
        stringBuilder.append("/tools/qiyukf/")
        // The package name is the only query parameter here, sent under the name package_id.
        stringBuilder.append("?package_id=${AppUtils.getPackageName(H_App.getInstance())}")
        return stringBuilder.toString()
    }

    fun getFeedbackUrl(): String = feedbackFormUrl

    // Falls back to the bundled pages when the network is unavailable
    fun getAgreementUrl(context: Context, isPrivacy: Boolean): String {
        // Example: online with isPrivacy true, the result equals getPrivacyUrl(); offline it
        // becomes the privacy.html page under the localUrl asset folder.
        val stringBuilder = StringBuilder()
        return if (NetworkUtil.isNetworkAvailable(context)) {
            if (isPrivacy) {
                stringBuilder.append(getPrivacyUrl())
            } else {
                stringBuilder.append(getUserAgreementUrl())
            }
            stringBuilder.toString()
        } else {
            val localUrlBuilder = StringBuilder()
            localUrlBuilder.append("file:///android_asset/localUrl/")
            if (isPrivacy) {
                localUrlBuilder.append("privacy.html")
            } else {
                localUrlBuilder.append("user-agreement.html")
            }
            localUrlBuilder.toString()
        }
    }
}
