// Stands in for com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener of
// VideoPlayerManager, which is not served.
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;

/**
 * Told when another item starts playing.
 */
public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}
