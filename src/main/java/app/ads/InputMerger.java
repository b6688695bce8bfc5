package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.List;

/**
 * A class used to merge multiple {@link Data} objects into a single {@link Data} object.  Classes
 * extending an {@code InputMerger} are expected to provide a no-arg public constructor.
 */
public abstract class InputMerger {

    private static final String TAG = WorkLogger.tag("InputMerger");

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static InputMerger fromClassName(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (InputMerger) clazz.newInstance();
        } catch (Exception e) {
            // Any failure, including a missing class or a failed cast, is logged and gives null,
            // so callers must check for null.
            WorkLogger.getInstance().error(
                    TAG, "Trouble instantiating + " + className, e);
        }

        return null;
    }


    @NonNull
    public abstract Data merge(@NonNull List<Data> inputs);
}
