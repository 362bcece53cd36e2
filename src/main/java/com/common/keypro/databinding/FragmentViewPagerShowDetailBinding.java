/*
 * Wraps an inflated root view and exposes its single ViewPager, found by id when bind constructs
 * the binding.
 */
package com.common.keypro.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_view_pager_show_detail.xml. */
public class FragmentViewPagerShowDetailBinding extends BindingBase {
    @NonNull public final ViewPager viewPager;

    private FragmentViewPagerShowDetailBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        // The layout given to bind must contain view_pager, since findViewById searches only
        // rootView and its descendants.
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @NonNull
    public static FragmentViewPagerShowDetailBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentViewPagerShowDetailBinding(component, view);
    }
}
