package app.data.crash;

import androidx.lifecycle.y_2;

// Falls back to the given default while no value is set
public final class DefaultLiveData extends y_2 {
    private final Object defaultValue;

    public DefaultLiveData(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object e() {
        Object value = super.e();
        // A null from super.e() also yields the default, so this returns null only when
        // defaultValue is null.
        return value == null ? this.defaultValue : value;
    }
}
