package com.talnotec.fitness.loseweightin30days.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The exercise video view the workout layouts inflate. The screens give it the raw resource
 * "g" + video as an android.resource URI and turn looping on once it is prepared, so the short
 * clip plays in a loop.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
