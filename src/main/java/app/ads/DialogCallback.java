/*
 * Callback contract with three hooks for a dialog's success, cancel and dismiss outcomes.
 */
package app.ads;

public interface DialogCallback {

    void onSuccess();

    void onCancel();

    void onDismiss();


}
