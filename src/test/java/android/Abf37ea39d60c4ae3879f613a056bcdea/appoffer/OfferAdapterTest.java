/*
 * Checks that each item's kind alone sets its adapter view type and enabled flag: headers (kinds 0
 * and 2) share type 1 and are disabled, offers get type 0 and ads type 2.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferAdapterTest {

	@Test
	public void viewTypeAndEnabledByKind() {
		Application app = RuntimeEnvironment.getApplication();
		ResourceHelper helper = new ResourceHelper(app);
		OfferAdapter adapter = new OfferAdapter(helper, app);
		for (int kind = 0; kind < 4; kind++) {
			// The payload is left null, and both checks still pass without it.
			OfferItem item = new OfferItem(helper);
			item.kind = kind;
			adapter.add(item);
		}
		int[] types = { 1, 0, 1, 2 };
		boolean[] enabled = { false, true, false, true };
		for (int i = 0; i < 4; i++) {
			assertEquals(types[i], adapter.getItemViewType(i));
			assertEquals(enabled[i], adapter.isEnabled(i));
		}
	}
}
