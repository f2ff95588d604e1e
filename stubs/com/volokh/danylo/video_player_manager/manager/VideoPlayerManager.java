// Stands in for com.volokh.danylo.video_player_manager.manager.VideoPlayerManager of
// VideoPlayerManager, which is not served.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * Plays the videos of list items.
 */
public interface VideoPlayerManager<T extends MetaData> {

    /**
     * Plays videoUrl in videoPlayerView.
     */
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl);
}
