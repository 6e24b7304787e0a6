/*
 * Holds one shared RelativeLayout.LayoutParams, built once when the class loads: wrap-content
 * size, centred in the parent and pinned to its bottom edge.
 */
package com.bradario.catsevo.mymediations;

import android.widget.RelativeLayout;

public class LayoutParam {
    /**
     * Changing this object's rules changes them for every view laid out with it.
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
