/*
 * A work request built from a builder. The builder converts the given delay and unit to
 * milliseconds and passes the result to its work spec; for example, 30 SECONDS gives 30000.
 */
package app.ads;

import android.os.Build;
import android.support.annotation.NonNull;

import androidx.work.ListenableWorker;

import app.ads.n;

import java.util.concurrent.TimeUnit;

public final class BackoffWorkRequest extends n {

    BackoffWorkRequest(Builder builder) {
        // Copies the builder's id, spec and tags into the base request.
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends n.BaseWorkRequestBuilder<BackoffWorkRequest.Builder,
            BackoffWorkRequest> {

        public Builder(@NonNull Class<? extends ListenableWorker> workerClass, long backoffDelay,
                       @NonNull TimeUnit backoffUnit) {
            super(workerClass);
            workSpec.c(backoffUnit.toMillis(backoffDelay));
        }

        @NonNull
        @Override
        BackoffWorkRequest buildBackoffRequest() {
            // When backoff criteria are set on API 23 or later, building throws
            // IllegalArgumentException if workSpec.b_3.c() returns true.
            if (backoffCriteriaSet) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (workSpec.b_3.c()) {
                        throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
                    }
                }
            }
            return new BackoffWorkRequest(this);
        }

        @NonNull
        @Override
        Builder self() {
            return this;
        }
    }
}
