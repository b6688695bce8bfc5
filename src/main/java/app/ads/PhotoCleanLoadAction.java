/*
 * A permission callback that forwards the reported permission list and its activity to
 * PhotoCleanActivity.onPermissionsDenied.
 */
package app.ads;

import com.bs.photoclean.PhotoCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PhotoCleanLoadAction implements Action<List<String>> {
  private final PhotoCleanActivity activity;

  public PhotoCleanLoadAction(PhotoCleanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction(List<String> permissions) {
    PhotoCleanActivity.onPermissionsDenied(activity, permissions);
  }
}
