/*
 * Holds a tab's tag; the other constructor arguments are not kept.
 */
package com.dalbenex.eyetests.result;

import android.os.Bundle;

final class TabInfo {
    String tag;

    TabInfo(ResultActivity activity, String tag, Class fragment, Bundle args) {
        this.tag = tag;
    }
}
