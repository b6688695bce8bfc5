package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.downloadmanager.activity.DownloadManagerActivity;
import com.bs.downloadmanager.view.PinnedHeaderExpandableListView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Expandable list of downloads grouped by name with a pinned group header. Selection state is kept
 * per group and per child, and the selected paths are mirrored into the activity's filePaths.
 */
public class DownloadListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;
    private List<String> groupNames;

    private List<List<DownloadItem>> childItems;

    private DownloadManagerActivity activity;
    private PinnedHeaderExpandableListView listView;
    private SparseIntArray childTypes = new SparseIntArray();

    /**
     * 点击的条目
     * true表示被点击，false表示未被点击
     */
    private boolean[][] childChecked;
    /**
     * 父项点击的条目
     */
    private boolean[] groupChecked;

    public DownloadListAdapter(List<List<DownloadItem>> childItems, List<String> groupNames,
                               Context context, PinnedHeaderExpandableListView listView) {
        this.groupNames = groupNames;
        this.childItems = childItems;
        // The context must be a DownloadManagerActivity, otherwise the cast throws.
        this.activity = (DownloadManagerActivity) context;
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
        // childChecked[i] is sized from childItems.get(i), so both lists must have the same number
        // of groups. The state array does not change if the lists change later.
        childChecked = new boolean[groupNames.size()][];

        for (int i = 0; i < groupNames.size(); i++) {
            childChecked[i] = new boolean[childItems.get(i).size()];
            for (int j = 0; j < childItems.get(i).size(); j++) {
                childChecked[i][j] = false;
            }
        }
        groupChecked = new boolean[groupNames.size()];
        for (int i = 0; i < groupNames.size(); i++) {
            groupChecked[i] = false;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = createChildView();
        }

        TextView tv_downloadName = convertView.findViewById(R.id.tv_download_name);
        TextView tv_downloadFormat = convertView.findViewById(R.id.tv_download_format);
        TextView tv_downloadSize = convertView.findViewById(R.id.tv_download_size);

        ImageView iv_downloadIcon = convertView.findViewById(R.id.iv_download_icon);
        CheckBox iv_check = convertView.findViewById(R.id.iv_check);

        String format = childItems.get(groupPosition).get(childPosition).getFormat();
        String downloadName = childItems.get(groupPosition).get(childPosition).getName();

        //设置大小和设置表示
        if (format.equals("Other")) {
            tv_downloadFormat.setText(childItems.get(groupPosition).get(childPosition).getCategory());
        } else {
            tv_downloadFormat.setText(childItems.get(groupPosition).get(childPosition).getCategory()
                    + " | " + format);
        }
        tv_downloadSize.setText(childItems.get(groupPosition).get(childPosition).getSizeText());
        tv_downloadName.setText(childItems.get(groupPosition).get(childPosition).getName());

        // The icon is chosen by matching the format against the localized category strings. A
        // media file that is neither mp3, mp4 nor avi gets a 0.05-scale thumbnail loaded from its
        // path.
        if (format.equals(activity.getResources().getString(R.string.document))) {
            iv_downloadIcon.setImageResource(R.mipmap.download_document);
        } else if (format.equals(activity.getResources().getString(R.string.other))) {
            if (childItems.get(groupPosition).get(childPosition).getName().endsWith(".apk")) {
                iv_downloadIcon.setImageResource(R.mipmap.download_apk);
            } else {
                iv_downloadIcon.setImageResource(R.mipmap.download_others);
            }
        } else if (format.equals(activity.getResources().getString(R.string.media))) {
            if (downloadName.endsWith(".mp3")) {
                iv_downloadIcon.setImageResource(R.mipmap.download_audio);
            } else if (downloadName.endsWith(".mp4")
                    || downloadName.endsWith(".avi")) {
                iv_downloadIcon.setImageResource(R.mipmap.download_video);
            } else {
                Glide.with(activity).load(new File(childItems.get(groupPosition).get(childPosition).getPath()))
                        .thumbnail(0.05f)
                        .into(iv_downloadIcon);
            }
        }

        // The listener is cleared before setChecked, so a recycled view does not fire the old
        // row's listener and change the wrong selection.
        iv_check.setOnCheckedChangeListener(null);
        if (childChecked[groupPosition][childPosition]) {
            iv_check.setChecked(true);
        } else {
            iv_check.setChecked(false);
        }
        iv_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each check adds the path again, while unchecking removes every copy of it.
                    activity.filePaths.add(childItems.get(groupPosition).get(childPosition).getPath());
                    childChecked[groupPosition][childPosition] = true;
                } else {
                    removeSelectedPath(childItems.get(groupPosition).get(childPosition).getPath());
                    childChecked[groupPosition][childPosition] = false;
                }

            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Media items open in a viewer with an audio, video or image MIME type. Document items open the
                // share sheet with fixed text.
                if (activity.getResources().getString(R.string.media).equals(childItems.get(groupPosition).get(childPosition).getFormat())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = AndroidSystemUtils.getFileUri(activity, new File(childItems.get(groupPosition).get(childPosition).getPath()));
                    // From Android N a file URI must be shared with a read grant.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String name = childItems.get(groupPosition).get(childPosition).getName();
                    String type = name.endsWith(".mp3") ? "audio/*"
                            : (name.endsWith(".mp4") || name.endsWith(".avi")) ? "video/*" : "image/*";
                    intent.setDataAndType(uri, type);
                    activity.startActivity(intent);
                } else if (activity.getResources().getString(R.string.document).equals(childItems.get(groupPosition).get(childPosition).getFormat())) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
                    sendIntent.setType("text/plain");
                    activity.startActivity(sendIntent);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = createGroupView();
        }

        ImageView iv = convertView.findViewById(R.id.iv_group_flag);
        if (isExpanded) {
            iv.setImageResource(R.drawable.btn_browser2);
        } else {
            iv.setImageResource(R.drawable.btn_browser);
        }

        TextView tx_download_time = convertView.findViewById(R.id.tv_download_time);
        CheckBox cb_group_check = convertView.findViewById(R.id.cb_group_check);

        // As for child rows, the listener is detached while restoring the state to avoid spurious
        // toggles.
        cb_group_check.setOnCheckedChangeListener(null);
        if (groupChecked[groupPosition]) {
            cb_group_check.setChecked(true);
        } else {
            cb_group_check.setChecked(false);
        }
        cb_group_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("+++++++++", "-------");
                // Toggling a group applies to all its children and adds or removes their paths,
                // then refreshes the list so the child checkboxes follow.
                if (isChecked) {
                    groupChecked[groupPosition] = true;
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childChecked[groupPosition][i] = true;
                        activity.filePaths.add(childItems.get(groupPosition).get(i).getPath());
                    }
                    notifyDataSetChanged();
                } else {
                    groupChecked[groupPosition] = false;
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childChecked[groupPosition][i] = false;
                        removeSelectedPath(childItems.get(groupPosition).get(i).getPath());
                    }
                    notifyDataSetChanged();
                }
            }
        });
        tx_download_time.setText(groupNames.get(groupPosition));
        return convertView;
    }

    /**
     * All ids are 0, yet ids are reported as stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildView() {
        return inflater.inflate(R.layout.item_download, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.item_group, null);
    }


    // 2：被上推，0：隐藏，1：显示
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        String groupData = (String) groupNames.get(groupPosition);
        TextView tx_download_time = header.findViewById(R.id.tv_download_time);
        tx_download_time.setText(groupData);

        CheckBox cb_group_check = header.findViewById(R.id.cb_group_check);
        // Sets the pinned checkbox from the group's state. Only the index equal to groupPosition
        // is used.
        for (int i = 0; i < groupChecked.length; i++) {
            if (i == groupPosition) {
                cb_group_check.setChecked(groupChecked[i]);
            }
        }
    }

    @Override
    public void setGroupState(int groupPosition, int state) {
        childTypes.put(groupPosition, state);
    }

    @Override
    public int getGroupState(int groupPosition) {
        if (childTypes.indexOfKey(groupPosition) >= 0) {
            return childTypes.get(groupPosition);
        } else {
            return 0;
        }
    }

    public void removeSelectedPath(String path) {
        if (path == null) return;
        // Removes every occurrence of path. The index steps back after each removal so the element
        // shifted into that slot is not skipped.
        for (int i = 0; i < activity.filePaths.size(); i++) {
            if (activity != null) {
                if (path.equals(activity.filePaths.get(i))) {
                    activity.filePaths.remove(i);
                    i--;
                }
            }
        }
    }
}
