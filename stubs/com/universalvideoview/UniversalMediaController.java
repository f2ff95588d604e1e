// Stands in for com.universalvideoview.UniversalMediaController of the UniversalVideoView library,
// which is not served. A plain FrameLayout over the video: a tap pauses or resumes the video view
// it is given by UniversalVideoView.setMediaController.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Controls of a {@link UniversalVideoView}.
 */
public class UniversalMediaController extends FrameLayout {

    private UniversalVideoView player;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
    }
}
