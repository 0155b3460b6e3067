// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.VideoViewListener): receives the
// video view's state events (for example 208 when the data source is prepared).
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);
}
