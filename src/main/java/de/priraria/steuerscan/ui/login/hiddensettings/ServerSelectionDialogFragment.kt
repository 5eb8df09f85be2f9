/*
 * Shows a dialog where the user picks one of the repository's server configurations and a
 * membership mode. Each choice is a radio group built at runtime, with the stored value
 * preselected. Each group's change listener recomputes whether the submit button is enabled by
 * comparing the checked item with the stored server index and membership mode. On submit, the
 * chosen server and mode are written to the repository, an alarm relaunches OnboardingActivity,
 * and the process is ended so the app restarts with the new settings.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.DialogFragment

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.DialogServerSelectionBinding
import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.webservices.entities.DmsInfoResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.utils.BuhlServerInfo

import org.koin.android.ext.android.inject

class ServerSelectionDialogFragment: DialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: DialogServerSelectionBinding
    /**
     * Resolved through Koin on first access; it supplies the server list, the current selection
     * and the membership mode, and it stores the user's choices.
     */
    private val serverSelectionRepository: IServerSelectionRepository by inject()

    // FLAG_IMMUTABLE is only used from API level 23 on. Used for the AlarmManager to restart the app.
    private val intentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme id of 0 lets the dialog use the default theme for STYLE_NORMAL.
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taps outside the dialog do not close it; the cancel button closes it without saving
        // anything.
        dialog?.setCanceledOnTouchOutside(false)

        binding = DialogServerSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillListWithServerOptions()
        fillMemebershipListWithServerOptions()

        binding.cancelButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cancelButton -> dismiss()
            R.id.submitButton -> {
                // The server is saved first and the mode second. Both steps dismiss, schedule the
                // relaunch and post an exit. Both PendingIntents use the same request code with
                // FLAG_CANCEL_CURRENT, so the second one replaces the first.
                binding.rgSdServer.apply {
                    selectServerAtIndex(this.indexOfChild(
                        binding.rgSdServer.findViewById<RadioButton>(binding.rgSdServer.checkedRadioButtonId)))
                }
                binding.rgSdMembership.apply {
                    selectServerMode(this.findViewById<RadioButton>(binding.rgSdMembership.checkedRadioButtonId).text.toString())
                }
            }
        }
    }

    private fun fillListWithServerOptions() {
        val serverConfigs = serverSelectionRepository.serverConfigs
        // indexOf returns -1 when the stored config is not in the list; then no button is
        // preselected and any later check counts as a change. Example: configs [A, B, C] with B
        // stored gives 1, so the second button starts checked.
        val selectedServerIndex = serverSelectionRepository.serverConfigs.indexOf(serverSelectionRepository.selectedServerConfig)

        for (i in serverConfigs.indices) {
            val radioButton = RadioButton(context)
            radioButton.text = serverConfigs.get(i).name
            binding.rgSdServer.addView(radioButton)

            if(i == selectedServerIndex) {
                radioButton.isChecked = true
            }
        }

        // The listener receives the checked view's id, which is mapped back to its child position
        // so it can be compared with the list index.
        binding.rgSdServer.setOnCheckedChangeListener { radioGroup, selectedIndex ->
            val index = binding.rgSdServer.findViewById<RadioButton>(selectedIndex)
            updatePositiveButtonState(radioGroup.indexOfChild(index), selectedServerIndex)
        }
        // The membership group has no buttons yet at this point, so its lookup yields null and the
        // button ends up enabled.
        updatePositiveButtonState(selectedServerIndex, selectedServerIndex)
    }

    private fun updatePositiveButtonState(selectedIndex: Int, initialIndex: Int){
        // Enabled when either group differs from its stored value. The safe-call chain turns an
        // unchecked membership group into null, which never equals a mode name, so that case also
        // counts as changed.
        binding.submitButton.isEnabled = (initialIndex != selectedIndex) ||
            binding.rgSdMembership.findViewById<RadioButton>(binding.rgSdMembership.checkedRadioButtonId)?.text?.toString() != serverSelectionRepository.membershipModeByUser.name
    }

    private fun selectServerAtIndex(selectedIndex: Int) {
        val selectedServerConfig: BuhlServerInfo = serverSelectionRepository.serverConfigs[selectedIndex]
        serverSelectionRepository.selectedServerConfig = selectedServerConfig

        dismiss()
        // Schedule a restart of the app shortly before it exits
        val intent = Intent(context, OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val mPendingIntent = PendingIntent.getActivity(context, /* requestCode= */ 123456, intent, intentFlags)
        val mgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This RTC alarm fires 100 ms from now by wall-clock time, while exitApp waits 500 ms, so
        // the relaunch is already registered with the system before the process ends.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)

        exitApp()
    }

    private fun fillMemebershipListWithServerOptions() {
        // This order sets the order of the radio buttons. Each button's text is the enum name,
        // which selectServerMode parses back with valueOf.
        val allMemebershipModes = arrayListOf(MembershipMode.SERVER, MembershipMode.LIVE, MembershipMode.PRELIVE, MembershipMode.TEST)
        val selectedMembershipMode = serverSelectionRepository.membershipModeByUser

        for (i in allMemebershipModes.indices) {
            val radioButton = RadioButton(context)
            radioButton.text = allMemebershipModes.get(i).name
            binding.rgSdMembership.addView(radioButton)

            if(allMemebershipModes.get(i) == selectedMembershipMode) {
                radioButton.isChecked = true
            }
        }

        binding.rgSdMembership.setOnCheckedChangeListener { radioGroup, selectedIndex ->
            val index = binding.rgSdMembership.findViewById<RadioButton>(selectedIndex)
            // Compares the new choice with the mode captured when the list was built, and the
            // server group's current position with the repository's stored index.
            binding.submitButton.isEnabled = selectedMembershipMode.name != index.text ||
                binding.rgSdServer.indexOfChild(binding.rgSdServer.findViewById<RadioButton>(binding.rgSdServer.checkedRadioButtonId)) !=
                serverSelectionRepository.serverConfigs.indexOf(serverSelectionRepository.selectedServerConfig)
        }
        // This overrides the state computed earlier, so submit starts enabled even when nothing
        // has changed yet.
        binding.submitButton.isEnabled = true
    }

    private fun selectServerMode(mode: String) {
        // valueOf throws IllegalArgumentException for any text that is not a constant name, and
        // the same text must also name a DmsMode constant for the next call.
        serverSelectionRepository.membershipModeByUser = MembershipMode.valueOf(mode)
        serverSelectionRepository.setDmsMode(DmsInfoResponse.DmsMode.valueOf(mode))

        dismiss()
        // Schedule a restart of the app shortly before it exits
        val intent = Intent(context, OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val mPendingIntent = PendingIntent.getActivity(context, /* requestCode= */ 123456, intent, intentFlags)
        val mgr = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)

        exitApp()
    }

    fun exitApp() {
        // The no-argument Handler posts to the calling thread's Looper, here the main thread that
        // handled the click. System.exit(0) then ends the whole process.
        Handler().postDelayed(Runnable {
            System.exit(0)
        }, 500)
    }
}
