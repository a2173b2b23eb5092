package com.dd121.parking.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两段圆环图：第一段占 first/(first+second)，从正上方顺时针画，其余为第二段；
 * 两者都为0时画一个第二种颜色的整环。
 */
public class CircleChartView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCircleWidth = 20;
    private int mFirstColor = Color.BLUE;
    private int mSecondColor = Color.GRAY;
    private int mFirstCount = 0;
    private int mSecondCount = 0;

    public CircleChartView(Context context) {
        this(context, null);
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 圆环宽度(px)
     */
    public void setCircleWidth(int width) {
        mCircleWidth = width;
        invalidate();
    }

    public void setCircleColor(int firstColor, int secondColor) {
        mFirstColor = firstColor;
        mSecondColor = secondColor;
        invalidate();
    }

    /**
     * 两部分的数量
     */
    public void setPercentage(int first, int second) {
        mFirstCount = Math.max(first, 0);
        mSecondCount = Math.max(second, 0);
        invalidate();
    }

    /**
     * 第一部分所占角度
     */
    private float getFirstSweepAngle() {
        int total = mFirstCount + mSecondCount;
        return total == 0 ? 0f : 360f * mFirstCount / total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float half = mCircleWidth / 2f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        mPaint.setStrokeWidth(mCircleWidth);

        float firstAngle = getFirstSweepAngle();
        mPaint.setColor(mSecondColor);
        canvas.drawArc(mRect, -90 + firstAngle, 360 - firstAngle, false, mPaint);
        if (firstAngle > 0) {
            mPaint.setColor(mFirstColor);
            canvas.drawArc(mRect, -90, firstAngle, false, mPaint);
        }
    }
}
