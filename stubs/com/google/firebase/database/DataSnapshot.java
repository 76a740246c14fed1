// Stand-in for Firebase Realtime Database (not served): the value read at a path.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Numbers come back in the asked type (Integer for int/Integer, Long for long/Long). */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number && (valueType == Integer.class || valueType == int.class)) {
            // Wraps out-of-range numbers; Firebase throws DatabaseException when a value is
            // outside the int range.
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (value instanceof Number && (valueType == Long.class || valueType == long.class)) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        return (T) value;
    }
}
