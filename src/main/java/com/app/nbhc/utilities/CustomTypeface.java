/*
 * Loads five font faces from the app's assets when constructed with a Context and keeps them in
 * public fields. The widgets in this package read fields of these names through
 * AppConstants.customTypeface.
 */
package com.app.nbhc.utilities;

import android.content.Context;
import android.graphics.Typeface;

public class CustomTypeface {


    public Typeface roboto_light;
    public Typeface roboto_medium;
    public Typeface roboto_regular;
    public Typeface roboto_bold;
    public Typeface roboto_thin;

    public CustomTypeface(Context context) {

        // Typeface.createFromAsset throws a RuntimeException for a missing asset, so each path
        // must match a file in the assets fonts folder.
        roboto_bold = Typeface.createFromAsset(context.getAssets(), "fonts/robotobold.ttf");
        roboto_regular = Typeface.createFromAsset(context.getAssets(), "fonts/robotoregular.ttf");

        roboto_medium = Typeface.createFromAsset(context.getAssets(), "fonts/robotomedium.ttf");
        roboto_light = Typeface.createFromAsset(context.getAssets(), "fonts/robotolight.ttf");
        roboto_thin = Typeface.createFromAsset(context.getAssets(), "fonts/robotothin.ttf");

    }

}
