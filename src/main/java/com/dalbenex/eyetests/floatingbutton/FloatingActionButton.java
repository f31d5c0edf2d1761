/*
 * Circular image button that draws its own background as layers: an optional painted shadow, a
 * pressed/normal circle (wrapped in a ripple on Lollipop and later), and the icon inset to the
 * center. Attributes read at construction set the colors, shadow geometry, size mode, label and
 * show/hide animations. An elevation attribute replaces the painted shadow with platform elevation
 * on Lollipop and later. Measurement ignores the parent's specs and reports the circle size plus
 * the shadow extent on each side. Changing the icon or the elevation rebuilds the layered
 * background through updateBackground, and a label view stored as a tag shares the click listener
 * and the press state.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.StyleableIds;

public class FloatingActionButton extends ImageButton {

    int normalColor;
    /**
     * 0 selects the normal diameter; any other value selects the mini one, in getFabSize and in
     * the elevation offset.
     */
    int size;
    private String label;
    boolean shadowEnabled;
    int shadowColor;
    /**
     * These dp-based defaults are the fallbacks readAttributes passes for the shadow dimension
     * attributes.
     */
    int shadowRadius = SdkVersion.dpToPx(getContext(), 4f);
    int shadowOffsetX = SdkVersion.dpToPx(getContext(), 1f);
    int shadowOffsetY = SdkVersion.dpToPx(getContext(), 3f);
    /** 默认按钮图标的高度和宽度 单位 px */
    private int defaultIconSize = SdkVersion.dpToPx(getContext(), 24f);
    private int pressedColor;
    private int rippleColor;
    /**
     * Set only by setElevation; while true, hasShadow is false whatever shadowEnabled says.
     */
    private boolean elevationSet;
    /**
     * Set when the elevation attribute is applied; it makes setLayoutParams grow margins by the
     * shadow extent.
     */
    private boolean elevationApplied;
    /**
     * The last params object whose margins were grown, so re-setting the same object does not grow
     * them twice.
     */
    private ViewGroup.LayoutParams shadowMarginParams;

    private Drawable iconDrawable;
    /**
     * The circle drawable (a StateListDrawable, or a RippleDrawable on Lollipop and later) that
     * setPressedState and clearPressedState drive.
     */
    private Drawable backgroundDrawable;
    /**
     * Besides acting as the click callback, a null value makes onTouchEvent ignore touches
     * entirely.
     */
    View.OnClickListener clickListener;
    private Animation showAnimation;
    private Animation hideAnimation;
    static final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /** 手势识别 */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new FabGestureListener(this));

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr);
    }


    private Drawable createCircle(int color) {
        CircleDrawable shape = new CircleDrawable(this, new OvalShape(), (byte) 0);
        shape.getPaint().setColor(color);

        return shape;
    }

    /**
     * Indices 1–13 are positions in StyleableIds.primaryAttrs; each read supplies the default used
     * when the attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        // Gets a group of attribute values
        // and stores them in a TypedArray object.
        // The method is passed an array of Attr attributes
        // containing the values you want, defStyleAttr parameter with a style
        // resource that defines default values for the group of attributes,
        // 0 to not look for defaults ( defStyleRes parameter) .
        TypedArray array =
                context.obtainStyledAttributes(attrs, StyleableIds.primaryAttrs, defStyleAttr, 0);

        normalColor = array.getColor(1, -2473162);
        pressedColor = array.getColor(2, -1617853);
        rippleColor = array.getColor(3, -1711276033);
        shadowEnabled = array.getBoolean(4, true);
        shadowColor = array.getColor(5, 0x66000000);
        shadowRadius = array.getDimensionPixelSize(6, shadowRadius);
        shadowOffsetX = array.getDimensionPixelSize(7, shadowOffsetX);
        shadowOffsetY = array.getDimensionPixelSize(8, shadowOffsetY);
        size = array.getInt(9, 0);
        label = array.getString(12);
        if (array.hasValue(13)) {
            // The shadow is derived from the elevation. For example, 6px gives radius 3 and X
            // offset 0, with a Y offset of 6 in normal size or 3 in mini.
            float elevation = array.getDimensionPixelOffset(13, 0);
            this.shadowColor = 637534208;
            this.shadowRadius = Math.round(elevation / 2.0F);
            this.shadowOffsetX = 0;
            this.shadowOffsetY = Math.round(this.size == 0 ? elevation : elevation / 2.0F);
            if (SdkVersion.isAtLeastLollipop()) {
                super.setElevation(elevation);
                this.elevationApplied = true;
                this.shadowEnabled = false;
                updateBackground();
                // Re-setting the current params lets setLayoutParams add the shadow extent to the
                // margins now that elevationApplied is true.
                ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
                if (localLayoutParams != null) setLayoutParams(localLayoutParams);
            } else {
                this.shadowEnabled = true;
                updateBackground();
            }
            if (isInEditMode()) setElevation(elevation);

        }

        int scaleUpId = array.getResourceId(10, R.anim.fab_scale_up);
        showAnimation = AnimationUtils.loadAnimation(getContext(), scaleUpId);
        int scaleDownId = array.getResourceId(11, R.anim.fab_scale_down);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), scaleDownId);
        array.recycle();
        // Runs again after the animations are read, so the background always reflects the final
        // colors and shadow settings.
        updateBackground();
    }

    /**
     * Halved in integer arithmetic before the float conversion, so a width of 57 gives 28.0.
     */
    float calculateCenterX() {
        return getMeasuredWidth() / 2;
    }

    float calculateCenterY() {
        return getMeasuredHeight() / 2;
    }

    final int getFabSize() {
        return getResources()
                .getDimensionPixelSize(size == 0 ? R.dimen.fab_size_normal : R.dimen.fab_size_mini);
    }

    /**
     * Adds the shadow extent on both sides. For example, a 168px circle with radius 12 and X
     * offset 3 measures 168 + 2×15 = 198.
     */
    final int getFullWidth() {
        int iconSize = getFabSize();
        if (hasShadow())
            iconSize += getShadowX() * 2;
        return iconSize;
    }

    final int getFullHeight() {
        int iconSize = getFabSize();
        if (hasShadow())
            iconSize += getShadowY() * 2;
        return iconSize;
    }

    private int getShadowX() {
        return shadowRadius + Math.abs(shadowOffsetX);
    }

    private int getShadowY() {
        return shadowRadius + Math.abs(shadowOffsetY);
    }

    /**
     * Never returns null; with no icon, the transparent ColorDrawable has no intrinsic size, so
     * updateBackground falls back to defaultIconSize.
     */
    private Drawable getIconDrawable() {
        return iconDrawable != null ? iconDrawable : new ColorDrawable(Color.TRANSPARENT);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createBackground() {
        // The pressed state must be added before the empty state set, because an empty set matches
        // any state and the first match wins.
        StateListDrawable localStateListDrawable = new StateListDrawable();
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createCircle(this.pressedColor));
        localStateListDrawable.addState(new int[0],
                createCircle(this.normalColor));
        Drawable background;
        if (SdkVersion.isAtLeastLollipop()) {
            // The ripple uses one color for all states and has no mask, so it is bounded by the
            // circular outline clip set below.
            background =
                    new RippleDrawable(new ColorStateList(new int[][]{new int[0]},
                            new int[]{this.rippleColor}),
                            localStateListDrawable, null);
            setOutlineProvider(new CircleOutlineProvider(this));
            setClipToOutline(true);
            this.backgroundDrawable = background;
        } else {
            this.backgroundDrawable = localStateListDrawable;
            background = localStateListDrawable;
        }
        return background;
    }

    /**
     * Layer order is shadow (when present), circle, then icon, so the icon is always the top layer
     * whose inset is set below.
     */
    final void updateBackground() {
        LayerDrawable layerDrawable;
        if (hasShadow()) {
            Drawable[] layers = new Drawable[3];
            layers[0] = new ShadowDrawable(this, (byte) 0);
            layers[1] = createBackground();
            layers[2] = getIconDrawable();
            layerDrawable = new LayerDrawable(layers);
        } else {
            Drawable[] layers = new Drawable[2];
            layers[0] = createBackground();
            layers[1] = getIconDrawable();
            layerDrawable = new LayerDrawable(layers);
        }

        // Center the icon inside the circle, leaving room for the shadow
        int padding = -1;

        if (getIconDrawable() != null) {
            padding = Math.max(getIconDrawable().getIntrinsicWidth(),
                    getIconDrawable().getIntrinsicHeight());
        }
        padding = padding <= 0 ? defaultIconSize : padding;
        // Centers the icon in the circle. For example, a 168px circle and a 72px icon leave 48px
        // on each side.
        padding = (getFabSize() - padding) / 2;


        int leftInset = padding;
        if (hasShadow()) {
            // With a shadow, the icon is pushed in by the shadow extent as well: 48 + 12 + 3 = 63
            // in the example above.
            leftInset += shadowRadius + Math.abs(shadowOffsetX);
        }

        int topInset  = padding;
        if (hasShadow()) {
            topInset += shadowRadius + Math.abs(shadowOffsetY);
        }

        int rightInset = padding;
        if (hasShadow()) {
            rightInset += shadowRadius + Math.abs(shadowOffsetX);
        }

        int bottomInset = padding;
        if (hasShadow()) {
            bottomInset += shadowRadius + Math.abs(shadowOffsetY);
        }

        // Index of the icon layer: 2 after the shadow layer, otherwise 1.
        int selectedIndex = hasShadow() ? 2 : 1;

        layerDrawable.setLayerInset(selectedIndex,
                leftInset,
                topInset,
                rightInset,
                bottomInset);

        if (SdkVersion.isAtLeastJellyBean()) {
            setBackground(layerDrawable);
            return;
        }

        setBackgroundDrawable(layerDrawable);
    }



    /**
     * Only stores the colors; they show up the next time updateBackground builds the circles.
     */
    final void setColors(int normal, int pressed, int ripple)
    {
        this.normalColor = normal;
        this.pressedColor = pressed;
        this.rippleColor = ripple;
    }

    /**
     * Does nothing unless the button is INVISIBLE, so a GONE button stays gone.
     */
    public final void show(boolean animate) {
        if (isHidden()) {
            if (animate) startAnimation(showAnimation);
            setVisibility(VISIBLE);
        }
    }

    final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * A GONE button counts as not hidden, so this makes it INVISIBLE.
     */
    public final void hide(boolean animate) {
        if (!isHidden()) {
            if (animate) startAnimation(hideAnimation);
            setVisibility(INVISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void setPressedState() {
        // Before Lollipop the stored drawable is the StateListDrawable; afterwards it is the
        // RippleDrawable, so the cast in the else branch matches what createBackground stored.
        if ((this.backgroundDrawable instanceof StateListDrawable)) {
            ((StateListDrawable)this.backgroundDrawable).setState(new int[] { android.R.attr.state_pressed });
        } else if (SdkVersion.isAtLeastLollipop()) {
            RippleDrawable localRippleDrawable = (RippleDrawable)this.backgroundDrawable;
            localRippleDrawable.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed });
            // Starts the ripple from the center of the button, not from a touch point.
            localRippleDrawable.setHotspot(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            localRippleDrawable.setVisible(true, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void clearPressedState() {
        if ((this.backgroundDrawable instanceof StateListDrawable)) {
            ((StateListDrawable)this.backgroundDrawable).setState(new int[0]);
        } else if (SdkVersion.isAtLeastLollipop()) {
            RippleDrawable localRippleDrawable = (RippleDrawable)this.backgroundDrawable;
            // An empty state set returns the circle to its normal color.
            localRippleDrawable.setState(new int[0]);
            localRippleDrawable.setHotspot(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            localRippleDrawable.setVisible(true, true);
        }
    }

    public final boolean hasShadow() {
        return !this.elevationSet && this.shadowEnabled;
    }

    public final boolean isHidden() {
        return getVisibility() == INVISIBLE;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size from getFabSize and the shadow, whatever the parent's measure specs.
        setMeasuredDimension(getFullWidth(), getFullHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a click listener, touches are not consumed and the gesture detector gets no
        // events.
        if (clickListener == null) {
            return false;
        }
        FabLabelView buttonView = (FabLabelView)getTag(R.id.fab_label);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Releasing the touch returns the linked label view to its normal look.
                if (buttonView != null) buttonView.setNormalState();

                break;
        }


        // The gesture detector sees every event before the ImageButton performs its own click
        // handling.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }



    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setElevation(float elevation) {
        // Non-positive values, and all values before Lollipop, are ignored entirely, including by
        // the superclass.
        if (SdkVersion.isAtLeastLollipop() && (elevation > 0.0F)) {
            super.setElevation(elevation);
            this.elevationSet = true;
            this.shadowEnabled = false;
            updateBackground();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The icon is kept as the top layer of the background rather than passed to ImageButton's
        // own image.
        if (this.iconDrawable != drawable) {
            this.iconDrawable = drawable;
            updateBackground();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Compared by reference, so a drawable equal to the current one but a different object
        // still triggers a rebuild.
        Drawable drawable = getResources().getDrawable(resId);
        if (this.iconDrawable != drawable) {
            this.iconDrawable = drawable;
            updateBackground();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Each params object gets the shadow extent once, however often it is set again.
        if (((params instanceof ViewGroup.MarginLayoutParams)) &&
                (this.elevationApplied) && params != shadowMarginParams) {
            // Horizontal margins grow by getShadowX and vertical ones by getShadowY; for example,
            // radius 3 with Y offset 6 adds 9 to the top and bottom margins.
            shadowMarginParams = params;
            ((ViewGroup.MarginLayoutParams)params).leftMargin += getShadowX();
            ((ViewGroup.MarginLayoutParams)params).topMargin += getShadowY();
            ((ViewGroup.MarginLayoutParams)params).rightMargin += getShadowX();
            ((ViewGroup.MarginLayoutParams)params).bottomMargin += getShadowY();
        }
        super.setLayoutParams(params);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // Stored so onTouchEvent can tell whether clicks are handled.
        this.clickListener = listener;
        View labelView = (View)getTag(R.id.fab_label);
        if (labelView != null) {
            // Clicks on the label are routed through LabelClickListener for this button.
            labelView.setOnClickListener(new LabelClickListener(this));
        }
    }

}
