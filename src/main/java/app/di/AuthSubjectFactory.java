package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Each get() returns a new subject that starts empty. Credentials are only shared if one instance
 * is cached and reused.
 */
public final class AuthSubjectFactory implements Factory<BehaviorSubject> {
  private final AppModule2 module;

  public AuthSubjectFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public BehaviorSubject get() {
    return provideAuthSubject(module);
  }

  public static AuthSubjectFactory create(AppModule2 module) {
    return new AuthSubjectFactory(module);
  }

  public static BehaviorSubject provideAuthSubject(
      AppModule2 instance) {
    // A null from the module fails here.
    return Preconditions.checkNotNull(instance.provideAuthSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
