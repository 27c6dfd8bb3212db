/*
 * Tracks open activities in one static stack reached through a lazily created instance. push adds
 * activities on top, and finishTop, finishBottom and finishActivity finish an activity and drop it
 * from the stack. finishUntil repeats finishTop until the wanted class is on top. push must run
 * before any finish method, because the stack is created only there.
 */
package com.nortalor.taiyuangas.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private static Stack<Activity> activities;


    /**
     * 结束指定的Activity
     *
     * @param activity 当前activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    /**
     * Stops without finishing the matching activity. If no activity of clazz is on the stack, the
     * whole stack is emptied.
     */
    public void finishUntil(Class clazz) {
        Activity activity = currentActivity();
        while (activity != null && !activity.getClass().equals(clazz)) {
            finishTop();
            activity = currentActivity();
        }
    }

    /**
     * Expects a non-empty stack, since lastElement has no top to return otherwise.
     */
    public void finishTop() {
        Activity activity = activities.lastElement();
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    public void push(Activity activity) {
        if(activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void finishBottom() {
        Activity activity = activities.firstElement();
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    public Activity currentActivity() {
        if (activities == null || activities.size() == 0) {
            return null;
        }
        return activities.lastElement();
    }
}
