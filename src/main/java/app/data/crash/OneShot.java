/*
 * Holds a value that is handed out once. The first call to consume, getContent or
 * getContentIfNotHandled returns the value, and every later call returns null.
 */
package app.data.crash;

public class OneShot<T> {
    private final T value;
    private boolean consumed;

    public OneShot(T value) {
        this.value = value;
    }

    public final T consume() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }

    public final T getContentIfNotHandled() {
        return this.consume();
    }

    public final T getContent() {
        return this.consume();
    }
}
