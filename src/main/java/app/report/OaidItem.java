/*
 * Adds the device OAID, as a JSON object under oaid, to a report header when the init config
 * allows it.
 */
package app.report;

import android.content.Context;

import com.bytedance.applog.InitConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidItem extends HeaderItem
{

    public final Context context;

    public final AppState state;

    @Override
    public boolean fill(JSONObject header)
        throws JSONException
    {
        InitConfig initconfig = state.initConfig;
        // A null config counts as enabled; a disabled one reports success without writing
        // anything.
        if(initconfig != null && !initconfig.isOaidEnabled())
            return true;
        Map map = OaidProvider.getOaid(context);
        if(map != null)
        {
            header.put("oaid", new JSONObject(map));
            return true;
        } else
        {
            // With no OAID map available, fill reports failure and the header is left unchanged.
            return false;
        }
    }

    public OaidItem(Context context, AppState state)
    {
        super(true, false);
        this.context = context;
        this.state = state;
    }
}
