/*
 * Wraps a Google Mobile Ads banner in a FrameLayout so it can be placed in an XML layout or
 * created in code, and every constructor funnels into init(). Building the view creates, sizes and
 * starts loading the banner at once. The two static fields are read only during that construction,
 * so they must be set before the view is inflated or created; changing them later has no effect on
 * banners that already exist.
 */
package com.common.googlepay.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 广告banner，自带的在项目中往上方便增加删除
 */
public class AppBannerAd extends FrameLayout {
    /**
     * Read once per instance in init(); assign it before any banner view is built.
     */
    public static String sBannerAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * When true, the banner is hidden with GONE, but the request in init() has already been sent,
     * so the ad still loads.
     */
    public static boolean sSubscribeState = false;

    public AppBannerAd(Context context) {
        super(context);
        init(context);
    }

    public AppBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppBannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AppBannerAd(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The banner fills this container and is centered, so the container's own layout size decides
     * the ad's space.
     */
    private void init(Context context) {
        AdView bannerAd = new AdView(context);
        Log.e("TAG", sBannerAdId);
        bannerAd.setAdUnitId(sBannerAdId);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        bannerAd.setLayoutParams(layoutParams);
        addView(bannerAd, layoutParams);
        bannerAd.loadAd(new AdRequest.Builder().build());
        // Visibility is chosen after loadAd, so a subscribed user still triggers a load but never
        // sees the ad.
        if (sSubscribeState) {
            bannerAd.setVisibility(GONE);
        } else {
            bannerAd.setVisibility(VISIBLE);
        }
    }

}
