/*
 * Shows interstitial ads through one lazily created shared instance that listens both to its ad
 * and to its progress dialog. show() returns a future that completes when the ad closes, or is
 * canceled when no ad object exists or the user cancels the dialog. If the ad is still loading,
 * the dialog stays up and onAdLoaded shows the ad once it arrives. Each close or load failure
 * queues the next preload on the main thread, so callers need to call preload() only once up
 * front.
 */
package com.common.googlepay.ad;

import android.content.DialogInterface;

import com.common.GooglePay;
import com.common.googlepay.ProgressDialog;
import com.common.googlepay.base.GooglePayConstant;
import com.common.googlepay.thread.GFuture;
import com.common.googlepay.thread.GlobalThreadQueue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 插页广告
 */
public class GoogleInterstitialAdHelper extends AdListener implements DialogInterface.OnCancelListener{
    private static GoogleInterstitialAdHelper DEFAULT_INSTANCE;

    /**
     * Created on the first call with the fixed ad unit id; every later call returns the same
     * instance.
     */
    public static GoogleInterstitialAdHelper defaultInstance() {
        if (DEFAULT_INSTANCE == null) {
            synchronized (GoogleInterstitialAdHelper.class) {
                if (DEFAULT_INSTANCE == null) {
                    DEFAULT_INSTANCE = new GoogleInterstitialAdHelper(GooglePayConstant.AD_UNIT_ID);
                }
            }
        }
        return DEFAULT_INSTANCE;
    }

    private InterstitialAd mInterstitialAd;
    private ProgressDialog mProgressDlg;
    /**
     * Result of the current show() call; null when no caller is waiting.
     */
    private GFuture<Void> mCloseFuture;

    private GoogleInterstitialAdHelper(String adUnitId) {
        // Without a context the ad object stays null for this singleton's whole life, and every
        // show() then returns an already canceled future.
        if(GooglePay.Companion.getContext() != null) {
            mInterstitialAd = new InterstitialAd(GooglePay.Companion.getContext());
            mInterstitialAd.setAdUnitId(adUnitId);
            mInterstitialAd.setAdListener(this);
        }
        mProgressDlg = new ProgressDialog();
        mProgressDlg.setCancelable(true);
        mProgressDlg.setCancelListener(this);
    }

    // 预加载
    public void preload() {
        if(mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(mCloseFuture != null) {
            // If the future was already completed, the call returns false and the dialog and field
            // are left untouched.
            boolean result = mCloseFuture.setResultWithCanceled();
            if(result) {
                mProgressDlg.close();
                mCloseFuture = null;
            }
        }
    }

    // 显示广告
    public GFuture<Void> show() {
        // A new request starts only when none is pending, the last one finished, or the dialog is
        // no longer up. Repeated taps while the dialog is showing therefore get the same future
        // back.
        if(mCloseFuture == null || mCloseFuture.isDone() || !mProgressDlg.isVisible()) {
            mCloseFuture = new GFuture<Void>();
            if(mInterstitialAd == null) {
                mCloseFuture.setResultWithCanceled();
                return mCloseFuture;
            }
            mProgressDlg.show();
            // If the ad is not loaded yet, the dialog stays visible and onAdLoaded finishes the
            // job. A failed load falls through to loadNext, which retries.
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mProgressDlg.close();
            }
        }
        return mCloseFuture;
    }

    // ============= 回调
    @Override
    public void onAdClosed() {
        if(mCloseFuture != null) {
            // The future is Void, so null is the only successful result.
            mCloseFuture.setResultWithSuccessful(null);
            mCloseFuture = null;
        }
        loadNext();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loadNext();
    }

    @Override
    public void onAdLoaded() {
        // A visible dialog means a show() call is waiting, so background preloads that finish
        // never pop up an ad on their own.
        if(mProgressDlg.isVisible()) {
            mInterstitialAd.show();
            mProgressDlg.close();
        }
    }

    /**
     * Posts preload() to the main thread so the next ad is ready for the following show().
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
