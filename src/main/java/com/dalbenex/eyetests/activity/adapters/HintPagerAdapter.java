/*
 * Supplies the pages of a ViewPager that walks through an AppItem's hints. The constructor reads
 * the page count from the item's integer resource "hints". For each page it loads the hint text
 * and the icon named by that hint's "_icon" string, storing both in parallel arrays indexed by
 * page position. instantiateItem builds each page on demand from those arrays and returns the page
 * layout itself as the key. That is why isViewFromObject compares by identity and destroyItem can
 * cast the key back to the layout it removes.
 */
package com.dalbenex.eyetests.activity.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;

public final class HintPagerAdapter extends PagerAdapter {
    /**
     * Number of pages, which also sizes both arrays; a count of zero gives an empty pager.
     */
    private final int hintCount;
    private final String[] hintTexts;
    private final Drawable[] hintIcons;
    private final Typeface typeface;
    private Context context;

    public HintPagerAdapter(Context context, AppItem item) {
        super();
        this.context = context;
        ResourceManager resourceManager = ResourceManager.getInstance();
        FontManager fontManager = FontManager.getInstance();
        fontManager.getNotoSans();
        typeface = fontManager.getRobotoLight();
        hintCount = resourceManager.getIntegerResource(item, "hints");
        hintTexts = new String[hintCount];
        hintIcons = new Drawable[hintCount];
        for (int i = 0; i < hintCount; i++) {
            // For a count of 3 this reads hint_0, hint_1 and hint_2, and their icon names from
            // hint_0_icon through hint_2_icon.
            String hintStringName = "hint_" + i;
            hintTexts[i] = resourceManager.getLocalizedString(item, hintStringName);
            String iconStringName = resourceManager.getLocalizedString(item, hintStringName + "_icon");
            // Icon names ending in "_draw" go through getDrawable; every other name is loaded as
            // a raw resource.
            hintIcons[i] = iconStringName.endsWith("_draw") ? resourceManager.getDrawable(iconStringName) : resourceManager.getRawDrawable(iconStringName);
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
    }

    @Override
    public final int getCount() {
        return hintCount;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int hintTextMarginTop = context.getResources().getDimensionPixelSize(R.dimen.hint_text_margin_top);
        context.getResources().getDimensionPixelSize(R.dimen.hint_page_text_margin);
        RelativeLayout res = new RelativeLayout(context);
        res.setBackgroundColor(Color.WHITE);
        int imgSize = context.getResources().getDimensionPixelSize(R.dimen.size);
        RelativeLayout.LayoutParams imgLayout = new RelativeLayout.LayoutParams(imgSize, imgSize);
        RelativeLayout.LayoutParams txtLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(imgLayout);
        icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        icon.setImageDrawable(hintIcons[position]);
        // The left and right margins are raw pixels, 100 each, and the hint_text_margin_top
        // dimension sets the space below the text.
        txtLayout.setMargins(100, 0, 100, hintTextMarginTop);
        TextView text = new TextView(context);
        text.setTextColor(ContextCompat.getColor(context, R.color.darkblue));
        // Hint strings are parsed as HTML, so markup inside them shows up as text styling.
        text.setText(Html.fromHtml(hintTexts[position]));
        // getDimension returns pixels while setTextSize expects scaled units, so dividing by
        // density converts back: a 24 px dimension at density 2 gives 12.
        text.setTextSize(context.getResources().getDimension(R.dimen.result_text_size) / context.getResources().getDisplayMetrics().density);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        txtLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        txtLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text.setLayoutParams(txtLayout);
        text.bringToFront();
        // The text is added before the icon, so the icon draws on top wherever the two overlap.
        res.addView(text);
        res.addView(icon);
        container.addView(res, 0);
        return res;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
