/*
 * A TextView that sets the regular face in every constructor, for both code creation and inflation
 * from layout XML.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoRegularTextView extends TextView {
    public RobotoRegularTextView(Context context) {
        super(context);
        // Needs AppConstants.customTypeface already set; otherwise this throws a
        // NullPointerException.
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }
}
