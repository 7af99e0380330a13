// Stand-in for the ad SDK's offer entry: the SDK itself is not available here.
package android.adsdk;

public class OfferInfo {
	public final String name;
	public final String text;
	public final String link;

	public OfferInfo(String name, String text, String link) {
		this.name = name;
		this.text = text;
		this.link = link;
	}
}
