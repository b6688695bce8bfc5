/*
 * Shows the verdict of an MD5 scan for one app or file: its icon and name, a list of per-engine
 * results, and a button that removes it. start() launches the screen for result with request code
 * 2 and an MD5Entity extra. initData reads the entity back, fills mList from the response's
 * multiengine scan map and picks the no-risk or risk layout by the positives count. The button
 * either deletes the file at the entity's path and finishes at once, or opens the system uninstall
 * screen under request 101. After that screen, onActivityResult checks whether the package is
 * still installed and finishes with RESULT_OK or RESULT_CANCELED.
 */
package com.bs.antivirus.ui.antivirus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5Entity;
import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.bs.common.ads.AdFullControl;
import com.bs.common.base.ui.activity.SimpleActivity;

import app.ads.DeviceInfoUtil;
import app.ads.FirebaseEventLogger;
import app.ads.StatusBarHelper;
import app.ads.ToolbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MD5ResultActivity extends SimpleActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.lv)
    ListView mLv;
    /**
     * Engine results in map iteration order. The same list object is handed to ScanResultAdapter,
     * so the adapter shows whatever initData added.
     */
    private List<ScanResult> mList;
    private MD5Entity entity;
    @BindView(R.id.btn_uninstall)
    Button mBtnUninstall;
    @BindView(R.id.tv_safe)
    TextView mTvSafe;
    /**
     * Maps engine name to verdict string, taken from the response. It stays null when the response
     * lacks multiengine data.
     */
    private HashMap<String, String> multiEngineScans = null;

    private ScanResultAdapter adapter;
    @BindView(R.id.native_layout)
    FrameLayout mNativeLayout;


    /**
     * Starts the screen for result with request code 2 and only then shows the full-screen ad. A
     * null adFullControl falls back to AdFullControl.DefaultNoFull, so showAd always has a
     * receiver.
     */
    public static void start(Activity context, AdFullControl adFullControl, MD5Entity response) {
        AdFullControl fullControl = adFullControl == null ? AdFullControl.DefaultNoFull : adFullControl;
        Intent intent = new Intent(context, MD5ResultActivity.class);
        intent.putExtra("MD5_RESULT_ENTITY", response);
        context.startActivityForResult(intent, 2);
        fullControl.showAd();
    }

    public MD5ResultActivity() {
        mList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_md5_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an intent or an entity there is nothing to show, so the screen closes. A missing
        // entity also reports RESULT_CANCELED to the caller.
        if (getIntent() == null) {
            finish();
            return;
        }
        entity = getIntent().getParcelableExtra("MD5_RESULT_ENTITY");
        if (entity == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        StatusBarHelper.setColor(this,activity.getResources().getColor(R.color.color_green_00bfa7));
        ToolbarHelper.setup(getResources().getString(R.string.antivirus_lower), mToolbar, this);



        //判断删除的是apk还是.com,.txt,,.zip
        if (entity.getApplicationInfo() != null) {
            //android app
            mIvIcon.setImageDrawable(entity.getApplicationInfo().loadIcon(getPackageManager()));
            // Apps show their installed icon and label. Other entries go to the branch below and
            // show the file path as the name.
            mTvName.setText(getPackageManager().getApplicationLabel(entity.getApplicationInfo()));
        } else {//非android app
            // The "type" extra picks the icon, but start() never puts it, so launches through
            // start() reach the default branch. Null is mapped to an empty string because a switch
            // on a null String throws NullPointerException. Every non-app branch relabels the
            // button with the delete string.
            String type = getIntent().getStringExtra("type");
            switch (type == null ? "" : type) {
                case ".txt":
                    mIvIcon.setImageDrawable(ContextCompat.getDrawable(MD5ResultActivity.this, R.mipmap.icon_txt));
                    mTvName.setText(entity.getApkFile());
                    mBtnUninstall.setText(getResources().getString(R.string.delete));
                    break;
                case ".com":
                    mIvIcon.setImageDrawable(ContextCompat.getDrawable(MD5ResultActivity.this, R.mipmap.icon_file));
                    mTvName.setText(entity.getApkFile());
                    mBtnUninstall.setText(getResources().getString(R.string.delete));
                    break;

                case ".zip":
                    mIvIcon.setImageDrawable(ContextCompat.getDrawable(MD5ResultActivity.this, R.mipmap.icon_zip));
                    mTvName.setText(entity.getApkFile());
                    mBtnUninstall.setText(getResources().getString(R.string.delete));
                    break;
                default:
                    mIvIcon.setImageDrawable(ContextCompat.getDrawable(MD5ResultActivity.this, R.mipmap.icon_file));
                    mTvName.setText(entity.getApkFile());
                    mBtnUninstall.setText(getResources().getString(R.string.delete));
                    break;
            }
        }
        VirusResponse response = entity.getResponse();

        try {
            if (response != null && response.getData() != null && response.getData().getMultiengines() != null) {
                multiEngineScans = response.getData().getMultiengines().getScans();

                if (multiEngineScans != null) {
                    //设置引擎结果
                    Iterator iter = multiEngineScans.keySet().iterator();
                    // HashMap iteration has no fixed order, so engine rows can appear in any
                    // order. Any exception in this block is swallowed, leaving mList with only the
                    // entries added before it.
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        ScanResult result = new ScanResult();
                        result.name = key;
                        result.result = multiEngineScans.get(key);
                        mList.add(result);
                    }
                }

            }

        } catch (Exception e) {

        }
        // The safe view is shown unless the engines report positives > 0, even if the engine map
        // is empty.
        if (!(response != null && response.getData() != null && response.getData().getMultiengines() != null && response.getData().getMultiengines().getPositives() > 0)) {// 安全

            // With no positives the engine list stays hidden and gets no adapter, even if mList
            // holds entries. The button turns gray but keeps its click handler.
            mLv.setVisibility(View.GONE);
            mTvSafe.setVisibility(View.VISIBLE);
            // setBackground exists only from API 16, so older devices keep the layout's own
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBtnUninstall.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_gray));
            }
            FirebaseEventLogger.getInstance(activity).logStringEvent("show_activity", "md5_result", "no_risk");
        } else {
            mLv.setVisibility(View.VISIBLE);
            mTvSafe.setVisibility(View.GONE);
            adapter = new ScanResultAdapter(MD5ResultActivity.this, mList);
            mLv.setAdapter(adapter);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBtnUninstall.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_red));
            }
            FirebaseEventLogger.getInstance(activity).logStringEvent("show_activity", "md5_result", "has_risk");
        }

        FirebaseEventLogger.getInstance(activity).logActionEvent("MD5结果页_显示", "MD5结果页_显示");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the screen before the exit ad shows. No result is set
        // here, so the caller receives the default RESULT_CANCELED.
        AdFullControl.MD5ResultExitFull.showAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode:" + requestCode);
        System.out.println("resultCode:" + resultCode);
        // 101 is the request code used for the system uninstall screen in onViewClicked. Other
        // request codes are ignored.
        if (requestCode == 101) {//从卸载界面返回
            // The uninstall screen's resultCode is not used; whether the package is still
            // installed decides the outcome. This path needs entity.getApplicationInfo() to be
            // non-null.
            if (DeviceInfoUtil.isPackageInstalled(this, entity.getApplicationInfo().packageName)) {
                System.out.println("删除失败------>");
                setResult(RESULT_CANCELED);
                finish();
                FirebaseEventLogger.getInstance(activity).logActionEvent("md5_result","remove_error");

            } else {
                System.out.println("删除成功------>");
                Intent intent = new Intent();
                // On success the entity comes back under "MD5_RESULT_ENTITY", the same key start()
                // used.
                intent.putExtra("MD5_RESULT_ENTITY", entity);
                setResult(RESULT_OK, intent);
                finish();
                FirebaseEventLogger.getInstance(activity).logActionEvent("md5_result","remove_success");
            }
        }
    }

    @OnClick(R.id.btn_uninstall)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_uninstall:

                //apk
                String apkFile = entity.getApkFile();
                // A non-empty path means the entry is deleted as a file, even when it also has
                // ApplicationInfo. Only a null or empty path leads to the uninstall screen.
                if (!TextUtils.isEmpty(apkFile)) {
                    File file = new File(apkFile);
                    // RESULT_OK is sent only if the file is gone, else RESULT_CANCELED. This
                    // result is put under the key "entity", not "MD5_RESULT_ENTITY".
                    boolean deleted = file.delete() || !file.exists();
                    // The OR short-circuits, so exists() is checked only when delete() returns
                    // false. For a path that was already removed, delete() is false and exists()
                    // is false, so deleted is true and RESULT_OK is sent.
                    setResult(deleted ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("entity", entity));
                    finish();

                } else {
                    Intent intent = new Intent();
                    // A "package:" URI with ACTION_DELETE asks the system to uninstall that
                    // package. The outcome comes back to onActivityResult under request 101.
                    Uri packageURI = Uri.parse("package:" + entity.getApplicationInfo().packageName);
                    intent.setAction(Intent.ACTION_DELETE);
                    intent.setData(packageURI);
                    this.startActivityForResult(intent, 101);
                }
                // Logged for both paths, including when the deletion failed.
                FirebaseEventLogger.getInstance(activity).logStringEvent("md5_result","click","uninstall");
                break;
        }
    }


    /**
     * One row: an engine name and its verdict string, both copied from multiEngineScans.
     */
    class ScanResult {
        String name;
        String result;

    }

    /**
     * 绑定数据
     */
    public class ScanResultAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<ScanResult> mList;

        /**
         * Keeps the given list reference itself, so the adapter reads the activity's mList
         * directly.
         */
        public ScanResultAdapter(Context context, List<ScanResult> list) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);

            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return getScanResult(position);
        }

        public ScanResult getScanResult(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when ListView has none to reuse. Recycled rows carry
            // their ViewHolder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_md5_result, parent, false);

                viewHolder = new ViewHolder(convertView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            bindData(getScanResult(position), viewHolder);

            return convertView;
        }

        /**
         * 绑定数据
         */
        private void bindData(ScanResult result, ViewHolder viewHolder) {

            // Prefixing "" turns a null name or verdict into the text "null".
            viewHolder.nameView.setText("" + result.name);
            viewHolder.resultView.setText("" + result.result);

        // Only the exact verdict "safe" is drawn in the dark gray color. Any other text, null
        // included, is drawn red.
        if ("safe".equals(result.result)) {
            viewHolder.resultView.setTextColor(getResources().getColor(R.color.color_black_4e4e4e));
        } else {
            viewHolder.resultView.setTextColor(getResources().getColor(R.color.color_red_ee4743));
        }

        }


        /**
         * 对view进行优化存储&优化
         */
        public class ViewHolder {
            private TextView nameView;
            private TextView resultView;


            /**
             * Looks up both text views once, when the row is inflated. getView then reuses them
             * through the tag.
             */
            public ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.tv_name);
                resultView = (TextView) view.findViewById(R.id.tv_result);

            }
        }
    }
}
