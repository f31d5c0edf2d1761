// Stand-in for ViewPagerIndicator's CirclePageIndicator, under the name the app's layout uses and with the obfuscated setters it calls; the library is not served as a jar or AAR.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page in a centred row, the current page filled with the fill colour, the others
 * with the page colour, every circle outlined with the stroke colour.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // The styled attributes in attrs are not read, unlike the library, which takes the
        // colours, radius and other settings from them.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
    }

    /** Circle radius in pixels. */
    public void a(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /** Fill colour of the current page. */
    public void a(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Fill colour of the other pages. */
    public void b(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /** Outline colour of every circle. */
    public void c(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // There is no adapter check here, unlike the library, which throws IllegalStateException
        // when the pager has no adapter.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth()) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Centres are three radii apart, so neighbouring circles have one radius between them.
        float step = 3 * radius;
        float x = (getPaddingLeft() + getWidth() - getPaddingRight() - step * (count - 1)) / 2f;
        float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The filled circle does not follow the drag here: the library moves it between circles by
        // the scroll offset, while this stub changes it only in onPageSelected.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
