/*
 * Shows a company's comments as a full-screen list. createIntent packs the company info and the
 * comments into parcelable extras, and onCreate reads them back under the same keys. onCreate then
 * hands the comments to a CommentAdapter and shows the company name as the title. The activity
 * watches the view model's state and closes itself when a Cleared state is consumed.
 */
package com.telrarel.downdetector.company.comments.all

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.company.comments.CommentAdapter
import app.core.StringRes
import app.ui.binding.CommentsAllBaseBinding
import com.telrarel.downdetector.api.models.Comment
import com.telrarel.downdetector.api.models.CompanyBasicInfo

class AllCommentsActivity : BaseActivity<CommentsAllBaseBinding>() {

    private val layoutId = StringRes.activityAllComments

    /**
     * Lazy, so the provider is first asked after the activity exists; creating it with this
     * activity as owner keeps the same view model across configuration changes.
     */
    private val viewModel: CommentsViewModel by lazy {
        ViewModelProvider.create(
            this,
            viewModelFactory(),
        ).get(CommentsViewModel::class.java)
    }

    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            companyBasicInfo: CompanyBasicInfo,
            comments: List<Comment>,
        ) = Intent(
            context,
            AllCommentsActivity::class.java,
        ).apply {
            putExtra("com.telrarel.downdetector.intent.extra.company.basics", companyBasicInfo)
            // The list is copied into an ArrayList because this extra takes an ArrayList, and the
            // key has to match the one read in onCreate.
            putParcelableArrayListExtra(
                "com.telrarel.downdetector.intent.extra.comments",
                ArrayList(comments),
            )
        }
    }

    override fun layout() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val companyBasics =
            intent.getParcelableExtra<CompanyBasicInfo>(
                "com.telrarel.downdetector.intent.extra.company.basics",
            )
        val comments =
            intent.getParcelableArrayListExtra<Comment>(
                "com.telrarel.downdetector.intent.extra.comments",
            )
        val adapter = CommentAdapter()
        binding().apply {
            setComments(viewModel)
            list.layoutManager = LinearLayoutManager(this@AllCommentsActivity)
            list.adapter = adapter
        }
        adapter.submitList(comments)
        // Without the company extra the title keeps whatever the layout gives it.
        if (companyBasics != null) {
            binding().title.text = companyBasics.name
        }
        viewModel.state.observe(this) {
            // Only a non-null result of consume() is acted on, and of those only Cleared finishes
            // the activity; every other state is ignored here.
            it.consume()?.apply {
                when (this) {
                    CommentsViewModel.UiState.Cleared.INSTANCE -> {
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }
}
