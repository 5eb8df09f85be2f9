/*
 * Shows a screen with a request button; tapping it asks for the camera permission, and when the
 * user grants it the fragment navigates to the camera screen that matches the activity's camera
 * API. A denial leaves the user on this screen, where the button can be tapped again. The
 * permission_for argument is copied into the navigation arguments.
 */
package de.priraria.scanner.camera.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import de.priraria.scanner.camera.R
import de.priraria.scanner.camera.ScannerActivity
import de.priraria.scanner.camera.oldapi.CameraApi
import de.priraria.scanner.camera.utils.findNavControllerSafe
import de.priraria.scanner.camera.utils.navigateSafe

/**
 * Destination of bsc_action_camera_to_permissions: asks for the camera again and, once it is
 * granted, returns to the camera the activity uses. "permission_for" is the camera's argument and
 * is passed on as "permissions_for".
 */
class PermissionsFragment : Fragment() {

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) navigateToCamera()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bsc_fragment_permissions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.bsc_btn_permissions_request)?.setOnClickListener {
            // Only launches the request; the outcome arrives in the launcher's callback above.
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun navigateToCamera() {
        // A missing argument bundle or missing key both give 0.
        val permissionFor = arguments?.getInt("permission_for", 0) ?: 0
        // Only CAMERA_API1 picks the old-API camera; any other value, or a host that is not a
        // ScannerActivity, goes to the CameraX destination.
        val directions = if ((activity as? ScannerActivity)?.useCameraApi == CameraApi.CAMERA_API1) {
            PermissionsFragmentDirections.bscActionPermissionsToCameraOne().setPermissionsFor(permissionFor)
        } else {
            PermissionsFragmentDirections.bscActionPermissionsToCameraX().setPermissionsFor(permissionFor)
        }
        // When no nav controller is found, navigation is skipped.
        findNavControllerSafe()?.navigateSafe(directions)
    }
}
