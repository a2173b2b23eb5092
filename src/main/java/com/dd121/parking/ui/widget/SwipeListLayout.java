package com.dd121.parking.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 可左滑的列表行：第一个子View是右侧的按钮(被盖住)，第二个子View是行内容。
 * 内容左滑露出按钮(Open)，右滑盖住(Close)；滑动结束且状态改变时回调 onStatusChanged。
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private View mHiddenView;
    private View mItemView;
    private int mHiddenWidth;
    private int mItemLeft = 0;
    private Status mStatus = Status.Close;
    private final ViewDragHelper mDragHelper;
    private OnSwipeStatusListener mListener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        mListener = listener;
    }

    /**
     * 打开或关闭，animate 为 true 时滑动过去
     */
    public void setStatus(Status status, boolean animate) {
        int left = status == Status.Open ? -mHiddenWidth : 0;
        if (mListener != null) {
            if (status == Status.Open) {
                mListener.onStartOpenAnimation();
            } else {
                mListener.onStartCloseAnimation();
            }
        }
        if (mItemView == null) {
            return;
        }
        if (animate && mDragHelper.smoothSlideViewTo(mItemView, left, 0)) {
            ViewCompat.postOnAnimation(this, mSettleRunnable);
        } else {
            mDragHelper.abort();
            mItemView.offsetLeftAndRight(left - mItemView.getLeft());
            onItemMoved(left);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHiddenView = getChildAt(0);
        mItemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHiddenView == null || mItemView == null) {
            return;
        }
        int width = right - left;
        mHiddenWidth = mHiddenView.getMeasuredWidth();
        mHiddenView.layout(width - mHiddenWidth, 0, width, mHiddenView.getMeasuredHeight());
        mItemLeft = mStatus == Status.Open ? -mHiddenWidth : mItemLeft;
        mItemView.layout(mItemLeft, 0, mItemLeft + mItemView.getMeasuredWidth(), mItemView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * 每帧推进一次滑动动画
     */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeListLayout.this, this);
            }
        }
    };

    /**
     * 内容移动到全开或全关的位置时更新状态并回调
     */
    private void onItemMoved(int left) {
        mItemLeft = left;
        Status status = null;
        if (left == 0) {
            status = Status.Close;
        } else if (mHiddenWidth > 0 && left == -mHiddenWidth) {
            status = Status.Open;
        }
        if (status != null && status != mStatus) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatusChanged(status);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mItemView;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return mHiddenWidth;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(-mHiddenWidth, Math.min(0, left));
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onItemMoved(left);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean open = xvel < -mDragHelper.getMinVelocity()
                    || (xvel <= mDragHelper.getMinVelocity() && releasedChild.getLeft() < -mHiddenWidth / 2);
            setStatus(open ? Status.Open : Status.Close, true);
        }
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }
}
