// Stand-in for the ad SDK's banner: with no ad server it shows placeholder words.
package android.adsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonAdViewLayout extends LinearLayout {

	public CommonAdViewLayout(Activity activity) {
		super(activity);
		setPadding(8, 8, 8, 8);
		addText(activity, 2, "广告");
		addText(activity, 3, "推荐应用");
	}

	private void addText(Activity activity, int id, String word) {
		TextView text = new TextView(activity);
		text.setId(id);
		text.setText(word);
		text.setPadding(8, 0, 8, 0);
		addView(text);
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
	}
}
