/*
 * A callback that reports whether an operation succeeded, as a single boolean.
 */
package app.ads;

public interface BooleanResultListener {

    public void onResult(boolean isSucceed);
}
