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
import androidx.databinding.ViewDataBinding;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/item_keyboard.xml. */
public class ItemKeyboardBinding extends ViewDataBinding {
    @NonNull public final LinearLayout llRoot;
    @NonNull public final ImageView iv;
    @NonNull public final ImageView ivCheck;
    @NonNull public final ImageView ivCheck2;

    private ItemKeyboardBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        llRoot = rootView.findViewById(R.id.ll_root);
        iv = rootView.findViewById(R.id.iv);
        ivCheck = rootView.findViewById(R.id.iv_check);
        ivCheck2 = rootView.findViewById(R.id.iv_check2);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return (LinearLayout) super.getRoot();
    }

    @NonNull
    public static ItemKeyboardBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ItemKeyboardBinding(component, view);
    }

    @NonNull
    public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_keyboard, parent, attachToParent);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
