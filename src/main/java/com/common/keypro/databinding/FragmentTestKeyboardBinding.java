/*
 * Wraps an inflated keyboard-test layout root and looks up its back image, button, edit text and
 * click view by id once, when bind is called.
 */
package com.common.keypro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_test_keyboard.xml. */
public class FragmentTestKeyboardBinding extends BindingBase {
    @NonNull public final ImageView ivBack;
    @NonNull public final Button btnSub;
    @NonNull public final AppCompatEditText edittext;
    @NonNull public final View clickView;

    /**
     * The constructor is private, so outside callers go through bind. The component is passed to
     * BindingBase unchanged and may be null, since bind does not annotate it.
     */
    private FragmentTestKeyboardBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        ivBack = rootView.findViewById(R.id.iv_back);
        btnSub = rootView.findViewById(R.id.btn_sub);
        edittext = rootView.findViewById(R.id.edittext);
        clickView = rootView.findViewById(R.id.click_view);
    }

    @NonNull
    public static FragmentTestKeyboardBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentTestKeyboardBinding(component, view);
    }
}
