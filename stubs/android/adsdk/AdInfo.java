// Stand-in for the ad SDK's ad entry: the SDK itself is not available here.
package android.adsdk;

public class AdInfo extends OfferInfo {

	public AdInfo(String name, String text, String link) {
		super(name, text, link);
	}
}
