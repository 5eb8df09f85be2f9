package de.priraria.scanner.camera.utils

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

/**
 * Navigates to the graph destination in a safe way: the function returns `true` only if the
 * navigation succeeds, otherwise it returns `false`.
 *
 * @param resId the destination id.
 */
fun NavController.navigateSafe(@IdRes resId: Int): Boolean {
    // This overload also maps NullPointerException to false; the others do not.
    return try {
        // navigate throws IllegalArgumentException when the id is not reachable from the current
        // destination.
        navigate(resId)
        true
    } catch (exception: IllegalArgumentException){
        false
    } catch (exception: IllegalStateException){
        false
    } catch (exception: NullPointerException) {
        false
    }
}

/**
 * Navigates to the graph destination in a safe way: the function returns `true` only if the
 * navigation succeeds, otherwise it returns `false`.
 *
 * @param resId the destination id.
 * @param args [Bundle] containing destination args to navigate with.
 */
fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle?
): Boolean {
    return try {
        // Null args route to the single-argument navigate.
        if (args == null) {
            navigate(resId)
        } else {
            navigate(resId, args)
        }
        true
    } catch (exception: IllegalArgumentException){
        false
    } catch (exception: IllegalStateException){
        false
    }
}

/**
 * Navigates to the graph destination in a safe way: the function returns `true` only if the
 * navigation succeeds, otherwise it returns `false`.
 *
 * @param navDirections the action for navigation.
 */
fun NavController.navigateSafe(navDirections: NavDirections): Boolean {
    return try {
        navigate(navDirections)
        true
    } catch (exception: IllegalArgumentException){
        false
    } catch (exception: IllegalStateException){
        false
    }
}

/**
 * Catches any Exception. The Boolean from popBackStack is not passed on, so true only means
 * nothing was thrown.
 */
fun NavController.popBackStackSafe(resId: Int, inclusive: Boolean): Boolean {
    return try {
        popBackStack(resId, inclusive)
        true
    } catch (e: Exception) {
        false
    }
}

fun Fragment.findNavControllerSafe(): NavController? {
    // findNavController throws when no controller is found. Returning null for fragments that are
    // not added avoids that lookup.
    return if (isAdded) {
        findNavController()
    } else null
}

fun View.findNavControllerSafe(fragment: Fragment): NavController? {
    // The check uses the given fragment, but the controller is looked up from this view.
    return if (fragment.isAdded) {
        findNavController()
    } else null
}
