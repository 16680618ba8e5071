package com.alibaba.android.mnnkit.entity;

/** Stand-in for MNNKit's input flip modes. */
public enum MNNFlipType {
    FLIP_NONE
}
