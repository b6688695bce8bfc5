/*
 * Lists phone contacts whose numbers are not yet blocked and imports chosen numbers into the block
 * list. Loading queries the contacts provider for contact id, number and display name, sorted by
 * name. It emits the cursor once per row, drops rows whose number is empty or already found by
 * findByNumber, maps each remaining row to a ContactBean and gives each one to the view
 * separately. Importing saves the whole list in one transaction and reports success or failure to
 * the view.
 */
package app.ads;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.bs.callblock.bean.BlockNumberBean;
import com.bs.callblock.bean.ContactBean;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;

import javax.inject.Inject;

public class ContactPickerPresenter extends BasePresenter<ContactBlockContract.View2> implements ContactBlockContract.Presenter {
    public static final String TAG = "oc";
    @Inject
    BlockNumberRepository blockNumberRepository;

    @Inject
    public ContactPickerPresenter() {
    }

    public void loadContacts(Context context) {
        // filter and map sit before the scheduling transformer, so they run inside each onNext of
        // emitContacts while the cursor still points at that row.
        addSubscription(queryContacts(context).filter(new IsUnblockedPredicate(this)).map(ContactMapper.INSTANCE).compose(RxSchedulers.ioToMainTransformer()).subscribe(new ContactSelectConsumer(this), ContactLoadErrorConsumer.INSTANCE));
    }

    /**
     * Keeps a row only when its number is non-empty by CollectionUtils.isEmpty and findByNumber
     * finds no stored entry for it.
     */
    boolean isUnblocked(Cursor cursor) {
        String number = cursor.getString(cursor.getColumnIndex("data1"));
        if (!CollectionUtils.isEmpty(number)) {
            boolean unblocked = false;
            if (blockNumberRepository.findByNumber(number) == null) {
                unblocked = true;
            }

            return unblocked;
        } else {
            return false;
        }
    }

    /**
     * Reads the three projected columns. The avatar URI is the Contacts content URI with the
     * contact id appended, and every contact starts unselected.
     */
    static ContactBean buildContact(Cursor cursor) throws Exception {
        String number = cursor.getString(cursor.getColumnIndex("data1"));
        long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        ContactBean contact = new ContactBean();
        contact.setContactId(contactId);
        contact.setAvatarUri(contactUri);
        contact.setName(displayName);
        contact.setPhone(number);
        contact.setSelected(false);
        return contact;
    }

    final void onContactPicked(ContactBean contact) throws Exception {
        view.showContact(contact);
    }

    public void importBlockNumbers(final ArrayList<BlockNumberBean> list) {
        // When saveAll succeeds, ImportSuccessConsumer passes the emitted Boolean together with
        // this same list to the view. Any error leads to showBlockNumbers(false, null).
        addSubscription(blockNumberRepository.saveAll(list).compose(RxSchedulers.ioToMainTransformer()).subscribe(new ImportSuccessConsumer(this, list), new ImportErrorConsumer(this)));
    }

    final void onImportResult(ArrayList list, Boolean aBoolean) throws Exception {
        view.showBlockNumbers(aBoolean, list);
    }

    final void onImportError(Throwable throwable) throws Exception {
        view.showBlockNumbers(false, null);
    }

    private Flowable<Cursor> queryContacts(Context context) {
        return Flowable.create(new ContactQueryEmitter(this, context), BackpressureStrategy.BUFFER);
    }

    final void emitContacts(Context context, FlowableEmitter emitter) throws Exception {
        // When the subscriber has already cancelled, no query is made and nothing, not even
        // completion, is emitted.
        if (!emitter.isCancelled() && emitter.requested() >= 0L) {
            Cursor cur = getContactCursor(context);

            try {
                while (cur.moveToNext() && !emitter.isCancelled() && emitter.requested() >= 0L) {
                    Log.d(TAG, "createCursorFollowable: ");
                    // The same Cursor object is emitted for every row, so downstream code must
                    // read the row during this call, before moveToNext advances it.
                    emitter.onNext(cur);
                }
            } finally {
                // The cursor is closed once every row has been emitted.
                if (cur != null) {
                    cur.close();
                }
            }

            emitter.onComplete();
        }

    }

    private Cursor getContactCursor(Context context) {
        String[] projection = new String[]{"contact_id", "data1", "display_name"};
        // Queries every phone-number data row, so a contact with several numbers yields several
        // rows, ordered by display_name.
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "display_name");
    }
}
