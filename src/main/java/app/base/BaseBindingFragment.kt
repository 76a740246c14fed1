/*
 * Gives fragments a data-binding base: onCreateView inflates the layout a subclass names in
 * getLayoutId, makes the fragment the binding's lifecycle owner so LiveData in binding expressions
 * updates, and keeps it in binding; the three container properties all resolve to the same factory
 * from the app-wide component.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.di.AppComponent
import app.di.deps.AppViewModelFactory
import com.telrarel.downdetector.App

abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    protected val appContainer: AppComponent get() = App.component

    protected val dataSource: AppViewModelFactory get() = appContainer.viewModelFactory

    protected val viewModelFactory: AppViewModelFactory get() = dataSource

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
                .apply { lifecycleOwner = this@BaseBindingFragment }
        return binding.root
    }
}
