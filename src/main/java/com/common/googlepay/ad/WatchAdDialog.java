/*
 * Shows a dialog offering a rewarded ad, and returns a future that is completed from the reward
 * ad's result once the play button is pressed. The isPlayVideo flag is set by the play click and
 * read in onDismiss. A dismissal without playing shows an interstitial ad, and that ad's success
 * leads to onSubscribefail. The close button calls onSubscribefail at once.
 */
package com.common.googlepay.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.googlepay.BaseDialog;
import com.common.googlepay.R;
import com.common.googlepay.thread.GFuture;

public class WatchAdDialog extends BaseDialog {


    public static final int BUTTON_INDEX_PLAY = 1;
    /**
     * Set only by the play click and cleared at the end of every onDismiss, so each dismissal
     * judges only its own showing.
     */
    private boolean isPlayVideo = false;

    @Override
    protected int getDefaultLayout() {
        return R.layout.dlg_video_ad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        view.findViewById(R.id.dlg_ad_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before onClickButton so that onDismiss sees it and skips the interstitial.
                isPlayVideo = true;
                onClickButton(BUTTON_INDEX_PLAY);
            }
        });

        view.findViewById(R.id.calorie_base_dialog_button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribefail();
            }
        });

        return view;
    }

    public static GFuture<Boolean> showDialog() {

        final GFuture<Boolean> future = new GFuture<>();
        WatchAdDialog dlg = new WatchAdDialog();

        // Show dialog
        dlg.canCancel(true)
                .showCloseButton(true)
                .setOnButtonClickListener(new OnButtonClickListener() {

                    @Override
                    public boolean onButtonClick(BaseDialog dlg, int button) {

                        if (button == BUTTON_INDEX_PLAY) {

                            // The reward ad's result passes through the log step unchanged and
                            // completes the returned future.
                            GoogleRewardAdHelper.defaultInstance()
                                    .show()
                                    .afterCompletion(future, new GFuture.GFutureFunction<Boolean, Boolean>() {
                                        @Override
                                        public Boolean apply(Boolean data) {
                                            Log.d("Subscribe", "Success");
                                            return data;
                                        }
                                    });
                        }

                        // Returns false for every button index, play or not.
                        return false;
                    }
                });
        dlg.show();
        return future;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // 如果没有显示激励广告，就显示插屏广告；如果显示了激励广告，不显示插屏广告
        if (!isPlayVideo && getContext() != null) {
            // Shown only when the rewarded ad was never played and the fragment is still attached
            // to a context.
            GoogleInterstitialAdHelper.defaultInstance()
                    .show().addSuccessfulListener(new GFuture.GFutureListener<Void>() {
                @Override
                public void apply(GFuture<Void> input) {
                    onSubscribefail();
                }
            });
        }
        isPlayVideo = false;
    }

    private void onSubscribefail() {
        // Always starts the main-activity action, then finishes the host activity only if one is
        // still attached.
        ActivityManager.getActivityManager().startWithAction(".activity.main.Main");
        // Once the dialog is gone, as when the interstitial closes after it, no host is left here.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
