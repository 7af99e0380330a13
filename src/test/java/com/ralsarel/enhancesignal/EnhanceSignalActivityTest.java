/*
 * Drives the main screen under Robolectric. Each test sets up the shadow radio, the preferences or
 * the ad-SDK stub before opening the activity, then reads its views and clicks its switch rows. It
 * then checks the preferences, the service starts and stops, and the notifications that follow.
 * Tests that need the service's notification create the service themselves from the start intent
 * the screen recorded, then deliver a reading through Launch.
 */
package com.ralsarel.enhancesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.adsdk.AdInfo;
import android.adsdk.AppConnect;
import android.adsdk.OfferInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EnhanceSignalActivityTest {

	/**
	 * setup() runs create, start and resume and makes the window visible, so the views exist and
	 * start-up work has run.
	 */
	private static EnhanceSignalActivity open() {
		return Robolectric.buildActivity(EnhanceSignalActivity.class).setup().get();
	}

	private static String text(EnhanceSignalActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the view's background, not its image source, with the drawable resource it was
	 * created from.
	 */
	private static void assertImage(int drawable, EnhanceSignalActivity activity, int id) {
		ImageView image = (ImageView) activity.findViewById(id);
		assertEquals(drawable, shadowOf(image.getBackground()).getCreatedFromResId());
	}

	/** Creates the service that the screen started and posts its notification. */
	private static void postNotification(Application app) {
		// Robolectric only records startService, so the service is built from that recorded
		// intent. asu 20 gives -73 dBm, and exactly one notification must follow.
		Robolectric.buildService(LocalService.class, shadowOf(app).getNextStartedService()).create();
		Launch.signal(20);
		assertEquals(1, notifications(app).size());
	}

	private static List<Notification> notifications(Application app) {
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
				.getAllNotifications();
	}

	@Test
	public void opensScreenWithNetworkCellBannerAndSwitches() {
		// Radio values are set before the activity is built because the screen reads them during
		// setup.
		Launch.radio().setNetworkOperatorName("中国移动");
		// 46000 splits into MCC 460 and MNC 00, which the cell line prints as 0.
		Launch.radio().setNetworkOperator("46000");
		Launch.cell(4321, 12345);
		// The stored reading -75 is shown boosted by zeng and still rated 较差.
		LocalService.db = -75;
		ActivityController<EnhanceSignalActivity> controller =
				Robolectric.buildActivity(EnhanceSignalActivity.class).setup();
		EnhanceSignalActivity activity = controller.get();

		assertEquals("网络：中国移动", text(activity, R.id.textwangluo));
		assertEquals("强度：" + (LocalService.zeng - 75) + " dBm[较差]  增强：" + LocalService.zeng
				+ "dBm", text(activity, R.id.textqiangdu));
		assertEquals("CID:12345, LAC:4321, MCC:460,MNC:0", text(activity, R.id.textjizhanxinxi));
		assertImage(R.drawable.start, activity, R.id.imageservice);
		assertImage(R.drawable.start, activity, R.id.imagetongzhi);
		assertImage(R.drawable.start, activity, R.id.imageStart);
		assertImage(R.drawable.fashekai, activity, R.id.imagefashe);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The banner is the first child of adlayout; the screen itself sets its black background
		// and the colors of the texts with ids 2 and 3.
		View banner = ((ViewGroup) activity.findViewById(R.id.adlayout)).getChildAt(0);
		assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
		assertEquals(Color.WHITE, ((TextView) banner.findViewById(2)).getCurrentTextColor());
		assertEquals(0xff888888, ((TextView) banner.findViewById(3)).getCurrentTextColor());

		// The push-ad call's two arguments are pinned through the first log entry under the
		// AppConnect tag, read after full teardown.
		controller.pause().stop().destroy();
		assertTrue(ShadowLog.getLogsForTag("AppConnect").get(0).msg.startsWith("getPushAd(172800000, 7200000)"));
	}

	@Test
	public void leavesCellLineWithoutGsmCell() {
		EnhanceSignalActivity activity = open();
		assertEquals("", text(activity, R.id.textjizhanxinxi));
	}

	@Test
	public void serviceSwitchStopsAndStartsTheService() {
		Application app = RuntimeEnvironment.getApplication();
		Launch.radio().setNetworkOperatorName("中国移动");
		EnhanceSignalActivity activity = open();
		// A notification must exist first, or the later empty checks would pass without proving
		// the cancel.
		postNotification(app);

		// The first click turns the service off: the preference goes false, the button text, color
		// and both images change, LocalService is stopped, its notification goes and the strength
		// line asks to enable the boost.
		activity.findViewById(R.id.rlayoutfuwu).performClick();
		assertFalse(EnhanceSignalActivity.share.getBoolean("service", true));
		assertEquals("开启信号增强服务", text(activity, R.id.textservice));
		assertEquals(activity.getColor(R.color.servicekai),
				((TextView) activity.findViewById(R.id.textservice)).getCurrentTextColor());
		assertImage(R.drawable.stop, activity, R.id.imageservice);
		assertImage(R.drawable.fasheguan, activity, R.id.imagefashe);
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(notifications(app).isEmpty());
		assertTrue(text(activity, R.id.textqiangdu).endsWith("请开启信号增强"));

		// A second click reverses these and starts the service again.
		activity.findViewById(R.id.rlayoutfuwu).performClick();
		assertTrue(EnhanceSignalActivity.share.getBoolean("service", false));
		assertEquals("关闭信号增强服务", text(activity, R.id.textservice));
		assertEquals(activity.getColor(R.color.serviceguan),
				((TextView) activity.findViewById(R.id.textservice)).getCurrentTextColor());
		assertImage(R.drawable.start, activity, R.id.imageservice);
		assertImage(R.drawable.fashekai, activity, R.id.imagefashe);
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void notificationSwitchCancelsTheNotification() {
		Application app = RuntimeEnvironment.getApplication();
		Launch.radio().setNetworkOperatorName("中国移动");
		EnhanceSignalActivity activity = open();
		postNotification(app);

		// Turning notifications off clears the posted one; turning them back on is checked only
		// for the preference and the image.
		activity.findViewById(R.id.rlayouttongzhi).performClick();
		assertFalse(EnhanceSignalActivity.share.getBoolean("tongzhi", true));
		assertImage(R.drawable.stop, activity, R.id.imagetongzhi);
		assertTrue(notifications(app).isEmpty());

		activity.findViewById(R.id.rlayouttongzhi).performClick();
		assertTrue(EnhanceSignalActivity.share.getBoolean("tongzhi", false));
		assertImage(R.drawable.start, activity, R.id.imagetongzhi);
	}

	@Test
	public void startSwitchFlipsStartAtBoot() {
		EnhanceSignalActivity activity = open();
		// Each click flips start, which the boot receiver reads (see LocalServiceTest).
		activity.findViewById(R.id.rlayoutstart).performClick();
		assertFalse(EnhanceSignalActivity.share.getBoolean("start", true));
		assertImage(R.drawable.stop, activity, R.id.imageStart);

		activity.findViewById(R.id.rlayoutstart).performClick();
		assertTrue(EnhanceSignalActivity.share.getBoolean("start", false));
		assertImage(R.drawable.start, activity, R.id.imageStart);
	}

	@Test
	public void strengthLineRules() {
		EnhanceSignalActivity activity = open();
		int zeng = LocalService.zeng;
		// Row 0 is service on, row 1 off. A reading of 100 gives the no-signal line in both rows.
		// With the service on, -80 shows as zeng-80 with the boost; with it off, the raw -80 shows
		// with a prompt.
		String[][] expected = {
				{ "强度：当前手机收不到信号", "强度：" + (zeng - 60) + " dBm[好]  增强：" + zeng + "dBm",
						"强度：" + (zeng - 80) + " dBm[较差]  增强：" + zeng + "dBm",
						"强度：" + (zeng - 90) + " dBm[差]  增强：" + zeng + "dBm" },
				{ "强度：当前手机收不到信号", "强度：-60 dBm[好]  请开启信号增强",
						"强度：-80 dBm[较差]  请开启信号增强", "强度：-90 dBm[差]  请开启信号增强" } };
		int[] db = { 100, -60, -80, -90 };
		for (int on = 0; on < 2; on++) {
			// Committed before each initqiangdu call, which reads the preference at call time, as
			// the changing output shows.
			EnhanceSignalActivity.share.edit().putBoolean("service", on == 0).commit();
			for (int i = 0; i < db.length; i++) {
				EnhanceSignalActivity.initqiangdu(db[i]);
				assertEquals(expected[on][i], text(activity, R.id.textqiangdu));
			}
		}
	}

	@Test
	public void recommendedAppsListOpensAnOfferAfterConfirmation() {
		Application app = RuntimeEnvironment.getApplication();
		// The stub keeps one instance per application, so entries added here are the ones the
		// screen's list shows.
		AppConnect sdk = AppConnect.getInstance(app);
		sdk.addOffer(new OfferInfo("地图", "离线地图", "http://offer.example/map"));
		sdk.addOffer(new OfferInfo("天气", "天气预报", "http://offer.example/weather"));
		sdk.addAd(new AdInfo("音乐", "听歌", "http://ad.example/music"));
		EnhanceSignalActivity activity = open();
		// Points start at 0, and the recommended-apps button shows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.jp).getVisibility());

		activity.findViewById(R.id.jp).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		String[] names = { "精品推荐", "地图", "天气", "热门应用", "音乐" };
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, list);
			// Header rows are plain TextViews; offer and ad rows are groups whose first child is
			// the name.
			TextView first = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
			assertEquals(names[i], first.getText().toString());
			// Only the headers, at positions 0 and 3, are disabled. Enabled rows alternate by
			// position: odd ones such as 地图 at 1 get the light tint, even ones are white.
			assertEquals(i == 0 || i == 3, !adapter.isEnabled(i));
			if (adapter.isEnabled(i)) {
				assertEquals(i % 2 == 0 ? Color.WHITE : Color.rgb(238, 242, 247),
						((ColorDrawable) row.getBackground()).getColor());
			}
		}

		// Position 2 is 天气, the second offer.
		list.performItemClick(adapter.getView(2, null, list), 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The alert dialog delivers the button's listener through the main looper, so the looper
		// must be idled before the intent appears.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://offer.example/weather", view.getDataString());

		sdk.setPoints(1);
		// With one point, a newly opened screen hides the button.
		assertEquals(View.GONE, open().findViewById(R.id.jp).getVisibility());
	}

	@Test
	public void updateCheckShowsTheDialogWhenAnUpdateExists() {
		// Set before opening, so the screen's update check gets code 0 and shows the update
		// dialog.
		AppConnect.getInstance(RuntimeEnvironment.getApplication()).setUpdateAvailable(true);
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", shadowOf(dialog).getMessage().toString());
	}
}
