/*
 * Supplies a BehaviorSubject by calling HttpModule.provideAuthSubject on each get() and rejecting
 * a null result with a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

public final class AuthSubjectFactory implements Factory<BehaviorSubject> {
  private final HttpModule module;

  public AuthSubjectFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject get() {
    return provideAuthSubject(module);
  }

  public static AuthSubjectFactory create(HttpModule module) {
    return new AuthSubjectFactory(module);
  }

  public static BehaviorSubject provideAuthSubject(
      HttpModule instance) {
    // This code calls the module again every time, so whether callers share one subject depends on
    // the module method or on the scoping around this factory.
    return Preconditions.checkNotNull(instance.provideAuthSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
