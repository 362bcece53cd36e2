/*
 * Shows rewarded video ads through one lazily created shared instance. show() returns a Boolean
 * future that tells the caller whether the user earned the reward before closing. The ad object is
 * assigned only in preload(), so preload() must run before show() can do anything but cancel. The
 * flow otherwise matches the interstitial helper: a progress dialog waits for a load, a dialog
 * cancel cancels the future, and every close or load failure queues a new preload. The lifecycle
 * methods forward pause and resume to the ad and release a waiting caller on destroy.
 */
package com.common.googlepay.ad;

import android.content.Context;
import android.content.DialogInterface;

import com.common.GooglePay;
import com.common.googlepay.ProgressDialog;
import com.common.googlepay.base.GooglePayConstant;
import com.common.googlepay.thread.GFuture;
import com.common.googlepay.thread.GlobalThreadQueue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * 奖励广告
 */
public class GoogleRewardAdHelper implements DialogInterface.OnCancelListener, RewardedVideoAdListener {
    private static GoogleRewardAdHelper DEFAULT_INSTANCE;

    /**
     * Created on the first call with the fixed video unit id; every later call returns the same
     * instance.
     */
    public static GoogleRewardAdHelper defaultInstance() {
        if (DEFAULT_INSTANCE == null) {
            synchronized (GoogleRewardAdHelper.class) {
                if (DEFAULT_INSTANCE == null) {
                    DEFAULT_INSTANCE = new GoogleRewardAdHelper(GooglePayConstant.AD_VIDEO_ID);
                }
            }
        }
        return DEFAULT_INSTANCE;
    }

    private String mAdUnitId;
    private RewardedVideoAd mRewardedVideoAd;
    private ProgressDialog mProgressDlg;
    private GFuture<Boolean> mCloseFuture;
    /**
     * Reset at each new show(), set by onRewarded, and reported as the future's result when the ad
     * closes.
     */
    private boolean mHasReward;

    /**
     * The ad SDK is not touched here; no ad object exists until preload() runs.
     */
    private GoogleRewardAdHelper(String adUnitId) {
        mAdUnitId = adUnitId;
        mProgressDlg = new ProgressDialog();
        mProgressDlg.setCancelable(true);
        mProgressDlg.setCancelListener(this);
    }

    // 预加载
    public void preload() {
        if (GooglePay.Companion.getContext() != null) {
            // Each preload fetches the SDK's rewarded instance and registers this listener again
            // before loading, so the listener stays attached after each reload.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(GooglePay.Companion.getContext());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(mAdUnitId, new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCloseFuture != null) {
            boolean result = mCloseFuture.setResultWithCanceled();
            if (result) {
                mProgressDlg.close();
                mCloseFuture = null;
            }
        }
    }

    // 显示广告
    public GFuture<Boolean> show() {
        if (mCloseFuture == null || mCloseFuture.isDone() || !mProgressDlg.isVisible()) {
            mCloseFuture = new GFuture<Boolean>();
            // Cleared so a reward from an earlier viewing is not reported for this one.
            mHasReward = false;
            // Here preload() has not run yet or found no context, so the caller gets an already
            // canceled future.
            if (mRewardedVideoAd == null) {
                mCloseFuture.setResultWithCanceled();
                return mCloseFuture;
            }
            mProgressDlg.show();
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                mProgressDlg.close();
            }
        }
        return mCloseFuture;
    }

    // =============== 回调
    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown only while a show() call is waiting behind the dialog; background
        // preloads stay silent.
        if (mProgressDlg.isVisible()) {
            mRewardedVideoAd.show();
            mProgressDlg.close();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (mCloseFuture != null) {
            // true if onRewarded fired before closing; false if the user closed the video early.
            mCloseFuture.setResultWithSuccessful(mHasReward);
            mCloseFuture = null;
        }
        loadNext();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        mHasReward = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load is retried through loadNext, so a waiting dialog may show the ad once a
        // later load succeeds.
        loadNext();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    // ============= Lifecycle
    public void onResume(Context context) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(context);
        }
    }

    public void onPause(Context context) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(context);
        }
        // Closing the dialog here means the next show() starts a fresh request, because an
        // invisible dialog no longer counts as waiting.
        if (mProgressDlg != null && mProgressDlg.isVisible()) {
            mProgressDlg.close();
        }
    }

    public void onDestroy(Context context) {
        // Cancels the pending future so any caller still waiting is released; the ad object itself
        // is kept.
        if (mCloseFuture != null) {
            mCloseFuture.setResultWithCanceled();
            mCloseFuture = null;
        }
    }

    public void onStop() {
    }

    /**
     * Runs preload() on the main thread after a close or failure, replacing the ad reference and
     * loading the next video.
     */
    private void loadNext() {
        GlobalThreadQueue.shareInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        });
    }
}
