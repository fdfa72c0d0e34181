// Stand-in for the KS content SDK's tube player widget: a plain view that shows which tube and episode plays.
package com.kwad.sdk.api;

import android.view.View;

public interface KsTubePlayer {
    View getView();

    /** Plays episode {@code index} (1-based). */
    void play(int index);
}
