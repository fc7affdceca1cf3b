// Stand-in for an ad service, which is not rebuilt here: it shows a plain placeholder naming the
// slot where an ad would be, and loads nothing.
package com.mivorio.dev672710.app730303;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdBanner {

    private AdBanner() {
    }

    public static void show(Activity activity, LinearLayout layout, AdPlacement.Slot slot) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad: " + slot);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setMinHeight(100);
        layout.removeAllViews();
        layout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public static void onDashboardCreated() {
    }
}
