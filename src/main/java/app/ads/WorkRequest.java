package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the id, the ReportItem spec and the tags of one unit of work. Instances come from
 * WorkRequestBuilder.
 */
public abstract class WorkRequest {

  @NonNull
  private UUID workId;
  @NonNull
  private ReportItem workSpec;
  @NonNull
  private Set<String> tags;

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  protected WorkRequest(
      @NonNull UUID id,
      @NonNull ReportItem workSpec,
      @NonNull Set<String> tags) {
    workId = id;
    this.workSpec = workSpec;
    this.tags = tags;
  }

  /**
   * @return The {@link UUID} identifer associated with this request, as a string.
   */
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public String getStringId() {
    return workId.toString();
  }

  /**
   * @return The {@link ReportItem} associated with this request.
   */
  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public ReportItem getWorkSpec() {
    return workSpec;
  }

  /**
   * @return The set of tags associated with this WorkRequest
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @NonNull
  public Set<String> getTags() {
    return tags;
  }

  /**
   * A builder for {@link WorkRequest}s.
   *
   * @param <B> The {@code Builder} of the {@code WorkRequest}
   * @param <W>> The concrete type of the {@code WorkRequest}
   */
  public abstract static class WorkRequestBuilder<B extends WorkRequestBuilder, W extends WorkRequest> {
    boolean backoffSet = false;
    Set<String> tags = new HashSet<>();
    /**
     * Each builder starts with a random id, and its spec carries that id as a string.
     */
    UUID id = UUID.randomUUID();
    ReportItem workSpec;

    WorkRequestBuilder(@NonNull Class<? extends ListenableWorker> workerClass) {
      workSpec = new ReportItem(id.toString(), workerClass.getName());
      // The worker class name is always one of the tags.
      addTag(workerClass.getName());
    }

    /**
     * Specify {@link WorkConstraints}s to apply to the {@link WorkRequest}.
     *
     * @param constraints The {@link WorkConstraints} of the {@link WorkRequest}
     * @return The current {@link WorkRequestBuilder}
     */
    public final @NonNull
    B
    setConstraints(@NonNull WorkConstraints constraints) {
      // Stored on the spec itself, so the spec created by build() starts from the current one.
      workSpec.constraints = constraints;
      return self();
    }


    /**
     * Add a tag to the {@link WorkRequest}.
     *
     * @param tag A tag for the {@link WorkRequest}
     * @return The current {@link WorkRequestBuilder}
     */
    public final @NonNull
    B addTag(@NonNull String tag) {
      // A set, so a repeated tag is kept once. build() never clears it, so tags carry over to
      // later builds.
      tags.add(tag);
      return self();
    }

    /**
     * Builds a {@link WorkRequest} and starts a fresh id and spec in this builder.
     *
     * @return The built {@link WorkRequest}
     */
    public final @NonNull
    W build() {
      // Builds first, then replaces the id and the spec, so a second build() gets a new id.
      W returnValue = buildInternal();

      id = UUID.randomUUID();
      workSpec = new ReportItem(workSpec);
      workSpec.id = id.toString();

      return returnValue;
    }

    /**
     * Subclasses must implement this to build an return a concrete {@link WorkRequest} instance.
     *
     * @return A built {@link WorkRequest} instance
     */
    abstract @NonNull
    W buildInternal();

    /**
     * Subclasses must implement this to return the concrete builder.
     */
    abstract @NonNull
    B self();
  }
}
