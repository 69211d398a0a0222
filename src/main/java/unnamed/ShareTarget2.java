/*
 * Holds one share row: the resolve info, its label, an optional sub label, an optional explicit
 * intent and an icon the adapter loads on first bind.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ShareTarget2 {
	ShareTarget2(ShareTargetAdapter owner,ResolveInfo resolveInfo,CharSequence lab,CharSequence sub,Intent targetIntent)
	{
		this.owner = owner;
		info = resolveInfo;
		label = lab;
		subLabel = sub;
		this.targetIntent = targetIntent;
	}
	
	final ShareTargetAdapter owner;
	ResolveInfo info;
	CharSequence label;
	CharSequence subLabel;
	Intent targetIntent;
	Drawable icon;
}
