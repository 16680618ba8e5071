/*
 * Starts activities through one shared Intent and reads back a parcelable passed under the
 * "open_activity" key. getInstance builds the singleton on first use and, on every call, replaces
 * the static Intent with a new empty one. Each start method then fills that same Intent with a
 * target class and optional extras, and launches it. Callers therefore chain getInstance()
 * straight before each start call, as in getInstance().start(...), so extras from an earlier
 * launch are not carried over.
 */
package com.solnero.fastidphoto.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class ActivityNavigator {

    private static ActivityNavigator instance;
    private static Intent intent;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            synchronized (ActivityNavigator.class) {
                if (instance == null) {
                    instance = new ActivityNavigator();
                }
            }
        }
        // Runs on every call, not only on creation, so each navigation begins with an Intent that
        // has no extras from the previous one.
        intent = new Intent();
        return instance;
    }

    /**
     * The cast is unchecked and takes whatever type the caller assigns the result to. A mismatch
     * shows up as a ClassCastException at the call site.
     */
    public <T> T getOpenActivity(Activity activity) {
        return (T) activity.getIntent().getParcelableExtra("open_activity");
    }

    public void start(Context context, Class<? extends Activity> cls) {
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public void startWithExtra(Context context, Class<? extends Activity> cls, String key_value) {
        intent.putExtra("intent", key_value);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, because it is cast so the current page can be finished after
     * the launch.
     */
    public void startAndFinish(Context context, Class<? extends Activity> cls) {
        intent.setClass(context, cls);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * The result comes back in activity.onActivityResult with requestCode. The string goes under
     * the "intent" key, as in startWithExtra.
     */
    public void startForResult(Activity activity, Class<? extends Activity> cls,
                               String key_value,
                               int requestCode) {
        intent.putExtra("intent", key_value);
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startWithParcelable(Context context, Class<? extends Activity> cls, Parcelable value) {
        intent.setClass(context, cls);
        putParcelableExtra(value);
        context.startActivity(intent);
    }

    public void startWithInt(Context context, Class<? extends Activity> cls, int value) {
        intent.setClass(context, cls);
        putIntExtra(value);
        context.startActivity(intent);
    }

    private void putIntExtra(int value) {
        intent.putExtra("open_activity_int", value);

    }

    /**
     * 启动页面，并销毁当前页
     *
     * @param context   context
     * @param cls       cls
     * @param parcelable parcelable
     */
    public void startAndFinishWithParcelable(Context context,
                                             Class<? extends Activity> cls, Parcelable parcelable) {
        intent.setClass(context, cls);
        putParcelableExtra(parcelable);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * A null value is skipped, so the target gets no "open_activity" extra and getOpenActivity
     * returns null there.
     */
    private void putParcelableExtra(Parcelable parcelable) {
        if (parcelable == null) {
            return;
        }
        intent.putExtra("open_activity", parcelable);
    }
}
