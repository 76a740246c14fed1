/*
 * Binds the layout to a ForgotPasswordViewModel and reacts to its UI events. A Dismissed event
 * closes the screen, and ShowError opens an alert with the error details. When
 * getContentIfNotHandled returns null, neither branch matches and nothing happens.
 */
package com.telrarel.downdetector.login.forgotpassword

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import app.data.crash.OneShot
import app.ui.binding.ForgotPasswordBinding
import com.telrarel.downdetector.R

/**
 * Asks for the e-mail address and has UserRepository send a password reset; the binding shows the
 * form, the progress and the success state. The view model comes from the application's
 * view-model factory (the app's graph), so this screen names neither App nor BaseActivity: the
 * binding adapters, which open it from the "reset password" link, compile without them.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ForgotPasswordBinding

    /**
     * Lazy, so the application's factory is read only on first use, in onCreate. The cast requires
     * the Application to implement HasDefaultViewModelProviderFactory.
     */
    private val viewModel: ForgotPasswordViewModel by lazy {
        ViewModelProvider(this, (application as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory)
            .get(ForgotPasswordViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        // Without a lifecycle owner, the binding's LiveData expressions would not update.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.uiEvent.observe(this) { event ->
            when (val content = (event as OneShot<*>).getContentIfNotHandled()) {
                is ForgotPasswordViewModel.ForgotPasswordUiEvent.Dismissed -> finish()
                is ForgotPasswordViewModel.ForgotPasswordUiEvent.ShowError ->
                    AlertDialog.Builder(this)
                        .setTitle(R.string.forgot_password_error_title)
                        .setMessage(content.details)
                        .setPositiveButton(R.string.button_ok, null)
                        .show()
            }
        }
    }

    /** The "reset password" link of the success text: back to the form to send the reset again. */
    fun onResetPasswordClicked() {
        viewModel.clearDismissed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes the screen rather than opening a parent activity.
        finish()
        return true
    }
}
