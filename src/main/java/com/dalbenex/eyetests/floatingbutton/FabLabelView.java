/*
 * Draws a rounded label with an optional shadow layer under a state-list or ripple background, and
 * mirrors press states with its fab. Callers set colors, radius, shadow and animations through the
 * setters and bindFab, then call updateBackground, which reads those stored values to build the
 * drawables, so the order matters. Touches count only once a fab with a click listener is bound;
 * the gesture detector then pushes pressed and normal looks to both views. onMeasure grows the
 * view by the shadow's extent and records the base size once.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The text label shown beside a fab in the menu, tagged on that fab as R.id.fab_label
 */
public final class FabLabelView extends TextView {
    /* package */ static final Xfermode clearXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /* package */ FloatingActionButton fab;

    /* package */ int normalColor;
    /**
     * The pressed and ripple colors only feed createBackgroundDrawable, so a change shows only
     * after the next updateBackground.
     */
    private int pressedColor;
    private int rippleColor;

    /* package */ int baseWidth;
    /* package */ int baseHeight;
    /* package */ int cornerRadius;

    /* package */ int shadowColor;
    /* package */ int shadowRadius;
    /* package */ int shadowDx;
    /* package */ int shadowDy;

    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * True until bindFab copies the fab's flag or setHasShadow changes it; it drives the padding,
     * the measured size and the shadow layer.
     */
    private boolean hasShadow = true;
    /**
     * While set, each state change reads the view's current background instead of the cached
     * drawable.
     */
    private boolean stateDirty;

    /**
     * Created with this view and fed only from onTouchEvent.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new LabelGestureListener(FabLabelView.this));
    /**
     * Holds the state list or the ripple, not the outer LayerDrawable, so the state calls reach
     * the drawable that reacts to them.
     */
    private Drawable backgroundDrawable;

