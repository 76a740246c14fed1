/*
 * Lists the tweets handed over in the launching intent and opens a tapped tweet's web page through
 * ACTION_VIEW. createIntent packs the company and the tweets under two keys, and onCreate reads
 * them back under the same keys. It fills a TweetAdapter that reports taps to this activity, shows
 * the company name as the subtitle and finishes the activity when the view model emits a Cleared
 * state.
 */
package com.telrarel.downdetector.company.twitter.all

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.tweets.TweetAdapter
import app.ui.binding.FeedBaseBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyBasicInfo
import com.telrarel.downdetector.api.models.Tweet

/**
 * Standalone full tweets activity.
 * This activity accepts two parcelables in its intent extra:
 *
 *  - A [CompanyBasicInfo] instance
 *  - An ArrayList<[Tweet]>
 */
class AllTweetsActivity : BaseActivity<FeedBaseBinding>(), TweetAdapter.OnTweetClickListener {

    private val layoutId = R.layout.activity_all_tweets

    /**
     * Created on first access and scoped to this activity.
     */
    private val viewModel: TwitterViewModel by lazy {
        ViewModelProvider.create(this, dataSource)[TwitterViewModel::class.java]
    }

    companion object IntentFactory {

        fun createIntent(context: Context, companyBasicInfo: CompanyBasicInfo, tweets: List<Tweet>): Intent {
            val intent =  Intent(context, AllTweetsActivity::class.java)
            intent.putExtra("com.telrarel.downdetector.intent.extra.company.basics", companyBasicInfo)
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            intent.putParcelableArrayListExtra("com.telrarel.downdetector.intent.extra.tweets", ArrayList(tweets))
            return intent
        }
    }

    override fun getLayoutId(): Int = layoutId

    override fun onTweetClick(tweet: Tweet) {
        // Open the tweet's page on Twitter.
        var uri = String.format("https://twitter.com/%s/status/%s", tweet.username, tweet.id)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent

        val info = bundle.getParcelableExtra<CompanyBasicInfo>("com.telrarel.downdetector.intent.extra.company.basics")
        // Null when the extra is missing, and that null is handed to the adapter unchanged.
        val tweets = bundle.getParcelableArrayListExtra<Tweet>("com.telrarel.downdetector.intent.extra.tweets")

        val adapter = TweetAdapter(this)

        val feedBinding: FeedBaseBinding = binding
        feedBinding.setFeed(viewModel)
        feedBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        feedBinding.mRecyclerView.adapter = adapter
        adapter.submitList(tweets)
        if(info!=null)
            // Without company info, the subtitle keeps whatever text the layout gives it.
            feedBinding.mSubtitle.text = info.name
        viewModel.state.observe(this, Observer {
            // Any state other than Cleared is ignored here.
            if (it.consume() == TwitterViewModel.UiState.Cleared.INSTANCE) {
                finish()
            }
        })
    }
}
