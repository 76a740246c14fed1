/*
 * Supplies the AccessTokenInterceptor by taking the auth BehaviorSubject from its provider and
 * passing it to HttpModule.provideDashboardAuthorizationInterceptor. The subject is the only
 * dependency, and a null interceptor raises a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.net.AccessTokenInterceptor;

import io.reactivex.subjects.BehaviorSubject;

public final class DashboardAuthInterceptorFactory implements Factory<AccessTokenInterceptor> {
  private final HttpModule module;

  /**
   * The source of the credentials subject; AuthSubjectFactory in this package also supplies a
   * BehaviorSubject.
   */
  private final Provider<BehaviorSubject> authSubjectProvider;

  public DashboardAuthInterceptorFactory(HttpModule module,
      Provider<BehaviorSubject> authSubjectProvider) {
    this.module = module;
    this.authSubjectProvider = authSubjectProvider;
  }

  @Override
  public AccessTokenInterceptor get() {
    // The subject is fetched once per get() and handed over, so each interceptor holds whatever
    // subject instance the provider returned at that moment.
    return provideDashboardAuthorizationInterceptor(module, authSubjectProvider.get());
  }

  public static DashboardAuthInterceptorFactory create(HttpModule module,
      Provider<BehaviorSubject> authSubjectProvider) {
    return new DashboardAuthInterceptorFactory(module, authSubjectProvider);
  }

  public static AccessTokenInterceptor provideDashboardAuthorizationInterceptor(
      HttpModule instance, BehaviorSubject authCredentials) {
    return Preconditions.checkNotNull(instance.provideDashboardAuthorizationInterceptor(authCredentials), "Cannot return null from a non-@Nullable @Provides method");
  }
}
