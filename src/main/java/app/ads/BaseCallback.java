/*
 * Abstract callback whose single no-argument event hook does nothing unless it is overridden.
 */
package app.ads;

public abstract class BaseCallback {

    public void onEvent() {

    }

}
