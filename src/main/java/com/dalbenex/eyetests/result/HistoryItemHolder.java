/*
 * Caches a history row's text and image views so lookups happen once.
 */
package com.dalbenex.eyetests.result;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Utilized in {@link com.dalbenex.eyetests.result.HistoryListAdapter}
 */
final class HistoryItemHolder {
    TextView textView;
    ImageView imageView;
}
