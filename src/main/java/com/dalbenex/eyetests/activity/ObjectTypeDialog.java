/*
 * Wraps a bottom-aligned, undimmed dialog that lists choices for an AppItem in a horizontal
 * RecyclerView filled by ObjectTypeRecyclerAdapter. When the dialog is not already showing, show
 * builds its content, sets arrow buttons that scroll the list to either end and attaches
 * DialogDismissListener. That listener reads the package-visible activity and button fields to
 * re-enable the button on dismissal. The static helpers checkNotNull and checkArgument throw
 * NullPointerException and IllegalArgumentException with no message.
 */
package com.dalbenex.eyetests.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.adapters.ObjectTypeRecyclerAdapter;
import com.dalbenex.eyetests.activity.adapters.WrapContentLinearLayoutManager;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;

public class ObjectTypeDialog {

	/**
	 * Package-private so that DialogDismissListener can reach this field and the button field.
	 */
	Activity activity;
	private Dialog dialog;
	Button button;
	private AppItem item;

	public ObjectTypeDialog(Activity activity, Button button, AppItem item) {
		this.item = item;
		this.activity = activity;
		// Created once in the constructor; show, isShowing and dismiss all use this same Dialog.
		this.dialog = new Dialog(activity, R.style.DialogSlideAnim);
		this.button = button;
	}

	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	public final void show() {
		// show is skipped entirely while the dialog is already showing, so repeated calls do not
		// rebuild the content.
		if (!this.dialog.isShowing()) {
			// requestWindowFeature must run before setContentView, because the platform rejects
			// feature requests once content has been added.
			this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			this.dialog.getWindow().setGravity(Gravity.BOTTOM);
			this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			this.dialog.setContentView(R.layout.activity_type_trainings);
			TextView objectTypeDialogTitle = (TextView) this.dialog.findViewById(R.id.objectTypeDialogTitle);
			ImageView objectTypeRightArr = (ImageView) this.dialog.findViewById(R.id.objectTypeRightArr);
			ImageView objectTypeLeftArr = (ImageView) this.dialog.findViewById(R.id.objectTypeLeftArr);
			Typeface notoSans = FontManager.getInstance().getNotoSans();
			objectTypeDialogTitle.setTypeface(notoSans);
			final Resources resources = this.activity.getResources();
			// TEST items get the test title; any other type gets the well-done string.
			objectTypeDialogTitle.setText(
					resources.getString(AppItem.Type.TEST == item.getType() ? R.string.type_test_title : R.string.well_done));

			final RecyclerView listObjectType = (RecyclerView) this.dialog.findViewById(R.id.listObjectType);
			listObjectType.setLayoutManager(new WrapContentLinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
			listObjectType.setHasFixedSize(false);
			ObjectTypeRecyclerAdapter adapter = new ObjectTypeRecyclerAdapter(this.activity, this.dialog, this.item);
			listObjectType.setAdapter(adapter);
			objectTypeRightArr.setOnClickListener(new ScrollToEndListener(this, listObjectType));
			objectTypeLeftArr.setOnClickListener(new ScrollToStartListener(this, listObjectType));
			this.dialog.show();
			// The dismiss listener is attached after show() and fires on any dismissal, including
			// a call to the dismiss method below.
			this.dialog.setOnDismissListener(new DialogDismissListener(this));
		}
	}

	public final boolean isShowing() {
		return this.dialog.isShowing();
	}

	public final void dismiss() {
		this.dialog.dismiss();
	}

}
