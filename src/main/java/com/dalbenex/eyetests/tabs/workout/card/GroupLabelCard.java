/*
 * View holder for a section heading in the workout list: it inflates its own layout into the
 * parent and, on bind, shows the given string in bold Noto Sans.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.helper.FontManager;

public final class GroupLabelCard extends BaseViewHolder {

    private TextView label;

    private GroupLabelCard(Context context, View view) {
        super(view, context);
        label = (TextView) view.findViewById(R.id.workoutCardGroupLabel);
    }

    public GroupLabelCard(Context context, ViewGroup parent) {
        this(context, LayoutInflater.from(context)
                .inflate(R.layout.workout_card_group_label, parent, false));
    }

    @Override
    public final void bind(Object object) {
        // The bound object must be a String; any other type throws ClassCastException here.
        String labelText = (String) object;
        label.setText(labelText);

        FontManager fontManager = FontManager.getInstance();
        // The typeface is looked up by name from FontManager on every bind.
        label.setTypeface(fontManager.getTypeface("NotoSans-Bold"));
    }
}
