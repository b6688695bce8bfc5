/*
 * Lists apps as rows with a name, an icon and a checkbox, where each tick is stored in the
 * repository. Whether a box starts ticked depends on savedApps, which is read from the repository
 * once in the constructor. Ticking a box calls saveVirus, and unticking it calls removeVirus with
 * the package name. The list it shows is the caller's own list, so the caller refills that list
 * and notifies the adapter.
 */
package com.bs.gameboost.adapter;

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
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;

import app.ads.AntivirusRepository;
import app.ads.AppInfo;

import java.util.List;

public class SelectAppAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppInfo> apps;
    private LayoutInflater inflater;
    AntivirusRepository repository;
    private List<AppInfo> savedApps;
    public SelectAppAdapter(Context context, List<AppInfo> l) {
        this.context = context;
        this.apps = l;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        repository = MyApplication.getAppComponent().getCacheRepository();
        // Read once here; isSaved checks against this list on every bind.
        savedApps = repository.getVirusList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createHolder(group, i);
    }

    public SelectAppViewHolder createHolder(ViewGroup group, int i) {
        return new SelectAppViewHolder(inflater.inflate(R.layout.item_game_select, group, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        SelectAppViewHolder aHolder = (SelectAppViewHolder) holder;
        aHolder.textView.setText(apps.get(i).getAppName());
        aHolder.textView.setSelected(true);
        //防止点击后重用造成的错乱
        aHolder.checkBox.setOnCheckedChangeListener(null);
        // The listener is detached above, so setting the tick from saved state here doesn't
        // trigger a save or remove.
        if (isSaved(apps.get(i).getPackageName())) {
            aHolder.checkBox.setChecked(true);
        } else {
            aHolder.checkBox.setChecked(false);
        }
        // i is the position captured at bind time, and the listener acts on whichever app was at
        // that position then.
        aHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // Saving passes the whole AppInfo, but removing matches only by package name.
                    repository.saveVirus(apps.get(i));
                } else {
                    repository.removeVirus(apps.get(i).getPackageName());
                }
            }
        });
        try {
            // A failed icon load is only printed; the name and checkbox above are already set.
            AppsManager.getInstance().loadIconInto(apps.get(i).getPackageName(), aHolder.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
    /**
     * Linear scan over the saved list for each bound row; a null packageName throws
     * NullPointerException at equals. If savedApps holds an app with package "x", then
     * isSaved("x") is true.
     */
    public boolean isSaved(String packageName) {
        for(int i = 0; i < savedApps.size(); i++) {
            if(packageName.equals(savedApps.get(i).getPackageName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Inner class, so each holder also keeps a reference to its adapter.
     */
    class SelectAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView textView;
        CheckBox checkBox;
        public SelectAppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_select_icon);
            textView = (TextView) itemView.findViewById(R.id.tv_select_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_game);
        }
    }
}
