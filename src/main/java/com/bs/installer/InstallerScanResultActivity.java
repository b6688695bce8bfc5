/*
 * Lists the per-engine virus-scan results for one installer file and lets the user delete that
 * file. initData registers with EventBus and attaches ScanResultAdapter, which is backed by mList.
 * The sticky subscriber takes a code-31 ScanItem and shows the app's icon and label. It then
 * appends one ScanResultItem per engine from the response's multi-engine scan map. Delete removes
 * the file, and only if that succeeds it posts a sticky code-42 message carrying the same
 * ScanItem. It then opens InstallerScanFinishActivity, which picks that message up, and closes
 * this screen.
 */
package com.bs.installer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;
import com.bs.common.utils.AppsManager;
import com.bs.fullscan.activity.FullScanActivity;

import org.greenrobot.eventbus.EventBus;
import app.ads.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class InstallerScanResultActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.btn_deleter)
    Button mBtnDeleter;

    /**
     * The adapter holds this same list by reference. The subscriber appends to it and then calls
     * notifyDataSetChanged, so both must keep sharing one instance.
     */
    private List<ScanResultItem> mList = new ArrayList<>();
    private ScanResultAdapter adapter;
    private FullScanActivity.ScanItem scanResult;
    /**
     * Maps each engine name to its result text, as returned by getScans for the last response.
     */
    private HashMap<String, String> scanResults;

    /**
     * A null control falls back to DefaultNoFull, and the ad is requested after the launch.
     */
    public static void start(Activity activity, AdFullControl adFullControl) {
        if (adFullControl == null) {
            adFullControl = AdFullControl.DefaultNoFull;
        }
        activity.startActivity(new Intent(activity, InstallerScanResultActivity.class));
        adFullControl.showAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_installer_scan_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusBarColor(this, activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setupToolbar(getResources().getString(R.string.antivirus_lower), mToolbar, this);
        adapter = new ScanResultAdapter(this, mList);
        mLv.setAdapter(adapter);
        FirebaseEventLogger.getInstance(activity).logActionEvent("InstallerScan有毒结果页_显示", "结果页_显示");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusCome(EventMessage<FullScanActivity.ScanItem> e) {
        // Only code 31 is handled, and its data is used without a null check. A code-31 message
        // must therefore carry a ScanItem.
        if (e != null && e.getCode() == 31) {
            scanResult = e.getData();
            PackageManager pm = AppsManager.getInstance().getPackageManager();
            // Icon and label come from the application info when it is present. Without it, the
            // header keeps its layout defaults.
            if (scanResult.getApplicationInfo() != null) {
                mIvIcon.setImageDrawable(scanResult.getApplicationInfo().loadIcon(pm));
                mTvName.setText(pm.getApplicationLabel(scanResult.getApplicationInfo()));
            }
            VirusResponse response = scanResult.getResponse();
            if (response != null) {
                // Any exception while reading the response is caught and ignored, which keeps the
                // rows added before it.
                try {
                    if (response.getData() != null && response.getData().getMultiengines() != null) {
                        scanResults = response.getData().getMultiengines().getScans();
                        if (scanResults != null) {
                            // Rows follow the HashMap's key order, which is unspecified. For
                            // example, {EngineA=safe, EngineB=Trojan} gives two rows in either
                            // order.
                            Set<String> keys = scanResults.keySet();
                            for (String f : keys) {
                                ScanResultItem item = new ScanResultItem();
                                item.name = f;
                                item.result = scanResults.get(f);
                                mList.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e2) {
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdFullControl.InstallScanResultExitFull.showAd();
    }

    @OnClick(R.id.btn_deleter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deleter:
                // The flow goes on only when File.delete returns true. If there is no ScanItem or
                // the delete fails, nothing is logged and the screen stays open.
                if (scanResult != null && scanResult.getFile() != null && scanResult.getFile().delete()) {
                    FirebaseEventLogger.getInstance(activity).logActionEvent("InstallerScan有毒结果页_删除成功", "InstallerScan有毒结果页删除");
                    Intent intent = new Intent(InstallerScanResultActivity.this, InstallerScanFinishActivity.class);
                    // The message is posted sticky before the launch, so the finish screen
                    // receives it as code 42 even though it registers later.
                    EventBus.getDefault().postSticky(new EventMessage<FullScanActivity.ScanItem>(42, scanResult));
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One row: an engine name and its result text.
     */
    class ScanResultItem {
        String name;
        String result;
    }


    /**
     * Rows reuse convertView and cache their two TextViews in a ViewHolder stored as the view's
     * tag.
     */
    public class ScanResultAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<ScanResultItem> mList;

        public ScanResultAdapter(Context context, List<ScanResultItem> list) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(mContext);
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return getScanItem(position);
        }

        public ScanResultItem getScanItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_md5_result, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getScanItem(position), (ViewHolder) convertView.getTag());

            return convertView;
        }


        private void bindItem
                (ScanResultItem item, ViewHolder holder) {
            // Appending "" makes a null name or result display as the text "null" rather than
            // passing null to setText.
            holder.nameView.setText(item.name + "");
            holder.resultView.setText(item.result + "");
            // Only the exact string "safe" is drawn in the dark grey colour. Anything else,
            // including null or "Safe", is drawn red.
            if ("safe".equals(item.result)) {
                holder.resultView.setTextColor(getResources().getColor(R.color.color_black_4e4e4e));
            } else {
                holder.resultView.setTextColor(getResources().getColor(R.color.color_red_ee4743));
            }
        }

        public class ViewHolder {


            private TextView nameView;

            private TextView resultView;

            public ViewHolder(View view) {
                this.nameView = (TextView) view.findViewById(R.id.tv_name);
                this.resultView = (TextView) view.findViewById(R.id.tv_result);
            }
        }
    }
}
