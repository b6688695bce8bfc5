/*
 * No-op DialogCallback, so callers can override only the hooks they need.
 */
package app.ads;

public class EmptyDialogCallback implements DialogCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
