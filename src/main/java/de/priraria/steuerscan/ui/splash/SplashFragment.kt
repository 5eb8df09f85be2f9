/*
 * Startup screen that inflates the splash layout, asks the onboarding view model to load app
 * config and then routes at once: to onboarding if the view model reports it unseen, otherwise
 * into the nested login graph.
 */
package de.priraria.steuerscan.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.priraria.steuerscan.R
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.steuerscan.ui.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashFragment : BaseFragmentLogin() {

    /**
     * Resolved lazily through Koin, so the first access in onViewCreated creates or fetches the
     * view model.
     */
    private val viewModel by viewModel<OnboardingViewModel>()

    override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_splash, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("OnViewCreated")
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadAppConfig()

        if (!viewModel.onboardingSeen) {
            // Both branches use the null-safe controller lookup, so when it returns null no
            // navigation happens and the splash layout stays on screen.
            view.findNavControllerSafe(this)?.navigateSafe(R.id.action_splashFragment_to_onboardingFragment)
        } else {
            view.findNavControllerSafe(this)?.navigateSafe(R.id.action_splashFragment_to_nav_nested_login)
        }
    }

    /**
     * Left empty, so connectivity changes reported by the base class have no effect on this
     * screen.
     */
    override fun setViewsNetworkSate(isOnline: Boolean?) {
    }
}
