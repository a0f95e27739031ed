// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view), not served here.
// This is a stand-in, not the library: a plain ImageView that layouts can inflate; it fetches
// nothing and needs no Fresco.initialize.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
