// Stand-in for com.zhy:percent-support-extends (not served): hands on to the support library's
// PercentRelativeLayout (com.android.support:percent 28.0.0).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;

public class PercentRelativeLayout extends android.support.percent.PercentRelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
