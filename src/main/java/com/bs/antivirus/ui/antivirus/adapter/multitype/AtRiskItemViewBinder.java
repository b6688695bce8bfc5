/*
 * Renders one at-risk app per RecyclerView row for a MultiType adapter, from an MD5EntyWithDes
 * item. onCreateViewHolder inflates the row and lets ButterKnife fill the holder. onBindViewHolder
 * gets the package's label and icon through AppsManager, fills the description lines from the
 * item's RECORDSBean and wires three click targets. The uninstall and ignore views report through
 * the OnAtRiskActionListener set with setOnItemClickListener, passing action code 1 or 0 and the
 * row's current position, while a tap on the row body starts MD5ResultActivity.
 * setDescriptionByIndex maps a record id string to a string resource and shows or hides the second
 * description line.
 */
package com.bs.antivirus.ui.antivirus.adapter.multitype;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;
import com.bs.antivirus.model.bean.antivirus.MD5EntyWithDes;
import com.bs.antivirus.ui.antivirus.activity.MD5ResultActivity;
import com.bs.common.ads.AdFullControl;
import com.bs.common.app.MyApplication;
import com.bs.common.utils.AppsManager;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The MultiType adapter calls onCreateViewHolder and onBindViewHolder of this binder for every
 * item of type MD5EntyWithDes that it holds.
 */
