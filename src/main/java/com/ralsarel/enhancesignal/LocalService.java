/*
 * Background service that listens for signal-strength changes and converts each GSM reading to
 * dBm. It adds a random boost of 1 to 9 and publishes the result to a persistent notification and,
 * when the main screen asks for it, to that screen's static strength text. onCreate builds the
 * notification and registers the listener, and onDestroy unregisters it. The static fields are
 * state shared with EnhanceSignalActivity: db is the raw reading (100 for no signal), db2 the
 * boosted one, zeng the boost, run whether notification 0 has been posted and qiangdu whether the
 * screen wants updates.
 */
package com.ralsarel.enhancesignal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.widget.RemoteViews;

public class LocalService extends Service {
	static NotificationManager m_NotificationManager;
	static Notification m_Notification;
	static PendingIntent m_PendingIntent;
	Intent m_Intent;
	private ServiceBinder serviceBinder = new ServiceBinder();
	/**
	 * str holds the latest strength text for the notification; str_wangluo holds the operator name
	 * shown by both the notification and the screen.
	 */
	static String str, str_wangluo;
	static int zeng;
	/**
	 * Both start at -89 so the screen has a value to show before the first callback.
	 */
	static int db2 = -89;
	static int db = -89;
	static boolean run = false;
	static boolean qiangdu = false;
	TelephonyManager telephonyManager;
	TelephonyManager tm;
	/**
	 * Assigned in onCreate, and inittongzhi needs it for the package name, so that method must not
	 * run before the service is created.
	 */
	static Context context;
	public SharedPreferences share;

	@Override
	public IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	public class ServiceBinder extends Binder {

	}

