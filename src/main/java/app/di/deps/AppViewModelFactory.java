/*
 * Creates the app's screen view models for ViewModelProvider by testing the requested class
 * against a fixed chain of known view model types and constructing the first match. The
 * constructor stores a context, resources and ten collaborators. create hands these same instances
 * to whichever view models need them, so every view model built by one factory shares the same
 * repositories. No view model is cached here: each create call constructs a new one, and an
 * unknown class is rejected with an exception.
 */
package app.di.deps;

import home.HomeViewModel;

import app.onboarding.OnboardingRepository;

import app.settings.SettingsRepository;

import app.settings.SettingsViewModel;

import app.data.crash.CrashCollectionSettings;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrarel.downdetector.alerts.AlertSettingsViewModel;
import com.telrarel.downdetector.alerts.AlertsViewModel;
import com.telrarel.downdetector.company.comments.all.CommentsViewModel;
import com.telrarel.downdetector.company.map.CompanyMapViewModel;
import com.telrarel.downdetector.company.twitter.all.TwitterViewModel;
import com.telrarel.downdetector.daterange.DateRangeViewModel;
import com.telrarel.downdetector.login.UserRepository;
import com.telrarel.downdetector.onboarding.OnboardingViewModel;

import app.dashboard.AlertRepository;

import app.companydetail.CompanyViewModel;

import app.company.details.CompanyDetailsRepository;
import app.company.details.CompanyChartViewModel;
import app.company.details.CompanyStatsViewModel;

import app.company.comments.CompanyCommentsViewModel;

import app.data.country.CountryRepository;

import app.companies.OverviewRepository;
import app.companies.SearchViewModel;

import app.data.favorites.FavoritesRepository;

import app.common.CompanyItemCallback;


import app.tweets.CompanyTweetsViewModel;

import app.companypage.CompanyWebViewModel;

import login.LoginViewModel;

