/*
 * Base activity that adds a locked flag, false until setLocked changes it, which subclasses and
 * callers can set and query.
 */
package com.bs.applock.ui.activity.base;

import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.BasePresenter;
import app.ads.BaseViewContract;

public abstract class LockActivity<T extends BasePresenter> extends SimpleActivity implements BaseViewContract {
    private boolean locked = false;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return this.locked;
    }
}
