/*
 * Main screen that shows signal strength, network operator and cell details, and lets the user
 * flip three stored switches: the background service, its notification and a start option. Each
 * flip writes the preference and then re-applies it, starting or stopping LocalService and
 * cancelling its notification as needed. Static fields (the strength views, preferences and
 * context) let LocalService push new readings through initqiangdu while this screen exists, and
 * onDestroy clears them. With the service switch on, the shown strength adds LocalService.zeng to
 * the raw reading.
 */
package com.ralsarel.enhancesignal;

import android.adsdk.AppConnect;
import android.adsdk.CommonAdViewLayout;
import android.adsdk.IUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class EnhanceSignalActivity extends Activity implements
		View.OnClickListener {

	TextView textservice;
	ImageView imageservice;
	ImageView imagefashe;
	ImageView imageStart;
	ImageView imagetongzhi;
	static TextView textqiangdu;
	static TextView textwangluo;
	TelephonyManager tm;
	/**
	 * Holds the live instance; onDestroy compares against it so that destroying an older instance
	 * does not clear a newer one's views.
	 */
	static Context context;
	/**
	 * Read by the static initqiangdu, so it must be opened in onCreate before anything calls that
	 * method.
	 */
	public static SharedPreferences share;
	public SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		textqiangdu = findViewById(R.id.textqiangdu);
		textwangluo = findViewById(R.id.textwangluo);
		textservice = findViewById(R.id.textservice);
		imagetongzhi = findViewById(R.id.imagetongzhi);
		imageStart = findViewById(R.id.imageStart);
		imageservice = findViewById(R.id.imageservice);
		imagefashe = findViewById(R.id.imagefashe);
		// Same preferences name as LocalService, so both read the same switches; every key
		// defaults to true when absent.
		share = getSharedPreferences("", MODE_PRIVATE);
		editor = share.edit();
		// Reset here; service() below gives it a random value of 1 to 9 again when the service
		// switch is on.
		LocalService.zeng = 0;
		AppConnect.getInstance(this).update(this, new IUpdateListener(){

			@Override
			public void onUpdateReturned(int code) {
				// Only return code 0 shows the update dialog; every other code is ignored.
				switch (code) {		
				case 0:{
					AppConnect.getInstance(getApplicationContext()).showUpdateDialog(
							EnhanceSignalActivity.this); // 显示检查到更新的对话框
					break;
				}
				}			
			}
			});
		initAd();
		AppConnect.getInstance(this).setAdFreePoints(1);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		LocalService.str_wangluo = tm.getNetworkOperatorName();
		tm.getNetworkType();
		textwangluo.setText("网络：" + LocalService.str_wangluo);
		// Order matters: the views and share are assigned above before service() calls the static
		// initqiangdu, and tm is set before initjizhan reads it.
		initlayout();
		service();
		start();
		initjizhan();
		tongzhi();
	}

	private void initlayout() {
		RelativeLayout rlayoutstart = findViewById(R.id.rlayoutstart);
		RelativeLayout rlayouttongzhi = findViewById(R.id.rlayouttongzhi);
		RelativeLayout rlayoutservice = findViewById(R.id.rlayoutfuwu);
		RelativeLayout jp = findViewById(R.id.jp);
		jp.setOnClickListener(this);
		rlayoutstart.setOnClickListener(this);
		rlayouttongzhi.setOnClickListener(this);
		rlayoutservice.setOnClickListener(this);
		if (AppConnect.getInstance(this).isShowAd()) {
			jp.setVisibility(View.VISIBLE);
		} else {
			jp.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats a reading in dBm, where 100 marks no signal. The label comes from the raw value
	 * while the shown number adds zeng: db -72 with zeng 5 shows -67 labelled [较差], since -72 is
	 * not above -70. With the service switch off the raw value is shown with a prompt to enable
	 * it.
	 */
	static void initqiangdu(int db) {
		boolean b = share.getBoolean("service", true);
		if (b) {
			if (db == 100) {
				textqiangdu.setText("强度：当前手机收不到信号");
			} else if (db > -70) {
				textqiangdu.setText("强度：" + (LocalService.zeng + db)
						+ " dBm[好]  增强：" + LocalService.zeng + "dBm");
			} else if (db > -90) {
				textqiangdu.setText("强度：" + (LocalService.zeng + db)
						+ " dBm[较差]  增强：" + LocalService.zeng + "dBm");
			} else {
				textqiangdu.setText("强度：" + (LocalService.zeng + db)
						+ " dBm[差]  增强：" + LocalService.zeng + "dBm");
			}
		} else {
			if (db == 100) {
				textqiangdu.setText("强度：当前手机收不到信号");
			} else if (db > -70) {
				textqiangdu.setText("强度：" + db + " dBm[好]  请开启信号增强");
			} else if (db > -90) {
				textqiangdu.setText("强度：" + db + " dBm[较差]  请开启信号增强");
			} else {
				textqiangdu.setText("强度：" + db + " dBm[差]  请开启信号增强");
			}
		}
		textwangluo.setText("网络：" + LocalService.str_wangluo);
	}

	private void initjizhan() {
		try {
			// The cast and the substring calls throw for a non-GSM location or an operator code
			// shorter than five characters, and the catch then leaves the text unchanged. MCC is
			// the first three digits and MNC the next two, so an operator code of 12345 gives MCC
			// 123 and MNC 45.
			GsmCellLocation gcl = (GsmCellLocation) tm.getCellLocation();
			TextView textjizhanxinxi = findViewById(R.id.textjizhanxinxi);
			if (gcl != null) {
				textjizhanxinxi.setText("CID:" + gcl.getCid() + ", LAC:"
						+ gcl.getLac() + ", MCC:"
						+ Integer.valueOf(tm.getNetworkOperator().substring(0, 3))
						+ ",MNC:"
						+ Integer.valueOf(tm.getNetworkOperator().substring(3, 5)));
				
			}
			 } catch (Exception e) {
		
		}
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	private void initAd() {
		LinearLayout layout = findViewById(R.id.adlayout);
		// context is this instance, assigned at the start of onCreate, so the cast holds.
		CommonAdViewLayout adView = new CommonAdViewLayout((Activity) context);
		adView.setBgColor(Color.BLACK);
		// The ad view's children with ids 2 and 3 are recoloured to stand out on the black
		// background.
		TextView appName = adView.findViewById(2);
		appName.setTextColor(Color.WHITE);
		TextView advertising = adView.findViewById(3);
		advertising.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addView(adView, params);

	}

	private void tongzhi() {
		boolean tongzhiOn = share.getBoolean("tongzhi", true);
		boolean serviceOn = share.getBoolean("service", true);
		if (tongzhiOn) {
			imagetongzhi.setBackgroundResource(R.drawable.start);
		} else {
			imagetongzhi.setBackgroundResource(R.drawable.stop);
			// Turning notifications off cancels only when the service is on and a notification has
			// been posted. Turning them back on shows nothing until LocalService's next signal
			// callback.
			if (serviceOn) {
				if (LocalService.run) {
					LocalService.m_NotificationManager.cancel(0);
					LocalService.run = false;
				}
			}
		}
	}

	private void start() {
		boolean startOn = share.getBoolean("start", true);
		if (startOn) {
			imageStart.setBackgroundResource(R.drawable.start);
		} else {
			imageStart.setBackgroundResource(R.drawable.stop);
		}
	}

	private void service() {
		boolean serviceOn = share.getBoolean("service", true);
		boolean tongzhiOn = share.getBoolean("tongzhi", true);
		if (serviceOn) {
			// (int)(Math.random()*9) gives 0 to 8, so zeng is 1 to 9 until LocalService replaces
			// it on its next reading.
			LocalService.zeng = (int) (Math.random() * 9) + 1;
			textservice.setText("关闭信号增强服务");
			textservice.setTextColor(getResources()
					.getColor(R.color.serviceguan));
			imageservice.setBackgroundResource(R.drawable.start);
			imagefashe.setBackgroundResource(R.drawable.fashekai);
			// Lets LocalService push each new reading into this screen's static views.
			LocalService.qiangdu = true;
			startService(new Intent(this, LocalService.class));
		} else {
			if (tongzhiOn) {
				// LocalService sets run each time it posts notification 0, and it is cleared here
				// once that notification is cancelled.
				if (LocalService.run) {
					LocalService.m_NotificationManager.cancel(0);
					LocalService.run = false;
				}
			}
			LocalService.zeng = 0;
			textservice.setText("开启信号增强服务");
			textservice.setTextColor(getResources()
					.getColor(R.color.servicekai));
			imageservice.setBackgroundResource(R.drawable.stop);
			imagefashe.setBackgroundResource(R.drawable.fasheguan);
			LocalService.qiangdu = false;
			stopService(new Intent(this, LocalService.class));
		}
		// Refreshes the text at once from the last stored reading, which is -89 until the first
		// callback arrives.
		initqiangdu(LocalService.db);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean b;
		switch (id) {
		case R.id.rlayouttongzhi:
			b = share.getBoolean("tongzhi", true);
			// Each row flips its stored switch, commits synchronously, then re-applies the new
			// value.
			editor.putBoolean("tongzhi", !b);
			editor.commit();
			tongzhi();
			break;
		case R.id.rlayoutstart:
			b = share.getBoolean("start", true);
			editor.putBoolean("start", !b);
			editor.commit();
			start();
			break;
		case R.id.rlayoutfuwu:
			b = share.getBoolean("service", true);
			editor.putBoolean("service", !b);
			editor.commit();
			service();
			break;
		case R.id.jp:
			AppConnect.getInstance(getApplicationContext()).showAppOffers(this,
					false);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the instance that owns the static references clears them and stops LocalService
		// pushing readings into them.
		if (context == this) {
			LocalService.qiangdu = false;
			textqiangdu = null;
			textwangluo = null;
			context = null;
		}
		// The arguments are 48 hours and 2 hours in milliseconds.
		AppConnect.getInstance(getApplicationContext()).getPushAd(1000 * 60 * 60 * 48,
				1000 * 60 * 60 * 2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