    public FabLabelView(Context context) {
        super(context);
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair per corner, so all corners share
     * cornerRadius. The null inner rect makes the shape solid.
     */
    private Drawable createRoundedDrawable(int fillColor) {
        float[] outterR = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape r = new RoundRectShape(outterR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(r);
        // Only the fill color differs between the pressed and the normal copy.
        drawable.getPaint().setColor(fillColor);

        return drawable;
    }

    /**
     * Create a StateListDrawable with pressed state or return a RippleDrawable for LOLLIPOP and
     * newer
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createBackgroundDrawable() {
        // StateListDrawable uses the first state set that matches, so the pressed entry must be
        // added before the empty set, which matches every state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedDrawable
                (pressedColor));
        drawable.addState(new int[]{}, createRoundedDrawable(normalColor));

        // On Lollipop and newer the state list becomes the ripple's content. A single empty state
        // set makes rippleColor apply in every state.
        if(SdkVersion.hasLollipop()) {
            ColorStateList rippleColors =
                    new ColorStateList(new int[][] { new int[0] },
                            new int[] { rippleColor });

            RippleDrawable rd =
                    new RippleDrawable(rippleColors, drawable, null);

            // Clipping to the outline keeps the ripple inside the button's shape instead of the
            // view's rectangle.
            setOutlineProvider(new LabelOutlineProvider(FabLabelView.this));
            setClipToOutline(true);

            // Cached so setPressedState and setNormalState can drive the same drawable without
            // looking it up again.
            backgroundDrawable = rd;
            return rd;
        }

        // Below Lollipop the state list itself is cached, and the state methods switch it
        // directly.
        backgroundDrawable = drawable;
        return drawable;
    }

    /* package */ final int getShadowPadding() {
        // Only the horizontal offset counts here, because this is the extra width. For example,
        // shadowRadius 4 and shadowDx -2 give 6.
        return hasShadow ? shadowRadius + Math.abs(shadowDx) : 0;
    }

    /* package */ final void setCornerRadius(int radius) {
        // Read by the next updateBackground and by the Lollipop outline provider; nothing is
        // redrawn here.
        cornerRadius = radius;
    }

    /* package */ final void setColors(int normalColor, int pressedColor, int rippleColor) {
        // Stored only; the drawables are built from them at the next updateBackground.
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.rippleColor = rippleColor;
    }

    /* package */ final void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * Grabs references to the floating action button and copies its properties onto the view
     */
    /* package */ final void bindFab(FloatingActionButton fab) {
        // The shadow values are copied once, so later changes on the fab reach the label only if
        // bindFab runs again.
        this.fab = fab;
        this.shadowColor = fab.shadowColor;
        this.shadowRadius = fab.shadowRadius;
        this.shadowDx = fab.shadowOffsetX;
        this.shadowDy = fab.shadowOffsetY;
        // Overrides any earlier setHasShadow, so a call to setHasShadow must come after bindFab to
        // take effect.
        this.hasShadow = fab.hasShadow();
    }

    /* package */ final void setHasShadow(boolean shouldDrawShadow) {
        hasShadow = shouldDrawShadow;
    }

    /**
     * Refreshes the drawable, optionally adding a shadow layer just below the background
     */
    /* package */ final void updateBackground() {
        LayerDrawable ld;

        if (hasShadow) {
            // Layer 0 is drawn first, so the shadow sits under the background; each call builds
            // new drawables and resets the cached background.
            ld = new LayerDrawable(new Drawable[]{new ShadowDrawable(FabLabelView.this),
                    createBackgroundDrawable()});

            // Layer 1 is the button, layer 0 the shadow. The button is inset by the shadow's
            // extent on each side. With radius 4, dx 2 and dy 3 the insets are 6, 7, 6, 7 (left,
            // top, right, bottom).
            ld.setLayerInset(1, shadowRadius + Math.abs(shadowDx),
                    shadowRadius + Math.abs(shadowDy),
                    shadowRadius + Math.abs(shadowDx),
                    shadowRadius + Math.abs(shadowDy));
        } else {
            // Without a shadow the background fills the whole view with no inset.
            ld = new LayerDrawable(new Drawable[]{createBackgroundDrawable()});
        }

        // setBackground exists from API 16 on; older releases only have setBackgroundDrawable.
        if (SdkVersion.hasJellyBean()) {
            setBackground(ld);
        } else {
            setBackgroundDrawable(ld);
        }
    }

    /* package */ final void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    /* package */ final void show(boolean animate) {
        // Visibility is set whether or not an animation runs, so a null showAnimation still shows
        // the button.
        if (animate && showAnimation != null) {
            startAnimation(showAnimation);
        }
        setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    /* package */ final void setPressedState() {
        // When flagged dirty, the cached drawable is replaced with whatever the view currently
        // uses as its background.
        if(stateDirty) {
            backgroundDrawable = getBackground();
        }

        // Only a state list or, on Lollipop and newer, a ripple is switched; any other drawable is
        // left unchanged.
        if(backgroundDrawable instanceof  StateListDrawable) {
            StateListDrawable drawable = (StateListDrawable) backgroundDrawable;
            drawable.setState(new int[] {android.R.attr.state_pressed});
        } else if(SdkVersion.hasLollipop() && backgroundDrawable instanceof RippleDrawable) {
            RippleDrawable drawable = (RippleDrawable) backgroundDrawable;
            // A ripple only shows when enabled and pressed are both in its state. The hotspot at
            // the centre makes it spread from the middle, not from the touch point.
            drawable.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
            drawable.setHotspot(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            // Passing restart true makes the drawable behave as if it had just become visible, so
            // a repeated press plays again.
            drawable.setVisible(true, true);
        }
    }

    /* package */ final void hide(boolean animate) {
        // The view becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        if (animate && hideAnimation != null) {
            startAnimation(hideAnimation);
        }
        setVisibility(View.INVISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    /* package */ final void setNormalState() {
        if(stateDirty) {
            backgroundDrawable = getBackground();
        }

        if(backgroundDrawable instanceof StateListDrawable) {
            StateListDrawable drawable = (StateListDrawable) backgroundDrawable;
            // An empty state set matches only the last entry, so the normal color is shown.
            drawable.setState(new int[] {});
        } else if(SdkVersion.hasLollipop() && backgroundDrawable instanceof RippleDrawable) {
            RippleDrawable drawable = (RippleDrawable) backgroundDrawable;
            // Dropping both enabled and pressed ends the ripple's pressed look.
            drawable.setState(new int[] {});
            drawable.setHotspot(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            drawable.setVisible(true, true);
        }
    }

    /* package */ final void setStateDirty(boolean dirty) {
        // Stays in effect until cleared; while true, every state change re-reads getBackground.
        stateDirty = dirty;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is measured first; the shadow extent is then added on top of that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Captured on the first measure only, before shadow padding is added. ShadowDrawable uses
        // these as the shadow's right and bottom edges, and later measures never change them.
        if (baseWidth == 0) {
            baseWidth = getMeasuredWidth();
        }

        // For example, a 56 px wide button with shadowRadius 4 and shadowDx 2 measures 62 px.
        int measuredWidth = getMeasuredWidth() + getShadowPadding();


        if (baseHeight == 0) {
            baseHeight = getMeasuredHeight();
        }

        // For example, shadowRadius 4 and shadowDy -3 add 7, so a 36 px text height measures 43.
        int measuredHeight =
                getMeasuredHeight() + (hasShadow ? shadowRadius + Math.abs(shadowDy) : 0);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Stays false without a bound fab or listener, so the touch is not consumed and goes on to
        // the parent.
        boolean result = false;

        // Without a fab or a click listener every touch is refused, so no pressed state is ever
        // shown.
        if (fab != null && fab.getClickListener() != null) {
            switch (event.getAction()) {
                // onSingleTapUp only fires for taps, so a press that ends in a drag or long press
                // is reset here.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setNormalState();
                    fab.clearPressedState();
                    break;
            }

            // The detector runs first so onDown can set the pressed look before the view's own
            // handling.
            gestureDetector.onTouchEvent(event);
            // The returned value is the view's own handling, so consuming the gesture depends on
            // the label being clickable.
            result = super.onTouchEvent(event);
        }

        return result;
    }
}
