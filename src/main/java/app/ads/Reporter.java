/*
 * Reporting contract that sends ReportItem entries or one named event, restricted to use within
 * the library group.
 */
package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Reporter {
    void report(ReportItem... items);

    void report(@NonNull String event);
}
