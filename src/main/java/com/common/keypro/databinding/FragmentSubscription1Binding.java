/*
 * Holds typed references to the views of the subscription layout, found by id when bind wraps an
 * already inflated root view. The fields are final, so each binding keeps the views it found when
 * it was built.
 */
package com.common.keypro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.common.keypro.R;
import com.common.keypro.widget.DrawableLeftCenterButton;
import com.google.android.exoplayer2.ui.PlayerView;

/** Hand-written equivalent of the generated binding for res/layout/fragment_subscription1.xml. */
public class FragmentSubscription1Binding extends BindingBase {
    @NonNull public final PlayerView playerView;
    @NonNull public final TextView tvTips2;
    @NonNull public final DrawableLeftCenterButton btnSub;
    @NonNull public final DrawableLeftCenterButton btnSub2;
    @NonNull public final TextView tvSkip;

    private FragmentSubscription1Binding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        // Each lookup searches rootView and its descendants, so the layout must contain every one
        // of these ids for the @NonNull fields to hold.
        playerView = rootView.findViewById(R.id.player_view);
        tvTips2 = rootView.findViewById(R.id.tv_tips2);
        btnSub = rootView.findViewById(R.id.btn_sub);
        btnSub2 = rootView.findViewById(R.id.btn_sub2);
        tvSkip = rootView.findViewById(R.id.tv_skip);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The cast throws ClassCastException if the root view is not a LinearLayout.
        return (LinearLayout) super.getRoot();
    }

    @NonNull
    public static FragmentSubscription1Binding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentSubscription1Binding(component, view);
    }
}
