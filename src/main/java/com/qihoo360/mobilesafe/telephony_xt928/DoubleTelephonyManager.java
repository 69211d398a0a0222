/*
 * Adapts a dual-SIM handset's two system TelephonyManager instances, the default one and a
 * "phone2" service, to the shared dual-card interface. The constructor clears the static card
 * list, looks up both managers, builds the two card objects and registers a SIM state receiver.
 * The managers, card list, receiver and last network card are static, so each new instance
 * replaces the state all instances share. Other methods choose a card for data or MMS by checking
 * which manager is data-connected or has a ready SIM. They also translate card indexes to and from
 * the "network" and "mode" columns of call and message records.
 */
package com.qihoo360.mobilesafe.telephony_xt928;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.telephonyInterface.DoubleTelephonyManagerInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PhoneListener;
import unnamed.PhoneCardSlot0;
import unnamed.PhoneCardSlot1;
import unnamed.ServiceType;
import unnamed.SimStateReceiver;
import unnamed.ListenerState;

public class DoubleTelephonyManager//双卡对象
	extends DoubleTelephonyManagerInterface {

	public static final int PHONE_TYPE_GSM = TelephonyManager.PHONE_TYPE_GSM;
	public static final int PHONE_TYPE_CDMA = TelephonyManager.PHONE_TYPE_CDMA;
	public static final int CALL_STATE_IDLE = TelephonyManager.CALL_STATE_IDLE;
	public static final int CALL_STATE_RINGING = TelephonyManager.CALL_STATE_RINGING;
	public static final int CALL_STATE_OFFHOOK = TelephonyManager.CALL_STATE_OFFHOOK;
	public static final int DATA_DISCONNECTED = TelephonyManager.DATA_DISCONNECTED;
	public static final int DATA_CONNECTING = TelephonyManager.DATA_CONNECTING;
	public static final int DATA_CONNECTED = TelephonyManager.DATA_CONNECTED;
	public static final String sysCallColumnName = "network";
	public static final String sysSMSColumnName = "mode";

	/**
	 * Static and shared across instances; the constructor clears it and initPhoneCards fills it
	 * only while it holds fewer than two entries, so indexes 0 and 1 are read elsewhere without
	 * bounds checks.
	 */
	public static ArrayList<PhoneCardInterface> phoneCardsList =
		new ArrayList<PhoneCardInterface>();//双卡卡对象列表，依次代表卡0（将显示在屏幕的第1个位置）和卡1（将显示在屏幕的第2个位置）

	/**
	 * Last index worked out by cardIndexFromPhoneType (0, 1 or -1); getCurrentNetCard falls back
	 * to it when neither data state nor SIM state decides.
	 */
	public static int nowNetWorkCard = -1;

	private static TelephonyManager phoneManager;//系统的TelephonyManager对象

	private static TelephonyManager phone2Manager;//系统第2个phone的TelephonyManager对象

	private static SimStateReceiver simStateReceiver;

	private final Map<PhoneListener, ListenerState> listenerStates =
		new HashMap<PhoneListener, ListenerState>();//PhoneListener到ListenerState的映射，用于保存各个PhoneListener的状态

	public final Context context;

	/**
	 * Re-runs card setup on the given instance, which adds cards only while the list holds fewer
	 * than two.
	 */
	public static void refreshPhoneCards(final DoubleTelephonyManager inst) {
		inst.initPhoneCards();
	}

	public DoubleTelephonyManager(final Context ctx) {
		context = ctx.getApplicationContext();
		// Cleared first so that initPhoneCards builds card objects bound to this instance instead
		// of keeping those of an earlier one.
		phoneCardsList.clear();
		phoneManager =
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		phone2Manager = (TelephonyManager)context.getSystemService("phone2");
		initPhoneCards();
		registerSimStateReceiver();
	}

	private void initPhoneCards() {
		if (phoneCardsList == null) {
			phoneCardsList = new ArrayList<PhoneCardInterface>();
		}
		// Once both cards exist, the repeated calls from getPhoneCardsList and listen do nothing.
		if (phoneCardsList.size() < 2) {
			// With a GSM first manager, a PhoneCardSlot1 takes index 0 and a PhoneCardSlot0 takes
			// index 1; otherwise the slot classes follow index order.
			if (phoneManager.getPhoneType() == PHONE_TYPE_GSM) {
				PhoneCardInterface phoneCard0 = new PhoneCardSlot1(0, this);
				PhoneCardInterface phoneCard1 = new PhoneCardSlot0(1, this);
				phoneCardsList.add(phoneCard0);
				phoneCardsList.add(phoneCard1);
			} else {
				PhoneCardInterface phoneCard0 = new PhoneCardSlot0(0, this);
				PhoneCardInterface phoneCard1 = new PhoneCardSlot1(1, this);
				phoneCardsList.add(phoneCard0);
				phoneCardsList.add(phoneCard1);
			}
		}
	}

	private void registerSimStateReceiver() {
		final SimStateReceiver sim = new SimStateReceiver(this);
		// The receiver is static, so the previous one is unregistered before the new one is
		// registered.
		if (simStateReceiver != null) {
			context.unregisterReceiver(simStateReceiver);
		}
		simStateReceiver = sim;
		context.registerReceiver(sim, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
	}


	@Override
	public ArrayList<PhoneCardInterface> getPhoneCardsList() {
		initPhoneCards();
		// ArrayList.clone is shallow: callers can't change the shared list's membership, but they
		// get the same card objects.
		return (ArrayList<PhoneCardInterface>)phoneCardsList.clone();
	}


	@Override
	public ITelephony getDefaultTelephonyService() {
		ITelephony iTelephony = null;
		// Looks up the telephony binder directly and wraps it in the ITelephony proxy.
		iTelephony =
			ITelephony.Stub.asInterface(ServiceManager.checkService(Context.TELEPHONY_SERVICE));
		return iTelephony;
	}

	/**
	 * Also records the result in nowNetWorkCard as a side effect: CDMA gives 0, GSM gives 1, any
	 * other type gives -1 and resets the stored value.
	 */
	private static int cardIndexFromPhoneType(int phoneType) {
		if (PHONE_TYPE_CDMA == phoneType) {//cdma卡槽在卡0（即卡槽0，显示在sim卡列表的第1个选项
			nowNetWorkCard = 0;
			return 0;
		} else if (PHONE_TYPE_GSM == phoneType) {//gsm卡槽在卡1（即卡槽1，显示在sim卡列表的第2个选项）
			nowNetWorkCard = 1;
			return 1;
		}
		nowNetWorkCard = -1;
		return -1;
	}

	@Override
	public int getCurrentNetCard(Context context) {
		// The second manager is checked first, so if both report DATA_CONNECTED its phone type
		// decides.
		if (TelephonyManager.DATA_CONNECTED == phone2Manager.getDataState()) {
			return cardIndexFromPhoneType(phone2Manager.getPhoneType());
		} else if (TelephonyManager.DATA_CONNECTED == phoneManager.getDataState()) {
			return cardIndexFromPhoneType(phoneManager.getPhoneType());
		} else {
			Boolean phoneHasSim =
				phoneManager.getSimState() == TelephonyManager.SIM_STATE_READY;
			Boolean phone2HasSim =
				phone2Manager.getSimState() == TelephonyManager.SIM_STATE_READY;
			// Without a data connection, a single ready SIM decides; e.g. only the first manager
			// ready and GSM gives 1.
			if (phoneHasSim && !phone2HasSim) {
				return cardIndexFromPhoneType(phoneManager.getPhoneType());
			} else if (!phoneHasSim && phone2HasSim) {
				return cardIndexFromPhoneType(phone2Manager.getPhoneType());
			} else {
				return nowNetWorkCard;//其他情况返回最后一次的有效值
			}
		}
	}

	/**
	 * Like getCurrentNetCard but returns -1 when neither manager is data-connected instead of
	 * falling back to SIM state or the stored card; that -1 does not update nowNetWorkCard.
	 */
	public int getCurrentNetCardWithUnknowState(Context context) {
		if (TelephonyManager.DATA_CONNECTED == phone2Manager
													.getDataState()) {
			return cardIndexFromPhoneType(phone2Manager.getPhoneType());
		} else if (TelephonyManager.DATA_CONNECTED == phoneManager
															  .getDataState()) {
			return cardIndexFromPhoneType(phoneManager.getPhoneType());
		} else {
			return -1;
		}
	}

	@Override
	public int getCurrentMobileState(Context context) {
		int state = -1;
		try {
			ConnectivityManager cm =
				(ConnectivityManager)context.getApplicationContext()
											.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 1 when mobile data is enabled, 0 when not, and -1 stays when the lookup or the call
			// throws.
			state = (cm.getMobileDataEnabled() ? 1 : 0);
		} catch (Exception e) {
		}
		return state;
	}

	@Override
	public Object getSmsFragmentText(String oriStr) {
		// divideMessage splits the text into parts that each fit one SMS; the copy is returned as
		// a plain Object.
		ArrayList<String> text = SmsManager.getDefault().divideMessage(oriStr);
		return text.clone();
	}

	public static Map getListenerStates(final DoubleTelephonyManager inst) {
		return inst.listenerStates;
	}

	@Override
	public void listen(final PhoneListener listener, final int events) {
		initPhoneCards();
		ListenerState ls = listenerStates.get(listener);
		if (ls == null) {
			ls = new ListenerState(this, listener, events);
			listenerStates.put(listener, ls);
		} else {
			// A zero mask drops the entry but is still passed to both cards below so they stop
			// too, unless the stored mask was already zero.
			if (events == 0) {
				listenerStates.remove(listener);
			}
			// An unchanged mask returns early without touching the cards.
			if (ls.state == events) {
				return;
			}
			ls.state = events;
		}
		// Each card gets its own per-slot state object held by the ListenerState.
		phoneCardsList.get(0).listen(ls.slot0State, events);
		phoneCardsList.get(1).listen(ls.slot1State, events);
	}

	@Override
	public int beginMMSConnectivity(Context context, int card) {
		ConnectivityManager cm =
			(ConnectivityManager)context.getApplicationContext()
										.getSystemService(Context.CONNECTIVITY_SERVICE);

		Boolean phoneHasSim =
			phoneManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		Boolean phone2HasSim =
			phone2Manager.getSimState() == TelephonyManager.SIM_STATE_READY;

		int result = 0;
		// With both SIMs ready, card 0 starts "enableMMS" and any other card "enableMMS2"; with
		// one or no SIM ready, "enableMMS" is used for every card.
		if (phoneHasSim && phone2HasSim) {
			if (card == 0) {
				result = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
					"enableMMS");
			} else {
				result = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
					"enableMMS2");
			}
		} else {
			result = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
				"enableMMS");
		}
		return result;
	}

	@Override
	public void endMMSConnectivity(Context context, int card) {
		ConnectivityManager cm =
			(ConnectivityManager)context.getApplicationContext()
										.getSystemService(Context.CONNECTIVITY_SERVICE);

		Boolean phoneHasSim =
			phoneManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		Boolean phone2HasSim =
			phone2Manager.getSimState() == TelephonyManager.SIM_STATE_READY;

		// Chooses the feature name by the same rule as beginMMSConnectivity.
		if (phoneHasSim && phone2HasSim) {
			if (card == 0) {
				cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
					"enableMMS");
			} else {
				cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
					"enableMMS2");
			}
		} else {
			cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
				"enableMMS");
		}
	}

	@Override
	public int getConnectActionCardId(Intent intent) {
		String apn_name = intent.getStringExtra("extraInfo");
		// An "extraInfo" APN of "ctwap" maps to card 0; any other value, including a missing
		// extra, maps to 1.
		return "ctwap".equals(apn_name) ? 0 : 1;
	}

	//打开或关闭移动数据
	@Override
	public boolean setMobileDataState(final Context ctx, final boolean mobileState,
		final boolean cdmaSrc) {
		boolean setSuccess = false;
		try {
			final ConnectivityManager cm =
				(ConnectivityManager)ctx.getApplicationContext()
										.getSystemService(Context.CONNECTIVITY_SERVICE);

			// The method is found by reflection and made accessible; any failure in lookup or
			// invocation is swallowed, leaving the result false.
			final Method setMobileDataEnabledMethod =
				ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled",
					new Class[]
						{boolean.class
							});
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(cm, new Object[]
				{mobileState
					});
			setSuccess = true;

		} catch (Exception e) {
		}
		return setSuccess;
	}


	// 添加simid到projection最后一列
	@Override
	public String[] addSimIdColumnToProjection(final ServiceType type,
		final String[] projection) {
		// A null projection gives null; otherwise the columns are copied and one more is appended,
		// e.g. {"_id","address"} for SMS becomes {"_id","address","mode"}.
		if (projection != null) {
			final String[] newProjection = new String[projection.length + 1];
			for (int i = 0; i < projection.length; i++) {
				newProjection[i] = projection[i];
			}
			switch (type) {
			case CALL:
				newProjection[newProjection.length - 1] = sysCallColumnName;
				break;
			case SMS:
				newProjection[newProjection.length - 1] = sysSMSColumnName;
				break;
			case MMS:
				newProjection[newProjection.length - 1] = sysSMSColumnName;
				break;
			}

			return newProjection;
		}

		return null;
	}

	// 从cursor获取simid
	@Override
	public int getSimId(final ServiceType type, final Cursor cursor) {
		int id = 0;

		switch (type) {
		case CALL:
			id = cursor.getInt(cursor.getColumnIndex(sysCallColumnName));
			break;
		case SMS:
			id = cursor.getInt(cursor.getColumnIndex(sysSMSColumnName));
			break;
		case MMS:
			id = cursor.getInt(cursor.getColumnIndex(sysSMSColumnName));
			break;
		}

		// The stored value becomes 2 - value before convertSimId, e.g. stored 2 gives 0 and stored
		// 1 gives 1.
		return convertSimId(2 - id);
	}

	// 设置simid
	@Override
	public void setSimId(final ServiceType type, final ContentValues values,
		final int simId) {
		// Inverse of the mapping in getSimId: card 0 is stored as 2 and card 1 as 1.
		switch (type) {
		case CALL:
			values.put(sysCallColumnName, 2 - simId);
			break;
		case SMS:
			values.put(sysSMSColumnName, 2 - simId);
			break;
		case MMS:
			values.put(sysSMSColumnName, 2 - simId);
			break;
		}
	}

	// 从onReceive的intent获取simid
	@Override
	public int getSimIdFromIntent(final ServiceType type, final Intent intent) {
		// 0 -> 卡0 => card_id
		// 1 -> 卡1 => card_id
		// 1->1, 2->0
		int id = 0;

		// For calls, a "phone" extra equal to "CDMA" gives 0 and anything else 1; for SMS and MMS,
		// "deliveredBy" of 1 gives 1 and any other value, including the default 2 when the extra
		// is missing, gives 0.
		switch (type) {
		case CALL:
			id = intent.getStringExtra("phone").equals("CDMA") ? 0
																					: 1;
			break;
		case SMS:
			id =
				intent.getIntExtra("deliveredBy",
					2) == 1 ? 1 : 0;
			break;
		case MMS:
			id =
				intent.getIntExtra("deliveredBy",
					2) == 1 ? 1 : 0;
			break;
		}

		return id;
	}
}
