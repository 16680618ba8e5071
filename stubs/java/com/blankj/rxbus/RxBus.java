package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Blankj's RxBus (com.blankj:rxbus, not served by a registry): subscribers register
 * a Callback per owner; post hands the event, on the main thread, to each callback whose type
 * argument the event is an instance of; unregister drops the owner's callbacks.
 */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object[]> subscriptions = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscriptions.add(new Object[]{subscriber, callback});
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) subscriptions.remove(i);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(final Object event) {
        final List<Object[]> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions);
        }
        for (Object[] s : targets) {
            final Callback<Object> callback = (Callback<Object>) s[1];
            if (!callback.eventType().isInstance(event)) continue;
            // Delivery from a worker thread is posted to the main looper here, while the library's
            // subscribe without a scheduler hands the event over on the posting thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onEvent(event);
            } else {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEvent(event);
                    }
                });
            }
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        Class<?> eventType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) return (Class<?>) arg;
                if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
            return Object.class;
        }
    }
}
