package com.common.keypro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.keypro.R;
import com.prinerex.keypro.main.font.FontView;

/** Hand-written equivalent of the generated binding for res/layout/font_layout.xml. */
public class FontLayoutBinding extends ViewDataBinding {
    @NonNull public final FontView fontView;

    private FontLayoutBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        fontView = rootView.findViewById(R.id.font_view);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return (FrameLayout) super.getRoot();
    }

    @NonNull
    public static FontLayoutBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FontLayoutBinding(component, view);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
