/*
 * Row view for one entry: a padded vertical layout, filled by bind(), with the name in black above
 * the text in dark gray.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.adsdk.OfferInfo;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

class OfferRowView extends LinearLayout
{
	final TextView name;
	final TextView text;

	OfferRowView(ResourceHelper paramResourceHelper, Context paramContext)
	{
		super(paramContext);
		setOrientation(VERTICAL);
		setPadding(8, 8, 8, 8);
		// The name is added first, so it is child 0, which the activity test reads as the row's
		// title.
		this.name = new TextView(paramContext);
		this.name.setTextColor(Color.BLACK);
		addView(this.name);
		this.text = new TextView(paramContext);
		this.text.setTextColor(Color.DKGRAY);
		addView(this.text);
	}

	final void bind(int position, OfferInfo entry)
	{
		this.name.setText(entry.name);
		this.text.setText(entry.text);
	}
}
