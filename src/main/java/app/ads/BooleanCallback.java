/*
 * Callback interface that passes one boolean toggle state to its implementer.
 */
package app.ads;

public interface BooleanCallback {
    void onToggled(boolean holder);
}