public final class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * The context goes only to CompanyViewModel and DateRangeViewModel, and the resources only to
     * CompanyMapViewModel and SettingsViewModel.
     */
    private final Context context;
    private final Resources resources;

    /**
     * Each collaborator is passed by reference to several view models, so any state kept inside a
     * repository is visible to all view models this factory builds with it.
     */
    private final CompanyDetailsRepository companyDetailsRepository;
    private final OverviewRepository companyOverviewRepository;
    private final UserRepository userRepository;
    private final OnboardingRepository onboardingRepository;
    private final CrashCollectionSettings crashCollectorRepository;
    private final SettingsRepository settingsRepository;
    private final CountryRepository countryRepository;
    private final FavoritesRepository favoritesRepository;
    private final AlertRepository alertsRepository;
    /**
     * Passed only to AlertsViewModel, as its last constructor argument.
     */
    private final CompanyItemCallback settingsService;

    /**
     * Stores every argument as given, with no null checks, and passes each one on unchanged to the
     * view models that take it.
     */
    public AppViewModelFactory(
            Context context,
            Resources resources,
            CompanyDetailsRepository companyDetailsRepository,
            OverviewRepository companyOverviewRepository,
            UserRepository userRepository,
            OnboardingRepository onboardingRepository,
            CrashCollectionSettings crashCollectorRepository,
            SettingsRepository settingsRepository,
            CountryRepository countryRepository,
            FavoritesRepository favoritesRepository,
            AlertRepository alertsRepository,
            CompanyItemCallback settingsService
    ) {
        super();

        this.context = context;
        this.resources = resources;
        this.companyDetailsRepository = companyDetailsRepository;
        this.companyOverviewRepository = companyOverviewRepository;
        this.userRepository = userRepository;
        this.onboardingRepository = onboardingRepository;
        this.crashCollectorRepository = crashCollectorRepository;
        this.settingsRepository = settingsRepository;
        this.countryRepository = countryRepository;
        this.favoritesRepository = favoritesRepository;
        this.alertsRepository = alertsRepository;
        this.settingsService = settingsService;
    }

    // Builds the view model matching the requested class from the held dependencies.
    @Override
    public ViewModel create(Class modelClass) {
        ViewModel viewModel;
        // isAssignableFrom is called on the requested class, so a branch matches when its view
        // model class equals the request or is a subtype of it. The chain is tested top to bottom
        // and the first match wins. For example, asking for ViewModel.class itself matches this
        // first branch and returns a SearchViewModel, so reordering the branches changes what a
        // supertype request yields.
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            viewModel = new SearchViewModel(
                    userRepository,
                    countryRepository,
                    favoritesRepository,
                    companyOverviewRepository,
                    settingsRepository
            );
        } else if (modelClass.isAssignableFrom(AlertsViewModel.class)) {
            viewModel = new AlertsViewModel(
                    userRepository,
                    favoritesRepository,
                    alertsRepository,
                    companyOverviewRepository,
                    settingsService
            );
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            viewModel = new HomeViewModel(
                    userRepository,
                    countryRepository,
                    onboardingRepository
            );
        } else if (modelClass.isAssignableFrom(CompanyMapViewModel.class)) {
            viewModel = new CompanyMapViewModel(
                    resources,
                    companyDetailsRepository,
                    userRepository,
                    countryRepository
            );
        } else if (modelClass.isAssignableFrom(CompanyViewModel.class)) {
            // This is the imported app.companydetail CompanyViewModel. The class with the same
            // simple name from app.data.favorites is handled further down by its fully qualified
            // name and gets different dependencies.
            viewModel = new CompanyViewModel(
                    context,
                    companyOverviewRepository,
                    companyDetailsRepository,
                    favoritesRepository,
                    userRepository
            );
        } else if (modelClass.isAssignableFrom(CompanyStatsViewModel.class)) {
            // The stats, chart, tweets and company comments view models each take only the company
            // details repository.
            viewModel = new CompanyStatsViewModel(companyDetailsRepository);
        } else if (modelClass.isAssignableFrom(CompanyChartViewModel.class)) {
            viewModel = new CompanyChartViewModel(companyDetailsRepository);
        } else if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            viewModel = new LoginViewModel(
                    userRepository,
                    onboardingRepository
            );
        } else if (modelClass.isAssignableFrom(OnboardingViewModel.class)) {
            // OnboardingViewModel and SettingsViewModel are the only two view models that receive
            // the crash collection settings.
            viewModel = new OnboardingViewModel(
                    onboardingRepository,
                    crashCollectorRepository
            );
        } else if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            viewModel = new SettingsViewModel(
                    resources,
                    settingsRepository,
                    userRepository,
                    countryRepository,
                    crashCollectorRepository
            );
        } else if (modelClass.isAssignableFrom(CompanyTweetsViewModel.class)) {
            viewModel = new CompanyTweetsViewModel(companyDetailsRepository);
        } else if (modelClass.isAssignableFrom(TwitterViewModel.class)) {
            // TwitterViewModel, CommentsViewModel, CompanyWebViewModel and ContactViewModel are
            // built with no arguments and use none of the held dependencies.
            viewModel = new TwitterViewModel();
        } else if (modelClass.isAssignableFrom(CompanyCommentsViewModel.class)) {
            viewModel = new CompanyCommentsViewModel(companyDetailsRepository);
        } else if (modelClass.isAssignableFrom(CommentsViewModel.class)) {
            viewModel = new CommentsViewModel();
        } else if (modelClass.isAssignableFrom(DateRangeViewModel.class)) {
            viewModel = new DateRangeViewModel(
                    context,
                    alertsRepository,
                    userRepository
            );
        } else if (modelClass.isAssignableFrom(CompanyWebViewModel.class)) {
            viewModel = new CompanyWebViewModel();
        } else if (modelClass.isAssignableFrom(app.data.favorites.CompanyViewModel.class)) {
            viewModel = new app.data.favorites.CompanyViewModel(
                    companyOverviewRepository,
                    favoritesRepository,
                    settingsRepository
            );
        } else if (modelClass.isAssignableFrom(AlertSettingsViewModel.class)) {
            viewModel = new AlertSettingsViewModel(companyOverviewRepository);
        } else if (modelClass.isAssignableFrom(com.telrarel.downdetector.login.forgotpassword.ForgotPasswordViewModel.class)) {
            viewModel = new com.telrarel.downdetector.login.forgotpassword.ForgotPasswordViewModel(userRepository);
        } else if (modelClass.isAssignableFrom(app.company.ContactViewModel.class)) {
            viewModel = new app.company.ContactViewModel();
        } else {
            // Any view model added to the app also needs a branch above. Otherwise requesting it
            // throws this exception with its class name, because the superclass's reflective
            // no-argument construction is never reached.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }

        return viewModel;
    }
}
