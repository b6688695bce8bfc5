/*
 * A permission Action that keeps a checked flag taken at construction. When it fires, it passes
 * the fragment, that flag and the permissions cast to a List to the fragment's storage-result
 * helper.
 */
package app.ads;

import com.bs.appmanager.fragment.ApkFilesFragment;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class ApkFilesSelectAction implements Action {
    private final ApkFilesFragment fragment;
    private final boolean checked;

    public ApkFilesSelectAction(ApkFilesFragment fragment, boolean checked) {
        this.fragment = fragment;
        this.checked = checked;
    }

    @Override
    public void onAction(Object permissions) {
        ApkFilesFragment.callStorageResult(fragment, checked, (List)permissions);
    }
}
