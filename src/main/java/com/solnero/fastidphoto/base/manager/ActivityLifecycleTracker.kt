/*
 * Keeps one process-wide stack of live Activity instances that callers fill with push and empty
 * with remove, since nothing here registers activities by itself. Lookup by exact class, finishing
 * every activity except one kept instance, and the debug name list all read that same stack, so
 * each is only as accurate as those push and remove calls.
 */
package com.solnero.fastidphoto.base.manager

import android.app.Activity
import java.util.Stack

object ActivityLifecycleTracker {
    private val TAG = "AppManager"

    //用于集中保存应用App所有的Activity，是一个Activity堆栈
    private val activityStack = Stack<Activity>()

    /**
     * Duplicates are not checked: pushing the same instance twice stores it twice.
     */
    fun push(activity: Activity) {
        activityStack.push(activity)
    }

    /**
     * Removes only the first matching entry; an activity not in the stack is ignored.
     */
    fun remove(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 依据Activity的类对象从Activity堆栈中查找是否已经存在此Activity的实例
     * @param activityClz Activity的类对象
     * @param <T> Activity类
     * @return 如果存在返回一个Activity的实例列表，不存在则返回空列表
     */
    fun <T : Activity> findActivityInStack(activityClz: Class<T>): ArrayList<T> {
        val targetActivityList = ArrayList<T>()
        for (activity in activityStack) {
            // Compares exact runtime classes, so subclasses of activityClz are not matched.
            if (activity.javaClass == activityClz) {
                targetActivityList.add(activity as T)
            }
        }
        return targetActivityList
    }

    /**
     * 依据Activity的类对象关闭其它所有的Activity
     * @param activityClz Activity的类对象
     * @param <T> Activity类
     */
    fun <T : Activity> finishOtherActivities(activityClz: Class<T>) {
        // Keeps only the first match, which is the oldest because Stack iterates from the bottom.
        // Every other activity is finished, including other instances of the same class. With no
        // match, nothing is finished.
        val targetActivityList = findActivityInStack(activityClz)
        // Iterates a copy so removals from the stack during finishing cannot disturb the loop.
        val clone = activityStack.clone() as Stack<Activity>
        for (currActivity in clone) {
            if (targetActivityList.size > 0 && targetActivityList[0] != currActivity) {
                currActivity.finish()
            }
        }
    }

    /**
     * 获取Activity堆栈的类名列表
     */
    fun stackNames(): String {
        val names = StringBuilder()
        names.append("[")
        for (activity in activityStack) {
            names.append(activity.javaClass.simpleName).append(", ")
        }
        if (activityStack.isNotEmpty()) {
            // Cuts the trailing ", " so two entries print as [A, B] and an empty stack prints as
            // [].
            names.setLength(names.length - 2)
        }
        names.append("]")
        return names.toString()
    }
}
