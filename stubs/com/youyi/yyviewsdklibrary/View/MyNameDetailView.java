// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): a drawer row of title (android:text), detail
// and, with android:checkable="true", a switch, written for this build.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;
    private Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mSilent;//代码设置开关时不回调

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        TextView title = new TextView(context);
        title.setText(a.getString(0));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        addView(mDetail);
        if (a.getBoolean(1, false)) {
            mSwitch = new Switch(context);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!mSilent && mListener != null)
                        mListener.onChecked(isChecked);
                }
            });
            addView(mSwitch);
        }
        a.recycle();
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setChecked(boolean checked) {
        mSilent = true;
        mSwitch.setChecked(checked);
        mSilent = false;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v);
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isOpen);
    }
}
