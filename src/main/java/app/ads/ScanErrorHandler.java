/*
 * A single shared INSTANCE serves as the error consumer for UrlDetector's scan pipeline. It casts
 * each received object to Throwable and reports it through UrlDetector.reportScanError.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class ScanErrorHandler implements Consumer {
    public static final ScanErrorHandler INSTANCE = new ScanErrorHandler();

    public ScanErrorHandler() {
    }

    public void accept(Object obj) {
        try {
            // If reportScanError throws, that throwable is rethrown unchanged rather than wrapped.
            UrlDetector.reportScanError((Throwable) obj);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
