/*
 * Turns ActivityModule.provideActivity into a Factory<Activity>: get() asks the module for its
 * stored Activity and throws NullPointerException with the fixed message when that Activity is
 * null, so a module built with null fails at injection time.
 */
package app.ads;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleProvideActivityFactory implements Factory<Activity> {
  private final ActivityModule module;
  
  public ActivityModuleProvideActivityFactory(ActivityModule module) {  
    this.module = module;
  }
  
  @Override public Activity get() {  
    return provideActivity();
  }
  
  public Activity provideActivity() {  
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Activity> create(ActivityModule module) {  
    return new ActivityModuleProvideActivityFactory(module);
  }
}
