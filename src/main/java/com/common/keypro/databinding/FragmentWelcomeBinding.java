/*
 * Wraps an inflated welcome layout root and keeps its progress bar and progress text, looked up by
 * id once in the constructor.
 */
package com.common.keypro.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.common.keypro.R;

/** Hand-written equivalent of the generated binding for res/layout/fragment_welcome.xml. */
public class FragmentWelcomeBinding extends BindingBase {
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;

    private FragmentWelcomeBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressText = rootView.findViewById(R.id.progress_text);
    }

    /**
     * Each call builds a new binding, so calling it twice on one view gives two objects that refer
     * to the same views.
     */
    @NonNull
    public static FragmentWelcomeBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FragmentWelcomeBinding(component, view);
    }
}
