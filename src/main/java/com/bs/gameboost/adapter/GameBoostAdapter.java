/*
 * Shows the game list in GameBoostActivity, where each AppInfo row has an icon and a name, and an
 * entry with a null package name acts as an add button. That button opens SelectAppActivity for a
 * result. While the static GameBoostActivity.isEditMode is set, checkboxes are shown and the add
 * entry is hidden. Tapping a game icon toggles its checkbox, keeps selectedApps in step and
 * reports to checkListener. A long press clears selectedApps and reports to longClickListener.
 * Both listeners are called without a null check, so they must be set before the user touches a
 * row.
 */
package com.bs.gameboost.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;
import com.bs.gameboost.activity.GameBoostActivity;
import com.bs.gameboost.activity.SelectAppActivity;

import app.ads.AntivirusRepository;
import app.ads.AppInfo;
import app.ads.FirebaseEventLogger;

import java.util.ArrayList;
import java.util.List;

public class GameBoostAdapter extends RecyclerView.Adapter {
    GameBoostActivity activity;
    PackageManager packageManager;
    List<AppInfo> data;
    /**
     * The apps ticked since the last long press, so a rebound row shows its own tick.
     */
    public List<AppInfo> selectedApps;
    AntivirusRepository appRepository;
    OnAppCheckedListener checkListener;
    OnAppLongClickListener longClickListener;
    public GameBoostAdapter(Context activity, List<AppInfo> apps, PackageManager packageManager) {
        // The cast throws ClassCastException unless the context passed in is a GameBoostActivity.
        this.activity = (GameBoostActivity) activity;
        this.data = apps;
        this.packageManager = packageManager;
        selectedApps = new ArrayList<>();
        appRepository = MyApplication.getAppComponent().getCacheRepository();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView appName;
        CheckBox checkBox;
        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_gameboost_icon);
            appName = (TextView) itemView.findViewById(R.id.tv_gameboost_appname);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_gameboost_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_game_boost, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final String packageName = data.get(position).getPackageName();
        String appName = data.get(position).getAppName();
        // The flag is read only at bind time, so switching edit mode shows up only after rows are
        // bound again.
        if (GameBoostActivity.isEditMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        // A reused holder shows the tick of the app it now holds.
        viewHolder.checkBox.setChecked(selectedApps.contains(data.get(position)));

        // an entry without a package name is the "add game" button
        if (packageName == null) {
            if (GameBoostActivity.isEditMode) {
                // INVISIBLE keeps the entry's slot in the layout, so the game rows don't shift
                // when edit mode starts.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(R.drawable.gameboost_add);
                viewHolder.appName.setText(activity.getResources().getString(R.string.add_game));
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirebaseEventLogger.getInstance(activity).
                                logPrefixedEvent("GameBooster界面","add按钮");
                        Intent intent = new Intent(activity, SelectAppActivity.class);
                        // Request code 1; SelectAppActivity answers with result code 1 when back
                        // is pressed.
                        activity.startActivityForResult(intent, 1);
                    }
                });
            }
        } else {

            viewHolder.itemView.setVisibility(View.VISIBLE);
            try {
                // If any call in this block throws, the rest of the row's setup is skipped and
                // only the stack trace is printed.
                AppsManager.getInstance().loadIconInto(packageName,viewHolder.icon);

                viewHolder.appName.setText(appName);

                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state comes from the checkbox, not from selectedApps: an
                        // unticked box gives true, the app is added, and the listener gets
                        // checked=true.
                        boolean ischecked = !viewHolder.checkBox.isChecked();
                        viewHolder.checkBox.setChecked(ischecked);
                        if (ischecked) {
                            // position is the value captured when this row was bound, not looked
                            // up when the tap happens.
                            selectedApps.add(data.get(position));
                        } else {
                            // List.remove takes out the first entry equal to this AppInfo.
                            selectedApps.remove(data.get(position));
                        }
                        checkListener.onAppChecked(position, packageName, ischecked);
                    }
                });
                // Taps on the box itself are ignored, so the icon listener is the only path that
                // changes the tick, and the box and selectedApps can't drift apart.
                viewHolder.checkBox.setClickable(false);

                viewHolder.icon.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Edit mode starts with nothing selected, as in the activity.
                        selectedApps.clear();
                        longClickListener.onAppLongClick(position, packageName);
                        // Returning false leaves the long press unconsumed, so Android may also
                        // deliver a click on release, which would then tick this app in the newly
                        // cleared selection.
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // Includes the add-button entry whenever data holds one.
        return data.size();
    }

    public void setOnAppCheckedListener(OnAppCheckedListener listener) {
        checkListener = listener;
    }
    public void setOnAppLongClickListener(OnAppLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface OnAppLongClickListener {
        void onAppLongClick(int position, String packageName);
    }
    public interface OnAppCheckedListener {
        void onAppChecked(int position, String packageName, boolean checked);
    }

}
