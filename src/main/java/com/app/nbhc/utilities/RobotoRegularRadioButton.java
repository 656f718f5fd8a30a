/*
 * A RadioButton that sets the regular face in each of its four constructors, so inflated and
 * code-built buttons share the font.
 */
package com.app.nbhc.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RobotoRegularRadioButton extends RadioButton {
    public RobotoRegularRadioButton(Context context) {
        super(context);
        // The shared typeface holder must be set before any of these buttons is created, or this
        // line throws.
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public RobotoRegularRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public RobotoRegularRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this constructor is marked
     * for Lollipop and must not be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RobotoRegularRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }
}
