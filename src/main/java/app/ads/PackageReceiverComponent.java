/*
 * Dagger component, depending on ApplicationComponent, that injects PackageAddRemoveReceiver
 * instances.
 */
package app.ads;

import com.bs.common.ui.receiver.PackageAddRemoveReceiver;

import dagger.Component;

@Component(dependencies = {ApplicationComponent.class})
public interface PackageReceiverComponent {
  void inject(PackageAddRemoveReceiver arg0);
}
