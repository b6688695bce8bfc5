/*
 * Draws an indeterminate spinner as an arc that grows and shrinks while the canvas rotates. Each
 * frame it draws a pie slice into an offscreen bitmap and clears the center, which leaves a ring
 * about 3dp thick. onDraw invalidates unconditionally, so the view redraws every frame; setRun
 * only decides whether the arc is painted. The arc color comes from the android:background
 * attribute, while the view's real background is forced to transparent.
 */
package com.bs.appmanager.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Desc: 用于绘制不定量进度的，一个不停旋转"圆弧"（动画）
 */
public class ProgressBarCircularIndeterminate extends CustomView {

    int backgroundColor = Color.parseColor("#FAB782");// 显示的圆弧颜色，并不是整个控件的背景色

    private boolean running = true;// 是否显示动画

    // 圆弧属性参数
    float speedA = 0;
    float speedB = 0;
    int pivotIndex = 0;
    boolean dirty = false;
    int sweepAngle = 1;// 圆弧扫过的角度，即绘制出来的圆弧长度
    int startAngle = 0;// 圆弧的起始角度
    float rotation = 0;// 旋转角度，
    /**
     * Start angle of the current grow-and-shrink cycle.
     */
    int baseAngle = 0;


    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);

    }

    // 为控件设置属性
    protected void setAttributes(AttributeSet attrs) {

        // 设置最小尺寸
        // 注意： 控件宽高单位为px
        setMinimumHeight(dpToPx(32, getResources()));
        // The height minimum is later lowered to 3dp at the end of this method.
        setMinimumWidth(dpToPx(32, getResources()));
        // 获取属性资源  attrs.getAttributeResourceValue(namespace, attribute, defaultValue);
        // namespace 命名空间
        int resource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background",-1);
        // -1 means background is not a resource reference. The literal value is then read as an
        // int. Opaque white, 0xFFFFFFFF, also equals -1, so it falls through to the default blue.
        if (resource != -1) {
            setBackgroundColor(getResources().getColor(resource));
        } else {
            // 获取设置的属性值的Int形式，未设置时返回－1
            int intColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            // 如果返回－１了说明没有设置颜色
            if (intColor != -1) {
                setBackgroundColor(intColor);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }

        setMinimumHeight(dpToPx(3, getResources()));// 高度为圆弧线宽
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果启动绘制
        if (running){
            drawSpinner(canvas);
        }
        // This keeps the redraw loop going even when running is false.
        invalidate();
    }

    /**
     * 描述：绘制旋转动画，原理是先画扇形圆弧，再用透明画笔清除内部圆形，
     *  只留下圆环部分，并不停旋转画布<br>
     */
    private void drawSpinner(Canvas canvas) {

        // One cycle: the sweep grows from 1 by 6 per frame and reaches 295 on the 49th frame. In
        // that same frame the next check moves the start forward by 6 and the sweep back to 289.
        // From then on the start advances by 6 and the sweep shrinks by 6, so the leading end
        // stays at baseAngle+295. After 49 such frames, start is baseAngle+294 and the sweep is 1,
        // and the cycle restarts from there.
        if (startAngle == baseAngle){
            sweepAngle += 6;
        }
        if (sweepAngle >= 290 || startAngle > baseAngle){
            startAngle += 6;
            sweepAngle -= 6;
        }
        if (startAngle > baseAngle + 290){
            baseAngle = startAngle;
            startAngle = baseAngle;
            sweepAngle = 1;
        }
        rotation +=4;
        // The extra 4° per frame turns the whole arc on top of its grow-and-shrink motion.
        canvas.rotate(rotation, getWidth()/2, getHeight()/2);// 以当前view中点为中心旋转画布

        try {
            // A new full-size bitmap is allocated every frame; if memory runs out, that frame's
            // arc is skipped.
            Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);// 创建与画布同尺寸的位图
            Canvas c = new Canvas(bitmap);// 创建一张新的画布

            // 绘制背景圆弧
            Paint arc = new Paint();
            arc.setAntiAlias(true);
            arc.setColor(backgroundColor);// 绘制当前控件设置的背景色
            // useCenter=true draws a filled wedge, which the clearing circle then hollows into a
            // ring.
            c.drawArc(new RectF(0, 0, getWidth(), getHeight()), startAngle, sweepAngle, true, arc);// 在画布中画圆弧背景

            // 绘制清除圆
            Paint transparentPaint = new Paint();
            transparentPaint.setAntiAlias(true);
            transparentPaint.setColor(getResources().getColor(android.R.color.transparent));// 给新画布设置透明色，让其清除掉
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// 设置混合模式为Mode.CLEAR，清除画布圆弧背景
            // The radius is half the width minus 3dp. A 32dp-wide view therefore gets a cleared
            // circle of 13dp radius, leaving a 3dp band.
            c.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - dpToPx(3, getResources()), transparentPaint);// 在新画布画个透明圆，清除内部区域
                                                                                                                           // 新画布中间出现圆形镂空区域，然后把它绘入原画布

            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, 0, paint);// 把新画布中的图形绘入原画布，也是控件真正绘制的部分
        } catch (java.lang.OutOfMemoryError e) {
            // 内存不足时跳过本帧绘制
        }
    }

    /**
     * 描述：设置是否运行动画.
     *
     * @param isRun
     *            是否运行该动画
     */
    public void setRun(boolean isRun) {
        // false stops only the arc painting; the view still invalidates every frame.
        running = isRun;
        invalidate();// 刷新强制重绘
    }

    @Override
    public void setBackgroundColor(int color) {
        // The view's own background always stays transparent, and the color is kept as the arc
        // color instead. Because CustomView.setEnabled routes through this method, disabling the
        // view turns the arc gray.
        super.setBackgroundColor(getResources().getColor(android.R.color.transparent));// 设置父层背景色是透明的

        if (isEnabled()) {
            // This stores the previous arc color, not the incoming one. The first call, made from
            // setAttributes, records the initial orange.
            enabledBackgroundColor = backgroundColor;
        }

        backgroundColor = color;
    }

    /**
     *
     * 描述：dp宽转换为px宽.
     *
     * @param dp
     * @param resources
     * @return px宽
     */
    public int dpToPx(float dp, Resources resources) {
        // dp值转换为px值，保证尺寸大小不变
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
        // The cast truncates, so 3dp at density 1.5 (4.5px) becomes 4px.
        return (int) px;
    }
}
