package com.bs.callblock.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.bs.callblock.bean.BlockListBean;
import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.bean.ContactBean;
import com.bs.common.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The call block lists' adapters keep the list view in step with the rows they hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CallBlockAdaptersTest {

    /** Rows added to a shown list are reported as inserted where they went. */
    @Test
    public void addedRowsAreReportedAsInserted() {
        List<String> events = new ArrayList<>();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { events.add("all"); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { events.add("inserted " + start + "+" + count); }
        };
        BlockListAdapter blockList = new BlockListAdapter(numbers(6));
        blockList.registerAdapterDataObserver(observer);
        // contacts picked into the block list go in at row 6; into the white list, at the end
        blockList.addItemsWithAdSlot(4, true, numbers(2));
        blockList.addItemsWithAdSlot(0, false, numbers(3));
        ContactAdapter contacts = new ContactAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ContactBean>());
        contacts.registerAdapterDataObserver(observer);
        contacts.addContact(contact("Ann", false));
        assertEquals(Arrays.asList("inserted 6+2", "inserted 8+3", "inserted 0+1"), events);
    }

    /** A contact row reused for another contact leaves the one it showed before as it was. */
    @Test
    public void reusedContactRowLeavesThePreviousContactAlone() {
        Application app = RuntimeEnvironment.getApplication();
        ContactBean ann = contact("Ann", false);
        ContactAdapter adapter = new ContactAdapter(app, new ArrayList<>(Arrays.asList(ann, contact("Bob", true))));
        ContactAdapter.ViewHolder row = adapter.createViewHolderForType(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertFalse(ann.isSelected());
        assertTrue(adapter.getSelectedContacts().isEmpty());
        assertTrue(row.mCb.isChecked());
    }

    private static List<BlockListBean> numbers(int count) {
        List<BlockListBean> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BlockListBean row = new BlockListBean();
            row.setType(4);
            row.setBlockNumber(new BlockNumberBean());
            rows.add(row);
        }
        return rows;
    }

    private static ContactBean contact(String name, boolean selected) {
        ContactBean contact = new ContactBean();
        contact.setName(name);
        contact.setPhone("+12025550143");
        contact.setAvatarUri(Uri.EMPTY);
        contact.setSelected(selected);
        return contact;
    }
}
