// Stands in for com.volokh.danylo.video_player_manager.ui.VideoPlayerView of VideoPlayerManager,
// which is not served. The library draws on a TextureView through its own MediaPlayer wrapper;
// here the platform's VideoView plays, and its prepared, completion, error and buffering events
// are handed to the MainThreadMediaPlayerListeners.
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item's video player.
 */
public class VideoPlayerView extends VideoView {

    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners =
            new ArrayList<>();

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                            l.onBufferingUpdateMainThread(percent);
                        }
                    }
                });
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                    // Unlike the library's player, which passes on each video size change its
                    // MediaPlayer reports, this stub sends the size only once, when the video is
                    // prepared.
                    l.onVideoSizeChangedMainThread(mp.getVideoWidth(), mp.getVideoHeight());
                    l.onVideoPreparedMainThread();
                }
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                    l.onVideoCompletionMainThread();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
                    l.onErrorMainThread(what, extra);
                }
                // Returning true keeps VideoView from showing its own error dialog.
                return true;
            }
        });
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Stops the video and tells the listeners.
     */
    public void stop() {
        stopPlayback();
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners()) {
            l.onVideoStoppedMainThread();
        }
    }

    private List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
