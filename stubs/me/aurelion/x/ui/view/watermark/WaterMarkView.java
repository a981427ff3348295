// Stand-in for WaterMarkView (me.aurelion.x.ui.view.watermark). A stand-in with only what the
// project's code uses: the chat screen's layout holds it, and no code gives it a text, so it is a
// plain View that draws nothing over the chat.
package me.aurelion.x.ui.view.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaterMarkView extends View {

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
