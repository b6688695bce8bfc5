/*
 * Component implementation for PackageReceiverComponent, created through its nested builder. The
 * builder refuses to build until an ApplicationComponent has been set, but the component stores
 * nothing from it, and inject() runs a no-op members injector that leaves the receiver unchanged.
 */
package app.ads;

import com.bs.common.ui.receiver.PackageAddRemoveReceiver;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerPackageReceiverComponent implements PackageReceiverComponent {
  private DaggerPackageReceiverComponent(PackageReceiverComponentBuilder builder) {  }
  
  public static PackageReceiverComponentBuilder builder() {
    return new PackageReceiverComponentBuilder();
  }
  
  @Override public void inject(PackageAddRemoveReceiver arg0) {
    MembersInjectors.<PackageAddRemoveReceiver>noOp().injectMembers(arg0);
  }

  public static final class PackageReceiverComponentBuilder {
    private ApplicationComponent dependency;
    
    private PackageReceiverComponentBuilder() {
      
    }
    
    public PackageReceiverComponent build() {
      // A missing dependency fails here with IllegalStateException naming ApplicationComponent, so
      // setDependency must be called before build().
      if (dependency == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPackageReceiverComponent(this);
    }
    
    public PackageReceiverComponentBuilder setDependency(ApplicationComponent dependency) {
      // Null is rejected at once with NullPointerException; returning the builder allows chained
      // calls.
      this.dependency = Preconditions.checkNotNull(dependency);
      return this;
    }
  }
}
