// Stand-in for the Google Mobile Ads SDK's native ad view: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        // The ad attributes in attrs are ignored here, unlike the SDK's view.
        super(context, attrs);
    }
}
