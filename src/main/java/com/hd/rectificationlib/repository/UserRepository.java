/*
 * Sends profile requests through HttpRequester and passes the results to callbacks or to the
 * UserInfoListener. Each request builds a map from the account and token in AppConfig and passes
 * it through LoginChecker.buildRequestParams. The avatar request posts that map as form fields and
 * the others post it as a JSON body. A reply counts as success only when its "code" is 10000. The
 * load methods notify the listener only on success and do nothing on errors, while the update
 * methods call onFailure for both bad codes and transport errors. The credentials must already be
 * in AppConfig, normally set through RectificationLauncher.
 */
package com.hd.rectificationlib.repository;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.model.BasicInfoResponse;
import com.hd.rectificationlib.model.UserInfoResponse;
import com.hd.rectificationlib.net.ApiUrls;
import com.hd.rectificationlib.net.HttpRequester;
import com.hd.rectificationlib.util.LoginChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository {

    /**
     * Gets the results of loadBasicInfo and loadUserInfo; it is called without a null check, so it
     * must be non-null for those calls.
     */
    private final UserInfoListener listener;

    public UserRepository(AppCompatActivity activity, UserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Posts the image path to changePhotoUrl along with the account and token as form fields; on
     * code 10000 it passes the reply's "downurl" string to the callback.
     */
    public final void checkForUpdate(String imagePath, final AvatarUploadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", AppConfig.getAccount());
        params.put("usertoken", AppConfig.getUserToken());
        // The map returned here, not params, is what gets sent.
        Map<String, String> map = LoginChecker.buildRequestParams(params);

        new HttpRequester().postForm(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "code" or "downurl" key throws JSONException, which HttpRequester
                // reports through onError, and so onFailure.
                if (jsonObject.getInt("code") == 10000) {
                    String downURl = jsonObject.getString("downurl");
                    callback.onSuccess(downURl);
                } else {
                    callback.onFailure();
                }
            }

            // Transport errors go to onFailure here and in the other callback-based requests.
            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        }, ApiUrls.changePhotoUrl,imagePath, map);
    }

    /**
     * Sends the account, the token and the new nickname as a JSON body. The callback hears about
     * success, a non-10000 code or a transport error.
     */
    public final void  updateNickname(String nickname, final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", AppConfig.getAccount());
        params.put("usertoken", AppConfig.getUserToken());
        params.put("nickname", nickname);
        Map<String, String> map = LoginChecker.buildRequestParams(params);
        // The signed map becomes a flat JSON object, and its text form is the request body.
        JSONObject jsonObject = new JSONObject(map);

        new HttpRequester().postJson(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 10000) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        }, ApiUrls.changeNickUrl, jsonObject.toString());
    }

    /**
     * Sends one profile field as "infotitle" and "infovalue" with the token only, with no account,
     * to changeBasicInfoUrl.
     */
    public final void submitInfoItem(String itemKey, String value, final ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("usertoken", AppConfig.getUserToken());
        params.put("infotitle", itemKey);
        params.put("infovalue", value);
        Map<String, String> map = LoginChecker.buildRequestParams(params);
        JSONObject jsonObject = new JSONObject(map);

        new HttpRequester().postJson(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {

                JSONObject result = new JSONObject(response);
                if (result.getInt("code") == 10000) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        }, ApiUrls.changeBasicInfoUrl, jsonObject.toString());
    }

    /**
     * Posts the token to memberBasicInfoUrl. On code 10000 it copies "birthday" and "gender" out
     * of the "basicinfo" object and hands them to the listener. A missing key throws JSONException
     * out of onSuccess before the listener is reached.
     */
    public final void loadBasicInfo() {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("usertoken", AppConfig.getUserToken());
        Map<String, String> params = LoginChecker.buildRequestParams(requestBody);
        JSONObject jsonObject = new JSONObject(params);

        new HttpRequester().postJson(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject responseJson = new JSONObject(response);
                BasicInfoResponse.BasicInfo basicInfo = new BasicInfoResponse.BasicInfo();
                BasicInfoResponse basicInfoResponse = new BasicInfoResponse();
                basicInfoResponse.setCode(responseJson.getInt("code"));
                if (basicInfoResponse.getCode() == 10000) {
                    JSONObject basicInfoJson = responseJson.getJSONObject("basicinfo");
                    basicInfo.setBirthday(basicInfoJson.getString("birthday"));
                    basicInfo.setGender(basicInfoJson.getInt("gender"));
                    basicInfoResponse.setBasicInfo(basicInfo);
                    listener.onBasicInfoLoaded(basicInfoResponse.getBasicInfo());
                }
            }

            // Transport errors, like non-10000 codes, leave the listener uncalled, so the caller
            // gets no signal either way.
            @Override
            public void onError(String message) {
            }
        }, ApiUrls.memberBasicInfoUrl, jsonObject.toString());
    }

    /**
     * Posts the account and token to memberProfileUrl. On code 10000 it copies "nickname" and
     * "head_portrait" from the "userinfo" object and hands them to the listener; any other code
     * gives no callback.
     */
    public final void loadUserInfo() {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("account", AppConfig.getAccount());
        requestBody.put("usertoken", AppConfig.getUserToken());
        Map<String, String> map = LoginChecker.buildRequestParams(requestBody);
        JSONObject jsonObject = new JSONObject(map);

        new HttpRequester().postJson(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject responseJson = new JSONObject(response);
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.setCode(responseJson.getInt("code"));
                if (userInfoResponse.getCode() == 10000) {
                    UserInfoResponse.UserInfo2 userInfo = new UserInfoResponse.UserInfo2();
                    JSONObject userInfoJson = responseJson.getJSONObject("userinfo");
                    userInfo.setNickname(userInfoJson.getString("nickname"));
                    userInfo.setHeadPortrait(userInfoJson.getString("head_portrait"));
                    userInfoResponse.setUserInfo(userInfo);
                    listener.onUserInfoLoaded(userInfoResponse.getUserInfo());
                }
            }

            @Override
            public void onError(String message) {
            }
        }, ApiUrls.memberProfileUrl, jsonObject.toString());
    }

    /**
     * Fetches utcTimeUrl with a GET request and stores the server-minus-local difference in
     * seconds in AppConfig; nothing changes on a failure or a non-10000 code.
     */
    public final void syncServerTime() {
        new HttpRequester().get(new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("code") == 10000) {
                    // 服务器时间(秒)与本地时间的差值
                    long time = jsonObject.getLong("utctime") - System.currentTimeMillis() / 1000;
                    // Example: if utctime is 1000100 and the local clock reads 1000000000 ms, that
                    // is 1000000 s, so the stored offset is 100.
                    AppConfig.setTimeOffset(time);
                }
            }

            @Override
            public void onError(String message) {
            }
        }, ApiUrls.utcTimeUrl);
    }

    /**
     * Receives the parsed objects from loadUserInfo and loadBasicInfo, and only after a reply with
     * code 10000.
     */
    public interface UserInfoListener {
        void onUserInfoLoaded(UserInfoResponse.UserInfo2 userInfo);

        void onBasicInfoLoaded(BasicInfoResponse.BasicInfo basicInfo);
    }

    /**
     * onSuccess receives the reply's "downurl" string from checkForUpdate.
     */
    public interface AvatarUploadCallback {
        void onSuccess(String uploadResult);

        void onFailure();
    }

    /**
     * Used by updateNickname and submitInfoItem; onFailure covers both non-10000 codes and
     * transport errors.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
