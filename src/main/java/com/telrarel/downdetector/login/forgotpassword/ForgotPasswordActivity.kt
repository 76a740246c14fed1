package com.telrarel.downdetector.login.forgotpassword

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.data.crash.OneShot
import app.ui.binding.ForgotPasswordBinding
import com.telrarel.downdetector.R

/**
 * Asks for the e-mail address and has UserRepository send a password reset; the binding shows the
 * form, the progress and the success state.
 */
class ForgotPasswordActivity : BaseActivity<ForgotPasswordBinding>() {

    private val viewModel: ForgotPasswordViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(ForgotPasswordViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_forgot_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().setViewModel(viewModel)
        setSupportActionBar(getBinding().toolbar)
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
        finish()
        return true
    }
}
