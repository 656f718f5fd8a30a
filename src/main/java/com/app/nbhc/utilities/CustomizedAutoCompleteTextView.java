/*
 * An AutoCompleteTextView that sets the regular face in each constructor, so XML-inflated and
 * code-built instances look the same.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomizedAutoCompleteTextView extends AutoCompleteTextView {

    public CustomizedAutoCompleteTextView(Context context) {
        super(context);
        // Needs AppConstants.customTypeface already set; a null there throws here.
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public CustomizedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public CustomizedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }
}
