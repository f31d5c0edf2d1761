/*
 * Opens the eyecareplus app if it is installed and its Play Store page if not, with the same
 * tracking parameters on both links, then finishes the hosting activity.
 */
package com.dalbenex.eyetests.result;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class OpenEyecarePlusListener implements View.OnClickListener {
    private AcademyFragment fragment;

    OpenEyecarePlusListener(AcademyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri;
        String urlParams = "&utm_source=com.dalbenex.eyetests&utm_campaign=eye_test_app&utm_medium=banner&utm_content=feed_recommendation";

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception selects the store link below.
            this.fragment.getActivity().getPackageManager().getPackageInfo("com.dalbenex.eyecareplus", 0);
            // substring(1) drops the leading '&' so the first parameter follows '?' directly.
            uri = Uri.parse("eyecareplus://app/?" + urlParams.substring(1));
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" + urlParams);
        }

        this.fragment.startActivity(new Intent("android.intent.action.VIEW", uri).putExtra("CURRENT_TAB", 1));
        this.fragment.getActivity().finish();
    }
}
