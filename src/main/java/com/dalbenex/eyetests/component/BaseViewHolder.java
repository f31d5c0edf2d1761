/*
 * Base RecyclerView view holder: subclasses fill the row in bind, and typefaces are fetched from
 * the shared FontManager instance when the holder is built. fireAction passes a row action to an
 * optional ActionListener, onSelectionChanged is a hook that does nothing by default, and rateApp
 * opens the app's store listing through the stored context.
 */
package com.dalbenex.eyetests.component;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbenex.eyetests.helper.FontManager;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
	protected Typeface notoSansTypeface;
	protected Typeface robotoBoldTypeface;
	protected Typeface robotoMediumTypeface;
	protected Typeface robotoLightTypeface;


	/**
	 * Subclasses cast dataSource to their own row type and fill itemView from it.
	 */
	public abstract void bind(Object dataSource);


	public BaseViewHolder(View itemView, Context context) {
		super(itemView);
		this.context = context;
		initFonts();
	}

	/**
	 * Runs in the constructor, so the typeface fields are set before any bind call.
	 */
	private void initFonts() {
		notoSansTypeface = FontManager.getInstance().getNotoSans();

		robotoBoldTypeface = FontManager.getInstance().getRobotoBold();

		robotoMediumTypeface = FontManager.getInstance().getRobotoMedium();

		robotoLightTypeface = FontManager.getInstance().getRobotoLight();
        FontManager.getInstance().getGothamLight();
        FontManager.getInstance().getGothamMedium();
	}

	/**
	 * Empty by default, so subclasses override it only when they show a selected state.
	 */
	public void onSelectionChanged(boolean selected) {
	}



	private ActionListener listener;

	/**
	 * Does nothing when no listener has been set.
	 */
	public final void fireAction() {
		if (listener != null)
			listener.onAction();
	}

	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

    /**
     * Tries the store app's market URI first; if no activity can handle it, opens the same listing
     * by web URL instead.
     */
    public final void rateApp()
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Set in the constructor and used by rateApp to start activities and read the package name.
     */
    public Context context;
}
