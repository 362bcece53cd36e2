/*
 * Wraps the root view of activity_main, which exposes no child views and no variables; bind only
 * passes the view to the shared base.
 */
package com.common.keypro.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Hand-written equivalent of the generated binding for res/layout/activity_main.xml. */
public class ActivityMainBinding extends BindingBase {
    private ActivityMainBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
    }

    @NonNull
    public static ActivityMainBinding bind(DataBindingComponent component, @NonNull View view) {
        return new ActivityMainBinding(component, view);
    }
}
