/*
 * Resolves resource IDs by name at runtime within the calling package, with one helper per
 * resource type: color, drawable, id, layout, string and style. Each uses Resources.getIdentifier,
 * which returns 0 when no resource of that name and type exists, so callers should treat 0 as not
 * found.
 */
package mlab.android.speedvideo.plus.sdk.utils;

import android.content.Context;

public class ResourceUtil {
	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
}
