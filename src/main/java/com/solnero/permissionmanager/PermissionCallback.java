package com.solnero.permissionmanager;

import java.util.List;

/**
 * Exactly one of these methods is called per handled permission result.
 */
public interface PermissionCallback {
    /** 权限请求完成回调
     *
     */
    void onAllGranted();

    /** 权限被拒绝回调
     * @param deniedPermissions 被拒绝的权限列表
     */
    void onDenied(List<String> deniedPermissions);

    /** 权限被永久拒绝回调
     * @param deniedPermissions 被永久拒绝的权限列表
     */
    void onPermanentlyDenied(List<String> deniedPermissions);
}
