package app.ads;

import com.bs.photoclean.fragment.MyPhotoFragment;

/**
 * Runnable that hands the given fragment to MyPhotoFragment.refreshFirstItem.
 */
public class MyPhotoLoadTask implements Runnable {
    private final MyPhotoFragment fragment;
    public MyPhotoLoadTask(MyPhotoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        MyPhotoFragment.refreshFirstItem(fragment);
    }
}
