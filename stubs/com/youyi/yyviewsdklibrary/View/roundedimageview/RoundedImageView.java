// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary): an ImageView with rounded corners,
// written for this build.
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundedImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
