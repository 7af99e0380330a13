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
		super(paramContext,0);
		owner = paramResourceHelper;
	}

	@Override
	public final int getItemViewType(int paramInt)
	{
		OfferItem localOfferItem = (OfferItem)getItem(paramInt);
		if (localOfferItem.kind == 3)
			return 2;
		if ((localOfferItem.kind == 0) || (localOfferItem.kind == 2))
			return 1;
		return 0;
	}

	@Override
	public final View getView(int position, View paramView, ViewGroup paramViewGroup)
	{
		int type = getItemViewType(position);
		View localView1;
		if (type == 0)
		{
			OfferInfo data = (OfferInfo)((OfferItem)getItem(position)).payload;
			if (paramView == null)
			{
				localView1 = new OfferRowView(this.owner, getContext());
			} else
			{
				localView1 = paramView;
			}

			OfferRowView localOfferRowView = (OfferRowView)localView1;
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
				TextView localObject;
				if (paramView == null)
				{
					localObject = new TextView(getContext());
					localObject.setPadding(3, 3, 3, 3);
					localObject.setTextColor(Color.WHITE);
					localObject.setBackgroundResource(this.owner.getResourceId("android_ad_divider", "drawable"));
				} else
				{
					localObject = (TextView)paramView;
				}

				localObject.setText((String)((OfferItem)getItem(position)).payload);
				return localObject;
			}

			AdInfo data = (AdInfo)((OfferItem)getItem(position)).payload;
			if (paramView == null)
			{
				localView1 = new AdRowView(this.owner, getContext());
			} else
			{
				localView1 = paramView;
			}

			AdRowView localAdRowView = (AdRowView)localView1;
			if (position % 2 == 0)
			{
				localAdRowView.setBackgroundColor(Color.rgb(255, 255, 255));
			} else
			{
				localAdRowView.setBackgroundColor(Color.rgb(238, 242, 247));
			}

			localAdRowView.bind(position, data);
		}

		return localView1;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 3;
	}

	@Override
	public final boolean isEnabled(int paramInt)
	{
		return getItemViewType(paramInt) != 1;
	}

}
