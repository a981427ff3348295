// Stand-in for LiveKit's TextureViewRenderer (io.livekit:livekit-android). A renderer is not
// rebuilt: the real one draws WebRTC video frames, needs the WebRTC library (an Android-only native
// library in a 20 MB AAR) and a LiveKit room to feed it. This plain View of that name only lets the
// calling module's bindings compile and inflate; it shows nothing.
package io.livekit.android.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, where LiveKit's renderer extends TextureView.
 */
public class TextureViewRenderer extends View {

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
