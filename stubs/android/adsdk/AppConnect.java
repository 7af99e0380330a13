// Stand-in for the ad SDK's AppConnect: no ad or update server can be had, so it answers locally.
package android.adsdk;

import android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer.OfferController;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {
	private static AppConnect instance;
	private final Context context;
	private final List<OfferInfo> offers = new ArrayList<OfferInfo>();
	private final List<AdInfo> ads = new ArrayList<AdInfo>();
	private boolean updateAvailable;
	private int points;
	private int adFreePoints;

	private AppConnect(Context context) {
		this.context = context;
	}

	public static AppConnect getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new AppConnect(application);
		}
		return instance;
	}

	/** There is no update server: only a test's own call says that an update exists. */
	public void setUpdateAvailable(boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
	}

	public void update(Context context, IUpdateListener listener) {
		listener.onUpdateReturned(updateAvailable ? 0 : 1);
	}

	public void showUpdateDialog(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("发现新版本")
				.setPositiveButton("确定", null).show();
	}

	/** The user's points start at 0 (unpaid); only a test's own call sets them. */
	public void setPoints(int points) {
		this.points = points;
	}

	public void setAdFreePoints(int adFreePoints) {
		this.adFreePoints = adFreePoints;
	}

	public boolean isShowAd() {
		return points < adFreePoints;
	}

	public void addOffer(OfferInfo offer) {
		offers.add(offer);
	}

	public void addAd(AdInfo ad) {
		ads.add(ad);
	}

	public void showAppOffers(Context context, boolean flag) {
		new OfferController(context, offers, ads).show();
	}

	public void getPushAd(int interval, int delay) {
		Log.i("AppConnect", "getPushAd(" + interval + ", " + delay + "): no ad server, nothing shown");
	}
}
