/*
 * Wraps navigation calls so that a failure returns false instead of crashing. It also looks up a
 * NavController only while a fragment is attached. Callers check the returned Boolean to learn
 * whether the call went through.
 */
package de.priraria.steuerscan.extensions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

/**
 * Only this overload also catches NullPointerException. The other two navigate overloads catch
 * only IllegalArgumentException and IllegalStateException.
 */
fun NavController.navigateSafe(resId: Int): Boolean {
    return try {
        navigate(resId)
        true
    } catch (e: IllegalArgumentException) {
        false
    } catch (e: IllegalStateException) {
        false
    } catch (e: NullPointerException) {
        false
    }
}

fun NavController.navigateSafe(resId: Int, args: Bundle): Boolean {
    return try {
        navigate(resId, args)
        true
    } catch (e: IllegalArgumentException) {
        false
    } catch (e: IllegalStateException) {
        false
    }
}

fun NavController.navigateSafe(navDirections: NavDirections): Boolean {
    return try {
        navigate(navDirections)
        true
    } catch (e: IllegalArgumentException) {
        false
    } catch (e: IllegalStateException) {
        false
    }
}

fun NavController.popBackStackSafe(resId: Int, inclusive: Boolean): Boolean {
    return try {
        // A true result only means no exception was thrown. popBackStack's own Boolean, which is
        // false when nothing matched, is not passed on.
        popBackStack(resId, inclusive)
        true
    } catch (e: Exception) {
        false
    }
}

fun Fragment.findNavControllerSafe(): NavController? {
    // The isAdded check means a detached fragment gets null, so findNavController is never called
    // on it.
    return if (isAdded) {
        findNavController()
    } else {
        null
    }
}

fun View.findNavControllerSafe(fragment: Fragment): NavController? {
    // The controller is looked up from this view, but only the given fragment's attached state is
    // checked.
    return if (fragment.isAdded) {
        findNavController()
    } else {
        null
    }
}
