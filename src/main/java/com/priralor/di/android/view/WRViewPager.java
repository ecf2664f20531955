/*
 * Provides a ViewPager whose height, when its height spec is not EXACTLY, follows the natural
 * height of the page in view. setAdapter wraps every adapter in DelegatingPagerAdapter, which
 * caches each instantiated item by position so findViewForPosition can map a position to its child
 * view. pagerHeight is the shared state: 0 means "recompute from the current page" on the next
 * onMeasure. setAdapter and an idle page selection reset it to 0, and onPageScrolled sets it to a
 * blend of the current and next page heights and requests a new layout.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.support.v4.view.PagerAdapter;

/**
 * A ViewPager whose height follows the height of the page being viewed,
 * blending between the current and the next page's height while scrolling.
 */

public class WRViewPager extends ViewPager {

    static Logger logger = LoggerFactory.getLogger(WRViewPager.class);

    /**
     * measuredWidth holds the last width MeasureSpec passed to onMeasure, and measureChildHeight
     * measures pages with it.
     */
    private int measuredWidth, pagerHeight = 0;
    private int extraHeight = 0;
    private int currentPageHeight,nextPageHeight;
    private boolean hasPageOffsets;
    /**
     * The last scroll position whose page heights were measured. Heights are measured again only
     * when the position changes.
     */
    private int lastPosition = -1;

    public WRViewPager(Context context){
        super(context);
        initPageListener();
    }

    public WRViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        initPageListener();
    }

    /**
     * scrollState holds the last value passed to onPageScrollStateChanged. When onPageSelected arrives while it is
     * SCROLL_STATE_IDLE, pagerHeight resets so the next measure pass starts fresh.
     */
    private void initPageListener() {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, which is SCROLL_STATE_IDLE, so a selection that happens before any
            // scroll-state change also resets pagerHeight.
            public int scrollState;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (scrollState) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        pagerHeight = 0;
                        logger.debug("");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * Delegates to the wrapped adapter, keeping a cache of the instantiated items by position.
     */
    class DelegatingPagerAdapter extends PagerAdapter {

        private final PagerAdapter wrapped;

        private SparseArray<Object> itemCache;

        public DelegatingPagerAdapter(PagerAdapter wrapped) {
            this.wrapped = wrapped;
            // The cache starts with capacity for the wrapped adapter's current item count.
            itemCache = new SparseArray<Object>(wrapped.getCount());
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // This calls the superclass notify, which tells the ViewPager about the
                    // change. Calling this adapter's own notifyDataSetChanged would forward to
                    // wrapped, which would fire this observer again without end.
                    DelegatingPagerAdapter.super.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void startUpdate(ViewGroup container) {
            wrapped.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object o = wrapped.instantiateItem(container, position);
            // Each returned object stays cached under its position until destroyItem
            // removes it.
            itemCache.put(position, o);
            return o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrapped.destroyItem(container, position, object);
            itemCache.remove(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wrapped.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            wrapped.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return wrapped.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            wrapped.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(Object object) {
            return wrapped.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            wrapped.notifyDataSetChanged();
        }

        @Override
        public float getPageWidth(int position) {
            return wrapped.getPageWidth(position);
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrapped.isViewFromObject(view, object);
        }

        public Object getCachedItem(int position) {
            return itemCache.get(position);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        /* reset */
        pagerHeight = 0;
        // Every non-null adapter is wrapped, because findViewForPosition casts getAdapter() to
        // DelegatingPagerAdapter.
        super.setAdapter(adapter == null ? null : new DelegatingPagerAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super has to be called in the beginning so the child views can be initialized.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first super.onMeasure has measured the children, so the decor views' measured
        // heights read below are current.
        measuredWidth = widthMeasureSpec;

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height spec is passed through unchanged. Only wrap-style specs get the
        // computed height.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // super has to be called again so the new specs are treated as exact measurements
            if (pagerHeight == 0) {
                extraHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
                    // Only decor views with TOP or BOTTOM gravity add to extraHeight, since they
                    // take vertical space above or below the pages.
                    if (params != null && params.isDecor) {
                        int constraint = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                        boolean consumeVertical = constraint == Gravity.TOP || constraint == Gravity.BOTTOM;
                        if (consumeVertical) {
                            extraHeight += child.getMeasuredHeight();
                        }
                    }
                }

                View currentView = findViewForPosition(getCurrentItem());
                if (currentView != null) {
                    pagerHeight = measureChildHeight(currentView);
                }
            }

            // For example, with a page height of 300, one 48-pixel top decor and 8-pixel top and
            // bottom padding, the pager is measured as exactly 364.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pagerHeight + extraHeight + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (lastPosition != position) {
            lastPosition = position;
            View currentView = findViewForPosition(position);
            // Both heights are measured only when the scroll position changes, not on every offset
            // callback. On the last page there is no next view, so hasPageOffsets turns false and
            // the height stays where it is.
            View nextView = findViewForPosition(position + 1);

            if (currentView != null && nextView != null) {
                currentPageHeight = measureChildHeight(currentView);
                nextPageHeight = measureChildHeight(nextView);
                hasPageOffsets = true;
            } else {
                hasPageOffsets = false;
            }
        }

        if(hasPageOffsets) {

            // Linear blend by scroll offset. For example, with a current page of 200, a next page
            // of 400 and an offset of 0.25, the result is 200 × 0.75 + 400 × 0.25 = 250.
            int suggestedHeight = (int) (currentPageHeight * (1 - positionOffset) + nextPageHeight * positionOffset);

            // A layout is requested only when the blended height changes, so same-height scroll
            // frames do not cause a new layout.
            if (pagerHeight != suggestedHeight) {
                pagerHeight = suggestedHeight;
                // remeasure with the new height
                requestLayout();
                invalidate();
            }
        }
    }

    private int measureChildHeight(View view) {
        // The width comes from the pager spec minus horizontal padding and the child's layout
        // width. The height is UNSPECIFIED, so the page reports its full natural height.
        view.measure(getChildMeasureSpec(measuredWidth, getPaddingLeft() + getPaddingRight(), view.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public View findViewForPosition(int position) {
        if (getAdapter() != null) {
            // The cast relies on setAdapter always installing a DelegatingPagerAdapter.
            Object objectItem = ((DelegatingPagerAdapter) getAdapter()).getCachedItem(position);

            // Positions that were never instantiated, or were already destroyed, have no cached
            // item, and the method returns null for them.
            if (objectItem != null) {
                /* Need to lookup the View for this position */
                for (int i = 0; i < getChildCount(); i++) {
                    View candidate = getChildAt(i);
                    if (candidate != null) {
                        // Every child is checked, including decor views, and the adapter's
                        // isViewFromObject decides which child is the page.
                        if (getAdapter().isViewFromObject(candidate, objectItem)) {
                            return candidate;
                        }
                    }
                }
            }
        }

        return null;
    }
}
