/*
 * Static helpers that read a colour state list or a drawable from a styled attribute array. Each
 * one prefers AppCompat's resource loading and falls back to the TypedArray's own getter.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

public class AttributeResolver {

  /**
   * When the attribute is set and holds a resource id, it is loaded through AppCompatResources.
   * Otherwise, or if that load returns null, the TypedArray getter is used. A literal colour such
   * as #FF0000 has resource id 0, so it skips AppCompat and is read directly.
   */
  public static ColorStateList resolveColorStateList(Context context, TypedArray hostRootAttributes, int attr) {
    ColorStateList result = null;
    if (hostRootAttributes.hasValue(attr)) {
      final int resId = hostRootAttributes.getResourceId(attr, 0);
      // A resource id of 0 means the attribute holds no resource reference.
      if (resId != 0)
        result = AppCompatResources.getColorStateList(context, resId);
      if (result != null)
        return result;
    }
    return hostRootAttributes.getColorStateList(attr);
  }

  /**
   * Follows the same order as resolveColorStateList: an AppCompat load for a resource id, then
   * TypedArray.getDrawable as the fallback. The fallback also runs when the attribute has no
   * value.
   */
  public static Drawable resolveDrawable(Context context, TypedArray hostRootAttributes, int attr) {
    Drawable result = null;
    if (hostRootAttributes.hasValue(attr)) {
      final int resId = hostRootAttributes.getResourceId(attr, 0);
      if (resId != 0)
        result = AppCompatResources.getDrawable(context, resId);
      if (result != null)
        return result;
    }
    return hostRootAttributes.getDrawable(attr);
  }
}