	@Override
	public void onCreate() {
		context = this;
		run = false;
		m_NotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		CharSequence tickerText = "";
		long when = System.currentTimeMillis();
		m_Intent = new Intent(LocalService.this, EnhanceSignalActivity.class);
		m_PendingIntent = PendingIntent.getActivity(LocalService.this, 0,
				m_Intent, 0);
		// The notification object is built once and reused; inittongzhi replaces its view, intent
		// and icon on every reading.
		m_Notification = new Notification(R.drawable.icn98, tickerText,
				when + 1000);
		m_Notification.icon = R.drawable.icn89;
		// The ongoing and no-clear flags keep it from being swiped away, so only cancel(0) from
		// the activity removes it.
		m_Notification.flags |= Notification.FLAG_ONGOING_EVENT;
		m_Notification.flags |= Notification.FLAG_NO_CLEAR;
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		str_wangluo = tm.getNetworkOperatorName();
		Log.d("yunyingshang23", "11" + tm.getSimState()
				+ tm.getNetworkOperatorName());
		// share is read inside the listener, so it is assigned before the listener is registered.
		share = getSharedPreferences("", MODE_PRIVATE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Only signal-strength events are requested, so the cell-location and service-state
		// callbacks below are not delivered through this registration.
		telephonyManager.listen(MyPhoneListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Stops the callbacks once the service ends; the notification itself is not cancelled
		// here.
		telephonyManager.listen(MyPhoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Rebuilds the custom notification view from str and str_wangluo, picks the icon from the
	 * boosted reading and posts it under id 0. It then sets run so the activity knows there is a
	 * notification to cancel.
	 */
	static void inittongzhi() {
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification_layout);
		contentView.setTextViewText(R.id.text, str);
		contentView.setTextViewText(R.id.text2, "网络：" + str_wangluo);
		m_Notification.contentView = contentView;
		m_Notification.contentIntent = m_PendingIntent;
		// db2 is a negative dBm value, so its negation selects the icon: db2 -84 gives icn84, and
		// the no-signal value -110 gives icn110.
		initpic(-db2);
		m_NotificationManager.notify(0, m_Notification);
		run = true;
	}

	/**
	 * Maps a positive signal magnitude to an icon. Values 51 to 109 each have their own drawable,
	 * 110 and above use icn110, and 50 and below use icn50.
	 */
	static void initpic(int db2) {
		if (db2 == 80) {
			m_Notification.icon = R.drawable.icn80;
		} else if (db2 == 81) {
			m_Notification.icon = R.drawable.icn81;

		} else if (db2 == 82) {
			m_Notification.icon = R.drawable.icn82;
		} else if (db2 == 83) {
			m_Notification.icon = R.drawable.icn83;
		} else if (db2 == 84) {
			m_Notification.icon = R.drawable.icn84;
		} else if (db2 == 85) {
			m_Notification.icon = R.drawable.icn85;
		} else if (db2 == 86) {
			m_Notification.icon = R.drawable.icn86;
		} else if (db2 == 87) {
			m_Notification.icon = R.drawable.icn87;
		} else if (db2 == 88) {
			m_Notification.icon = R.drawable.icn88;
		} else if (db2 == 89) {
			m_Notification.icon = R.drawable.icn89;
		} else if (db2 == 90) {
			m_Notification.icon = R.drawable.icn90;
		} else if (db2 == 91) {
			m_Notification.icon = R.drawable.icn91;
		} else if (db2 == 92) {
			m_Notification.icon = R.drawable.icn92;
		} else if (db2 == 93) {
			m_Notification.icon = R.drawable.icn93;
		} else if (db2 == 94) {
			m_Notification.icon = R.drawable.icn94;
		} else if (db2 == 95) {
			m_Notification.icon = R.drawable.icn95;
		} else if (db2 == 96) {
			m_Notification.icon = R.drawable.icn96;
		} else if (db2 == 97) {
			m_Notification.icon = R.drawable.icn97;
		} else if (db2 == 98) {
			m_Notification.icon = R.drawable.icn98;
		} else if (db2 == 99) {
			m_Notification.icon = R.drawable.icn99;
		} else if (db2 == 100) {
			m_Notification.icon = R.drawable.icn100;
		} else if (db2 == 101) {
			m_Notification.icon = R.drawable.icn101;
		} else if (db2 == 102) {
			m_Notification.icon = R.drawable.icn102;
		} else if (db2 == 103) {
			m_Notification.icon = R.drawable.icn103;
		} else if (db2 == 104) {
			m_Notification.icon = R.drawable.icn104;
		} else if (db2 == 105) {
			m_Notification.icon = R.drawable.icn105;
		} else if (db2 == 106) {
			m_Notification.icon = R.drawable.icn106;
		} else if (db2 == 107) {
			m_Notification.icon = R.drawable.icn107;
		} else if (db2 == 108) {
			m_Notification.icon = R.drawable.icn108;
		} else if (db2 == 109) {
			m_Notification.icon = R.drawable.icn109;
		} else if (db2 >= 110) {
			m_Notification.icon = R.drawable.icn110;
		} else if (db2 == 79) {
			m_Notification.icon = R.drawable.icn79;
		} else if (db2 == 78) {
			m_Notification.icon = R.drawable.icn78;
		} else if (db2 == 77) {
			m_Notification.icon = R.drawable.icn77;
		} else if (db2 == 110) {
			m_Notification.icon = R.drawable.icn110;
		} else if (db2 == 76) {
			m_Notification.icon = R.drawable.icn76;
		} else if (db2 == 75) {
			m_Notification.icon = R.drawable.icn75;
		} else if (db2 == 74) {
			m_Notification.icon = R.drawable.icn74;
		} else if (db2 == 73) {
			m_Notification.icon = R.drawable.icn73;
		} else if (db2 == 72) {
			m_Notification.icon = R.drawable.icn72;
		} else if (db2 == 71) {
			m_Notification.icon = R.drawable.icn71;
		} else if (db2 == 70) {
			m_Notification.icon = R.drawable.icn70;
		} else if (db2 == 69) {
			m_Notification.icon = R.drawable.icn69;
		} else if (db2 == 110) {
			m_Notification.icon = R.drawable.icn110;
		} else if (db2 == 68) {
			m_Notification.icon = R.drawable.icn68;
		} else if (db2 == 67) {
			m_Notification.icon = R.drawable.icn67;
		} else if (db2 == 66) {
			m_Notification.icon = R.drawable.icn66;
		} else if (db2 == 65) {
			m_Notification.icon = R.drawable.icn65;
		} else if (db2 == 64) {
			m_Notification.icon = R.drawable.icn64;
		} else if (db2 == 63) {
			m_Notification.icon = R.drawable.icn63;
		} else if (db2 == 62) {
			m_Notification.icon = R.drawable.icn62;
		} else if (db2 == 61) {
			m_Notification.icon = R.drawable.icn61;
		} else if (db2 == 60) {
			m_Notification.icon = R.drawable.icn60;
		} else if (db2 == 59) {
			m_Notification.icon = R.drawable.icn59;
		} else if (db2 == 58) {
			m_Notification.icon = R.drawable.icn58;
		} else if (db2 == 57) {
			m_Notification.icon = R.drawable.icn57;
		} else if (db2 == 56) {
			m_Notification.icon = R.drawable.icn56;
		} else if (db2 == 55) {
			m_Notification.icon = R.drawable.icn55;
		} else if (db2 == 54) {
			m_Notification.icon = R.drawable.icn54;
		} else if (db2 == 53) {
			m_Notification.icon = R.drawable.icn53;
		} else if (db2 == 52) {
			m_Notification.icon = R.drawable.icn52;
		} else if (db2 == 51) {
			m_Notification.icon = R.drawable.icn51;
		} else if (db2 <= 50) {
			m_Notification.icon = R.drawable.icn50;
		}

	}

	/**
	 * Created along with the service instance, so it already exists when onCreate registers it.
	 */
	PhoneStateListener MyPhoneListener = new PhoneStateListener() {
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
		}

		@Override
		public void onCellLocationChanged(CellLocation location) {
			if (location instanceof GsmCellLocation) {
				GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
				int cid = gsmCellLocation.getCid();
			} else if (location instanceof CdmaCellLocation) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
				int id = cdmaCellLocation.getBaseStationId();
			}
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {

			// getGsmSignalStrength returns an ASU value of 0 to 31, or 99 when the strength is
			// unknown.
			int signalStrengthValue = signalStrength.getGsmSignalStrength();
			Log.d("信号强度2", "" + signalStrengthValue);
			// For example ASU 12 gives 24 - 113 = -89 dBm; with zeng 5, db2 becomes -84 and the
			// text reads -84 dBm[较差] with a boost of 5.
			int dbm = signalStrengthValue * 2 - 113; // ASU to dBm
			db = dbm;
			// A fresh random boost of 1 to 9 on every reading, overwriting any value the activity
			// set.
			zeng = (int) (Math.random() * 9) + 1;
			db2 = zeng + dbm;
			Log.d("信号强度", "" + dbm);
			// A missing operator name or ASU 99 counts as no signal: db becomes 100, the value
			// initqiangdu checks for, and db2 becomes -110, which selects the weakest icon.
			if (!tm.getNetworkOperatorName().equals("") && signalStrengthValue != 99) {
				// The label uses the raw dbm with the same thresholds as initqiangdu: above -70
				// good, above -90 fair, otherwise poor.
				if (dbm > -70) {
					str = "强度：" + (zeng + dbm) + " dBm[好]  增强：" + zeng
							+ "dBm";
				} else if (dbm > -90) {
					str = "强度：" + (zeng + dbm) + " dBm[较差]  增强：" + zeng
							+ "dBm";
				} else {
					str = "强度：" + (zeng + dbm) + " dBm[差]  增强：" + zeng
							+ "dBm";
				}
			} else {
				str = "强度：当前手机收不到信号";
				db = 100;
				db2 = -110;
			}
			boolean tongzhiOn = share.getBoolean("tongzhi", true);
			boolean serviceOn = share.getBoolean("service", true);
			// Both switches must be on for the notification to be posted; the non-short-circuit &
			// evaluates both reads but gives the same result as &&.
			if (tongzhiOn & serviceOn) {
				inittongzhi();
			}
			// Refreshed after the notification is posted, so the notification shows the name from
			// the previous reading or from onCreate.
			str_wangluo = tm.getNetworkOperatorName();
			// qiangdu is true only after the activity has turned the service switch on, and it is
			// cleared when that activity is destroyed.
			if (qiangdu) {
				EnhanceSignalActivity.initqiangdu(db);
			}
			super.onSignalStrengthsChanged(signalStrength);
		}

	};
}
