/*
 * Callback that receives an integer code and an untyped data object for each event.
 */
package app.data.crash;

public interface Callback {
    void onEvent(int code, Object data);
}
