/*
 * Shows running processes in a ListView, one row each with the app icon, a shortened name, the
 * memory size and a checkbox. Clicking the checkbox flips the ProcessInfo's checked flag and tells
 * the selection listener. The adapter installs its own scroll listener to track when the list is
 * moving toward later rows. While that is true, getView plays an entry animation on each row,
 * cycling through left, right and bottom animations.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.boost.activity.BoostActivity;
import com.bs.common.utils.AppsManager;

import java.util.List;

/**
 * 没有头部的进程列表
 */
public class ProcessListAdapter extends BaseAdapter {

	List<ProcessInfo> processes;// 进程列表
	Context context;// 上下文
	private ListView mListView;

	private BoostActivity.SelectionListener selectionListener;

	public ProcessListAdapter(List<ProcessInfo> list, Context context,
			ListView listView, BoostActivity.SelectionListener listener) {
		if (list != null) {
			processes = list;
		}
		this.context = context;
		if (listView != null) {
			mListView = listView;
		}
		// scrollListener is a field initializer, so it already exists when this constructor body
		// runs. setOnScrollListener replaces any listener the list had before.
		mListView.setOnScrollListener(scrollListener);

		selectionListener = listener;
	}

	@Override
	public int getCount() {
		return processes.size();
	}

	@Override
	public Object getItem(int position) {
		return processes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across data changes.
		return position;
	}

	private Animation animation;
	private boolean scrolling;
	private int lastFirstVisible;
	private int lastTop;

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView v, int f, int t, int tt) {
			// The first visible child is enough to tell the scroll direction. With no children
			// there is nothing to measure.
			View child = v.getChildAt(0);
			if (child == null)
				return;
			int top = child.getTop();
			// A row scrolled out or the top row moving up counts as forward scrolling. For
			// example, first visible 3 to 4 is true, and top -10 to -25 is true. Moving back gives
			// false.
			scrolling = f > lastFirstVisible || lastTop > top;
			lastTop = top;
			lastFirstVisible = f;
		}
	};
	/**
	 * Cycles 0, 1, 2, 0 on each getView call to choose the next animation.
	 */
	int animPhase = 0;

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		final ProcessInfo processInfo = processes.get(i);

		ProcessViewHolder holder;

		if (convertView != null) {
			// Recycled rows carry their holder in the tag set when they were inflated.
			holder = (ProcessViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_process_freeable, null);
			holder = new ProcessViewHolder();
			// 直接从布局控件
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_process_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_process_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tv_item_process_size);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_process);

			convertView.setTag(holder);
		}

		// Animations on all visible rows are cleared first, so only the row being bound can
		// animate.
		for (int j = 0; j < mListView.getChildCount(); j++) {
			mListView.getChildAt(j).clearAnimation();
		}

		// loading animations
		if (animPhase == 0) {
			animation = AnimationUtils.loadAnimation(context,
					R.anim.left_in_anim);
			animPhase = 1;
		} else if (animPhase == 1) {
			animation = AnimationUtils.loadAnimation(context,
					R.anim.right_in_anim);
			animPhase = 2;
		} else if (animPhase == 2) {
			animation = AnimationUtils.loadAnimation(context,
					R.anim.bottom_in_anim);
			animPhase = 0;
		}

		// start the animation
		if (scrolling && animation != null) {
			convertView.startAnimation(animation);
		}

		// 给条目赋值
		// 加载应用程序图标
		String packName = processInfo.packName;
		// The icon is loaded by package name through AppsManager into the holder's view.
		AppsManager.getInstance().loadIconInto(packName, holder.icon);

		// 应用程序名称
		String name = processInfo.getAppName();
		// Names over 16 characters are cut to their first 16 with no ellipsis.
		if (name.length() > 16) {
			name = processInfo.getAppName().substring(0, 16);
		}
		holder.nameView.setText(name);

		// 进程占用内存
		holder.sizeView.setText(FileSizeFormatter.formatSize(processInfo
				.getMemSize()));

		// 多选框
		if (processInfo.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// A final copy lets the click listener reach this row's holder.
		final ProcessViewHolder clickHolder = holder;
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click sets the box and the model to the same new value, then notifies the
				// listener in both branches.
				if (processInfo.isChecked()) {
					clickHolder.checkBox.setChecked(false);
					processInfo.setChecked(false);
					// 选中状态改变
					selectionListener.onSelectionChanged();
				} else {
					clickHolder.checkBox.setChecked(true);
					processInfo.setChecked(true);
					// 选中状态改变
					selectionListener.onSelectionChanged();
				}
			}
		});

		return convertView;

	}

	/**
	 * 条目的数据类
	 */
	class ProcessViewHolder {
		ImageView icon; // 应用程序图标
		TextView nameView;// 应用程序名称
		TextView sizeView;// 应用程序占用内存
		CheckBox checkBox;// 条目的多选框
	}
}
