/*
 * Video view whose getPosition reports the inherited player's current position, or 0 while no
 * player exists.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;

import com.lecloud.skin.videoview.vod.UIVodVideoView;

public class UIPlay extends UIVodVideoView {
    public UIPlay(Context context) {
        super(context);
    }

    @Override
    public long getPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }
}
