/*
 * Gates callbacks behind two conditions: storage access and a user session. On Android 11 and
 * later, storage means all-files access. When that access is missing, the system settings page is
 * opened through a BaseActivity's result launcher and the grant is checked again on return. The
 * login gate either runs the callback at once or signs in as a guest first.
 */
package com.solnero.fastidphoto.base.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.bravotra.loginandpay.callback.listener.SessionListener
import com.bravotra.loginandpay.core.LoginSdk
import com.bravotra.loginandpay.model.LoginError
import com.bravotra.loginandpay.model.entity.UserInfo
import com.solnero.fastidphoto.base.ui.BaseActivity
import com.solnero.fastidphoto.model.http.lp.utils.UserManager

object PermissionRequestHelper {

     /**
      * Below Android 11 no runtime permission is requested here; the callback runs at once.
      */
     fun requestStoragePermissionIfNeed(activity: AppCompatActivity, call: () -> Unit){
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
             Log.e("mahaibi","1")
             requestAllFilesAccess(activity, call)
         } else {
             Log.e("mahaibi", "222${Build.VERSION.SDK_INT}")
             call.invoke()
         }
     }

    /**
     * Needs API 30 or later, because it calls Environment.isExternalStorageManager directly. If
     * activity is not a BaseActivity, no page opens and neither call nor onDenied runs.
     */
    fun requestAllFilesAccess(activity: AppCompatActivity, call: () -> Unit, onDenied:(() ->Unit)? = null) {
        //检查是否有所有文件访问权限
        if (Environment.isExternalStorageManager()) {
            Log.e("mahaibi","进来了")
            call.invoke()
        } else
        {//跳转到系统文件访问权限设置界面
            Log.e("mahaibi","3")
            val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            // The package URI points the settings screen at this app's own entry.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            if (activity is BaseActivity<*, *>) {
                // The result callback ignores the result code and checks the permission again,
                // because only the current grant state matters after the user leaves settings.
                activity.activityResultLauncher.launch(intent) {
                    if (Environment.isExternalStorageManager()) {
                        call.invoke()
                    } else {
                        // onDenied is optional; requestStoragePermissionIfNeed passes none, so a
                        // denial there does nothing.
                        onDenied?.invoke()
                    }
                }
            }
        }
    }

    /**
     * The login gate: runs call at once while a user session exists; otherwise signs in as a
     * guest first (LoginSdk.loginVirtual), stores the user, then runs call. A failed sign-in only
     * shows a toast.
     */
    @JvmStatic
    fun requireLogin(activity: AppCompatActivity, call: () -> Unit) {
        if (UserManager.getInstance().isLogin) {
            call.invoke()
            return
        }
        LoginSdk.getInstance().loginVirtual(object : SessionListener {
            override fun onSuccess(userInfo: UserInfo) {
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo))
                call.invoke()
            }

            override fun onError(loginError: LoginError, s: String?) {
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试")
            }
        })
    }

}
