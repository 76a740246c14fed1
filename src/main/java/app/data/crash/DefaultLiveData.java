package app.data.crash;

import androidx.lifecycle.MediatorLiveData;

// Falls back to the given default while no value is set
public final class DefaultLiveData<T> extends MediatorLiveData<T> {
    private final T defaultValue;

    public DefaultLiveData(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public T getValue() {
        T value = super.getValue();
        // A null from super.getValue() also yields the default, so this returns null only when
        // defaultValue is null.
        return value == null ? this.defaultValue : value;
    }
}
