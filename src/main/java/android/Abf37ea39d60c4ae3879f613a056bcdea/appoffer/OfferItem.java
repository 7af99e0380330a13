/*
 * Mutable list entry pairing a kind code with the payload its row displays.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

final class OfferItem
{
	public int kind;
	public Object payload;
	private ResourceHelper host;
	
	OfferItem(ResourceHelper paramResourceHelper)
	{
		this.host = paramResourceHelper;
	}
}
