/*
 * An EditText that sets the regular face in every constructor, covering both code creation and
 * inflation from layout XML.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomizedRodotoRegularEditText extends EditText {
    public CustomizedRodotoRegularEditText(Context context) {
        super(context);
        // The shared typeface holder must be set before this view is created, or this line throws.
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public CustomizedRodotoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }

    public CustomizedRodotoRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppConstants.customTypeface.roboto_regular);
    }


}
