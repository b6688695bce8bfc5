/*
 * Adapts a BooleanCallback so that each toggle starts AlbumActivity for the stored context and
 * folder, passing the toggle value through as showAll.
 */
package app.ads;

import android.content.Context;

import com.bs.photoclean.AlbumActivity;
import com.bs.photoclean.entry.AlbumFolder;

public class AlbumFolderOpener implements BooleanCallback {
  private final Context context;

  private final AlbumFolder albumFolder;

  public AlbumFolderOpener(Context context, AlbumFolder f) {
    this.context = context;
    this.albumFolder = f;
  }

  @Override
  public void onToggled(boolean showAll) {
    AlbumActivity.start(context, albumFolder, showAll);
  }
}
