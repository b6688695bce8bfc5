/*
 * Lists contacts, each with a checkbox, and keeps a separate list of the checked ones.
 * bindViewHolder shows the name, phone number and photo, and attaches a ContactCheckListener built
 * from the adapter and the bean. dispatchContactChecked passes a check change into
 * onContactChecked. That method updates selectedContacts and the bean's selected flag, then tells
 * the listener whether any contact is still selected. getSelectedContacts returns the adapter's
 * own list, so a caller sees later changes.
 */
package com.bs.callblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.callblock.bean.ContactBean;

import app.ads.CollectionUtils;
import app.ads.ContactCheckListener;
import app.ads.ContactPhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {
    private List<ContactBean> mList;

    private OnSelectionChangedListener listener;

    private Context mContext;
    /**
     * Checked contacts in the order they were checked. Lookups and removals rely on
     * ContactBean.equals.
     */
    private List<ContactBean> selectedContacts;

    public interface OnSelectionChangedListener{
        void onSelectionChanged(boolean isDone);
    }

    public ContactAdapter(Context context,List<ContactBean> list) {
        this.mList = list;
        this.mContext = context;
        selectedContacts = new ArrayList<>();
    }

    /**
     * Appends to the end and signals only the new last row, so existing rows are not redrawn.
     */
    public void addContact(ContactBean bean) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live field, not a copy, so changes made by a caller also change the adapter's
     * selection.
     */
    public List<ContactBean> getSelectedContacts(){
        return selectedContacts;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    public ViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The name and phone number fill the two text views for every row. The checkbox then
        // follows the bean's selected flag.
        ContactBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getName());
        holder.mTvMsg.setText(bean.getPhone());
        // The old listener is dropped first, so setChecked on a recycled holder does not reach the
        // previous contact.
        holder.mCb.setOnCheckedChangeListener(null);
        holder.mCb.setChecked(bean.isSelected());

        // The photo is requested from the shared ContactPhotoLoader by avatar URI into the logo
        // view.
        ContactPhotoLoader.getInstance().loadPhoto(bean.getAvatarUri(), holder.mIvLogo);

        holder.mCb.setTag(R.id.entity, bean);
        // The listener is created for each bind and tied to this row's bean, so a check change
        // applies to the contact now shown.
        holder.mCb.setOnCheckedChangeListener(new ContactCheckListener(this,bean));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvMsg;
        CheckBox mCb;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvMsg = itemView.findViewById(R.id.tv_msg);
            mCb = itemView.findViewById(R.id.cb);
        }
    }

    private void onContactChecked(ContactBean contactBean, CompoundButton buttonView, boolean isChecked) {
        // A check adds the contact only if it is absent, so an equal contact is not listed twice.
        // An uncheck removes it. The listener gets true while at least one remains. For example,
        // checking A, checking B, then unchecking A leaves [B] and reports true.
        int i = selectedContacts.indexOf(contactBean);
        if(isChecked && i < 0){
            selectedContacts.add(contactBean);
        }else{
            // 去除
            selectedContacts.remove(contactBean);
        }
        contactBean.setSelected(isChecked);
        if(listener != null){
            listener.onSelectionChanged(!CollectionUtils.isEmpty(selectedContacts));
        }
    }

    /**
     * Static entry that lets ContactCheckListener reach the private onContactChecked.
     */
    public static void dispatchContactChecked(ContactAdapter adapter, ContactBean contactBean, CompoundButton buttonView, boolean isChecked) {
        adapter.onContactChecked(contactBean, buttonView, isChecked);
    }
}
