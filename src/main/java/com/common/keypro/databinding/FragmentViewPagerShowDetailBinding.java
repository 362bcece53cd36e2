package com.common.keypro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_view_pager_show_detail.xml. */
public class FragmentViewPagerShowDetailBinding extends ViewDataBinding {
    @NonNull public final ViewPager viewPager;

    private FragmentViewPagerShowDetailBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        viewPager = rootView.findViewById(R.id.view_pager);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return (FrameLayout) super.getRoot();
    }

    @NonNull
    public static FragmentViewPagerShowDetailBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentViewPagerShowDetailBinding(component, view);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
