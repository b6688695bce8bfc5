/*
 * A permission callback that forwards to PhotoCleanActivity.onPermissionResult with its activity,
 * the permission list and the first-load flag.
 */
package app.ads;

import com.bs.photoclean.PhotoCleanActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class PhotoCleanPermissionAction implements Action<List<String>> {
  private final PhotoCleanActivity activity;
  /**
   * Captured when the callback is built, so the value reflects the moment of the request, not the
   * moment of the reply.
   */
  private final boolean isFirstLoad;

  public PhotoCleanPermissionAction(PhotoCleanActivity activity, boolean isFirstLoad) {
    this.activity = activity;
    this.isFirstLoad = isFirstLoad;
  }

  @Override
  public void onAction(List<String> permissions) {
    PhotoCleanActivity.onPermissionResult(activity, this.isFirstLoad, permissions);
  }
}
