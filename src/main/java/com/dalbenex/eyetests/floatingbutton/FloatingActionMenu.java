/*
 * Lays out a column of fabs above the menu button, with labels to their left, and toggles their
 * visibility. onFinishInflate counts the inflated fabs, attaches labels, then appends the menu
 * button and icon, so indices below buttonCount are always the fabs and every later index is a
 * label, the button or the icon. onMeasure sums button heights with spacing, and onLayout walks
 * upward from the bottom padding edge using the column width measured before. opened is the shared
 * state: setOpened changes it, shows or hides every fab and label, runs the icon set and tells the
 * listener, while onTouchEvent reads it to decide whether to take touches.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.StyleableIds;

/**
 * A menu button in the bottom-right corner with the FloatingActionButtons declared inside it
 * stacked above, first child on top. Each child with a label text gets a FabLabelView to
 * its left. Children show only while the menu is open.
 */
public class FloatingActionMenu extends ViewGroup {

    /**
     * Created in code, not inflated, and appended after the inflated children.
     */
    private FloatingActionButton menuButton;
    /** Drawn over the menu button, so it can be swapped and scaled on its own. */
    private ImageView menuIcon;
    /** The FloatingActionButtons from the layout are the first children. */
    private int buttonCount;
    /**
     * Widest of the menu button and the fabs, written in onMeasure and read in onLayout, so layout
     * relies on a measure having run.
     */
    private int columnWidth;
    /**
     * Vertical gap between stacked buttons: 4 dp, converted to pixels at construction.
     */
    private int buttonSpacing = SdkVersion.dpToPx(getContext(), 4f);
    /**
     * Gap between a label's right edge and its fab's left edge; also added to each label's width
     * when measuring.
     */
    private int labelMargin = SdkVersion.dpToPx(getContext(), 8f);

    /**
     * Starts closed and changes only in setOpened.
     */
    private boolean opened;
    private boolean closedOnTouchOutside;
    private OnMenuToggleListener toggleListener;
    /**
     * May stay null; setOpened then skips the icon animation.
     */
    private AnimatorSet iconToggleSet;

    /**
     * Colors of the menu button come from the menu's own fab_colorNormal, fab_colorPressed and
     * fab_colorRipple attributes, with FloatingActionButton's defaults.
     */
    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 1 to 3 must match the order of StyleableIds.primaryAttrs; the second argument of
        // each getColor is used when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.primaryAttrs, 0, 0);
        menuButton = new FloatingActionButton(context);
        menuButton.setColors(array.getColor(1, -2473162), array.getColor(2, -1617853),
                array.getColor(3, -1711276033));
        // Recycled right after the three reads, since the array must not be used once recycled.
        array.recycle();
        menuButton.updateBackground();
        menuButton.setOnClickListener(new MenuButtonClickListener(this));

