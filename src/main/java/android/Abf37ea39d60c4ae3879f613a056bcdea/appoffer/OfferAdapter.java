/*
 * List adapter that renders a mixed list of OfferItem entries as three row kinds: plain header
 * text, OfferInfo rows and AdInfo rows. getItemViewType maps each item's kind to a view type,
 * getView builds or recycles the matching view and binds the payload, and isEnabled keeps headers
 * unclickable. The ResourceHelper is handed to every row view it creates and resolves the header
 * background drawable by name.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.adsdk.AdInfo;
import android.adsdk.OfferInfo;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class OfferAdapter extends ArrayAdapter
{
	final ResourceHelper owner;
	
	public OfferAdapter(ResourceHelper paramResourceHelper, Context paramContext)
	{
		// Resource id 0 is passed because getView is overridden and builds every row in code
		// rather than inflating one.
		super(paramContext,0);
		owner = paramResourceHelper;
	}

	@Override
	public final int getItemViewType(int position)
	{
		// Mapping: kind 3 gives type 2 (AdInfo row), kinds 0 and 2 give type 1 (header), any other
		// kind gives type 0 (OfferInfo row); for example kind 1 gives 0.
		OfferItem localOfferItem = (OfferItem)getItem(position);
		if (localOfferItem.kind == 3)
			return 2;
		if ((localOfferItem.kind == 0) || (localOfferItem.kind == 2))
			return 1;
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		View view;
		if (type == 0)
		{
			OfferInfo data = (OfferInfo)((OfferItem)getItem(position)).payload;
			// A recycled convertView only comes back for the same view type because
			// getViewTypeCount reports three types, so the casts to the row classes hold.
			if (convertView == null)
			{
				view = new OfferRowView(this.owner, getContext());
			} else
			{
				view = convertView;
			}

			OfferRowView localOfferRowView = (OfferRowView)view;
			if (position % 2 == 0)
			{
				localOfferRowView.setBackgroundColor(Color.rgb(255, 255, 255));
			} else
			{
				localOfferRowView.setBackgroundColor(Color.rgb(238, 242, 247));
			}

			localOfferRowView.bind(position, data);
		} else
		{
			if (type == 1)
			{
				TextView header;
				if (convertView == null)
				{
					header = new TextView(getContext());
					header.setPadding(3, 3, 3, 3);
					header.setTextColor(Color.WHITE);
					header.setBackgroundResource(this.owner.getResourceId("android_ad_divider", "drawable"));
				} else
				{
					header = (TextView)convertView;
				}

				header.setText((String)((OfferItem)getItem(position)).payload);
				return header;
			}

			AdInfo data = (AdInfo)((OfferItem)getItem(position)).payload;
			if (convertView == null)
			{
				view = new AdRowView(this.owner, getContext());
			} else
			{
				view = convertView;
			}

			AdRowView localAdRowView = (AdRowView)view;
			if (position % 2 == 0)
			{
				localAdRowView.setBackgroundColor(Color.rgb(255, 255, 255));
			} else
			{
				localAdRowView.setBackgroundColor(Color.rgb(238, 242, 247));
			}

			localAdRowView.bind(position, data);
		}

		return view;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 3;
	}

	@Override
	public final boolean isEnabled(int position)
	{
		return getItemViewType(position) != 1;
	}

}
