// Stand-in for the maker's floating-window library (yyfloatviewlibrary): builds overlay windows and keeps them
// by tag, written for this build.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static YYFloatViewSDK mInstance;
    private final Map<String, YYFloatView> mFloatViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        if (mInstance == null)
            mInstance = new YYFloatViewSDK();
        return mInstance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public void show(String tag) {
        YYFloatView floatView = mFloatViews.get(tag);
        if (floatView != null)
            floatView.mView.setVisibility(View.VISIBLE);
    }

    public void destroy(String tag) {
        YYFloatView floatView = mFloatViews.remove(tag);
        if (floatView != null)
            floatView.remove();
    }

    public void updateSizeAndshow(String tag, int width, int height) {
        YYFloatView floatView = mFloatViews.get(tag);
        if (floatView != null) {
            floatView.mParams.width = width;
            floatView.mParams.height = height;
            floatView.update();
            floatView.mView.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        private final YYFloatView mFloatView;

        Builder(Context context) {
            mFloatView = new YYFloatView(context);
        }

        public Builder setTag(String tag) {
            mFloatView.mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mFloatView.mParams.x = x;
            return this;
        }

        public Builder setStartY(int y) {
            mFloatView.mParams.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            mFloatView.mParams.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            mFloatView.mParams.height = height;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatView.mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mFloatView.mView = view;
            return this;
        }

        public Builder setShowDuration(long duration) {
            mFloatView.mShowDuration = duration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mFloatView.mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mFloatView.mOnViewClickListener = listener;
            return this;
        }

        //显示窗口，替换同 tag 的旧窗口
        public void build() {
            YYFloatViewSDK sdk = getInstance();
            sdk.destroy(mFloatView.mTag);
            mFloatView.add();
            sdk.mFloatViews.put(mFloatView.mTag, mFloatView);
        }
    }
}
