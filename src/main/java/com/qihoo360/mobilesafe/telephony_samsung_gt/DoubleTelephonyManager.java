/*
 * Adapts dual-SIM telephony for a few device models behind the DoubleTelephonyManagerInterface
 * contract. A static two-element list of PhoneCard objects backs card queries, listener
 * registration and the IMSI written into message rows. Every instance shares that list, and
 * ensurePhoneCards rebuilds it whenever it holds fewer than two entries. List position 0 is
 * treated as card 1 and position 1 as card 2. Model checks through DeviceModelUtil pick per-model
 * paths: reflective slave-slot data calls, a priority broadcast receiver for call-state events,
 * and different ways of reading the card id from intents and provider columns.
 */
package com.qihoo360.mobilesafe.telephony_samsung_gt;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PhoneCard;
import unnamed.PhoneListener;
import unnamed.PhoneStateReceiver;
import unnamed.DeviceModelUtil;
import unnamed.ServiceType;
import unnamed.ColumnChecker;
import unnamed.ListenerEntry;
import unnamed.SimColumnHelper;

/**
 * 适配管理类 管理APP适配功能
 */
public class DoubleTelephonyManager extends DoubleTelephonyManagerInterface
{
    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_OFFHOOK = 2;
    public static final int CALL_STATE_RINGING = 1;
    public static final int DATA_CONNECTED = 2;
    public static final int DATA_CONNECTING = 1;
    public static final int DATA_DISCONNECTED = 0;
    public static final int PHONE_TYPE_CDMA = 2;
    public static final int PHONE_TYPE_GSM = 1;
    
    /**
     * Keyed by the caller's listener; each ListenerEntry keeps the requested event mask and the
     * two per-card listeners handed to the cards in listen().
     */
    private final Map<PhoneListener, ListenerEntry> listenerMap = new HashMap<PhoneListener, ListenerEntry>();
    
    /**
     * Static, so every manager instance and the receiver built from it share one list;
     * getPhoneCardsList hands out shallow clones so callers cannot resize it.
     */
    private static ArrayList<PhoneCardInterface> phoneCards = new ArrayList<PhoneCardInterface>();
    public final Context context;
    
    private final ColumnChecker columnChecker;
    
    public PhoneStateReceiver mPhoneStateReceiver;
    
    public DoubleTelephonyManager(Context context)
    {
        // Keeps the application context so neither the stored reference nor the receiver
        // registration is tied to a short-lived caller context.
        this.context = context.getApplicationContext();
        // The card list must exist before the receiver below is created, because the receiver is
        // given that list.
        ensurePhoneCards();
        columnChecker = new ColumnChecker(this.context);
        // 注册自定义广播，只对GT-I9082机型
        if (DeviceModelUtil.isModel("GT-I9082"))
        {
            
            // Only set on this model; listen() uses it under the same model check, so on other
            // models it stays null and is never touched.
            mPhoneStateReceiver = new PhoneStateReceiver(phoneCards);
            IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
            // 设置广播接收器的优先级为最大值
            filter.setPriority(Integer.MAX_VALUE);
            this.context.registerReceiver(mPhoneStateReceiver, filter);
            
        }
        
    }
    
