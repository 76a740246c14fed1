package app.resources;

/**
 * Holds a raw resource ID.
 */
public abstract class ResourceIds {
    /**
     * Public and non-final, so any class can reassign this shared ID.
     */
    public static int resourceId = 2131820585;

}
