// Stand-in for ShadowLayout (com.lihang). A stand-in with only what the project's code uses: the
// chat screen's layout holds it as a container, so it is a plain FrameLayout with no shadow drawn.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
