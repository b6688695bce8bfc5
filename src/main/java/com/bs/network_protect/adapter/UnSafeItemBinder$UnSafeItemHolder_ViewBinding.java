/*
 * Looks up the five views of an unsafe-URL row by resource id and stores them in the holder's
 * fields, and unbind() clears those fields again.
 */
package com.bs.network_protect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

public class UnSafeItemBinder$UnSafeItemHolder_ViewBinding implements Unbinder {
    private UnSafeItemBinder.UnSafeItemHolder target;

    @UiThread
    public UnSafeItemBinder$UnSafeItemHolder_ViewBinding(UnSafeItemBinder.UnSafeItemHolder target, View source) {
        this.target = target;

        // Each lookup fails at bind time if adapter_unsafe_item lacks the id or holds a view of
        // another type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.host = Utils.findRequiredViewAsType(source, R.id.host, "field 'host'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.ignoreBtn = Utils.findRequiredViewAsType(source, R.id.ignore_btn, "field 'ignoreBtn'", Button.class);
        target.appinfoRel = Utils.findRequiredViewAsType(source, R.id.appinfo_rel, "field 'appinfoRel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnSafeItemBinder.UnSafeItemHolder target = this.target;
        // Guards against a second unbind(): target is nulled right after this check, so repeating
        // the call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.host = null;
        target.date = null;
        target.ignoreBtn = null;
        target.appinfoRel = null;
    }
}
