/*
 * Factory for AppCacheScanner: each get() has FragmentModule build a new scanner around the
 * fragment's current Activity, and throws NullPointerException with the fixed message if the
 * module returns null.
 */
package app.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleProvideActivityHelperFactory implements Factory<AppCacheScanner> {
  private final FragmentModule module;
  
  public FragmentModuleProvideActivityHelperFactory(FragmentModule module) {  
    this.module = module;
  }
  
  @Override public AppCacheScanner get() {  
    return provideActivityHelper();
  }
  
  public AppCacheScanner provideActivityHelper() {  
    return Preconditions.checkNotNull(module.provideActivityHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AppCacheScanner> create(FragmentModule module) {  
    return new FragmentModuleProvideActivityHelperFactory(module);
  }
}
