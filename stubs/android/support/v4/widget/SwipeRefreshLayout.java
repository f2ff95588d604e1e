// Stands in for android.support.v4.widget.SwipeRefreshLayout (Android support library v4), which
// is not served at a usable version (the served support-v4 r7 has no SwipeRefreshLayout). A plain
// ViewGroup: it lays its list child out over its whole area, shows the platform's ProgressBar at
// the top while refreshing, and tells the OnRefreshListener when the list, scrolled to its top, is
// pulled down further than a threshold.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child (the list) and refreshes it on a pull down. The list is child 0; the
 * refresh indicator is added after it.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /**
     * Told when a pull asks for a refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mProgress;
    private final float mPullDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    /**
     * Only this constructor; the support class also has one that takes just a Context.
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        mPullDistance = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addIndicator();
    }

    private void addIndicator() {
        if (mProgress.getParent() == null) {
            addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        addIndicator();
        mRefreshing = refreshing;
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgress) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgress) {
                int left = (width - child.getMeasuredWidth()) / 2;
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, b - t);
            }
        }
    }

    /**
     * Takes over a downward drag that starts while the list is at its top.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Any downward move intercepts, and setEnabled(false) is not checked, unlike the
                // support class, which waits for the touch slop and stays idle while disabled.
                return !mRefreshing && mDownY >= 0 && ev.getY() - mDownY > 0
                        && target != null && !target.canScrollVertically(-1);
            default:
                mDownY = -1;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mRefreshing && mDownY >= 0 && ev.getY() - mDownY > mPullDistance) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                mDownY = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                return true;
            default:
                return true;
        }
    }
}
