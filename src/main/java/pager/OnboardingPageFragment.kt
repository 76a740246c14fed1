/*
 * Each page takes its layout id from its arguments, inflates that layout through data binding and
 * hands it the view model held by the host activity, so every page shares one instance.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telrarel.downdetector.onboarding.OnboardingViewModel

/**
 * One onboarding page: its layout is inflated through its binding, which is bound to the
 * activity's OnboardingViewModel (variable 12, "viewModel"), which the activity creates with the
 * app's view-model factory.
 */
class OnboardingPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was made without arguments, so pages must come
        // from newInstance.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, requireArguments().getInt(ARG_LAYOUT), container, false)
        val viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        binding.setVariable(VIEW_MODEL, viewModel)
        // The view's lifecycle is used, not the fragment's, so LiveData bindings stop when the
        // view is destroyed while the fragment itself lives on in the pager.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    companion object {
        private const val ARG_LAYOUT = "layout"
        private const val VIEW_MODEL = 12

        fun newInstance(layoutId: Int): OnboardingPageFragment =
            OnboardingPageFragment().apply { arguments = Bundle().apply { putInt(ARG_LAYOUT, layoutId) } }
    }
}
