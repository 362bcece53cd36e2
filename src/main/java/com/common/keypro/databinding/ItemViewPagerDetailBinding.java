/*
 * Binds one ViewPager page layout that holds a background image, several text views, and center,
 * bottom, left and right images. inflate creates the layout with no parent, and bind wraps a root
 * that is already inflated. The private constructor looks up each of the eleven views by id once,
 * and the final fields keep them for the life of the binding.
 */
package com.common.keypro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/item_view_pager_detail.xml. */
public class ItemViewPagerDetailBinding extends BindingBase {
    @NonNull public final ImageView ivBg;
    @NonNull public final TextView tvSub;
    @NonNull public final TextView t1;
    @NonNull public final TextView t2;
    @NonNull public final TextView t3;
    @NonNull public final TextView t4;
    @NonNull public final ImageView ivCenter;
    @NonNull public final TextView tvTips3;
    @NonNull public final ImageView ivBottom;
    @NonNull public final ImageView ivLeft;
    @NonNull public final ImageView ivRight;

    /**
     * The lookups run in field order but do not depend on each other. Each one needs its id
     * somewhere under rootView.
     */
    private ItemViewPagerDetailBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        ivBg = rootView.findViewById(R.id.iv_bg);
        tvSub = rootView.findViewById(R.id.tv_sub);
        t1 = rootView.findViewById(R.id.t1);
        t2 = rootView.findViewById(R.id.t2);
        t3 = rootView.findViewById(R.id.t3);
        t4 = rootView.findViewById(R.id.t4);
        ivCenter = rootView.findViewById(R.id.iv_center);
        tvTips3 = rootView.findViewById(R.id.tv_tips3);
        ivBottom = rootView.findViewById(R.id.iv_bottom);
        ivLeft = rootView.findViewById(R.id.iv_left);
        ivRight = rootView.findViewById(R.id.iv_right);
    }

    @NonNull
    public static ItemViewPagerDetailBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ItemViewPagerDetailBinding(component, view);
    }

    @NonNull
    public static ItemViewPagerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the layout_ attributes on the root are not
        // turned into layout params. Whoever adds the view must therefore set its layout params.
        return DataBindingUtil.inflate(inflater, R.layout.item_view_pager_detail, null, false);
    }
}
