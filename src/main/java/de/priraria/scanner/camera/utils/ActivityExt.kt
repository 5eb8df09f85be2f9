package de.priraria.scanner.camera.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import de.priraria.scanner.camera.ScannerActivity

/**
 * The Int is a string resource id resolved to the key, so the Int and String overloads read and
 * write the same entry.
 */
fun Activity.setSharedPrefBoolean(keyStringId:Int, value:Boolean) {
  val keyString = this.getString(keyStringId)
  setSharedPrefBoolean(keyString, value)
}

fun Activity.setSharedPrefBoolean(keyString:String, value:Boolean) {
  // getPreferences is private to this activity class, so other activities do not see these values.
  val sharedPref = this.getPreferences(Context.MODE_PRIVATE) ?: return
  with(sharedPref.edit()) {
    putBoolean(keyString, value)
    // apply writes to disk asynchronously, but a read right after already sees the new value.
    apply()
  }
}

fun Activity.getSharedPrefBoolean(keyStringId:Int, defaultValue:Boolean):Boolean {
  val keyString = this.getString(keyStringId)
  return getSharedPrefBoolean(keyString, defaultValue)
}

fun Activity.getSharedPrefBoolean(keyString:String, defaultValue:Boolean):Boolean {
  val sharedPref = this.getPreferences(Context.MODE_PRIVATE)
  return sharedPref?.getBoolean(keyString, defaultValue) ?: defaultValue
}

fun Activity.setSharedPrefInt(keyStringId:Int, value:Int) {
  val keyString = this.getString(keyStringId)
  setSharedPrefInt(keyString, value)
}

fun Activity.setSharedPrefInt(keyString:String, value:Int) {
  val sharedPref = this.getPreferences(Context.MODE_PRIVATE) ?: return
  with(sharedPref.edit()) {
    putInt(keyString, value)
    apply()
  }
}

/**
 * Returns -1 when the key is absent and no default is given.
 */
fun Activity.getSharedPrefInt(keyStringId:Int, defaultValue:Int = -1):Int {
  val keyString = this.getString(keyStringId)
  return getSharedPrefInt(keyString, defaultValue)
}

fun Activity.getSharedPrefInt(keyString:String, defaultValue:Int = -1):Int {
  val sharedPref = this.getPreferences(Context.MODE_PRIVATE)
  return sharedPref?.getInt(keyString, defaultValue) ?: defaultValue
}

/**
 * Convenience extension to get an XML dimension from this activity.
 * Will return the value unconverted so they will be in PIXEL which may need further conversion
 * before using in bitmaps etc.
 * @param identifier String name of the dimension in the XML as in R.dimen.$identifier
 * @return Int representing the dimension as read from the XML in this Activity
 */
fun Activity?.getPixelDimensionFromIdentifier(identifier:String): Int
{
  if (null == this) return 0
  // getIdentifier returns 0 for an unknown name, so a missing dimension yields 0.
  val identifier = this.getResources().getIdentifier(identifier, "dimen", (this as? ScannerActivity)?.packageName)
   if (identifier > 0) {
    return this.getResources().getDimensionPixelSize(identifier)
  }
  return 0
}

/**
 * Convenience extension to get an XML dimension from this activity.
 * Will convert the value to density-independent pixels so they can be directly used by web code
 * like the @media queries.
 * @param identifier String name of the dimension in the XML as in R.dimen.$identifier
 * @return Int representing the dimension as read from the XML in this Activity
 */
fun Activity?.getWebDimensionFromIdentifier(identifier:String): Int
{
  if (null == this) return 0
  val identifier = this.getResources().getIdentifier(identifier, "dimen", (this as? ScannerActivity)?.packageName)
  if (identifier > 0) {
    // Pixels divided by density gives dp, truncated. For example, 50px at density 3.0 gives 16.
    return (this.getResources().getDimensionPixelSize(identifier) / this.getResources().displayMetrics.density).toInt()
  }
  return 0
}

fun Activity?.getNavigationBarHeightForWebview(barsAreTransparent:Boolean): Int
{
  // The height counts only when bars are transparent and soft keys exist; otherwise the result is
  // 0.
  return (null != this && barsAreTransparent && this.hasSoftKeys())
    .let { if (it) getHeightFromResourcePreparedForWebview("navigation_bar_height") else 0 }
}

fun Activity?.getStatusBarHeightForWebview(barsAreTransparent:Boolean): Int
{
  return (null != this && barsAreTransparent)
    .let { if (it) getHeightFromResourcePreparedForWebview("status_bar_height") else 0 }
}

fun Activity?.getHeightFromResourcePreparedForWebview(identifierName:String): Int
{
  if (null == this) return 0
  // This reads the platform's "android" package, not the app's own resources.
  val resourceIdentifier: Int = this.resources.getIdentifier(identifierName, "dimen", "android")
  return if (resourceIdentifier > 0)
    (this.resources.getDimensionPixelSize(resourceIdentifier) / this.resources.displayMetrics.density).toInt()
  else
    0
}

/** detects if we have any softButtons/softkeys so we know if to support the absence of hardkeys */
fun Activity.hasSoftKeys(): Boolean
{
  val d: Display = windowManager.defaultDisplay
  val realDisplayMetrics = DisplayMetrics()
  d.getRealMetrics(realDisplayMetrics)
  val realHeight = realDisplayMetrics.heightPixels
  val realWidth = realDisplayMetrics.widthPixels
  val displayMetrics = DisplayMetrics()
  d.getMetrics(displayMetrics)
  val displayHeight = displayMetrics.heightPixels
  val displayWidth = displayMetrics.widthPixels
  // getRealMetrics covers the whole screen, while getMetrics leaves out system decoration. Any gap
  // in either dimension counts as soft keys, for example a real height of 2400 against 2280.
  return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
}