    /**
     * 确保phoneCards数据正确，phoneCards集合大小应该为2.如果phoneCards不可用，将其初始化。
     */
    private void ensurePhoneCards()
    {
        if (phoneCards == null)
            phoneCards = new ArrayList<PhoneCardInterface>();
        // A list with 0 or 1 entries is cleared and rebuilt from scratch; a full list of two is
        // left as is, so the same cards are reused across instances.
        if (phoneCards.size() < 2)
        {
        
            phoneCards.clear();
            if (DeviceModelUtil.isModel("GT-I9082"))
            {// I9082
            
                // On GT-I9082 the card order is swapped only when the ril.MSIMM property reads
                // "1"; otherwise control falls through to the default order below.
                boolean isSimSupport = "1".equals(SystemProperties.get("ril.MSIMM"));
                if (isSimSupport)
                {
                    PhoneCard phoneCardId1 = new PhoneCard(1, this);
                    PhoneCard phoneCardId0 = new PhoneCard(0, this);
                    phoneCards.add(phoneCardId1);
                    phoneCards.add(phoneCardId0);
                    
                    // Returning here skips the model checks below, which would otherwise add two
                    // more cards.
                    return;
                }
            }
            
            if (DeviceModelUtil.isModel("GT-B9062"))
            {
                // GT-B9062 always uses the swapped order, so list position 0 holds the card built
                // with index 1.
                PhoneCard phoneCardId0 = new PhoneCard(1, this);
                PhoneCard phoneCardId1 = new PhoneCard(0, this);
                phoneCards.add(phoneCardId0);
                phoneCards.add(phoneCardId1);
            }
            else
            {
                PhoneCard phoneCardId0 = new PhoneCard(0, this);
                PhoneCard phoneCardId1 = new PhoneCard(1, this);
                phoneCards.add(phoneCardId0);
                phoneCards.add(phoneCardId1);
            }
            
        }
    }
    
    @Override
    public ArrayList<PhoneCardInterface> getPhoneCardsList()
    {
        ensurePhoneCards();
        // Shallow copy: callers get the same PhoneCard objects but their own list.
        return (ArrayList<PhoneCardInterface>) phoneCards.clone();
    }
    
    /** 获取默认的Telephony，这个对象没有重定向所有默认telephony */
    @Override
    public ITelephony getDefaultTelephonyService()
    {
        // Looks up the system "phone" binder directly and wraps it in the ITelephony proxy.
        return ITelephony.Stub.asInterface(ServiceManager.checkService("phone"));
    }
    
    /** 获取当前、默认的网络连接卡 */
    public static int nowNetWorkCard = -1;
    
    /**
     * 获取当前移动连接的SIM卡(0,1),实时
     * 
     * @param ctx Context
     * @return 0为卡1，1为卡2
     */
    @Override
    public int getCurrentNetCard(Context ctx)
    {
        // 获取当前连接网络的卡
        /** 如果连接网络的卡为卡2 */
        if (DATA_CONNECTED == phoneCards.get(1).getDataState())
        {
            // Card 2 is checked first, so when both report DATA_CONNECTED the result is 1.
            // Positions 0 and 1 are read without calling ensurePhoneCards, relying on the
            // constructor having filled the list.
            return 1;
        }
        /** 如果连接网络的卡为卡1 */
        else if (DATA_CONNECTED == phoneCards.get(0).getDataState())
        {
            return 0;
        }
        
        /** 尝试获取状态 */
        else
        {
            /** 获取卡1是否在工作状态 */
            Boolean isOneWork = phoneCards.get(0).getCardState() == TelephonyManager.SIM_STATE_READY ? true : false;
            /** 获取卡2是否在工作状态 */
            Boolean isTwoWork = phoneCards.get(1).getCardState() == TelephonyManager.SIM_STATE_READY ? true : false;
            /** 如果只有卡一工作 */
            if (isOneWork && !isTwoWork)
            {
                // Fallback on SIM readiness: card 1 SIM_STATE_READY with card 2 not ready gives 0;
                // both ready or neither ready gives the static nowNetWorkCard, which starts at -1.
                return 0;
            }
            else if (!isOneWork && isTwoWork)
            {
                return 1;
            }
            else
            {
                /** 返回默认卡 */
                return nowNetWorkCard;
            }
        }
    }
    
    /**
     * 作用和getCurrentNetCard方法相同，不过尝试未果之后会返回-1
     */
    public int getCurrentNetCardWithUnknowState(Context ctx)
    {
        // 获取当前连接网络的卡
        /** 如果连接网络的卡为卡2 */
        if (DATA_CONNECTED == phoneCards.get(1).getDataState())
        {
            // Same data-state checks with card 2 first, but with no SIM-readiness fallback: if
            // neither card reports DATA_CONNECTED the result is -1.
            return 1;
        }
        /** 如果连接网络的卡为卡1 */
        else if (DATA_CONNECTED == phoneCards.get(0).getDataState())
        {
            return 0;
        }
        /** 尝试获取状态失败 */
        return -1;
    }
    
