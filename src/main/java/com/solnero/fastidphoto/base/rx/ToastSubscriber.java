package com.solnero.fastidphoto.base.rx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnero.fastidphoto.R;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber that hands each item to onSuccess and shows a failure as a toast.
 */
public abstract class ToastSubscriber<T> extends DisposableSubscriber<T> {

    private final Context context;

    public ToastSubscriber(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        Toast.makeText(context, TextUtils.isEmpty(message) ? context.getString(R.string.rx_request_failed) : message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
