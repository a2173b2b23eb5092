// Stand-in for SmartRefreshLayout 1.0.4, com.scwang.smartrefresh.layout.SmartRefreshLayout
// (1.0.x is not served by the registries here; the served 2.0.6 is a support-library build whose
// scroll checks do not know this app's androidx views). A ViewGroup holding one content child with
// a header above and a footer below it: pulling the content down at its top starts a refresh,
// pulling it up at its bottom starts a load-more; autoRefresh()/autoLoadmore() start them in code.
// No srl* XML attributes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays out one content child between a header above and a footer below, each mExtentHeight tall,
 * all shifted by mSpinner. Touch moves drive mSpinner and the state through moveTo. A release past
 * the extent starts a refresh or load-more, which the caller ends with finishRefresh or
 * finishLoadmore. Unlike the SmartRefreshLayout library, which animates the content into place and
 * back, this stub applies every change of offset at once through requestLayout.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int mTouchSlop;
    private final int mExtentHeight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mLoadmoreFinished;
    /** Content offset: positive while the header shows, negative while the footer shows. */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer share this one fixed 60dp extent, where the library lets their
        // heights be set apart (setHeaderHeight, setFooterHeight).
        mExtentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView());
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView());
        footer.onStateChanged(mLoadmoreFinished ? RefreshState.NoMoreData : RefreshState.None);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /** Starts a refresh once the current message is done; false if one is already under way. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        mHandler.post(() -> {
            if (mState == RefreshState.None) {
                startRefresh();
            }
        });
        return true;
    }

    /** Starts a load-more once the current message is done; false if busy or no more data. */
    public boolean autoLoadmore() {
        if (mState != RefreshState.None || mLoadmoreFinished) {
            return false;
        }
        mHandler.post(() -> {
            if (mState == RefreshState.None && !mLoadmoreFinished) {
                startLoadmore();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mHeader.onStateChanged(RefreshState.RefreshFinish);
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mState == RefreshState.Loading) {
            mFooter.onStateChanged(RefreshState.LoadFinish);
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mState != RefreshState.Loading) {
            mFooter.onStateChanged(finished ? RefreshState.NoMoreData : RefreshState.None);
        }
        return this;
    }

    private void startRefresh() {
        moveTo(mExtentHeight, RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        moveTo(-mExtentHeight, RefreshState.Loading);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    private void moveTo(int spinner, RefreshState state) {
        mSpinner = spinner;
        mState = state;
        if (state != RefreshState.None && state != RefreshState.RefreshFinish) {
            if (spinner >= 0) {
                mHeader.onStateChanged(state);
            } else {
                mFooter.onStateChanged(state);
            }
        } else if (state == RefreshState.None) {
            mFooter.onStateChanged(mLoadmoreFinished ? RefreshState.NoMoreData : RefreshState.None);
        }
        requestLayout();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child != mFooter.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int extent = MeasureSpec.makeMeasureSpec(mExtentHeight, MeasureSpec.EXACTLY);
        mHeader.getView().measure(inner, extent);
        mFooter.getView().measure(inner, extent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + mSpinner;
        int bottom = top;
        View content = content();
        if (content != null) {
            bottom = top + content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), bottom);
        }
        mHeader.getView().layout(left, top - mExtentHeight, right, top);
        mFooter.getView().layout(left, bottom, right, bottom + mExtentHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None) {
            mDragging = canPull(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == RefreshState.None) {
                    mDragging = canPull(dy);
                }
                if (mDragging) {
                    // The content follows the finger at half its speed.
                    int spinner = mPullDown ? (int) Math.max(0, dy / 2) : (int) Math.min(0, dy / 2);
                    if (mPullDown) {
                        moveTo(spinner, spinner >= mExtentHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        moveTo(spinner, -spinner >= mExtentHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadmore();
                    } else {
                        moveTo(0, RefreshState.None);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** A pull down needs the content at its top; a pull up needs it at its bottom and more data. */
    private boolean canPull(float dy) {
        View content = content();
        mPullDown = dy > 0;
        if (dy > mTouchSlop) {
            return content == null || !content.canScrollVertically(-1);
        }
        if (dy < -mTouchSlop) {
            return !mLoadmoreFinished && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }
}
