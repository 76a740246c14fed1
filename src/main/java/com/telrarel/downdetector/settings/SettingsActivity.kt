/*
 * Shows two settings switches bound to SettingsViewModel. The view model's settings LiveData
 * drives the switch states, and each click sends that switch's new checked state back to the view
 * model. The up arrow closes the screen.
 */
package com.telrarel.downdetector.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ui.binding.SettingsFormBinding
import com.telrarel.downdetector.R
import app.settings.SettingsItem
import app.settings.SettingsViewModel

class SettingsActivity : BaseActivity<SettingsFormBinding>() {

    private val settingsViewModel: SettingsViewModel by lazy { ViewModelProvider.create(this, getViewModelFactory()).get(SettingsViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    private fun updateSwitches(item: SettingsItem) {
        getBinding().enableSwitch.isChecked = item.isEnabled
        getBinding().switchSecondary.isChecked = item.isSecondaryEnabled
    }

    private fun onEnableSwitchClicked(view: View) {
        // A SwitchCompat has already toggled when its click listener runs, so isChecked is the
        // state the user just chose.
        settingsViewModel.onEnableSwitchChanged((view as SwitchCompat).isChecked)
    }

    private fun onSecondarySwitchClicked(view: View) {
        settingsViewModel.onSecondarySwitchChanged(getBinding().switchSecondary.isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getComponent().inject(this)
        getBinding().setViewModel(settingsViewModel)
        setSupportActionBar(getBinding().toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.toolbar_title)
        // Each new settings value overwrites both switches, so the screen shows the view model's
        // state rather than the last tap.
        settingsViewModel.settings.observe(this) { updateSwitches(it) }
        getBinding().enableSwitch.setOnClickListener {
            onEnableSwitchClicked(it)
        }
        getBinding().switchSecondary.setOnClickListener {
            onSecondarySwitchClicked(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            // The toolbar's up arrow closes this activity instead of navigating elsewhere.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
