/*
 * Builds query-string URLs for the compliance pages defined in DoubleListConfig, and gathers
 * device facts: the OS version label, the SIM operator and the network type. The personal-info and
 * privacy-abstract builders both delegate to infoToHttpUrl, which serializes a
 * PersonalInformationBean into the "d" parameter. OS detection probes system classes by reflection
 * and turns every failure into a default value rather than throwing.
 */
package com.bravotra.compliance

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Base64
import com.google.gson.Gson
import java.net.URLEncoder

object DoubleListUtil {
    fun personalInfoToHttpUrl(
        packageInfo: String,
        hashCode: Int = 0,
        personalBean: PersonalInformationBean,
        version: String = ""
    ): String {
        return infoToHttpUrl(DoubleListConfig.PERSONAL_INFO_URL, packageInfo, hashCode, personalBean, version)
    }

    fun privacyPolicyToHttpUrl(
        packageInfo: String,
        hashCode: Int = 0,
        personalBean: PersonalInformationBean,
        version: String = ""
    ): String {
        return infoToHttpUrl(DoubleListConfig.PRIVACY_POLICY_ABSTRACT_URL, packageInfo, hashCode, personalBean, version)
    }

    /**
     * For example, with packageInfo "com.x", hashCode 7 and an empty version, the result is the
     * given URL followed by "p=com.x&h=7&d=" and the encoded bean. When a version is given, "&v="
     * and the version come before "&d=".
     */
    fun infoToHttpUrl(
        httpUrl: String,
        packageInfo: String,
        hashCode: Int = 0,
        personalBean: PersonalInformationBean,
        version: String = ""
    ): String {
        val pkey = "p=$packageInfo"
        val hkey = "&h=$hashCode"
        val json = Gson().toJson(personalBean)
        // The JSON is first encoded as UTF-8 and then as single-line Base64. It is then
        // URL-encoded, because Base64 output can contain "+", "/" and "=".
        val dkey = "&d=" + URLEncoder.encode(
            Base64.encodeToString(json.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP),
            "UTF-8"
        )
        return if (version.isNotEmpty()) {
            val vkey = "&v=$version"
            "$httpUrl$pkey$hkey$vkey$dkey"
        } else {
            "$httpUrl$pkey$hkey$dkey"
        }
    }

    /**
     * Produces only the p and v parameters; no bean or hash is attached to this page.
     */
    fun thirdPartyInfoToHttpUrl(packageInfo: String, version: String = ""): String {
        val pkey = "p=$packageInfo"
        return if (version.isNotEmpty()) {
            val vkey = "&v=$version"
            DoubleListConfig.THIRD_PARTY_INFO_URL + pkey + vkey
        } else {
            DoubleListConfig.THIRD_PARTY_INFO_URL + pkey
        }
    }

    fun sdkIntToText(sdkInt: Int): String {
        // A HarmonyOS device is reported as HarmonyOS whatever sdkInt says.
        if (isHarmonyOs()) {
            return "HarmonyOS $harmonyVersion"
        }
        return when (sdkInt) {
            19 -> "Android 4.4"
            20 -> "Android 4.4W"
            21 -> "Android 5.0"
            22 -> "Android 5.1"
            23 -> "Android 6.0"
            24 -> "Android 7.0"
            25 -> "Android 7.1.1"
            26 -> "Android 8.0"
            27 -> "Android 8.1"
            28 -> "Android 9.0"
            29 -> "Android 10"
            30 -> "Android 11"
            // Both API levels 31 and 32 report "Android 12".
            31, 32 -> "Android 12"
            33 -> "Android 13"
            34 -> "Android 14"
            else -> {
                // Unlisted levels, such as 18 or 35, come back as the bare number, for example
                // "35".
                return sdkInt.toString()
            }
        }
    }

    fun isHarmonyOs(): Boolean {
        // A missing class or method, or any reflection error, yields false.
        return runCatching {
            Class.forName("com.huawei.system.BuildEx").run {
                val osBrand = getMethod("getOsBrand").invoke(this)
                "Harmony".equals(osBrand.toString(), ignoreCase = true)
            }
        }.getOrDefault(false)
    }

    val harmonyVersion: String
        get() = getProp("hw_sc.build.platform.version", "")

    /**
     * Reads a system property by reflection. A failure at any step is printed and replaced by
     * defaultValue. A null result fails the String cast and so also falls back. An empty value is
     * treated the same as a missing one.
     */
    private fun getProp(property: String?, defaultValue: String): String {
        return  runCatching {
            Class.forName("android.os.SystemProperties")
        }.mapCatching {
            it.getDeclaredMethod("get", String::class.java).let { get ->
                get.invoke(it, property) as String
            }
        }.recoverCatching {
            it.printStackTrace()
            defaultValue
        }.getOrNull()
            ?.takeIf { it.isNotEmpty() } ?: defaultValue
    }

    fun getSimOperatorName(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephonyManager.simOperatorName
        // A null or empty operator name is reported as "/" rather than blank.
        return if (operatorName.isNullOrEmpty()) "/" else operatorName
    }

    /**
     * 获取当前联网类型，如 WIFI、2G、3G、4G、5G；未联网时返回空字符串
     */
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the method returns an empty string at once.
        val networkInfo: NetworkInfo? = manager.activeNetworkInfo ?: return ""
        if (networkInfo!!.isConnected) {
            // 判断是WIFI联网
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) return "WIFI"

            // 判断是移动网络联网
            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                val subtypeName =
                    networkInfo.subtypeName //获取当前网络SubType名称
                //获取当前网络SubType类型
                when (networkInfo.subtype) {
                    // Known subtypes map to a generation. An unknown mobile subtype is labelled 3G
                    // if its name matches one of three listed names; otherwise its raw subtype
                    // name is returned.
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_GPRS -> return "2G"
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> return "3G"
                    TelephonyManager.NETWORK_TYPE_LTE -> return "4G"
                    TelephonyManager.NETWORK_TYPE_NR -> return "5G"
                    else -> return if (subtypeName.equals(
                            "TD-SCDMA",
                            ignoreCase = true
                        ) || subtypeName.equals(
                            "WCDMA",
                            ignoreCase = true
                        ) || subtypeName.equals(
                            "CDMA2000",
                            ignoreCase = true
                        )
                    ) {
                        "3G"
                    } else {
                        subtypeName
                    }
                }
            }
        }
        // This is reached when the network is not connected, or when it is neither WIFI nor
        // mobile.
        return ""
    }
}
