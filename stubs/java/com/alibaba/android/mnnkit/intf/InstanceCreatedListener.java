package com.alibaba.android.mnnkit.intf;

import com.alibaba.android.mnnkit.actor.MNNKitBaseActor;

/** Stand-in for MNNKit's creation callback. */
public interface InstanceCreatedListener {
    void onSucceeded(MNNKitBaseActor actor);

    void onFailed(int code, Error error);
}
