/*
 * A Button that sets the medium face in each constructor, so it gets that font whether created in
 * code or inflated from layout XML.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomTypefacedButton extends Button {
    public CustomTypefacedButton(Context context) {
        super(context);
        // AppConstants.customTypeface must be set before any of these buttons is built, or this
        // dereference throws a NullPointerException.
        setTypeface(AppConstants.customTypeface.roboto_medium);

    }

    public CustomTypefacedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConstants.customTypeface.roboto_medium);
    }

    public CustomTypefacedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConstants.customTypeface.roboto_medium);
    }
}
