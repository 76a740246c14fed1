/*
 * A fragment showing a company's comment preview, wired to two view models. The activity's
 * CompanyViewModel supplies the map bounds and the time selection, which are copied into this
 * fragment's CompanyCommentsViewModel. Each new time range triggers loadComments for the company
 * id read from the arguments. The comments view model feeds the list adapter and, through a
 * one-shot ShowMore state, opens AllCommentsActivity with the loaded comments.
 */
package app.company.comments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.companydetail.CompanyViewModel
import app.data.crash.OneShot
import app.ui.binding.StatusBinding
import com.google.android.gms.maps.model.LatLngBounds
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.company.comments.all.AllCommentsActivity
import com.telrarel.downdetector.company.details.DateRange
import util.RxUtils

/**
 * Build it through newInstance, because onCreate requires the company info argument that
 * newInstance stores.
 */
class CompanyCommentsFragment(
) : BaseBindingFragment<StatusBinding>() {

    companion object {
        /**
         * Puts the info in the arguments bundle, so the info is still there when the system
         * recreates the fragment.
         */
        fun newInstance(info: CompanyBasicInfo?): CompanyCommentsFragment {
            val fragment = CompanyCommentsFragment()
            val extras = Bundle()
            // With null info nothing is stored, and the fragment then fails in onCreate.
            info?.run {
                extras.putParcelable(
                    "com.telrarel.downdetector.intent.extra.company.basics", this
                )
            }
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * Set in onCreate, so it can be read from onViewCreated onward and in every observer below.
     */
    private lateinit var companyBasicInfo: CompanyBasicInfo

    override fun getLayoutId() = R.layout.fragment_comments

    /**
     * Built on first access, which happens in onViewCreated once the fragment is attached.
     */
    private val viewModel = lazy {
        // With this fragment as owner, the view model lasts for the fragment's lifetime, across
        // view recreation.
        ViewModelProvider.create(this, viewModelFactory).get(CompanyCommentsViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so this instance is shared with the activity and its other
     * fragments rather than owned by this fragment.
     */
    private val activityViewModel = lazy {
        ViewModelProvider.create(requireActivity(), viewModelFactory).get(CompanyViewModel::class.java)
    }

    /**
     * Getter properties over the lazies, so every read returns the same cached instance.
     */
    private val getViewModel
        get() = viewModel.value

    private val getActivityViewModel
        get() = activityViewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built with null info, because newInstance then leaves the
        // bundle without this key.
        companyBasicInfo = arguments?.getParcelable<CompanyBasicInfo>("com.telrarel.downdetector.intent.extra.company.basics")!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = getViewModel
        binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = CommentAdapter()
        binding.itemList.adapter = adapter

        //map bounds
        getActivityViewModel.run {
            // Observed with viewLifecycleOwner, so each new view subscribes afresh and each old
            // subscription ends with its view.
            boundsLiveData.observe(
                viewLifecycleOwner
            ) { publishBounds(this@CompanyCommentsFragment, it) }
            //time range selection
            RxUtils.wrap(timeSelection).observe(
                viewLifecycleOwner
            ) { selectRange(this@CompanyCommentsFragment, it) }
        }

        getViewModel.apply {
            previewComments.observe(
                viewLifecycleOwner
            ) { adapter.submitList(it) }

            // showMoreState is filled by the view model's showMore.
            showMoreState.observe(
                viewLifecycleOwner
            ) { openAllComments(this@CompanyCommentsFragment, it) }
        }
    }

    /**
     * Copies the map bounds from the activity view model into this fragment's view model.
     */
    private fun publishBounds(f: CompanyCommentsFragment, bounds: LatLngBounds?) {
        // Sets the value directly, which requires the main thread, where LiveData observers run.
        f.getViewModel.bounds.value = bounds
    }

    /**
     * The range is assigned before loadComments runs, so it is already in place when comments load
     * for this company.
     */
    private fun selectRange(f: CompanyCommentsFragment, range: DateRange) {
        f.getViewModel.timeRange.value = range
        // Every emission starts a new request, even one equal to the current range.
        f.getViewModel.loadComments(f.companyBasicInfo.id)
    }

    /**
     * Runs for each showMoreState value. The comments passed on are the list that ShowMore
     * captured when showMore was called.
     */
    private fun openAllComments(
        f: CompanyCommentsFragment,
        ev: OneShot<CompanyCommentsViewModel.CommentsState>
    ) {
        // Only ShowMore starts the full comments screen, and every other action is ignored.
        when (val action = ev.consume()) {
            is CompanyCommentsViewModel.CommentsState.ShowMore -> f.startActivity(
                AllCommentsActivity.createIntent(f.requireContext(), f.companyBasicInfo, action.comments)
            )
            else -> Unit
        }
    }
}
