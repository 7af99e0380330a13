// Stand-in for the ad SDK's update listener: the SDK itself is not available here.
package android.adsdk;

public interface IUpdateListener {
	/** Code 0 means that a new version is available. */
	void onUpdateReturned(int code);
}
