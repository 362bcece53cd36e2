/*
 * Binds one keyboard list item, either inflated through DataBindingUtil or wrapped around an
 * existing root by bind. It exposes the root layout, a main image and two check images.
 */
package com.common.keypro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/item_keyboard.xml. */
public class ItemKeyboardBinding extends BindingBase {
    @NonNull public final LinearLayout llRoot;
    @NonNull public final ImageView iv;
    @NonNull public final ImageView ivCheck;
    @NonNull public final ImageView ivCheck2;

    private ItemKeyboardBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        llRoot = rootView.findViewById(R.id.ll_root);
        iv = rootView.findViewById(R.id.iv);
        // iv_check and iv_check2 are separate ids, so the layout must hold both views for the two
        // fields to be found.
        ivCheck = rootView.findViewById(R.id.iv_check);
        ivCheck2 = rootView.findViewById(R.id.iv_check2);
    }

    @NonNull
    public static ItemKeyboardBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ItemKeyboardBinding(component, view);
    }

    @NonNull
    public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to parent at once. When it is
        // false, the caller must add the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_keyboard, parent, attachToParent);
    }
}
