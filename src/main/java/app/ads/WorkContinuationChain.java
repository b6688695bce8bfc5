package app.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A group of work requests plus the parent groups that must run before it; together they form a
 * dependency graph.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkContinuationChain extends BaseModel {
    private static final String TAG = WorkLogger.tag("WorkContinuationImpl");

    private final WorkManagerImpl workManagerImpl;
    private final String mName;
    private final ExistingWorkPolicy existingWorkPolicy;
    private final List<? extends WorkRequest> workRequests;
    private final List<String> ids;
    /**
     * Holds the ids of this group and of all its ancestors, with parents' ids first; for example,
     * a parent [a] and own ids [b,c] give [a,b,c].
     */
    private final List<String> allIds;
    private final List<WorkContinuationChain> parents;

    private boolean enqueued;
    /**
     * Holds the operation from the first enqueue; later calls return this same value.
     */
    private LoadStateSource operation;

    /**
     * @return The {@link WorkManagerImpl} used to create this
     * {@link WorkContinuationChain}.
     */
    @NonNull
    public WorkManagerImpl getWorkManagerImpl() {
        return workManagerImpl;
    }

    /**
     * @return The unique name for this set of {@link WorkRequest}
     * instances; or {@code null} if there is none.
     */
    @Nullable
    public String getName() {
        return mName;
    }

    public ExistingWorkPolicy getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    /**
     * @return The list of {@link WorkRequest} objects represented by this
     * continuation.
     */
    @NonNull
    public List<? extends WorkRequest> getWorkRequests() {
        return workRequests;
    }

    /**
     * @return The list of {@link WorkRequest} {@code ids}.  The order is
     * deterministic (the same order as {@link #getWorkRequests()}).
     */
    @NonNull
    public List<String> getIds() {
        return ids;
    }

    /**
     * @return {@code true} if this continuation has already been enqueued; you
     * cannot re-enqueue a continuation.
     */
    public boolean isEnqueued() {
        return enqueued;
    }

    /**
     * Marks the continuation as enqueued.
     */
    public void markEnqueued() {
        enqueued = true;
    }


    @Nullable
    public List<WorkContinuationChain> getParents() {
        return parents;
    }

    WorkContinuationChain(@NonNull WorkManagerImpl workManagerImpl,
                          @NonNull List<? extends WorkRequest> workRequests) {
        // A group without a name or parents uses the KEEP policy.
        this(workManagerImpl, null, ExistingWorkPolicy.KEEP, workRequests, null);
    }

    WorkContinuationChain(@NonNull WorkManagerImpl workManagerImpl,
                          String name,
                          ExistingWorkPolicy existingWorkPolicy,
                          @NonNull List<? extends WorkRequest> workRequests,
                          @Nullable List<WorkContinuationChain> parents) {
        this.workManagerImpl = workManagerImpl;
        mName = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.workRequests = workRequests;
        this.parents = parents;
        ids = new ArrayList<>(workRequests.size());
        allIds = new ArrayList<>();
        // Parents are built before their children, so a parent's allIds is already complete when
        // it is copied here.
        if (parents != null) {
            for (WorkContinuationChain parent : parents) {
                allIds.addAll(parent.allIds);
            }
        }
        for (int i = 0; i < workRequests.size(); ++i) {
            String id = workRequests.get(i).getId();
            ids.add(id);
            allIds.add(id);
        }
    }

    @NonNull
    public LoadStateSource enqueue() {
        // Only the first call schedules the enqueue; later calls just log a warning. The enqueued
        // flag is set through markEnqueued, not here.
        if (!enqueued) {
            // Only enqueue if not already enqueued.
            EnqueueRunnable runnable = new
                    EnqueueRunnable(this);
            workManagerImpl.getWorkTaskExecutor().execute(runnable);
            operation = runnable.getOperation();
        } else {
            WorkLogger.getInstance().warning(TAG,
                    String.format("Already enqueued work ids (%s)", TextUtils.join(", ", ids)));
        }
        return operation;
    }

    /**
     * @return {@code true} if a prerequisite of this {@link WorkContinuationChain}
     * or of one of its parents depends on work that was already visited
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean hasCycles() {
        return hasCycleRecursive(this, new HashSet<String>());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private static boolean hasCycleRecursive(@NonNull WorkContinuationChain continuation,
                                             @NonNull Set<String> visitedIds) {
        // visitedIds is the set of ids on the current path from the starting group down to this
        // one.
        visitedIds.addAll(continuation.getIds());
        Set<String> prerequisiteIds = getPrerequisites(continuation);
        for (String visitedId : visitedIds) {
            if (prerequisiteIds.contains(visitedId)) {
                return true;
            }
        }

        List<WorkContinuationChain> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationChain parent : parents) {
                if (hasCycleRecursive(parent, visitedIds)) {
                    return true;
                }
            }
        }
        // Ids are removed again on the way back up, so a group that can be reached by two routes
        // is not counted as a cycle.
        visitedIds.removeAll(continuation.getIds());
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Set<String> getPrerequisites(WorkContinuationChain continuation) {
        Set<String> ids = new HashSet<>();
        List<WorkContinuationChain> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationChain parent : parents) {
                ids.addAll(parent.getIds());
            }
        }
        return ids;
    }
}
