/*
 * Shared base of these bindings: it registers zero observed fields with ViewDataBinding and tags
 * the root with the binding. It then answers every variable, field change and pending check with
 * nothing to do.
 */
package com.common.keypro.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** What the generated bindings of these plain layouts share: no variables and no expressions. */
abstract class BindingBase extends ViewDataBinding {
    BindingBase(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        // Tagging the root lets ViewDataBinding find this binding again from its view.
        setRootTag(rootView);
    }

    @Override protected void executeBindings() { }
    /**
     * This only schedules a rebind, and the rebind runs the empty executeBindings.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
