/*
 * Factory<MyApplication> around AppModule.provideApplication: get() returns the module's stored
 * application and throws NullPointerException with the fixed message when the module holds null.
 */
package app.ads;

import com.bs.common.app.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideApplicationFactory implements Factory<MyApplication> {
  private final AppModule module;
  
  public AppModuleProvideApplicationFactory(AppModule module) {  
    this.module = module;
  }
  
  @Override public MyApplication get() {  
    return provideApplication();
  }
  
  public MyApplication provideApplication() {  
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Only wraps the module; the application is not read until get() is called.
   */
  public static Factory<MyApplication> create(AppModule module) {  
    return new AppModuleProvideApplicationFactory(module);
  }
}
