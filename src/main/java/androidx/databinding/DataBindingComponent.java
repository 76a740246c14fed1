package androidx.databinding;

/**
 * The component a Gradle build generates for binding adapters that are instance methods. The app's
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
