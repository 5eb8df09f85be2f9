/*
 * A vertical container that inflates a flyout binding with three embedded sections: login,
 * password and register. showFragment keeps exactly one section's container visible at a time. The
 * public methods select the login or register section.
 */
package de.priraria.steuerscan.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import de.priraria.steuerscan.databinding.FlyoutBinding

class BuhlFlyOut @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0) : LinearLayout(context, attr, defStyle) {

    lateinit var binding: FlyoutBinding
    private enum class Type {
        Login, Password, Register
    }

    init {
        init()
    }

    private fun init() {
        // The binding is created only when a context is present. Calling the show methods before
        // binding is set throws, because it is lateinit.
        context?.let {
            binding = FlyoutBinding.inflate(LayoutInflater.from(it), this, true)
        }
    }

    fun showLoginFragment() {
        showFragment(Type.Login)
    }

    fun showRegisterFragment() {
        showFragment(Type.Register)
    }

    /**
     * All three containers are hidden first, so switching sections never leaves two of them
     * visible.
     */
    private fun showFragment(type: Type) {
        binding.login.container.visibility = View.GONE
        binding.password.container.visibility = View.GONE
        binding.register.container.visibility = View.GONE

        when (type) {
            Type.Login -> binding.login.container.visibility = View.VISIBLE
            Type.Password -> binding.password.container.visibility = View.VISIBLE
            Type.Register -> binding.register.container.visibility = View.VISIBLE
        }
    }
}
