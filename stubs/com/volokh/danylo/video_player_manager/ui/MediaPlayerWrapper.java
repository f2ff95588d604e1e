// Stands in for com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper of
// VideoPlayerManager, which is not served. The library's class wraps a MediaPlayer; here only its
// listener interface is needed, since VideoPlayerView plays through the platform's VideoView.
package com.volokh.danylo.video_player_manager.ui;

/**
 * Holds the listener of a {@link VideoPlayerView}'s player.
 */
public final class MediaPlayerWrapper {

    private MediaPlayerWrapper() {
    }

    /**
     * Told on the main thread what the player does.
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();
    }
}
