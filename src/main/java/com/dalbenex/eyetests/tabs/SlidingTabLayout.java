/*
 * Horizontally scrolling row of tab buttons bound to a ViewPager. The configuration setters store
 * the layout ids, even distribution and indicator colors. setViewPager then clears the strip,
 * registers its own page listener on the pager and builds one tab view per adapter page, so the
 * setters must be called first. scrollToTab moves the row so a given tab, shifted by a pixel
 * offset, sits near the left edge.
 */
package com.dalbenex.eyetests.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;

public class SlidingTabLayout extends HorizontalScrollView {

    public ViewPager viewPager;
    /**
     * Sole child of the scroll view; it holds one tab view per pager page, in page order.
     */
    protected final SlidingTabStrip tabStrip;
    private int titleOffset;
    private int tabLayoutId;
    private int tabTextId;
    private boolean distributeEvenly;

    /**
     * Stored by setCustomPageChangeListener; package-visible so other classes in the package can
     * read it.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Optional accessibility descriptions keyed by tab position; positions without an entry keep
     * no description.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<String>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24 dp converted to pixels, so 48 px at density 2.0.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing for an empty strip or an index outside it. Otherwise it scrolls so the tab's
     * left edge plus positionOffset sits titleOffset pixels from the left; tab 0 with no offset is
     * the exception and is scrolled to exactly. Example with titleOffset 48: tab 2 with left 400
     * and offset 30 scrolls to 382, while tab 0 at left 0 with offset 0 scrolls to 0.
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Only recorded here; it takes effect the next time setViewPager builds the tabs. A layoutId
     * of 0 means the default text view is used.
     */
    public final void setCustomTabView(int layoutId, int id) {
        tabLayoutId = layoutId;
        tabTextId = id;
    }

    /**
     * Stores a page change listener for this tab layout.
     */
    public final void setCustomPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Clears old tabs and installs a SlidingTabPageListener on the pager, which replaces any
     * listener set earlier through setOnPageChangeListener. It then builds tabs from the pager's
     * adapter. A null pager leaves the strip empty.
     */
    public final void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new SlidingTabPageListener(this, (byte) 0));
            populateTabStrip();
        }
    }

    /**
     * Read by populateTabStrip, so it has to be set before setViewPager.
     */
    public final void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public final void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once attached, scrolls to the pager's current tab with no offset.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Builds one tab per adapter page. A custom layout is inflated when tabLayoutId is set;
     * otherwise a default TextView is made. The title view is either the child with tabTextId or
     * the tab view itself when that is a TextView, and one of the two must exist. Every tab shares
     * one click listener and gets the adapter's page title and any stored description.
     */
    private void populateTabStrip() {

        final PagerAdapter adapter = this.viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTextId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Zero width with weight 1 gives each tab an equal share of the strip. The cast
                // requires LinearLayout.LayoutParams, which the default view sets explicitly.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }
            tabStrip.addView(tabView);
            // Only the tab for the pager's current page starts selected.
            if (i == this.viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
            // Applied after the view's own styling, so the 14 sp size here overrides the 12 sp
            // default and any size set in a custom layout.
            tabTitleView.setTextColor(getResources().getColorStateList(R.color.selector));
            tabTitleView.setTextSize(14);
        }
    }

    /**
     * Default tab: centered, bold and all caps, with the theme's selectableItemBackground for
     * touch feedback. It has 16 dp padding on every side (32 px at density 2.0) and LinearLayout
     * params, so the even-distribution cast works.
     */
    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }
}
