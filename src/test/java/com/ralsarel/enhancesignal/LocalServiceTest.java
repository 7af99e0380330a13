/*
 * Tests the background service. It is created from the start intent the screen recorded and fed
 * readings through Launch.signal. Checks go through the notification's inflated views, its icon
 * and the screen's static strength line. The boot receiver and the icon clamping are checked
 * directly.
 */
package com.ralsarel.enhancesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

	/** Opens the screen, and creates the service it started as the host does. */
	private static ServiceController<LocalService> startFromScreen(Application app) {
		// Robolectric only records the start, so the service is created here from the recorded
		// intent.
		Robolectric.buildActivity(EnhanceSignalActivity.class).setup();
		return Robolectric.buildService(LocalService.class, shadowOf(app).getNextStartedService()).create();
	}

	private static Notification notification(Application app) {
		// The service posts its notification under id 0 with no tag.
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
				.getNotification(0);
	}

	private static String text(Notification notification, int id) {
		View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(
				RuntimeEnvironment.getApplication()));
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void postsStrengthNotificationAndScreenLine() {
		Application app = RuntimeEnvironment.getApplication();
		Launch.radio().setNetworkOperatorName("中国移动");
		ServiceController<LocalService> service = startFromScreen(app);
		Launch.signal(20);

		int zeng = LocalService.zeng;
		// asu 20 becomes -73 dBm, rated 较差 and shown boosted as zeng-73.
		String strength = "强度：" + (zeng - 73) + " dBm[较差]  增强：" + zeng + "dBm";
		Notification notification = notification(app);
		assertEquals(strength, text(notification, R.id.text));
		assertEquals("网络：中国移动", text(notification, R.id.text2));
		// The icon is found by name from the boosted value's magnitude: a boosted reading of -63
		// would give icn63.
		assertEquals(app.getResources().getIdentifier("icn" + (73 - zeng), "drawable", app.getPackageName()),
				notification.icon);
		assertEquals(EnhanceSignalActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(strength, EnhanceSignalActivity.textqiangdu.getText().toString());

		// After destroy, a new reading no longer reaches the notification, so its text keeps the
		// old line.
		service.destroy();
		Launch.signal(30);
		assertEquals(strength, text(notification(app), R.id.text));
	}

	@Test
	public void reportsNoSignalWithoutOperatorOrReading() {
		Application app = RuntimeEnvironment.getApplication();
		// No operator name is set, so even a valid -73 dBm reading gives the no-signal line and
		// the icn110 icon.
		startFromScreen(app);
		Launch.signal(20);
		Notification notification = notification(app);
		assertEquals("强度：当前手机收不到信号", text(notification, R.id.text));
		assertEquals(R.drawable.icn110, notification.icon);
		assertEquals("强度：当前手机收不到信号", EnhanceSignalActivity.textqiangdu.getText().toString());

		Launch.radio().setNetworkOperatorName("中国移动");
		Launch.signal(99); // GSM strength unknown
		assertEquals("强度：当前手机收不到信号", text(notification(app), R.id.text));
		assertEquals("强度：当前手机收不到信号", EnhanceSignalActivity.textqiangdu.getText().toString());
	}

	@Test
	public void bootReceiverStartsServiceOnlyWhenStartIsOn() {
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast is delivered only once the main looper is idled; with start never written,
		// the receiver starts LocalService.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LocalService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// With start turned off in the preferences the receiver reads, the next boot must start
		// nothing.
		app.getSharedPreferences("", 0).edit().putBoolean("start", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The first check already took the earlier start off the queue, so null here means this
		// boot started nothing.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void initpicBoundaries() {
		// Created without an intent only so that the static m_Notification exists for initpic.
		Robolectric.buildService(LocalService.class).create();
		// Values clamp: 40, below 50, still gives icn50, and 125, above 110, gives icn110.
		int[][] cases = { { 50, R.drawable.icn50 }, { 40, R.drawable.icn50 }, { 75, R.drawable.icn75 },
				{ 110, R.drawable.icn110 }, { 125, R.drawable.icn110 } };
		for (int[] c : cases) {
			LocalService.initpic(c[0]);
			assertEquals(c[1], LocalService.m_Notification.icon);
		}
	}
}
