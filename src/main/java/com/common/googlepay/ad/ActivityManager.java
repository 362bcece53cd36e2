package com.common.googlepay.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities, the one last created or resumed at the end, so dialogs and screens
 * can be started from the activity in front.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public synchronized void activityOnCreate(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public synchronized void activityOnResume(Activity activity) {
        moveToTop(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnStop(Activity activity) {
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
    }

    public synchronized void activityOnDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    /** The activity in front, or null when none is alive. */
    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Starts the activity that declares the action packageName + action, e.g. ".activity.main.Main",
     * from the activity in front, or from the application in a new task when there is none.
     */
    public void startWithAction(String action) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Foundation.shareInstance().currentApplication();
        Intent intent = new Intent(context.getPackageName() + action);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void moveToTop(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }
}
