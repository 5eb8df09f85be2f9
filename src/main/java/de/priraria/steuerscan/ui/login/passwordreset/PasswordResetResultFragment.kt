/*
 * Shows the result screen after a positive recovery result; its only button pops the navigation
 * back stack once.
 */
package de.priraria.steuerscan.ui.login.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.databinding.FragmentPasswordResetResultBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe

class PasswordResetResultFragment() : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentPasswordResetResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordResetResultBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToLogin.setOnClickListener {
            // If no nav controller is found, the click does nothing.
            it.findNavControllerSafe(this)?.popBackStack()
        }
    }
}
