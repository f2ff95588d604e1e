// Stands in for com.volokh.danylo.video_player_manager.meta.MetaData of VideoPlayerManager, which
// is not served.
package com.volokh.danylo.video_player_manager.meta;

/**
 * What a list item tells the player manager about itself (the app passes none).
 */
public interface MetaData {
}
