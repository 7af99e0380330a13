/*
 * Dialog button handler that forwards any click to the controller's confirm(), ignoring which
 * button was pressed and which dialog sent it.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	private OfferController controller;
	
	ConfirmClickListener(OfferController paramOfferController)
	{
		this.controller = paramOfferController;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.controller.confirm();
	}
}
