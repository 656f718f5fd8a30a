/*
 * Groups small UI helpers: tinting a drawable with a colour resource from the stored context,
 * hiding the soft keyboard, and a network check that delegates to NetworkUtility.
 */
package com.app.nbhc.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public Drawable setTint(Drawable drawable, int colorRes) {
        // wrap and then mutate give this drawable its own state, so the tint does not spread to
        // other drawables that share the same resource state.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }

    public static void hideKeyboard(Context context) {
        // A context that is not an activity has no window to take a token from, so the call does
        // nothing.
        if (!(context instanceof Activity))
            return;
        View view = ((Activity) context).getCurrentFocus();
        if (view == null)
            view = ((Activity) context).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtility.isNetworkConnectionAvailable(context);
    }
}
