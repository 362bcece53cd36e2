package com.common.keypro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_welcome.xml. */
public class FragmentWelcomeBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;

    private FragmentWelcomeBinding(DataBindingComponent component, View rootView) {
        super(component, rootView, 0);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressText = rootView.findViewById(R.id.progress_text);
        setRootTag(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return (LinearLayout) super.getRoot();
    }

    @NonNull
    public static FragmentWelcomeBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentWelcomeBinding(component, view);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
