/*
 * Stores a subscription status code in the default SharedPreferences under "subscription-status",
 * behind a lazily created singleton. Subscribing sets 1; a later unsubscribe sets 6 (account hold)
 * only from 1, and isAccountHold tests for 6. Without a GooglePay context, reads return
 * unsubscribed and writes do nothing.
 */
package com.common.googlepay;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.GooglePay;

public class SubscribeIsSuccessUtil {

    public static final int STATUS_UNSUBSCRIBED = 0;
    public static final int STATUS_SUBSCRIBED = 1;
    public static final int STATUS_ACCOUNT_HOLD = 6;

    private static SubscribeIsSuccessUtil mSubscribeIsSuccessUtil;

    public static SubscribeIsSuccessUtil getInstance() {
        if (mSubscribeIsSuccessUtil == null) {
            synchronized (SubscribeIsSuccessUtil.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mSubscribeIsSuccessUtil == null) {
                    mSubscribeIsSuccessUtil = new SubscribeIsSuccessUtil();
                }
            }
        }

        return mSubscribeIsSuccessUtil;
    }

    public int getLocalSubscriptionStatus() {
        Context context = GooglePay.Companion.getContext();
        if (context == null) {
            return STATUS_UNSUBSCRIBED;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("subscription-status", STATUS_UNSUBSCRIBED);
    }

    public void setLocalSubscriptionStatus(int status) {
        Context context = GooglePay.Companion.getContext();
        if (context == null) {
            return;
        }
        // apply writes to disk asynchronously, but getLocalSubscriptionStatus sees the new value
        // at once.
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("subscription-status", status)
                .apply();
    }

    public void handleSubscribed() {
        setLocalSubscriptionStatus(STATUS_SUBSCRIBED);
    }

    /**
     * 处理断开订阅
     */
    public void handleUnsubscribed() {
        // 只有本地订阅成功过，才判定为账号存在问题
        if (getLocalSubscriptionStatus() == STATUS_SUBSCRIBED) {
            setLocalSubscriptionStatus(STATUS_ACCOUNT_HOLD);
        }
    }

    /** 判断本地订阅是否存在问题*/
    public boolean isAccountHold() {
        return getLocalSubscriptionStatus() == STATUS_ACCOUNT_HOLD;
    }
}