        menuIcon = new ImageView(context);
        menuIcon.setImageResource(R.drawable.ic_plus);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Counted before any addView here, so only the inflated children count as buttons; each of
        // them must be a FloatingActionButton or the cast below fails.
        buttonCount = getChildCount();
        for (int i = 0; i < buttonCount; i++) {
            FloatingActionButton fab = (FloatingActionButton) getChildAt(i);
            // Every child starts hidden, without animation, matching opened being false.
            fab.hide(false);
            if (fab.getLabel() != null) {
                addLabel(fab);
            }
        }
        // Appended last so they are drawn over the fabs and labels, the icon over the button, and
        // indices 0 to buttonCount - 1 stay the fabs.
        addView(menuButton);
        addView(menuIcon);
    }

    /**
     * The label is tagged on the fab before the activity sets the fab's click listener, so
     * FloatingActionButton.setOnClickListener makes the label clickable too.
     */
    private void addLabel(FloatingActionButton fab) {
        FabLabelView label = new FabLabelView(getContext());
        label.setText(fab.getLabel());
        label.setTextColor(Color.WHITE);
        // bindFab must come before the padding below, because getShadowPadding reads the shadow
        // values it copies.
        label.bindFab(fab);
        label.setColors(0xFF333333, 0xFF444444, 0x66FFFFFF);
        label.setCornerRadius(SdkVersion.dpToPx(getContext(), 3f));
        // The background is inset by the shadow, so the left and top padding include it.
        int padX = SdkVersion.dpToPx(getContext(), 8f);
        int padY = SdkVersion.dpToPx(getContext(), 4f);
        int shadowY = fab.hasShadow() ? fab.shadowRadius + Math.abs(fab.shadowOffsetY) : 0;
        // With padX 8 px, padY 4 px, shadowRadius 4, shadowOffsetX 2 and shadowOffsetY 3, the
        // padding is 14 left, 11 top, 8 right and 4 bottom.
        label.setPadding(padX + label.getShadowPadding(), padY + shadowY, padX, padY);
        label.setShowAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        label.setHideAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        // Built only after the colors, radius and shadow are set, since updateBackground reads
        // them.
        label.updateBackground();
        label.hide(false);
        // The tag is how measuring, layout, setOpened and both gesture listeners find the label.
        fab.setTag(R.id.fab_label, label);
        addView(label);
    }

    /**
     * Wraps the button column plus the widest label, unless the layout gives a fixed or
     * match_parent size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChildren skips only GONE children; hidden labels are INVISIBLE, so they are still
        // measured and the size doesn't change between open and closed.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        columnWidth = menuButton.getMeasuredWidth();
        int labelWidth = 0;
        // For example, a 56 px menu button and two 40 px fabs with 4 px spacing give 56 + 44 + 44
        // = 144 before padding.
        int height = menuButton.getMeasuredHeight();
        for (int i = 0; i < buttonCount; i++) {
            View fab = getChildAt(i);
            columnWidth = Math.max(columnWidth, fab.getMeasuredWidth());
            height += buttonSpacing + fab.getMeasuredHeight();
            View label = (View) fab.getTag(R.id.fab_label);
            if (label != null) {
                labelWidth = Math.max(labelWidth, label.getMeasuredWidth() + labelMargin);
            }
        }
        // resolveSize keeps the wrap size within an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(
                resolveSize(columnWidth + labelWidth + getPaddingLeft() + getPaddingRight(),
                        widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Buttons are centered on one column at the right padding edge, going up from the bottom
     * padding edge; the icon is centered on the menu button.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, hence r - l; width 200, right padding 8 and a 56
        // column give centerX 164.
        int centerX = r - l - getPaddingRight() - columnWidth / 2;
        // Returns the menu button's top, which becomes the bottom for the last fab.
        int bottom = layoutButton(menuButton, centerX, b - t - getPaddingBottom());
        int iconLeft = centerX - menuIcon.getMeasuredWidth() / 2;
        // Centers the icon vertically on the menu button, whose top is bottom.
        int iconTop = bottom + (menuButton.getMeasuredHeight() - menuIcon.getMeasuredHeight()) / 2;
        menuIcon.layout(iconLeft, iconTop, iconLeft + menuIcon.getMeasuredWidth(),
                iconTop + menuIcon.getMeasuredHeight());

        // Walks from the last fab upward, so the last child sits just above the menu button and
        // the first ends highest.
        for (int i = buttonCount - 1; i >= 0; i--) {
            View fab = getChildAt(i);
            bottom = layoutButton(fab, centerX, bottom - buttonSpacing);
            View label = (View) fab.getTag(R.id.fab_label);
            if (label != null) {
                // Read after layoutButton, so getLeft is the fab's new left edge.
                int labelRight = fab.getLeft() - labelMargin;
                // Centers the label vertically on its fab.
                int labelTop = bottom + (fab.getMeasuredHeight() - label.getMeasuredHeight()) / 2;
                label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight,
                        labelTop + label.getMeasuredHeight());
            }
        }
    }

    /**
     * @return the top of the button, the bottom for the next one up
     */
    private static int layoutButton(View button, int centerX, int bottom) {
        int left = centerX - button.getMeasuredWidth() / 2;
        int top = bottom - button.getMeasuredHeight();
        button.layout(left, top, left + button.getMeasuredWidth(), bottom);
        return top;
    }

    /**
     * While open, the whole menu area takes touches; one ending outside the buttons closes the
     * menu if setClosedOnTouchOutside(true) was called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened) {
            // While closed, default handling applies, which for a view that isn't clickable leaves
            // the touch to the views below.
            return super.onTouchEvent(event);
        }
        if (closedOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP) {
            close(true);
        }
        // Returning true while open consumes ACTION_DOWN too, so this view keeps receiving the
        // gesture and sees its ACTION_UP.
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    final void toggle(boolean animate) {
        setOpened(!opened, animate);
    }

    /**
     * Shows or hides the child buttons and labels, runs the icon toggle set (at once when not
     * animated) and tells the listener.
     */
    private void setOpened(boolean open, boolean animate) {
        // Repeated opens or closes stop here, so children, the animation and the listener only
        // react to real changes.
        if (opened == open) {
            return;
        }
        opened = open;
        for (int i = 0; i < buttonCount; i++) {
            FloatingActionButton fab = (FloatingActionButton) getChildAt(i);
            FabLabelView label = (FabLabelView) fab.getTag(R.id.fab_label);
            if (open) {
                fab.show(animate);
                if (label != null) label.show(animate);
            } else {
                fab.hide(animate);
                if (label != null) label.hide(animate);
            }
        }
        if (iconToggleSet != null) {
            iconToggleSet.start();
            // Starting and then ending at once jumps the set to its final values and fires its end
            // listeners, so a non-animated toggle still reaches the end state.
            if (!animate) iconToggleSet.end();
        }
        if (toggleListener != null) {
            // Called only after every child has been shown or hidden.
            toggleListener.onMenuToggle(open);
        }
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    /**
     * Started on every open and close; its listeners are expected to swap the icon image.
     */
    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    public ImageView getMenuIconView() {
        return menuIcon;
    }

    public ImageView getMenuIcon() {
        return menuIcon;
    }

    /**
     * Hides the menu button and its icon; the menu itself stays, so showMenu brings them back.
     */
    public void hideMenuButton(boolean animate) {
        // The scale-down plays only if the button was showing, so hiding it twice doesn't replay
        // it.
        if (animate && !menuButton.isHidden()) {
            menuIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down));
        }
        menuButton.hide(animate);
        menuIcon.setVisibility(INVISIBLE);
    }

    /**
     * Shows the menu button and its icon; the menu stays closed.
     */
    public void showMenu(boolean animate) {
        // The scale-up plays only if the button was hidden, so a second show doesn't replay it.
        if (animate && menuButton.isHidden()) {
            menuIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up));
        }
        menuButton.show(animate);
        menuIcon.setVisibility(VISIBLE);
    }

    /**
     * Closes the menu, then hides the menu button, so nothing of the menu is left on screen.
     */
    public void hideMenu(boolean animate) {
        // Closing first hides the child fabs and labels, so none of them stays visible above a
        // hidden button.
        close(animate);
        hideMenuButton(animate);
    }
}
