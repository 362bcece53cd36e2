// Replacement for the unserved Toasty library (es.dmoral.toasty): only the members this project calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Plain toasts with the given text; withIcon is ignored. The caller shows the returned toast. */
public class Toasty {

    /**
     * Unlike Toasty, which gives each kind its own coloured background and icon, every method here
     * returns the same plain Toast.makeText toast.
     */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, @StringRes int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, @StringRes int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, @StringRes int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, @StringRes int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
