/*
 * Binds one font list item, either inflated through DataBindingUtil by inflate or wrapped around
 * an existing root by bind. It finds the root layout, image and text by id.
 */
package com.common.keypro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/item_font.xml. */
public class ItemFontBinding extends BindingBase {
    @NonNull public final LinearLayout llRoot;
    @NonNull public final ImageView iv;
    @NonNull public final TextView tv2;

    private ItemFontBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        // findViewById also checks rootView's own id, so ll_root may name the root itself.
        llRoot = rootView.findViewById(R.id.ll_root);
        iv = rootView.findViewById(R.id.iv);
        tv2 = rootView.findViewById(R.id.tv2);
    }

    @NonNull
    public static ItemFontBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ItemFontBinding(component, view);
    }

    @NonNull
    public static ItemFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed straight through. When it is false, parent only supplies layout
        // params and the caller adds the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_font, parent, attachToParent);
    }
}
