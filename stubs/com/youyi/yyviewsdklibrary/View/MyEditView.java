// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): one edit field (hint from android:hint),
// written for this build.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyEditView extends LinearLayout {
    private final EditText mEdit;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEdit = new EditText(context);
        mEdit.setHint(a.getString(0));
        a.recycle();
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }
}
