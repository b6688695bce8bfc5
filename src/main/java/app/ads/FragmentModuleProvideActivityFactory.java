/*
 * Factory<Activity> over FragmentModule.provideActivity: get() returns the fragment's current
 * Activity, so a fragment not attached to an Activity yields null and makes get() throw
 * NullPointerException with the fixed message.
 */
package app.ads;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleProvideActivityFactory implements Factory<Activity> {
  private final FragmentModule module;
  
  public FragmentModuleProvideActivityFactory(FragmentModule module) {  
    this.module = module;
  }
  
  @Override public Activity get() {  
    return provideActivity();
  }
  
  public Activity provideActivity() {  
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Activity> create(FragmentModule module) {  
    return new FragmentModuleProvideActivityFactory(module);
  }
}
