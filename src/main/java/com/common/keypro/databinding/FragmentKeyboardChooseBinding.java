package com.common.keypro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_keyboard_choose.xml. */
public class FragmentKeyboardChooseBinding extends ViewDataBinding {
    @NonNull public final RecyclerView fontRecyclerview;
    @NonNull public final RecyclerView keyboardRecyclerview;

    private FragmentKeyboardChooseBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        fontRecyclerview = rootView.findViewById(R.id.font_recyclerview);
        keyboardRecyclerview = rootView.findViewById(R.id.keyboard_recyclerview);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return (LinearLayout) super.getRoot();
    }

    @NonNull
    public static FragmentKeyboardChooseBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentKeyboardChooseBinding(component, view);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
