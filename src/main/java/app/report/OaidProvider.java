package app.report;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the OAID from the MsaIdInterface implementation registered as default
 * (MsaIdInterface.Stub.Proxy.sDefaultImpl).
 */
public class OaidProvider {

    /** Returns {"id": oaid}, or null when no OAID source is registered or it gives no id. */
    public static Map<String, String> getOaid(Context context) {
        MsaIdInterface source = MsaIdInterface.Stub.getDefault();
        // Also false for a null default, so with no registered source this returns null without
        // any call.
        if (!(source instanceof MsaIdInterface.Stub.Proxy)) {
            return null;
        }
        try {
            // A binder call; a dead remote side throws RemoteException, caught below along with
            // runtime errors.
            String oaid = ((MsaIdInterface.Stub.Proxy) source).getOaid();
            if (TextUtils.isEmpty(oaid)) {
                return null;
            }
            // Sized for its single entry.
            Map<String, String> map = new HashMap<String, String>(1);
            map.put("id", oaid);
            return map;
        } catch (RemoteException | RuntimeException e) {
            ReportLog.error("read oaid failed", e);
            return null;
        }
    }
}
