/*
 * Takes the company from its arguments and follows the chosen time range through the activity's
 * CompanyViewModel. Each range change is handed to this fragment's CompanyTweetsViewModel, which
 * loads tweets for the company. The displayed list feeds the adapter, and a ShowMore state opens
 * AllTweetsActivity with the state's tweets.
 */
package feed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.companydetail.CompanyViewModel
import app.tweets.CompanyTweetsViewModel
import app.tweets.TweetAdapter
import app.ui.binding.ListBaseBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.company.twitter.all.AllTweetsActivity
import util.RxUtils

/**
 * The tweets section of the company details: the latest tweets of the chosen time range, and a
 * "show more" line that opens all of them. A tap on a tweet opens it.
 */
class FeedFragment : BaseBindingFragment<ListBaseBinding>(), TweetAdapter.OnTweetClickListener {

    companion object {
        /**
         * The Bundle key under which newInstance stores the company and onCreate reads it back.
         */
        private const val KEY_COMPANY = "com.telrarel.downdetector.intent.extra.company.basics"

        fun newInstance(info: CompanyBasicInfo?): FeedFragment {
            val fragment = FeedFragment()
            val extras = Bundle()
            // onCreate requires the company, so info must not be null.
            info?.let { extras.putParcelable(KEY_COMPANY, it) }
            fragment.arguments = extras
            return fragment
        }
    }

    private lateinit var companyBasicInfo: CompanyBasicInfo

    private val viewModel by lazy {
        // Scoped to this fragment, so its tweets live as long as the fragment.
        ViewModelProvider.create(this, viewModelFactory).get(CompanyTweetsViewModel::class.java)
    }

    private val activityViewModel by lazy {
        // Scoped to the activity, so every fragment of that activity gets the same
        // CompanyViewModel instance.
        ViewModelProvider.create(requireActivity(), viewModelFactory).get(CompanyViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_tweets

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        companyBasicInfo = requireArguments().getParcelable(KEY_COMPANY)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        // The fragment is the click listener, so tweet taps reach onTweetClick.
        val adapter = TweetAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // Each chosen time range loads the tweets of that range.
        RxUtils.wrap(activityViewModel.timeSelection).observe(viewLifecycleOwner) { range ->
            viewModel.timeRange.value = range
            viewModel.loadTweets(companyBasicInfo.id)
        }
        viewModel.displayedTweets.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.tweetsState.observe(viewLifecycleOwner) { event ->
            val state = event.consume()
            if (state is CompanyTweetsViewModel.TweetsState.ShowMore) {
                startActivity(AllTweetsActivity.createIntent(requireContext(), companyBasicInfo, state.tweets))
            }
        }
    }

    override fun onTweetClick(tweet: com.telrarel.downdetector.api.models.Tweet) {
        // Builds the tweet's web address from its username and id and lets the system pick an app
        // to open it.
        val uri = String.format("https://twitter.com/%s/status/%s", tweet.username, tweet.id)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
