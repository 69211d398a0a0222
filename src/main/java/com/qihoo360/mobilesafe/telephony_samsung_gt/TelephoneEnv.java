/*
 * Supplies per-card operator and APN settings for the dual-card adapter, picking between two
 * system properties or two preferred-APN URIs by card index. Card 0 uses the first of each pair
 * and any other index the second. Both cards share one carriers table. getApnCursor looks up the
 * operator numeric through the shared OperatorInterface.telephoneEnvConfig and queries that table
 * for a matching APN name.
 */
package com.qihoo360.mobilesafe.telephony_samsung_gt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Telephony;
import android.util.Log;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;

import unnamed.TelephoneEnvBase;

public class TelephoneEnv extends TelephoneEnvBase
{
    private final Uri carrierUriSim1 = Telephony.Carriers.CONTENT_URI;
    private final Uri carrierUriSim2 = Telephony.Carriers.CONTENT_URI;
    private final Uri preferApnUriSim1 = Uri.parse("content://telephony/carriers/preferapn");
    private final Uri preferApnUriSim2 = Uri.parse("content://telephony/carriers/preferapn2");
    
    /**
     * The context is not kept; every method that needs one takes it as a parameter.
     */
    public TelephoneEnv(Context context)
    {
    }
    
    @Override
    public int getCardType(int simId)
    {
        return simId == 1 ? 3 : 2;
    }
    
    @Override
    public Intent getApnSetIntent()
    {
        return new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
    }
    
    @Override
    public String getOperatorNumeric(int simId)
    {
        // Card 0 reads the base property and any other index reads the ".2" variant; an unset
        // property yields an empty string.
        return simId == 0 ? SystemProperties.get("gsm.sim.operator.numeric", "") : SystemProperties.get(
                    "gsm.sim.operator.numeric.2", "");
    }
    
    @Override
    public Uri getCarrierUri(int simId)
    {
        return simId == 0 ? carrierUriSim1 : carrierUriSim2;
    }
    
    @Override
    public Uri getPreferAPNUri(int simId)
    {
        return simId == 0 ? preferApnUriSim1 : preferApnUriSim2;
    }
    
    @Override
    public Cursor getApnCursor(Context ctx, int simId, String selection, String[] selectionArgs,
                String selectionExt, String[] selectionArgsExt, String sortString)
    {
        ContentResolver cr = ctx.getContentResolver();
        String opnm = "";
        String apnName = "";
        if (simId == 0)
        {
            // Uses the shared telephoneEnvConfig rather than this object's getOperatorNumeric, so
            // the result depends on which config is installed there.
            opnm = OperatorInterface.telephoneEnvConfig.getOperatorNumeric(0);
        }
        else
        {
            opnm = OperatorInterface.telephoneEnvConfig.getOperatorNumeric(1);
        }
        if ("46003".equals(opnm))
        {
            apnName = "ctwap";
        }
        else if ("46002".equals(opnm))
        {
            apnName = "cmwap";
        }
        else if ("46001".equals(opnm))
        {
            apnName = "default,mms";
        }
        // selectionArgs 作为查询的列
        return cr.query(Telephony.Carriers.CONTENT_URI, selectionArgs, "numeric=? and name=?",
                    new String[] { opnm, apnName }, null);
    }
    
    @Override
    public void setPrefApn(Context ctx, int simId, int prefApn)
    {
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("apn_id", prefApn);
        try
        {
            // Failures are logged and swallowed, so callers get no signal that the preferred APN
            // was not changed.
            resolver.update(this.getPreferAPNUri(simId), values, null, null);
        }
        catch (Exception e)
        {
            Log.e("TelephoneEnvInterface", "", e);
        }
        
    }
    @Override
    public boolean isSupportApnSet()
    {
        return false;
    }
}
