/*
 * Fills a menu list from MenuItem2 entries. Each entry's icon and name resource IDs decide its
 * view type, onCreateViewHolder inflates a row or a separator layout for that type, and
 * onBindViewHolder fills rows and wires their clicks to the listener given through
 * setOnItemClickListener. The item list, context and inflater come from the base adapter.
 */
package com.bs.antivirus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MenuItemAdapter extends BaseRecyclerAdapter<MenuItemAdapter.MenuItem2> {
	
	/**
	 * Menu entry holding drawable and string resource IDs, with its type derived once in the
	 * constructor. Example: new MenuItem2() chains to this(0, 0) and gets type 2, new
	 * MenuItem2(nameRes) has icon 0 and gets type 1, and an icon with name 0 gets type 0 and is
	 * then rejected.
	 */
	public static class MenuItem2 {
		int type;
		int icon;
		int name;
		public MenuItem2(int icon, int name) {
			super();
			this.icon = icon;
			this.name = name;
			
			// 0: item with icon, 1: item without icon, 2: separator
			if (icon == 0 && name == 0) {
				type = 2;
			} else if (icon == 0) {
				type = 1;
			} else {
				type = 0;
			}
			if (type != 2 && name == 0)
			{
				throw new IllegalArgumentException("you need set a name for a non-SEPARATOR item");
			}
		}
		public MenuItem2(int name) {
			this(0, name);
		}
		public MenuItem2() {
			this(0);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int position, int id);
	}
	
	public MenuItemAdapter(Context context, List<MenuItem2> items) {
		super(context, items);
	}
	
	@Override
	public int getItemViewType(int position) {
		// The view type is the entry's derived type, so onCreateViewHolder receives 0, 1 or 2.
		return this.items.get(position).type;
	}
	
	class ViewHolderItem extends RecyclerView.ViewHolder {
		@BindView(R.id.icon)
		ImageView icon;
		@BindView(R.id.title)
		TextView title;
		public ViewHolderItem(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	class SeparatorHolder extends RecyclerView.ViewHolder {
		public SeparatorHolder(View itemView) {
			super(itemView);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types 0 and 1 get the icon and title layout; only type 2 inflates the separator
		// layout and gets a SeparatorHolder.
		if (viewType != 2) {
			View view = mInflater.from(mContext).inflate(R.layout.item_menu_main, parent, false);
			return new ViewHolderItem(view);
		} else {
			View view = mInflater.from(mContext).inflate(R.layout.item_menu_main_separator, parent, false);
			return new SeparatorHolder(view);
		}
	}
	
    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	// Separators have no views to fill and no click handler; type 1 rows also land here and
    	// are given icon ID 0.
    	if (holder instanceof ViewHolderItem) {
    		ViewHolderItem itemHolder = (ViewHolderItem)holder;
    		itemHolder.icon.setImageResource(this.items.get(position).icon);
    		itemHolder.title.setText(this.items.get(position).name);
    		itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position captured at bind time and the entry's name string ID;
					// the listener must be set before a row is tapped.
					listener.onItemClick(position, items.get(position).name);
				}
			});
    	}
	}
    
    @Override
    public int getItemCount() {
    	return this.items.size();
    }
    
    OnItemClickListener listener;
    
    public void setOnItemClickListener(OnItemClickListener listener) {
    	this.listener = listener;
    }
}
