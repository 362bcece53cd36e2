/*
 * Wraps the fragment_keyboard_choose root and holds its two RecyclerViews, one for fonts and one
 * for keyboards, each found by id once when the binding is made.
 */
package com.common.keypro.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_keyboard_choose.xml. */
public class FragmentKeyboardChooseBinding extends BindingBase {
    @NonNull public final RecyclerView fontRecyclerview;
    @NonNull public final RecyclerView keyboardRecyclerview;

    private FragmentKeyboardChooseBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        // Both lookups search the whole tree under the root. An id that is absent there leaves its
        // field null, and later reads do not look it up again.
        fontRecyclerview = rootView.findViewById(R.id.font_recyclerview);
        keyboardRecyclerview = rootView.findViewById(R.id.keyboard_recyclerview);
    }

    @NonNull
    public static FragmentKeyboardChooseBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentKeyboardChooseBinding(component, view);
    }
}
