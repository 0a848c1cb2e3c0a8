package com.jalrodex.xiaopa.util.videoutils.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Makes the video player of the feed detail and keeps where its video was, so that a player made
 * again for the same screen (after a rotation) goes on from there.
 */
public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();
    private SimpleExoPlayer player;
    private long resumePosition;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** A new player of the video at url, prepared at the kept position. */
    public SimpleExoPlayer newPlayer(Context context, String url) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.setMediaItem(MediaItem.fromUri(url), resumePosition);
        player.prepare();
        return player;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public void clearResumePosition() {
        resumePosition = 0;
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
