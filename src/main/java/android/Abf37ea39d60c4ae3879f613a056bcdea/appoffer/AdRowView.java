/*
 * Gives ads a row class of their own while adding nothing to the offer row it extends.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.content.Context;

// An ad's row shows its name and text as an offer's does.
final class AdRowView extends OfferRowView
{
	AdRowView(ResourceHelper paramResourceHelper, Context paramContext)
	{
		super(paramResourceHelper, paramContext);
	}
}
