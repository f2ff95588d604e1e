// Stands in for android.support.v4.view.ViewPager (Android support library v4), which is not
// served at a usable version. android-all's com.android.internal.widget.ViewPager does the paging;
// this class adds the support API's addOnPageChangeListener, which the internal pager lacks (it
// keeps a single listener), by dispatching to a list of listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager that shows the pages of a {@link PagerAdapter}.
 */
public class ViewPager extends com.android.internal.widget.ViewPager {

    /**
     * Told when the shown page scrolls, settles or changes.
     */
    public interface OnPageChangeListener
            extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    private final List<com.android.internal.widget.ViewPager.OnPageChangeListener> mListeners =
            new ArrayList<>();
    /** The listener given to setOnPageChangeListener; it is told before the added ones. */
    private com.android.internal.widget.ViewPager.OnPageChangeListener mListener;

    public ViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Listeners can only be added: the support class also has removeOnPageChangeListener and
     * clearOnPageChangeListeners, which this stub lacks.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Hands each event to the set listener and then to the added ones.
     */
    private class Dispatcher implements com.android.internal.widget.ViewPager.OnPageChangeListener {

        private List<com.android.internal.widget.ViewPager.OnPageChangeListener> targets() {
            List<com.android.internal.widget.ViewPager.OnPageChangeListener> targets =
                    new ArrayList<>();
            if (mListener != null) {
                targets.add(mListener);
            }
            targets.addAll(mListeners);
            return targets;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (com.android.internal.widget.ViewPager.OnPageChangeListener l : targets()) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (com.android.internal.widget.ViewPager.OnPageChangeListener l : targets()) {
                l.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (com.android.internal.widget.ViewPager.OnPageChangeListener l : targets()) {
                l.onPageScrollStateChanged(state);
            }
        }
    }
}
