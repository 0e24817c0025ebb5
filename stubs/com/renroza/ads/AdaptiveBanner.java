// Stand-in for the app's ads library (com.renroza.ads): a banner view that shows a plain "Ad"
// placeholder instead of an ad from the network.

package com.renroza.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner slot; stays empty until loadAd.
 */
public class AdaptiveBanner extends FrameLayout {

    public AdaptiveBanner(Context context) {
        super(context);
    }

    public AdaptiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the placeholder, a grey strip reading "Ad", and makes the banner visible again after
     * it was hidden. The ad unit id is not used by the placeholder.
     */
    public void loadAd(String adUnitId) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setVisibility(VISIBLE);
    }
}
