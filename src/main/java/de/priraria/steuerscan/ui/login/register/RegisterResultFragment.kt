/*
 * Shows the registration result with a button that pops the navigation back stack. The binding is
 * inflated in onCreateView so that onViewCreated can attach the click listener.
 */
package de.priraria.steuerscan.ui.login.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.databinding.FragmentRegisterResultBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe

class RegisterResultFragment : Fragment() {

    /**
     * This is lateinit, so reading it before onCreateView throws.
     */
    private lateinit var binding: FragmentRegisterResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterResultBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToLogin.setOnClickListener {
            // If the lookup yields null, the click does nothing.
            it.findNavControllerSafe(this)?.popBackStack()
        }
    }
}
