package app.data.crash;

public class OneShot {
    private final Object value;
    private boolean consumed;

    public OneShot(Object value) {
        this.value = value;
    }

    /**
     * Returns the value on the first call only; later calls return null.
     */
    public final Object consume() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }
}
