/*
 * Keeps a set of LiveData compared by reference through IdentityHashMap, so two instances that are
 * equal by equals are both kept.
 */
package app.ads;

import android.arch.lifecycle.LiveData;
import android.support.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

class LiveDataHolder {
    @VisibleForTesting
    final Set<LiveData> liveDataSet = Collections.newSetFromMap(new IdentityHashMap<LiveData, Boolean>());
}
