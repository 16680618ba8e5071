package com.alibaba.android.mnnkit.actor;

/** Stand-in for MNNKit's base of its detector instances (MNNKit is not served by a registry). */
public abstract class MNNKitBaseActor {
    public abstract void release();
}
