/*
 * Checked-change listener built for one contact row. It keeps the adapter and that row's
 * ContactBean, and each toggle passes both, together with the button and its new state, to
 * ContactAdapter.dispatchContactChecked.
 */
package app.ads;

import android.widget.CompoundButton;

import com.bs.callblock.bean.ContactBean;
import com.bs.callblock.ui.adapter.ContactAdapter;

public class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ContactAdapter adapter;
    private final ContactBean contact;

    public ContactCheckListener(ContactAdapter adapter, ContactBean contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ContactAdapter.dispatchContactChecked(adapter, contact, buttonView, isChecked);
    }
}