    @Override
    public int getCurrentMobileState(Context context)
    {
        
        // Stays -1 when anything in the try block throws, so callers can tell an unreadable state
        // from disabled (0) and enabled (1).
        int ret = -1;
        try
        {
            
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
            Class<? extends ConnectivityManager> CM = cm.getClass();
            Method method = null;
            if (DeviceModelUtil.isModel("GT-B9062"))
            {
                // 验证当前机型的卡1卡2是否一个在slave槽,要在双卡双待的手机做
                boolean slotIsAvailable1 = phoneCards.get(0).isAvailable();
                boolean slotIsAvailable2 = phoneCards.get(1).isAvailable();
                
                // Card 1 available while card 2 is not is read as card 1 sitting in the slave
                // slot. Only then is the hidden getMobileDataEnabled_Slave method called through
                // reflection, and its result is returned without the standard check.
                if (slotIsAvailable1 && slotIsAvailable2 == false)
                {// 说明卡1在slave槽,卡2在master槽
                
                    method = CM.getDeclaredMethod("getMobileDataEnabled_Slave");
                    boolean currentSlaveConnectState = (Boolean) method.invoke(cm);
                    ret = currentSlaveConnectState ? 1 : 0;
                    return ret;
                    
                }
                
            }
            
            // 走到这里就是说卡1和卡2要么在同一槽要么手机不支持双卡双待
            ret = cm.getMobileDataEnabled() ? 1 : 0;
        }
        catch (Exception e)
        {
        }
        
        return ret;
    }
    
    /** 重定位短信分割方法，获取分割的短信内容数组 */
    @Override
    public Object getSmsFragmentText(String text)
    {
        // divideMessage splits the text into parts that each fit one SMS; the clone gives the
        // caller its own list.
        ArrayList<String> obj = SmsManager.getDefault().divideMessage(text);
        return obj.clone();
    }
    
    // ****************************************************************
    // Listen
    // ****************************************************************
    
    @Override
    public void listen(PhoneListener listener, int events)
    {
        ensurePhoneCards();
        // A new listener gets a fresh entry; a known listener with an unchanged mask returns
        // early, so the cards are not registered again.
        ListenerEntry entry = listenerMap.get(listener);
        if (entry == null)
        {
            entry = new ListenerEntry(this, listener, events);
            listenerMap.put(listener, entry);
        }
        else
        {
            // Mask 0 removes the entry from the map but still falls through, so mask 0 is passed
            // on to the receiver and to both cards for this entry's listeners.
            if (events == 0)
                listenerMap.remove(listener);
            if (events == entry.events)
                return;
            entry.events = events;
        }
        // 注册自定义广播，只对GT-I9082机型,
        // 0x20 的事件由广播接收器处理，不再交给卡监听
        if (DeviceModelUtil.isModel("GT-I9082"))
        {
            mPhoneStateReceiver.listen(listener, events);
            // Bit 0x20 is cleared only after the receiver has been given the full mask. For
            // example, mask 0x21 reaches the receiver as 0x21 and each card as 0x01.
            events = (events & (~0x20));
        }
        // Each card is registered with its own listener object from the entry rather than with the
        // caller's listener.
        phoneCards.get(0).listen(entry.firstListener, events);
        phoneCards.get(1).listen(entry.secondListener, events);
    }
    
    /**
     * 获得mms服务.
     * 
     * @param context
     * @param simId 卡ID
     * @return startUsingNetworkFeature的返回值
     */
    @Override
    public int beginMMSConnectivity(Context context, int simId)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        
        int i = -1;
        Log.v("DoubleTelephonyManager", new StringBuilder().append("simId: ").append(simId).toString());
        // simId 0 requests the "enableCDMAMMS" feature and any other value requests "enableMMS2";
        // endMMSConnectivity uses the same mapping so the matching feature is released.
        if (simId == 0)
        {
            i = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableCDMAMMS");
            Log.v("DoubleTelephonyManager", new StringBuilder().append("valval: ").append(i).toString());
        }
        else
        {
            i = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS2");
        }
        
