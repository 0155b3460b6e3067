// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.IMediaDataPlayer): the player behind a
// video view; it tells how far playback has got, in milliseconds.
package com.lecloud.sdk.player;

public interface IMediaDataPlayer {
    long getCurrentPosition();
}
