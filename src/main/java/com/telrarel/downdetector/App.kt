/*
 * Sets up process-wide services when the application starts and builds the dependency graph that
 * the rest of the app reaches through the companion's component. onCreate runs its setup steps in
 * sequence, injects this object's fields from the new graph, and only then uses one of them; the
 * same graph also supplies the default view-model factory.
 */
package com.telrarel.downdetector

import app.data.crash.CrashCollectionSettings
import app.di.AppComponent
import app.di.AppComponentImpl
import app.di.AppModule
import app.featureflags.FeatureRegistry
import app.featureflags.RuntimeOptions
import app.common.CompanyItemCallback
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import application.BaseApplication
import bootstrap.Bootstrap
import com.google.firebase.analytics.FirebaseAnalytics
import com.telrarel.downdetector.login.UserRepository
import com.uber.rxdogtag.RxDogTag
import javax.inject.Inject
import logging.Logger

class App : BaseApplication(), HasDefaultViewModelProviderFactory {
    @Inject
    internal lateinit var crashCollectorRepository: CrashCollectionSettings

    @Inject
    internal lateinit var settings: CompanyItemCallback

    @Inject
    internal lateinit var userRepository: UserRepository

    override fun onCreate() {
        super.onCreate()

        Bootstrap.init(this)

        FeatureRegistry.initialize(this, RuntimeOptions(false))

        Logger.install(Logger.DebugLogger())

        // Builds the graph and injects this object's lateinit fields in one step, so those fields
        // can only be read after this line; reading them earlier throws
        // UninitializedPropertyAccessException.
        component = AppComponentImpl.builder().appModule(AppModule(this)).build().also { it.injectApp(this) }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this)

        crashCollectorRepository.applyCrashCollectionSetting()

        RxDogTag.install()
    }

    /** The view-model factory of the graph, for screens that ask the application for it. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = component.viewModelFactory

    companion object {
        /**
         * Assigned only from onCreate, so any read before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: AppComponent
            private set

        /** The same component, under the other name its callers use. */
        val appComponent: AppComponent get() = component
    }
}
