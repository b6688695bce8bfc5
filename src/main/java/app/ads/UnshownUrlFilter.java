/*
 * A mapping step for UrlDetector's scan pipeline. It casts the incoming list and returns
 * detector.filterUnshownUrls for it, rethrowing that method's checked exceptions unchanged so the
 * Rx chain receives them as errors.
 */
package app.ads;

import java.util.List;
import io.reactivex.functions.Function;

class UnshownUrlFilter implements Function {
    private final UrlDetector detector;

    public UnshownUrlFilter(UrlDetector detector) {
        this.detector = detector;
    }

    public Object apply(Object obj) {
        try {
            // A non-List input would fail here with ClassCastException, which the catch rethrows
            // unchanged.
            return this.detector.filterUnshownUrls((List) obj);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
