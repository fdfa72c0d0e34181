// Stand-in for the DP content SDK's widget factory: drama catalogue requests and the drama player widget.
package com.bytedance.sdk.dp;

import android.content.Context;
import java.util.List;

public interface IDPWidgetFactory {
    /** Page {@code page} (1-based) of {@code count} dramas of the catalogue. */
    void requestAllDrama(int page, int count, DramaCallback callback);

    /** The catalogue dramas with the given ids (unknown ids are left out). */
    void requestDrama(List<Long> ids, DramaCallback callback);

    IDPDramaPlayer createDramaPlayer(Context context, long dramaId);

    interface DramaCallback {
        void onSuccess(List<DPDrama> list);

        void onError(int code, String msg);
    }
}
