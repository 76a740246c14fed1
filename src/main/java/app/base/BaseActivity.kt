/*
 * Every binding alias returns the one binding created in onCreate. The factory and component
 * aliases read App.component on each call. The layout hooks form one chain that getLayoutId
 * starts, so an override at any level is what onCreate receives, unless a level above it is
 * overridden too.
 */
package app.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.di.AppComponent
import app.di.deps.AppViewModelFactory
import com.telrarel.downdetector.App

/**
 * Sets the subclass's layout as the content view through data binding in onCreate. A subclass
 * names its layout through one of the hooks below; they all end in getLayoutId(). The binding
 * and the accessors below may only be used once onCreate has run.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    /**
     * Set only in onCreate. A read through any binding accessor before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: B

    protected open val layout: Int get() = 0

    protected open fun layout(): Int = layout

    protected open val contentLayoutId: Int get() = layout()

    @LayoutRes
    protected open fun getLayoutId(): Int = contentLayoutId

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with getBinding() below,
     * which has the same signature.
     */
    @get:JvmName("binding\$base")
    val binding: B get() = dataBinding

    fun getBinding(): B = dataBinding

    fun binding(): B = dataBinding

    /** The component's shared view-model factory, under each name the screens use. */
    fun getViewModelFactory(): AppViewModelFactory = App.component.viewModelFactory

    /**
     * Renamed for the same reason, because getViewModelFactory() already exists.
     */
    @get:JvmName("viewModelFactory\$base")
    val viewModelFactory: AppViewModelFactory get() = getViewModelFactory()

    fun viewModelFactory(): AppViewModelFactory = getViewModelFactory()

    val factory: AppViewModelFactory get() = getViewModelFactory()

    val repository: AppViewModelFactory get() = getViewModelFactory()

    val dataSource: AppViewModelFactory get() = getViewModelFactory()

    fun getComponent(): AppComponent = App.component

    fun getActivityComponent(): AppComponent = App.component

    val injector: AppComponent get() = App.component

    /** Hooks a screen calls before super.onCreate; the base has nothing to do there. */
    protected open fun prepare() {}

    protected open fun setupBinding() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData bound in the layout update the views.
        dataBinding.lifecycleOwner = this
    }
}
