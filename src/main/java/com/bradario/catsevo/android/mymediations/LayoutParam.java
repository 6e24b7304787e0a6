/*
 * Builds one shared wrap-content layout rule set that centres an ad view and pins it to the bottom
 * of a RelativeLayout parent.
 */
package com.bradario.catsevo.android.mymediations;

import android.widget.RelativeLayout;

public class LayoutParam {
    /**
     * YaBanner.onAdLoaded passes this same object to addView.
     */
    public static RelativeLayout.LayoutParams adParams;

    static {
        adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
}
