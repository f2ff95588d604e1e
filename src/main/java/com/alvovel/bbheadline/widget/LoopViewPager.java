package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页轮播图：翻过最后一页接着是第一页，往回同理。
 * The pager holds two pages more than the adapter: a copy of the last page before the first and a
 * copy of the first after the last. When paging comes to rest on a copy it moves to the page it
 * copies without animation. getCurrentItem, setCurrentItem and the listeners speak the adapter's
 * positions, so setCurrentItem(getCurrentItem() + 1) on the last page goes on to the first.
 */
public class LoopViewPager extends ViewPager {

    private LoopAdapter loopAdapter;
    private int scrollState = SCROLL_STATE_IDLE;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This listener sees inner positions, not the adapter's, and is the one that moves the
        // pager off copy pages.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset 0 while idle means the pager is at rest on a page it reached without a
                // scroll-state change, such as a jump without animation.
                if (positionOffset == 0 && scrollState == SCROLL_STATE_IDLE) {
                    leaveCopy();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Kept so onPageScrolled can tell a rest from a drag that passes through offset 0.
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    leaveCopy();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        // Starts on the adapter's first page, which is inner 1 when the pager loops.
        super.setCurrentItem(loopAdapter.toInner(0), false);
    }

    @Override
    public int getCurrentItem() {
        // Inner 0 reads as the last page and inner count + 1 as the first, even during the brief
        // stop on a copy.
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload maps positions; setCurrentItem(int, boolean) takes inner ones. With 3
        // pages, item 3 goes to inner 4, the copy of the first page, and from there to inner 1.
        super.setCurrentItem(loopAdapter == null ? item : loopAdapter.toInner(item));
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only this setter maps positions; listeners added with addOnPageChangeListener get inner
        // positions.
        super.setOnPageChangeListener(new RealPositions(listener));
    }

    private int toReal(int inner) {
        return loopAdapter == null ? inner : loopAdapter.toReal(inner);
    }

    /**
     * On a copy page, shows the page it copies in its place.
     */
    private void leaveCopy() {
        int inner = super.getCurrentItem();
        // A page is a copy when mapping it to real and back gives another position. With 3 pages,
        // inner 4 gives real 0 and back inner 1.
        if (loopAdapter != null && loopAdapter.toInner(toReal(inner)) != inner) {
            // No animation, so swapping the copy for the page it copies looks like staying put.
            super.setCurrentItem(loopAdapter.toInner(toReal(inner)), false);
        }
    }

    /**
     * Hands the events on with the adapter's positions.
     */
    private class RealPositions implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        RealPositions(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(toReal(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The app's adapter with a copy of its last page in front and of its first page behind, when
     * it has more than one page.
     */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        private boolean loops() {
            // With 0 or 1 pages nothing is copied, and positions pass through unchanged.
            return adapter.getCount() > 1;
        }

        int toReal(int inner) {
            int count = adapter.getCount();
            // With 3 pages, inner 0 gives 2, inner 1 to 3 give 0 to 2, and inner 4 gives 0. Adding
            // count keeps inner 0 from going negative.
            return loops() ? (inner - 1 + count) % count : inner;
        }

        int toInner(int real) {
            return loops() ? real + 1 : real;
        }

        @Override
        public int getCount() {
            // Two pages more when looping: one copy at each end.
            return loops() ? adapter.getCount() + 2 : adapter.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The wrapped adapter can be asked for the same real page twice at once. With 2 pages,
            // inner 0 and 2 are both page 1, so each call must build its own view.
            return adapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is what instantiateItem returned for this inner position, handed back under
            // the real one.
            adapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
