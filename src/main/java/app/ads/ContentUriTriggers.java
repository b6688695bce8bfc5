/*
 * Collects content URI triggers, each a Uri plus a flag saying whether descendants of that Uri
 * also count, into a set. Equality and hash of the collection depend only on that set. Trigger
 * defines value equality over both of its fields, so two collections built from the same calls
 * compare equal whatever the call order.
 */
package app.ads;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a set of content URI triggers, compared by value.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ContentUriTriggers {

    /**
     * This HashSet relies on Trigger.equals and hashCode, so duplicates collapse. Adding the same
     * uri with forDescendants true twice leaves size 1, while the true and false versions of one
     * uri count as two.
     */
    private final Set<Trigger> triggers;

    @SuppressWarnings("WeakerAccess")
    public ContentUriTriggers() {
        this.triggers = new HashSet<>();
    }

    @SuppressWarnings("WeakerAccess")
    public void addTrigger(@NonNull Uri uri, boolean forDescendants) {
        Trigger trigger = new Trigger(uri, forDescendants);
        triggers.add(trigger);
    }

    /**
     * Returns the backing set itself, so changes made through it alter this object's size,
     * equality and hash.
     */
    @NonNull
    public Set<Trigger> getTriggers() {
        return triggers;
    }

    public int size() {
        return triggers.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentUriTriggers that = (ContentUriTriggers) o;
        return triggers.equals(that.triggers);
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }

    public static final class Trigger {

        @NonNull
        private final Uri mUri;
        private final boolean forDescendants;

        @SuppressWarnings("WeakerAccess")
        Trigger(@NonNull Uri uri, boolean forDescendants) {
            this.mUri = uri;
            this.forDescendants = forDescendants;
        }
        @NonNull
        public Uri getUri() {
            return mUri;
        }
        public boolean isForDescendants() {
            return forDescendants;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Trigger trigger = (Trigger) o;
            return forDescendants == trigger.forDescendants
                    && mUri.equals(trigger.mUri);
        }

        @Override
        public int hashCode() {
            int result = mUri.hashCode();
            // The Uri hash is multiplied by 31 and then gets 1 added for descendants or 0
            // otherwise, so one Uri with the two flag values hashes one apart.
            result = 31 * result + (forDescendants ? 1 : 0);
            return result;
        }
    }
}
