/*
 * Writes device identity fields into a report header: the carrier name and operator code from the
 * telephony service, plus two identifiers from the shared id provider.
 */
package app.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoItem extends HeaderItem
{

    public final Context context;

    public final DeviceIds deviceIds;

    @Override
    public boolean fill(JSONObject header)
        throws JSONException
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier fields are left out, yet the identifiers are
        // still written and fill reports success.
        if(tm != null)
        {
            DeviceIds.put(header, "carrier", tm.getNetworkOperatorName());
            DeviceIds.put(header, "mcc_mnc", tm.getNetworkOperator());
        }
        DeviceIds.put(header, "clientudid", deviceIds.idProvider.getClientUdid());
        DeviceIds.put(header, "openudid", deviceIds.idProvider.getOpenUdid());
        return true;
    }

    public DeviceInfoItem(Context context, DeviceIds deviceIds)
    {
        super(false, false);
        this.context = context;
        this.deviceIds = deviceIds;
    }
}
