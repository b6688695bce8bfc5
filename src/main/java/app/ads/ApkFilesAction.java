/*
 * Adapts a permission library Action callback to the APK files fragment. When it fires, it casts
 * the permissions to a List and passes them, with the fragment, to the fragment's static reload
 * helper.
 */
package app.ads;

import com.bs.appmanager.fragment.ApkFilesFragment;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class ApkFilesAction implements Action {
    private final ApkFilesFragment fragment;

    public ApkFilesAction(ApkFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Object permissions) {
        ApkFilesFragment.callReloadData(fragment, (List)permissions);
    }
}
