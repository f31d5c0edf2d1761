/*
 * Abstract support-library Fragment subclass that adds no members of its own.
 */
package com.dalbenex.eyetests.tabs;

import android.support.v4.app.Fragment;

abstract public class BaseTabFragment extends Fragment {
}
