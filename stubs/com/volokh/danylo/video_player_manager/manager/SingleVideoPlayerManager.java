// Stands in for com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager of
// VideoPlayerManager, which is not served. The library queues player commands on a worker thread;
// here VideoPlayerView (a platform VideoView) does the work on the main thread.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * Plays one video at a time: starting a video stops the one playing.
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    private final PlayerItemChangeListener playerItemChangeListener;
    private VideoPlayerView currentPlayer;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        this.playerItemChangeListener = playerItemChangeListener;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView videoPlayerView,
            String videoUrl) {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
        currentPlayer = videoPlayerView;
        playerItemChangeListener.onPlayerItemChanged(currentItemMetaData);
        videoPlayerView.setVideoPath(videoUrl);
        videoPlayerView.start();
    }
}
