/*
 * Builds the recommended-apps list and shows it in a dialog. The constructor fills one adapter
 * with a header, the offers, a second header and the ads, in that order, and that order fixes each
 * row's position. show() puts the adapter in a ListView. A click stores the row's entry in chosen
 * and asks for confirmation, and confirm() then opens that entry's link with an ACTION_VIEW
 * intent.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.adsdk.AdInfo;
import android.adsdk.OfferInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public final class OfferController implements AdapterView.OnItemClickListener
{
	private final Context context;
	private final OfferAdapter adapter;
	/**
	 * Set by onItemClick and read by confirm(), so confirm() needs a click first; the activity
	 * test shows the dialog's positive button reaching it.
	 */
	private OfferInfo chosen;

	public OfferController(Context paramContext, List<OfferInfo> offers, List<AdInfo> ads)
	{
		this.context = paramContext;
		ResourceHelper helper = new ResourceHelper(paramContext);
		this.adapter = new OfferAdapter(helper, paramContext);
		add(helper, 0, "精品推荐");
		for (OfferInfo offer : offers)
			add(helper, 1, offer);
		add(helper, 2, "热门应用");
		for (AdInfo ad : ads)
			add(helper, 3, ad);
	}

	/**
	 * Kind picks the row: 0 and 2 are headers with a string payload, which the adapter test shows
	 * are disabled; 1 carries an OfferInfo and 3 an AdInfo.
	 */
	private void add(ResourceHelper helper, int kind, Object payload)
	{
		OfferItem item = new OfferItem(helper);
		item.kind = kind;
		item.payload = payload;
		this.adapter.add(item);
	}

	public final void show()
	{
		ListView list = new ListView(this.context);
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(this);
		Dialog dialog = new Dialog(this.context);
		dialog.setTitle("精品推荐");
		dialog.setContentView(list);
		dialog.show();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The cast also covers ads, as AdInfo extends OfferInfo; the list has no header views, so
		// the position indexes the adapter directly.
		this.chosen = (OfferInfo) ((OfferItem) this.adapter.getItem(position)).payload;
		new AlertDialog.Builder(this.context).setMessage("打开 " + this.chosen.name + "？")
				.setPositiveButton("确定", new ConfirmClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void confirm()
	{
		this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.chosen.link)));
	}
}
