/*
 * Wraps the font_layout root and finds its FontView by the id font_view once, at bind time.
 */
package com.common.keypro.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.common.keypro.R;
import com.prinerex.keypro.main.font.FontView;

/** Hand-written equivalent of the generated binding for res/layout/font_layout.xml. */
public class FontLayoutBinding extends BindingBase {
    @NonNull public final FontView fontView;

    private FontLayoutBinding(DataBindingComponent component, View rootView) {
        super(component, rootView);
        // The lookup happens only here, so a root without a font_view child leaves the field null
        // for the binding's whole life.
        fontView = rootView.findViewById(R.id.font_view);
    }

    @NonNull
    public static FontLayoutBinding bind(DataBindingComponent component, @NonNull View view) {
        return new FontLayoutBinding(component, view);
    }
}
