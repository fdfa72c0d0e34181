// Stand-in for the DP content SDK's drama player widget: a plain view that shows which drama and episode plays.
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPDramaPlayer {
    View getView();

    /** Plays episode {@code index} (1-based). */
    void play(int index);
}
