/*
 * Maps a layout resource id to the binding class for that layout, so an inflated view can be
 * wrapped in its binding. getDataBinder tests the id against ten layouts in turn and calls the
 * matching class's static bind with the component and the view. Views with several roots, tag
 * lookup and variable ids mostly get no answer, because none of these layouts uses them.
 */
package androidx.databinding;

import android.view.View;
import com.common.keypro.R;
import com.common.keypro.databinding.ActivityMainBinding;
import com.common.keypro.databinding.FontLayoutBinding;
import com.common.keypro.databinding.FragmentKeyboardChooseBinding;
import com.common.keypro.databinding.FragmentSubscription1Binding;
import com.common.keypro.databinding.FragmentTestKeyboardBinding;
import com.common.keypro.databinding.FragmentViewPagerShowDetailBinding;
import com.common.keypro.databinding.FragmentWelcomeBinding;
import com.common.keypro.databinding.ItemFontBinding;
import com.common.keypro.databinding.ItemKeyboardBinding;
import com.common.keypro.databinding.ItemViewPagerDetailBinding;

/** Hand-written stand-in for the class the data binding compiler generates; DataBindingUtil instantiates it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each layout needs its own branch here. A layout id with no branch falls through to null, so
     * its binding is never created and callers get null back.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(component, view);
        }
        if (layoutId == R.layout.fragment_welcome) {
            return FragmentWelcomeBinding.bind(component, view);
        }
        if (layoutId == R.layout.fragment_subscription1) {
            return FragmentSubscription1Binding.bind(component, view);
        }
        if (layoutId == R.layout.fragment_test_keyboard) {
            return FragmentTestKeyboardBinding.bind(component, view);
        }
        if (layoutId == R.layout.fragment_view_pager_show_detail) {
            return FragmentViewPagerShowDetailBinding.bind(component, view);
        }
        if (layoutId == R.layout.fragment_keyboard_choose) {
            return FragmentKeyboardChooseBinding.bind(component, view);
        }
        if (layoutId == R.layout.item_font) {
            return ItemFontBinding.bind(component, view);
        }
        if (layoutId == R.layout.item_keyboard) {
            return ItemKeyboardBinding.bind(component, view);
        }
        if (layoutId == R.layout.item_view_pager_detail) {
            return ItemViewPagerDetailBinding.bind(component, view);
        }
        if (layoutId == R.layout.font_layout) {
            return FontLayoutBinding.bind(component, view);
        }
        // Any id not listed above, including 0, ends here with no binding.
        return null;
    }

    /**
     * None of these layouts has several root views, so this overload gives null for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** The layouts are plain (no layout/..._0 root tags), so no tag names a layout. */
    @Override
    public int getLayoutId(String tag) {
        // Android never hands out 0 as a resource id, so 0 reads as no layout for any tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is data binding's id for all variables, named "_all". The bindings declare no
        // variables of their own, since setVariable always returns false, so every other id has no
        // name.
        return id == 0 ? "_all" : null;
    }
}
