/*
 * Dagger component that performs field injection into dialogs and fragments from several features.
 * It draws on the bindings exposed by ApplicationComponent plus the Activity and AppCacheScanner
 * that FragmentModule derives from a fragment. Because FragmentModule has no no-argument
 * constructor, both it and an ApplicationComponent must be supplied when building. Each inject
 * overload takes one concrete type, so Dagger injects only the members visible on that declared
 * type and its supertypes, and a new fragment or dialog needs its own overload here.
 */
package app.ads;

import com.bs.applock.ui.fragment.AppLockFragment;
import com.bs.applock.ui.fragment.PatternFragment;
import com.bs.applock.ui.fragment.SetPasswordFragment;
import com.bs.appmanager.fragment.ApkFilesFragment;
import com.bs.appmanager.fragment.PermissionFragment;
import com.bs.appmanager.fragment.UninstallFragment;
import com.bs.callblock.ui.fragment.BlockHistoryFragment;
import com.bs.callblock.ui.fragment.BlockListFragment;
import com.bs.common.ui.dialog.CountryLanguageSupportDialog;
import com.bs.common.ui.dialog.DuringDialog;
import com.bs.common.ui.dialog.PermissionDialog;
import com.bs.photoclean.fragment.BlurryPhotosFragment;
import com.bs.photoclean.fragment.DuplicatePhotosFragment;
import com.bs.photoclean.fragment.MyPhotoFragment;
import com.bs.photoclean.fragment.PhotoDeleteDialog;
import com.bs.photoclean.fragment.ScreenShotsFragment;

import dagger.Component;

@Component(dependencies = {ApplicationComponent.class}, modules = {FragmentModule.class})
public interface FragmentComponent {
  void inject(CountryLanguageSupportDialog arg0);

  void inject(DuringDialog arg0);

  void inject(PermissionDialog arg0);

  void inject(BlurryPhotosFragment arg0);

  void inject(DuplicatePhotosFragment arg0);

  void inject(MyPhotoFragment arg0);

  void inject(PhotoDeleteDialog arg0);

  void inject(ScreenShotsFragment arg0);

  void inject(PatternFragment arg0);

  void inject(SetPasswordFragment arg0);

  void inject(AppLockFragment arg0);

  void inject(PermissionFragment arg0);

  void inject(BlockHistoryFragment arg0);

  void inject(BlockListFragment arg0);

  void inject(UninstallFragment arg0);

  void inject(ApkFilesFragment arg0);
}
