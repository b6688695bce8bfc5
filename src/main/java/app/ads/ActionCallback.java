/*
 * Callback interface with one notification that something has closed.
 */
package app.ads;

public interface ActionCallback {
    void onClosed();
}