        // Returns the result of startUsingNetworkFeature unchanged; the initial -1 is always
        // overwritten.
        return i;
    }
    
    /**
     * 关闭彩信服务，targetSimId为卡ID
     */
    @Override
    public void endMMSConnectivity(Context context, int targetSimId)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        if (targetSimId == 0)
        {
            cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableCDMAMMS");
        }
        else
        {
            cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS2");
        }
    }
    
    /**
     * 获取发起wap连接的SIMId
     * 
     * @param intent 连接广播的intent
     * @return SimId
     */
    @Override
    public int getConnectActionCardId(Intent intent)
    {
        // Only an "extraInfo" extra equal to "ctwap" maps to card 0; any other value, including a
        // missing extra, maps to card 1. Calling equals on the literal keeps a null extra from
        // throwing.
        if ("ctwap".equals(intent.getStringExtra("extraInfo")))
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
    
    @Override
    public boolean setMobileDataState(Context context, boolean enabled, boolean alertUser)
    {
        // Becomes true only after the standard setMobileDataEnabled call succeeds.
        boolean result = false;
        try
        {
            ConnectivityManager iConnMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
            
            if (DeviceModelUtil.isModel("GT-B9062"))
            {
                boolean slotIsAvailable1 = phoneCards.get(0).isAvailable();
                boolean slotIsAvailable2 = phoneCards.get(1).isAvailable();
                
                // In the slave-slot case the slave setter runs first and then the standard setter
                // below, both with the same value; a failure in either one skips the rest and goes
                // to the catch.
                if (slotIsAvailable1 && slotIsAvailable2 == false)
                {// 说明卡1在slave槽,卡2在master槽
                
                    Class<? extends ConnectivityManager> CM = iConnMgr.getClass();
                    Method method = CM.getDeclaredMethod("setMobileDataEnabled_Slave", boolean.class);
                    method.setAccessible(true);
                    method.invoke(iConnMgr, enabled);
                    
                }
                
            }
            
            // 走到这里就是说卡1和卡2要么在同一槽要么手机不支持双卡双待.设置mobileData
            Class<? extends ConnectivityManager> CM = ConnectivityManager.class;
            // Looked up on ConnectivityManager.class rather than on the runtime class, because
            // getDeclaredMethod only sees methods declared on that exact class.
            Method method = CM.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(iConnMgr, enabled);
            
            result = true;
        }
        catch (Exception e)
        {
            if (alertUser)
            {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application
                // context rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        return result;
    }
    
    @Override
    public boolean doIpcallWithSdk14()
    {
        return true;
    }
    
    @Override
    public String[] addSimIdColumnToProjection(ServiceType service, String[] projection)
    {
        if (null != projection)
        {
            // Copies the caller's columns and appends one slot for the card-id column. For
            // example, {"_id","body"} for SMS becomes {"_id","body", message card column}; for
            // other service types the extra slot is left null.
            String[] newProjection = new String[projection.length + 1];
            for (int i = 0; i < projection.length; i++)
            {
                newProjection[i] = projection[i];
            }
            switch (service)
            {
                case SMS:
                case MMS:
                    newProjection[newProjection.length - 1] = SimColumnHelper.getInstance().getMsgSimIdColumn();
                    break;
                case CALL:
                    newProjection[newProjection.length - 1] = SimColumnHelper.getInstance().getCallSimIdColumn();
                    break;
                default:
                    break;
            }
            
            return newProjection;
        }
        // A null projection stays null rather than becoming a one-column array.
        return null;
    }
    
    @Override
    public int getSimId(ServiceType service, Cursor cursor)
    {
        int keyId = -1;
        switch (service)
        {
            case SMS:
            case MMS:
            {
                String simIdColumnName = SimColumnHelper.getInstance().getMsgSimIdColumn();
                // The cursor must contain the card-id column, for example through a projection
                // built by addSimIdColumnToProjection; SimColumnHelper.toSimId converts the raw
                // column value to a card id.
                int id = cursor.getInt(cursor.getColumnIndex(simIdColumnName));
                keyId = SimColumnHelper.getInstance().toSimId(service, id);
                break;
            }
            case CALL:
            {
                String simIdColumnName = SimColumnHelper.getInstance().getCallSimIdColumn();
                int id = cursor.getInt(cursor.getColumnIndex(simIdColumnName));
                keyId = SimColumnHelper.getInstance().toSimId(service, id);
                break;
            }
            default:
                keyId = getSimIdBySlot(0);
                break;
        }
        return keyId;
    }
    
    @Override
    public void setSimId(ServiceType service, ContentValues cv, int keyId)
    {
        switch (service)
        {
            /** 短信、彩信：写入卡ID列，非GT-B9062机型同时写入sim_imsi */
            case SMS:
                case MMS:
            {
                cv.put(SimColumnHelper.getInstance().getMsgSimIdColumn(), SimColumnHelper.getInstance().toColumnValue(service,
                            keyId));
                if (!DeviceModelUtil.isModel("GT-B9062"))
                {
                    // keyId indexes the card list directly here, so it must be 0 or 1, or get
                    // throws IndexOutOfBoundsException.
                    cv.put("sim_imsi", phoneCards.get(keyId).getIMSI());
                }
                break;
            }
            case CALL:
            {
                // The call-log column is written only when ColumnChecker reports that it exists,
                // so the insert never names a column the table lacks.
                if (columnChecker.hasColumn(SimColumnHelper.getInstance().getCallSimIdColumn()))
                {
                    cv.put(SimColumnHelper.getInstance().getCallSimIdColumn(), SimColumnHelper.getInstance().toColumnValue(service,
                                keyId));
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public int getSimIdFromIntent(ServiceType service, Intent intent)
    {
        // 0 is the result on every model when no card can be read from the intent.
        int ret = 0;
        
        if (DeviceModelUtil.isModel("GT-I9082"))
        {
            ret = intent.getIntExtra(SimColumnHelper.getInstance().getSimIdExtra(), 0);
            boolean slotIsAvailable1 = phoneCards.get(0).isAvailable();
            boolean slotIsAvailable2 = phoneCards.get(1).isAvailable();
            
            // When only card 2 is available, the value from the intent is overridden with 1.
            if (slotIsAvailable1 == false && slotIsAvailable2)
            {
                // 只有卡2可用
                ret = 1;
            }
            
        }
        else if (DeviceModelUtil.isModel("GT-B9062"))
        {
            switch (service)
            {
                case MMS:
                case SMS:
                {
                    int msgIndex = intent.getIntExtra(SimColumnHelper.getInstance().getSimIdExtra(), 0);
                    // Message intents on this model count the other way round: extra 0 becomes
                    // slot 1 and extra 1 becomes slot 0 before the slot is mapped to a card id.
                    int origId = 1 - msgIndex;
                    ret = getSimIdBySlot(origId);
                    break;
                }
                case CALL:
                {
                    String callSimIdColum = SimColumnHelper.getInstance().getCallSimIdExtra();
                    int simIdFromIntent = intent.getIntExtra(callSimIdColum, 0);
                    ret = SimColumnHelper.getInstance().toSimId(service, simIdFromIntent);
                    break;
                }
                default:
                    break;
            }
        }
        else
        {
            // The extra can be of any type and is compared through toString(); only the text
            // "ID_ONE" selects card 2 (1), while any other value or missing extras give 0.
            Object obj = intent.getExtras() == null ? null : intent.getExtras().get(SimColumnHelper.getInstance().getSimIdExtra());
            if ((obj != null) && ("ID_ONE".equals(obj.toString())))
            {
                ret = 1;
            }
        }
        return ret;
    }
    
}
