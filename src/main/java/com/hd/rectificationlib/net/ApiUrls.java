package com.hd.rectificationlib.net;

/**
 * Member API paths, relative to AppConfig.getBaseUrl() (set by RectificationLauncher.setBaseUrl,
 * which ends it in "/"). HttpRequester joins the two on each request.
 */
public class ApiUrls {
    public static String changePhotoUrl = "api/v4/changeheadportrait";
    public static String changeNickUrl = "api/v4/changenickname";
    public static String changeBasicInfoUrl = "api/v4/changebasicinfo";
    public static String memberBasicInfoUrl = "api/v4/membasicinfo";
    public static String memberProfileUrl = "api/v4/memprofile";
    public static String utcTimeUrl = "api/v4/getutctime";
}
