/*
 * Handles a tap on one shape icon. It builds the intent for the adapter's item and, for TEST
 * items, adds an "objectType" extra naming the ImageType at the tapped position. It then records a
 * "start" event, starts the activity, dismisses the dialog and finishes the host activity.
 */
package com.dalbenex.eyetests.activity.adapters;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.apiservice.AppItem.Type;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.intent.StartActivityController;

final class TypeClickListener implements View.OnClickListener {

    private ObjectTypeRecyclerAdapter adapter;
    private ImageViewHolder holder;

    TypeClickListener(ObjectTypeRecyclerAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at tap time, so it reflects the holder's current place in the list;
        // position 0 sends "LEA".
        int index = holder.getAdapterPosition();
        Intent IntentToStart = StartActivityController.getInstance().createIntent(adapter.item);
        if (adapter.item.getType() == Type.TEST) {
            IntentToStart.putExtra("objectType", ObjectTypeRecyclerAdapter.imageTypes[index].name());
        }
        AnalyticsTracker.getInstance().trackEvent(adapter.item, "start");
        adapter.activity.startActivity(IntentToStart);
        adapter.dialog.dismiss();
        adapter.activity.finish();
    }
}
