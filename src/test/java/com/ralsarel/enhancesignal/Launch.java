/*
 * Runs the whole app as a device would and lets the other tests fake the radio. Its static helpers
 * reach the shadow TelephonyManager to set a GSM cell location or push a signal reading. start()
 * reads every setting from system properties; any property that is absent leaves the default radio
 * in place.
 */
package com.ralsarel.enhancesignal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The start: does the host's part. It sets the phone's telephony from -D properties (operator,
 * mccmnc, lac, cid, asu), starts the launcher activity, creates the service it started, delivers
 * the signal strength, prints the screen and the notification, and writes target/screen.png.
 * Run it with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	static ShadowTelephonyManager radio() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class));
	}

	static void cell(int lac, int cid) {
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(lac, cid);
		radio().setCellLocation(cell);
	}

	/** Sets the radio's signal strength, which reaches the listeners at once. */
	static void signal(int asu) {
		// GSM rssi is 2*asu - 113, so asu 20 gives -73 dBm. 99 gives 85, which lies outside the
		// GSM range, and LocalServiceTest expects that to read as no signal. The other
		// technologies keep their empty defaults, so only GSM carries a value.
		radio().setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
				CellSignalStrengthGsmBuilder.newBuilder().setRssi(2 * asu - 113).build(),
				new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
				new CellSignalStrengthLte(), new CellSignalStrengthNr()));
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String operator = System.getProperty("operator");
		if (operator != null) radio().setNetworkOperatorName(operator);
		String mccmnc = System.getProperty("mccmnc");
		if (mccmnc != null) radio().setNetworkOperator(mccmnc);
		// If only one of lac and cid is given, the other becomes -1.
		if (System.getProperty("lac") != null || System.getProperty("cid") != null)
			cell(Integer.getInteger("lac", -1), Integer.getInteger("cid", -1));

		// The launcher activity is found through the manifest's launch intent, so no class is
		// named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Null when the activity started no service; then no reading is delivered either.
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			Robolectric.buildService(Class.forName(started.getComponent().getClassName())
					.asSubclass(Service.class), started).create();
			// The reading goes in only after the service has been created, the same order the
			// tests use.
			if (System.getProperty("asu") != null) signal(Integer.getInteger("asu"));
		}

		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen:");
		print(screen);
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(
				NotificationManager.class)).getAllNotifications()) {
			System.out.println("Notification:");
			// The notification's content is a RemoteViews; applying it into a throwaway
			// FrameLayout inflates real views to print.
			print(n.contentView.apply(app, new FrameLayout(app)));
		}

		// Sized from the laid-out decor view; the native graphics mode makes drawing produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the module folder under Maven;
		// PNG ignores the quality value 100.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view) {
		// A view that is not visible is skipped with its whole subtree, so hidden rows never
		// print.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
