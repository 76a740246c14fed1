/*
 * Shows a company's contact tab and turns one-shot view-model events into outside intents. The
 * activity-scoped company view model feeds the current company into the fragment-scoped contact
 * view model, which the layout is bound to. Each event is taken with consume() and then opens a
 * web URL, an email chooser or a social page, and launch failures are caught so they don't end the
 * fragment.
 */
package app.company

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBindingFragment
import logging.Logger
import app.ui.binding.TabBarBinding
import com.telrarel.downdetector.R

class ContactFragment : BaseBindingFragment<TabBarBinding>() {
    override fun getLayoutId() = R.layout.fragment_contact

    /**
     * Scoped to the host activity, so this fragment reads the same company instance as the
     * activity's other screens instead of loading its own.
     */
    private val activityViewModel: app.companydetail.CompanyViewModel by lazy {
        ViewModelProvider.create(requireActivity(), dataSource).get(app.companydetail.CompanyViewModel::class.java)
    }

    // For this fragment
    private val contactViewModel: ContactViewModel by lazy {
        ViewModelProvider.create(this, dataSource).get(ContactViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = contactViewModel

        // Copying each new company into contactViewModel.company keeps the bound layout in step
        // with the activity's current selection.
        activityViewModel.companyLiveData.observe(viewLifecycleOwner, {
            contactViewModel.company.value = it
        })

        contactViewModel.events.observe(viewLifecycleOwner, {
            // Dispatch is on whatever consume() returns, and a value matching none of the three
            // branches does nothing.
            when (val event = it.consume()) {
                is ContactViewModel.CompanyEvent.OpenUrl -> try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                } catch (e: Exception) {
                    Logger.warn(e, "No activity found to open Facebook URL")
                }

                is ContactViewModel.CompanyEvent.OpenEmail -> {
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email handlers,
                    // and the recipient goes in EXTRA_EMAIL as a one-element array.
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.data = Uri.parse("mailto:")
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(event.email))
                    try {
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(activity, getString(R.string.intent_error), Toast.LENGTH_LONG).show()
                    }
                }

                is ContactViewModel.CompanyEvent.OpenFacebook -> try {
                    // getPackageInfo throws when the app package is not installed, which jumps to
                    // the catch and the plain-URL fallback; with a null context the check is
                    // skipped and the native URI is tried anyway.
                    context?.packageManager?.getPackageInfo("com.facebook.katana", 0)
                    val facebookId = event.url.substring(event.url.indexOf("facebook.com/") + "facebook.com/".length)
                    val uri = Uri.parse("fb://page/$facebookId")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    Logger.info(e, "Facebook app was not found on the device")
                    // The fallback has its own try because a browser may also be missing, and that
                    // failure is only logged.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                    } catch (ex: Exception) {
                        Logger.warn(ex, "No activity found to open Facebook URL")
                    }
                }

            }
        })
    }
}
