/*
 * Callback interface with one notification that something is ready.
 */
package app.ads;

public interface ReadyListener {
    void onReady();
}
