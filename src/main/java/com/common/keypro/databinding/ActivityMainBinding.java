package com.common.keypro.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/** Hand-written equivalent of the generated binding for res/layout/activity_main.xml. */
public class ActivityMainBinding extends ViewDataBinding {
    private ActivityMainBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public FragmentContainerView getRoot() {
        return (FragmentContainerView) super.getRoot();
    }

    @NonNull
    public static ActivityMainBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ActivityMainBinding(component, view);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
