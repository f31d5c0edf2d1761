/*
 * Placeholder view holder: it wraps a view built by the caller, and bind ignores its argument, so
 * nothing about the view changes.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.view.View;

import com.dalbenex.eyetests.component.BaseViewHolder;

public final class EmptyCard extends BaseViewHolder {

    public EmptyCard(Context context, View view) {
        super(view, context);
    }

    @Override
    public final void bind(Object object) {
        //empty stub
    }

}
