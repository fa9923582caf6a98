// Stand-in for the maker's floating-window library (yyfloatviewlibrary): one overlay window that can be
// dragged, snapped to a side or tapped, written for this build.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class YYFloatView {
    String mTag;
    FloatType mFloatType = FloatType.Move;
    View mView;
    long mShowDuration = -1;
    OnMoveListener mOnMoveListener;
    OnViewClickListener mOnViewClickListener;
    final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final WindowManager mWindowManager;
    private final int mTouchSlop;
    private final int mScreenWidth;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            YYFloatViewSDK.getInstance().destroy(mTag);
        }
    };

    @SuppressWarnings("deprecation")
    YYFloatView(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.format = PixelFormat.TRANSLUCENT;
    }

    void add() {
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX, mDownY;
            private int mStartX, mStartY;
            private boolean mDragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = mParams.x;
                        mStartY = mParams.y;
                        mDragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.hypot(dx, dy) > mTouchSlop)
                            mDragged = true;
                        if (mDragged && mFloatType != FloatType.Stop) {
                            mParams.x = mStartX + (int) dx;
                            mParams.y = mStartY + (int) dy;
                            update();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mDragged) {//没拖动算点击
                            if (mOnViewClickListener != null)
                                mOnViewClickListener.onClick(mTag, v);
                            break;
                        }
                        if (mFloatType == FloatType.Slid) {//靠向近的一边
                            int right = mScreenWidth - mParams.width;
                            mParams.x = mParams.x * 2 < right ? 0 : right;
                            update();
                        }
                        if (mOnMoveListener != null)
                            mOnMoveListener.onMove(mParams.x, mParams.y);
                        break;
                }
                return true;
            }
        });
        mWindowManager.addView(mView, mParams);
        if (mShowDuration >= 0)
            mHandler.postDelayed(mTimeOut, mShowDuration);
    }

    void update() {
        mWindowManager.updateViewLayout(mView, mParams);
    }

    void remove() {
        mHandler.removeCallbacks(mTimeOut);
        mWindowManager.removeView(mView);
    }

    public enum FloatType {
        Move, Stop, Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }
}
