/*
 * Finds the row's icon, checkbox and name views by resource id and stores them in the holder's
 * fields, and unbind() sets those fields back to null.
 */
package com.bs.network_protect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class BrowserListAdapter$BrowserListHolder_ViewBinding implements Unbinder {
    private BrowserListAdapter.BrowserListHolder target;

    @UiThread
    public BrowserListAdapter$BrowserListHolder_ViewBinding(BrowserListAdapter.BrowserListHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the layout lacks this id or the view found
        // is not of the requested type, so the layout and the field types must stay in step.
        target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserListAdapter.BrowserListHolder target = this.target;
        // unbind() may run only once: target is set to null just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appIcon = null;
        target.check = null;
        target.appName = null;
    }
}
