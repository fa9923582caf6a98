/*
 * A live wallpaper whose engine redraws once per second. Each frame paints a saved copy of the
 * previous wallpaper scaled to cover the screen, then the name and countdown of every reminder
 * flagged as floating. The loop is a Handler that reposts the draw runnable every 1000 ms. It
 * starts when the wallpaper becomes visible, and its pending post is removed when the wallpaper
 * hides or the surface is destroyed. Each engine loads the background bitmap once and caches it.
 */
package com.zenmeza.ycworkalarm.Alarm;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zenmeza.ycworkalarm.Bean.RemindBean;
import com.zenmeza.ycworkalarm.Bean.RemindBeanSqlUtil;
import com.zenmeza.ycworkalarm.Util.ImgUtil;
import com.zenmeza.ycworkalarm.Util.TimeUtils;

//动态壁纸：原壁纸 + 悬浮提醒的倒计时，每秒重绘
public class DoubleWallpaperService extends WallpaperService {

    //每个悬浮提醒画两行：名称，倒计时；放不下屏宽的行缩小字号
    public static void drawReminders(Canvas canvas, Paint paint) {
        int w = canvas.getWidth();
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        // Text starts a quarter of the way down the canvas.
        float y = canvas.getHeight() / 4f;
        // Only reminders with isFloat set are drawn, in the sortNum-then-id order the query
        // returns.
        for (RemindBean bean : RemindBeanSqlUtil.getInstance().searchAllFloatList(true)) {
            DelayTimeBean delay = TimeUtils.getDelayTime(bean.getRemindTime());
            String[] lines = {bean.getRemindName(), "距离" + bean.getRemindTime() + "仅剩：" + delay.getHour() + "时"
                    + delay.getMin() + "分" + delay.getSecond() + "秒"};
            for (String line : lines) {
                // The base size is set first so that measureText reports the width at that size.
                paint.setTextSize(w / 24f);
                // The second call shrinks the size in proportion so the line fits 5/6 of the
                // width. Example: w=1080 gives base 45, and a line measuring 1200 px becomes
                // 45*900/1200 = 33.75. An empty line measures 0, the ratio is infinite, and min
                // keeps 45.
                paint.setTextSize(Math.min(w / 24f, w / 24f * (w * 5 / 6f) / paint.measureText(line)));
                canvas.drawText(line, w / 12f, y, paint);
                // Line spacing always uses the base size, even when a line was shrunk.
                y += w / 24f * 1.6f;
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            // Bound to the looper of the thread that creates the engine, so every redraw runs on
            // that thread.
            private final Handler mHandler = new Handler();
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private Bitmap mBitmap;
            private final Runnable mDraw = new Runnable() {
                @Override
                public void run() {
                    draw();
                }
            };

            @Override
            public void onVisibilityChanged(boolean visible) {
                // Removing first leaves at most one pending redraw however often visibility
                // toggles. When hidden, nothing is reposted, so the loop stops.
                mHandler.removeCallbacks(mDraw);
                if (visible) {
                    draw();
                }
            }

            @Override
            public void onSurfaceDestroyed(SurfaceHolder holder) {
                super.onSurfaceDestroyed(holder);
                // Drops the pending redraw so the loop does not keep running after the surface is
                // gone.
                mHandler.removeCallbacks(mDraw);
            }

            private void draw() {
                SurfaceHolder holder = getSurfaceHolder();
                // lockCanvas returns null when the surface is not ready; nothing is drawn then,
                // but the next attempt is still scheduled.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    int w = canvas.getWidth();
                    int h = canvas.getHeight();
                    // Black goes down first, so a missing bitmap leaves a black background under
                    // the text.
                    canvas.drawColor(Color.BLACK);
                    Bitmap bitmap = getBitmap();
                    if (bitmap != null) {
                        // 居中裁剪铺满
                        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
                        // Example: a 1080x1920 screen and a 2000x2000 bitmap give scale max(0.54,
                        // 0.96) = 0.96, a source of 1125x2000, left (2000-1125)/2 = 437 and top 0.
                        int sw = (int) (w / scale);
                        int sh = (int) (h / scale);
                        int left = (bitmap.getWidth() - sw) / 2;
                        int top = (bitmap.getHeight() - sh) / 2;
                        canvas.drawBitmap(bitmap, new Rect(left, top, left + sw, top + sh), new Rect(0, 0, w, h), mPaint);
                    }
                    drawReminders(canvas, mPaint);
                    holder.unlockCanvasAndPost(canvas);
                }
                // Scheduled whether or not a frame was drawn, so each call keeps the
                // once-per-second loop alive.
                mHandler.postDelayed(mDraw, 1000);
            }

            //读取保存的壁纸副本，没有则取当前壁纸并保存
            private Bitmap getBitmap() {
                // A cached bitmap is reused; the saved file is read only while nothing is cached.
                if (mBitmap == null) {
                    mBitmap = BitmapFactory.decodeFile(DoubleUtils.getSaveBitmap(DoubleWallpaperService.this));
                }
                if (mBitmap == null) {
                    // Fallback when no saved copy decodes. The current system wallpaper drawable
                    // is rendered at its intrinsic size and saved as double_wallpaper.png. Its
                    // path is stored so later engines decode the file instead.
                    Drawable drawable = WallpaperManager.getInstance(DoubleWallpaperService.this).getDrawable();
                    if (drawable != null) {
                        mBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                        drawable.draw(new Canvas(mBitmap));
                        DoubleUtils.setSaveBitmap(DoubleWallpaperService.this, ImgUtil.saveBitmpToAPPFile(mBitmap, "double_wallpaper"));
                    }
                }
                return mBitmap;
            }
        };
    }
}