public class AtRiskItemViewBinder extends ItemViewBinder<MD5EntyWithDes, AtRiskItemViewBinder.AtRiskItemViewHolder> {
    /**
     * One receiver for the uninstall and ignore taps of every row this binder binds.
     * setOnItemClickListener must have been called before any of those views is tapped, because
     * both click handlers call it directly.
     */
    OnAtRiskActionListener listener;
    /**
     * attachToRoot is false: the RecyclerView attaches the row itself, while parent still supplies
     * the layout params for the inflated root.
     */
    @Override
    @NonNull
    protected AtRiskItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_at_risk_item, parent, false);
        return new AtRiskItemViewHolder(root);
    }

    /**
     * Runs on every new use of a holder, including recycled ones, so each path through it must
     * leave every view in a definite state. That is why each description branch below decides the
     * visibility of mTextViewDescription_antivirus.
     */
    @Override
    protected void onBindViewHolder(@NonNull final AtRiskItemViewHolder holder, @NonNull MD5EntyWithDes risk) {
        // The package name is captured here at bind time and used inside both button handlers. A
        // tap therefore reports the package that was bound, while the position is read later, at
        // tap time.
        final String packageName = risk.getMD5Entity().getApplicationInfo().packageName;
        // The item supplies only the package, through its ApplicationInfo; the label shown to the
        // user comes from AppsManager.
        String appName = AppsManager.getInstance().getAppLabel(packageName);
        risk.getMD5Entity().getResponse();

        // This branch needs both antivirusname and id. The name goes on the first description line
        // and the id picks the second. Example: with a name and id "4", the row shows the name
        // plus the text of R.string.index_4. With id "9999", which has no case, it shows the name
        // only.
        if (risk.getRECORDSBean() != null && risk.getRECORDSBean().getAntivirusname() != null && risk.getRECORDSBean().getId() != null){
            holder.descriptionTv.setText(risk.getRECORDSBean().getAntivirusname());

            // setDescriptionByIndex sets the visibility of the second line itself, so this branch
            // does not touch it.
            setDescriptionByIndex(risk.getRECORDSBean().getId(),holder);
        } else if (risk.getRECORDSBean() != null && risk.getRECORDSBean().getAntivirusname() != null && risk.getRECORDSBean().getId() == null){
            // A name without an id hides the second line explicitly, because a recycled holder may
            // still show it from an earlier item.
            holder.descriptionTv.setText(risk.getRECORDSBean().getAntivirusname());
            holder.mTextViewDescription_antivirus.setVisibility(View.GONE);

        } else {
            // Reached when there is no RECORDSBean or no antivirusname, even if an id is present.
            // setText(null) shows an empty line and clears any text left by a previous item.
            holder.descriptionTv.setText(null);
            holder.mTextViewDescription_antivirus.setVisibility(View.GONE);
        }

        // The icon is looked up by package name through AppsManager, like the label, rather than
        // read from the item.
        Drawable drawable = AppsManager.getInstance().getIcon(packageName);
        holder.mIvAppLogo.setImageDrawable(drawable);
        holder.mTvAppName.setText(appName);
        // Listeners are replaced on every bind, so a recycled holder never keeps a handler that
        // points at its previous item's package.
        holder.mTextViewUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPosition is evaluated at tap time rather than at bind time, so insertions or
                // removals since binding are taken into account. -1 means the holder has no
                // adapter position right now, and the tap is dropped.
                if (getPosition(holder) != -1) {
                    // Action code 1 is sent from the view bound to R.id.unistall_tv; the listener
                    // tells it apart from the ignore tap only by this number.
                    listener.onAction(getPosition(holder), packageName, 1);
                }
            }
        });
        // Same pattern as the handler above, with the package captured at bind time and the
        // position read at tap time.
        holder.mTextViewIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPosition(holder) != -1) {
                    // Action code 0 comes from the view bound to R.id.ignore_tv.
                    listener.onAction(getPosition(holder), packageName, 0);
                }
            }
        });
        // A tap on the row opens its per-engine report; the at-risk screen takes its result.
        holder.content.setOnClickListener(v -> MD5ResultActivity.start((Activity) v.getContext(),
                AdFullControl.MD5ResultEnterFull, risk.getMD5Entity()));

    }

    /**
     * Precondition: index is non-null, which the only caller checks first, because a switch on a
     * null String throws NullPointerException. Matching is exact string equality, so "04" or " 4"
     * do not match case "4" and fall to default.
     */
    private void setDescriptionByIndex(String index, AtRiskItemViewHolder holder) {

        // 2000 marks a record id without a description string
        int s  = 2000;
        // Each case sets s to the R.string.index_ resource whose suffix equals the id. The order
        // of the cases has no effect, because a String switch selects by equality and every case
        // ends in break.
        switch (index){
            case "4":
                s =R.string.index_4;
                break;
            case "108":
                s =R.string.index_108;
                break;
            case "154":
                s =R.string.index_154;
                break;
            case "179":
                s =R.string.index_179;
                break;
            case "185":
                s =R.string.index_185;
                break;
            case "166":
                s =R.string.index_166;
                break;
            case "197":
                s =R.string.index_197;
                break;
            case "219":
                s =R.string.index_219;
                break;
            case "325":
                s =R.string.index_325;
                break;
            case "406":
                s =R.string.index_406;
                break;
            case "534":
                s =R.string.index_534;
                break;
            case "675":
                s =R.string.index_675;
                break;
            case "765":
                s =R.string.index_765;
                break;
            case "876":
                s =R.string.index_876;
                break;
            case "1":
                s =R.string.index_1;
                break;
            case "2":
                s =R.string.index_2;
                break;
            case "3":
                s =R.string.index_3;
                break;

            case "29":
                s =R.string.index_29;
                break;
            case "15":
                s =R.string.index_15;
                break;
            case "16":
                s =R.string.index_16;
                break;
            case "6":
                s =R.string.index_6;
                break;
            case "10":
                s =R.string.index_10;
                break;
            case "12":
                s =R.string.index_12;
                break;
            case "14":
                s =R.string.index_14;
                break;
            case "180":
                s =R.string.index_180;
                break;
            case "33":
                s =R.string.index_33;
                break;
            case "90":
                s =R.string.index_90;
                break;
            case "20":
                s =R.string.index_20;
                break;
            case "21":
                s =R.string.index_21;
                break;
            case "26":
                s =R.string.index_26;
                break;
            case "167":
                s =R.string.index_167;
                break;
            case "71":
                s =R.string.index_71;
                break;
            case "36":
                s =R.string.index_36;
                break;
            case "19":
                s =R.string.index_19;
                break;
            case "32":
                s =R.string.index_32;
                break;
            case "58":
                s =R.string.index_58;
                break;
            case "25":
                s =R.string.index_25;
                break;
            case "24":
                s =R.string.index_24;
                break;
            case "91":
                s =R.string.index_91;
                break;
            case "28":
                s =R.string.index_28;
                break;
            case "39":
                s =R.string.index_39;
                break;
            case "40":
                s =R.string.index_40;
                break;
            case "43":
                s =R.string.index_43;
                break;
            case "70":
                s =R.string.index_70;
                break;
            case "61":
                s =R.string.index_61;
                break;
            case "82":
                s =R.string.index_82;
                break;
            case "80":
                s =R.string.index_80;
                break;
            case "86":
                s =R.string.index_86;
                break;
            case "87":
                s =R.string.index_87;
                break;
            case "37":
                s =R.string.index_37;
                break;
            case "151":
                s =R.string.index_151;
                break;
            case "171":
                s =R.string.index_171;
                break;

            case "146":
                s =R.string.index_146;
                break;
            case "120":
                s =R.string.index_120;
                break;
            case "178":
                s =R.string.index_178;
                break;
            case "175":
                s =R.string.index_175;
                break;

            case "123":
                s =R.string.index_123;
                break;
            case "124":
                s =R.string.index_124;
                break;
            case "129":
                s =R.string.index_129;
                break;

            case "189":
                s =R.string.index_189;
                break;
            case "135":
                s =R.string.index_135;
                break;

            case "74":
                s =R.string.index_74;
                break;

            case "195":
                s =R.string.index_195;
                break;

            case "198":
                s =R.string.index_198;
                break;
            case "199":
                s =R.string.index_199;
                break;

            case "208":
                s =R.string.index_208;
                break;
            case "202":
                s =R.string.index_202;
                break;
            case "203":
                s =R.string.index_203;
                break;
            case "205":
                s =R.string.index_205;
                break;


            case "242":
                s =R.string.index_242;
                break;
            case "230":
                s =R.string.index_230;
                break;

            case "296":
                s =R.string.index_296;
                break;
            case "292":
                s =R.string.index_292;
                break;

            case "334":
                s =R.string.index_334;
                break;

                case "216":
                s =R.string.index_216;
                break;
                case "265":
                s =R.string.index_265;
                break;

            case "267":
                s =R.string.index_267;
                break;

                case "361":
                s =R.string.index_361;
                break;
                case "284":
                s =R.string.index_284;
                break;

                case "348":
                s =R.string.index_348;
                break;
                case "349":
                s =R.string.index_349;
                break;
                case "376":
                s =R.string.index_376;
                break;
                case "330":
                s =R.string.index_330;
                break;
                case "329":
                s =R.string.index_329;
                break;
                case "384":
                s =R.string.index_384;
                break;
                case "450":
                s =R.string.index_450;
                break;
                case "516":
                s =R.string.index_516;
                break;
                case "438":
                s =R.string.index_438;
                break;
                case "511":
                s =R.string.index_511;
                break;
                case "439":
                s =R.string.index_439;
                break;
                case "458":
                s =R.string.index_458;
                break;
                case "671":
                s =R.string.index_671;
                break;
                case "590":
                s =R.string.index_590;
                break;
                case "591":
                s =R.string.index_591;
                break;
                case "436":
                s =R.string.index_436;
                break;
                case "656":
                s =R.string.index_656;
                break;
                case "641":
                s =R.string.index_641;
                break;
                case "662":
                s =R.string.index_662;
                break;
                case "649":
                s =R.string.index_649;
                break;
                case "657":
                s =R.string.index_657;
                break;
                case "618":
                s =R.string.index_618;
                break;
                case "732":
                s =R.string.index_732;
                break;
                case "742":
                s =R.string.index_742;
                break;
                case "743":
                s =R.string.index_743;
                break;
                case "770":
                s =R.string.index_770;
                break;
                case "760":
                s =R.string.index_760;
                break;
                case "778":
                s =R.string.index_778;
                break;
                case "777":
                s =R.string.index_777;
                break;

                case "730":
                s =R.string.index_730;
                break;
                case "719":
                s =R.string.index_719;
                break;
                case "709":
                s =R.string.index_709;
                break;


                case "700":
                s =R.string.index_700;
                break;
                case "702":
                s =R.string.index_702;
                break;


                case "782":
                s =R.string.index_782;
                break;
                case "890":
                s =R.string.index_890;
                break;
                case "831":
                s =R.string.index_831;
                break;
                case "864":
                s =R.string.index_864;
                break;
                case "846":
                s =R.string.index_846;
                break;
                case "896":
                s =R.string.index_896;
                break;

                case "911":
                s =R.string.index_911;
                break;

                case "920":
                s =R.string.index_920;
                break;

                case "905":
                s =R.string.index_905;
                break;
                case "922":
                s =R.string.index_922;
                break;

                case "947":
                s =R.string.index_947;
                break;
                case "900":
                s =R.string.index_900;
                break;

                case "809":
                s =R.string.index_809;
                break;
                case "423":
                s =R.string.index_423;
                break;
                case "481":
                s =R.string.index_481;
                break;
                case "1010":
                s =R.string.index_1010;
                break;
                case "1011":
                s =R.string.index_1011;
                break;

                case "522":
                s =R.string.index_522;
                break;
                case "580":
                s =R.string.index_580;
                break;

                case "610":
                s =R.string.index_610;
                break;
                case "697":
                s =R.string.index_697;
                break;
                case "669":
                s =R.string.index_669;
                break;




                case "557":
                s =R.string.index_557;
                break;
                case "31":
                s =R.string.index_31;
                break;
                case "34":
                s =R.string.index_34;
                break;
                case "35":
                s =R.string.index_35;
                break;
                case "45":
                s =R.string.index_45;
                break;
                case "56":
                s =R.string.index_56;
                break;
                case "69":
                s =R.string.index_69;
                break;
                case "258":
                s =R.string.index_258;
                break;
                case "271":
                s =R.string.index_271;
                break;
                case "321":
                s =R.string.index_321;
                break;
                case "324":
                s =R.string.index_324;
                break;
                case "339":
                s =R.string.index_339;
                break;
                case "341":
                s =R.string.index_341;
                break;
                case "346":
                s =R.string.index_346;
                break;
                case "365":
                s =R.string.index_365;
                break;
                case "366":
                s =R.string.index_366;
                break;
                case "448":
                s =R.string.index_448;
                break;
                case "596":
                s =R.string.index_596;
                break;
                case "819":
                s =R.string.index_819;
                break;
                case "903":
                s =R.string.index_903;
                break;
                case "968":
                s =R.string.index_968;
                break;


            // An unlisted id leaves s at its sentinel, which the check below turns into a hidden
            // line rather than a resource lookup.
            default:

                break;

        }


        // Visibility is set on both paths because holders are recycled; without the else branch, a
        // row could keep a description from an earlier item.
        if (s != 2000) {
            holder.mTextViewDescription_antivirus.setVisibility(View.VISIBLE);
            // Example: id "108" sets s to R.string.index_108, passes the check, makes the line
            // visible and fills it with that string's text.
            holder.mTextViewDescription_antivirus.setText(MyApplication.getInstance().getResources().getString(s));
        } else {
            holder.mTextViewDescription_antivirus.setVisibility(View.GONE);
        }
    }


    /**
     * Callback for the two row views: position is the row's adapter position at tap time, pkg is
     * the package name captured at bind, and action is 1 for the uninstall view or 0 for the
     * ignore view.
     */
    public interface OnAtRiskActionListener {
        /**
         * Called on the thread that delivers the click, after the position has been checked
         * against -1.
         */
        void onAction(int position, String pkg, int action);
    }

    /**
     * Stores one listener for all rows; a later call replaces the earlier one. It covers only the
     * uninstall and ignore views; taps on the row body open MD5ResultActivity without going
     * through it.
     */
    public void setOnItemClickListener(OnAtRiskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the seven row views. The fields are package-private and not final, so the binding
     * class in this package can assign them and clear them on unbind.
     */
    static class AtRiskItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIvAppLogo;
        @BindView(R.id.app_name_tv)
        TextView mTvAppName;
        @BindView(R.id.description_tv)
        TextView descriptionTv;
        @BindView(R.id.description_antivirus)
        TextView mTextViewDescription_antivirus;
        @BindView(R.id.content_rl)
        RelativeLayout content;
        @BindView(R.id.ignore_tv)
        TextView mTextViewIgnore;
        @BindView(R.id.unistall_tv)
        TextView mTextViewUninstall;

        AtRiskItemViewHolder(@NonNull View root) {
            super(root);
            // ButterKnife.bind fills every @BindView field from root here, so all fields are set
            // before onBindViewHolder first sees the holder.
            ButterKnife.bind(this, root);
        }
    }
}
