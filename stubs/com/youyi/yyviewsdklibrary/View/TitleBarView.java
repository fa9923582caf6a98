// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): a title bar of back, title (android:text)
// and menu (android:hint), written for this build.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mTitle;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        String menu = a.getString(1);
        addItem("返回", 0);
        mTitle = addItem(a.getString(0), 1);
        mTitle.setGravity(Gravity.CENTER);
        addItem(menu, 0).setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
        a.recycle();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    private TextView addItem(CharSequence text, int weight) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null)
                    return;
                int index = indexOfChild(v);
                if (index == 0)
                    mListener.onBackClick(v);
                else if (index == 1)
                    mListener.onTitleClick(v);
                else
                    mListener.onMenuClick(v);
            }
        });
        addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }
}
