/*
 * Backs the search screen with two LiveData outputs: the current user, obtained through a virtual
 * login, and the filtered size list. search loads the whole size catalogue and filters it locally.
 * A keyword that parses as an int is matched against each entry's pixel and size text, and any
 * other keyword against its title. Both are case-insensitive substring tests. An empty catalogue
 * and a search with no match are both published as null, never as an empty list.
 */
package com.solnero.fastidphoto.ui.search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.fastidphoto.base.rx.SchedulerTransformer;
import com.solnero.fastidphoto.base.rx.ToastSubscriber;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchViewModel extends BaseViewModel<Object> {
    /**
     * Null means there is nothing to show: no data came back, or no entry matched.
     */
    MutableLiveData<List<IDSize>> searchResults = new MutableLiveData<>();
    MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    private SIZERepository sizeRepository = new SIZERepository();



    void initLoginSdk(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    void fetchUserInfo() {
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo entityUserInfo) {

                // The SDK's user entity is converted and stored in UserManager first. Observers
                // then receive the object the manager now holds.
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(entityUserInfo));

                userInfo.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(LoginError loginError, String errorMsg) {
                // Null tells observers the virtual login failed, and a network-timeout toast is
                // shown as well.
                userInfo.setValue(null);
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    void search(Context context, String keyword) {
        // The repository call takes no keyword, so every search fetches the full catalogue and
        // filters it below.
        sizeRepository.getSizeSearch().compose(new SchedulerTransformer<List<IDSize>>())
                .subscribe(new ToastSubscriber<List<IDSize>>(context) {
                    @Override
                    protected void onSuccess(List<IDSize> data) {
                        if (data != null && !data.isEmpty()) {
                            // -1 marks a non-numeric keyword. parseInt throws for text such as
                            // "2cm" and for values beyond int range, which leaves -1 so the title
                            // branch runs.
                            int number = -1;
                            try {
                                number = Integer.parseInt(keyword);
                            } catch (Exception e) {
                                // keyword is not a number
                            }
                            // numeric keywords are matched against pixel and size, others against the title
                            if (number != -1) {
                                // Quoting makes any regex characters in the keyword literal, and
                                // the ".*" wrapper with find makes this a containment test. For
                                // example, keyword "35" keeps every entry whose pixel text
                                // followed by its size text contains "35".
                                Pattern pxPattern = Pattern.compile(".*" + Pattern.quote(String.valueOf(keyword)) + ".*", Pattern.CASE_INSENSITIVE);
                                List<IDSize> searchResult = new ArrayList<>();

                                for (int i = 0; i < data.size(); i++) {
                                    String size = data.get(i).getPixel() + data.get(i).getSize();

                                    Matcher pxMatcher = pxPattern.matcher(size);

                                    if (pxMatcher.find()) {
                                        searchResult.add(data.get(i));
                                    }
                                }

                                if (searchResult.size() == 0) {
                                    // No match is published as null, the same signal as an empty
                                    // catalogue.
                                    searchResults.setValue(null);
                                } else {
                                    searchResults.setValue(searchResult);
                                }
                            } else {


                                Pattern pxPattern = Pattern.compile(".*" + Pattern.quote(String.valueOf(keyword)) + ".*", Pattern.CASE_INSENSITIVE);

                                List<IDSize> searchResult = new ArrayList<>();

                                for (int i = 0; i < data.size(); i++) {

                                    // Pattern.matcher throws on a null input, so every title must
                                    // be non-null here.
                                    Matcher pxMatcher = pxPattern.matcher(data.get(i).getTitle());

                                    if (pxMatcher.find()) {
                                        searchResult.add(data.get(i));
                                    }
                                }

                                if (searchResult.size() == 0) {
                                    searchResults.setValue(null);
                                } else {
                                    searchResults.setValue(searchResult);
                                }
                            }
                        } else {
                            searchResults.setValue(null);
                        }
                    }

        });

    }
}
