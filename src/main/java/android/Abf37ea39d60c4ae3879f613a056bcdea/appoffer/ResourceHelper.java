/*
 * Wraps a context to look resources up by name and type in the host app's own package.
 */
package android.Abf37ea39d60c4ae3879f613a056bcdea.appoffer;

import android.content.Context;

final class ResourceHelper
{
	private final Context context;

	ResourceHelper(Context paramContext)
	{
		this.context = paramContext;
	}

	// The SDK can't see the app's R, so it looks its resources up by name.
	final int getResourceId(String name, String type)
	{
		// getIdentifier returns 0 when no such resource exists.
		return this.context.getResources().getIdentifier(name, type, this.context.getPackageName());
	}
}
