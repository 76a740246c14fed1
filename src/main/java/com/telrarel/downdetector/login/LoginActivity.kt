/*
 * Sign-in screen that copies the email and password fields into a view model, sends button taps to
 * it, and reacts to its loading and state values. A successful state opens the home screen, a
 * forgot-password state opens that screen, and an error state shows an alert dialog. From onResume
 * on, a window-insets listener animates the root's bottom padding toward the bottom inset. When
 * the keyboard appears or disappears, it also animates the top margins of the description and
 * aboutPro views and switches their visibility. The keyboardVisible flag and the insetAnimator
 * field carry state between inset callbacks.
 */
package com.telrarel.downdetector.login

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telrarel.downdetector.R
import app.base.BaseActivity
import com.telrarel.downdetector.databinding.ActivityLoginBinding
import com.telrarel.downdetector.home.HomeActivity
import com.telrarel.downdetector.login.forgotpassword.ForgotPasswordActivity
import com.telrarel.downdetector.utils.view.ViewUtils
import kotlin.math.roundToInt
import login.LoginViewModel
import androidx.core.widget.doAfterTextChanged

/**
 * Queries the user for the credentials.
 *
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    override val layout: Int = R.layout.activity_login
    /**
     * Starts as an empty animator, so the first inset callback has something to cancel.
     */
    private var insetAnimator: ValueAnimator = ObjectAnimator()
    private val loginViewModel: LoginViewModel by lazy { ViewModelProvider(this,viewModelFactory).get(LoginViewModel::class.java) }

    /**
     * Keyboard state from the previous inset callback, used to detect when it flips.
     */
    private var keyboardVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setupBinding()
        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps
        // preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        binding.viewModel = loginViewModel
        // The fields, the sign-in button and the "forgot password" link, joined to the view model.
        binding.email.doAfterTextChanged { loginViewModel.email.value = it?.toString() ?: "" }
        binding.password.doAfterTextChanged { loginViewModel.password.value = it?.toString() ?: "" }
        binding.loginButton.setOnClickListener { loginViewModel.loginWithPassword(this) }
        binding.forgotPassword.setOnClickListener { loginViewModel.forgotPassword() }
        // A loading value of true disables the button; false or null enables it.
        loginViewModel.loading.observe(this) { binding.loginButton.isEnabled = it != true }

        loginViewModel.state.observe(this, Observer {

            // Only acts when the state's content is non-null.
            it.content?.let { loginState ->
                if (loginState == LoginViewModel.LoginState.SuccessState) {
                    val intent = Intent(this, HomeActivity::class.java)
                    // Combining CLEAR_TASK with NEW_TASK empties the back stack, so Back from home
                    // cannot return to login.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent
                        .FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)

                } else if (loginState == LoginViewModel.LoginState.ForgotPasswordState) {
                    val intent = Intent(this, ForgotPasswordActivity::class.java)
                    startActivity(intent)

                } else if (loginState is LoginViewModel.LoginState.LoginError) {
                    AlertDialog.Builder(this).apply {
                        // A wrongCredentials error gets its own title and message; any other error
                        // gets the generic texts.
                        setTitle(if (loginState.wrongCredentials) R.string.login_error_wrong_credentials_title else R.string.login_error_generic_title)
                        setMessage(if (loginState.wrongCredentials) R.string
                            .login_error_wrong_credentials_message else R.string.login_error_generic_message)
                        setPositiveButton(R.string.button_ok, DialogDismissListener)
                        show()
                    }
                }
            }
        })
    }

    private fun listenToInsetChanges() {
        binding.root.setOnApplyWindowInsetsListener { view, windowInsets ->

            insetAnimator.cancel()

            val bottomPadding = view.paddingBottom

            // If the padding already equals the inset, nothing is animated and the insets are only
            // passed on.
            if (bottomPadding != windowInsets.systemWindowInsetBottom) {
                insetAnimator = ObjectAnimator.ofInt(bottomPadding, windowInsets.systemWindowInsetBottom).apply {
                    interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                    duration = 300
                }

                // The keyboard counts as visible when it covers more than a fifth of the screen
                val keyboardHeightRatio = windowInsets.systemWindowInsetBottom.toFloat() / Resources.getSystem().displayMetrics.heightPixels
                // For example, an 800 px inset on a 2000 px screen gives 0.4, so the keyboard
                // counts as shown; a 100 px inset gives 0.05, so it counts as hidden.
                val keyboardShown = keyboardHeightRatio > 0.2

                var isNewState = false
                // True only when the state crosses the threshold, not when the keyboard just
                // resizes.
                if ((!keyboardVisible && keyboardShown) || (keyboardVisible && !keyboardShown)) {
                    isNewState = true
                }

                keyboardVisible = keyboardShown

                val spacingLarge = resources.getDimensionPixelSize(R.dimen.layout_spacing_xl)
                val spacingSmall = resources.getDimensionPixelSize(R.dimen.layout_spacing_s)

                // These copies freeze this callback's values for the update listener, which runs
                // later on every frame.
                val innerIsNewState = isNewState
                val innerKeyboardVisible = keyboardShown

                insetAnimator.addUpdateListener { animation ->
                    val newHeight = animation.animatedValue as Int
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, newHeight)

                    // Shift child views
                    if (innerIsNewState) {
                        binding.apply {
                            val descriptionParams = description.layoutParams as ViewGroup.MarginLayoutParams
                            // When the keyboard shows, the margin shrinks from spacingSmall to 0;
                            // when it hides, it grows from 0 to spacingSmall. With spacingSmall 16
                            // and a fraction of 0.25, that gives 12 or 4.
                            descriptionParams.topMargin = if (innerKeyboardVisible) (spacingSmall * (1 - animation.animatedFraction)).roundToInt() else (spacingSmall *
                                    animation.animatedFraction).roundToInt()
                            description.layoutParams = descriptionParams

                            val aboutParams = aboutPro.layoutParams as ViewGroup.MarginLayoutParams
                            // Same interpolation as above, using spacingLarge.
                            aboutParams.topMargin = if (innerKeyboardVisible) (spacingLarge * (1 - animation.animatedFraction)).roundToInt() else (spacingLarge *
                                    animation.animatedFraction).roundToInt()
                            aboutPro.layoutParams = aboutParams
                        }
                    }
                }

                insetAnimator.start()

                // Visibility changes only on a transition and takes effect at the start of the
                // animation, not the end.
                if (isNewState) {

                    if (keyboardShown) {
                        ViewUtils.hide(binding.description)
                        ViewUtils.hide(binding.aboutPro)
                    } else {
                        ViewUtils.show(binding.description)
                        ViewUtils.show(binding.aboutPro)
                    }
                }
            }

            // Returns the insets unchanged rather than consuming them.
            windowInsets
        }
    }

    override fun onResume() {
        super.onResume()
        // Reinstalled on each resume; setting the listener replaces any earlier one, so only one
        // is ever active.
        listenToInsetChanges()
    }
}
