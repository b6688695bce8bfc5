/*
 * Shows up to four recommendation rows. Each row is inflated from one of three layouts chosen by
 * the bean's type. Binding sets texts only for nonzero resource ids, stores the bean as a view tag
 * for the static click handlers, and shows a native ad in type-1 rows. Rows with priority 6 are
 * then restyled from remote config values. The adapter keeps the last bound ad container and its
 * position, so showAd can rebind that row and clearAd can empty it.
 */
package com.bs.common.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.antivirus.R;
import com.bs.common.ads.AdNativeControl;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.utils.remote.RemoteControl;

import app.ads.RecommendFunctionFirstClick;
import app.ads.RecommendFunctionSecondClick;
import app.ads.RecommendFunctionThirdClick;
import app.ads.CollectionUtils;

import java.util.List;

public class RecommendFunctionAdapter extends RecyclerView.Adapter<RecommendFunctionAdapter.ViewHolder> {
    private List<RecommendFunctionBean> mList;
    /**
     * Holds the ad container of the most recently bound type-1 row; it stays null until such a row
     * is bound.
     */
    private FrameLayout mFlAd;
    /**
     * Defaults to 0, so calling showAd before any ad row is bound refreshes row 0 when the list is
     * non-empty.
     */
    private int currentAdPosition;

    public RecommendFunctionAdapter(List<RecommendFunctionBean> list) {
        this.mList = list;
    }

    @Override
    public RecommendFunctionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    public ViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        // Bean types must be 1, 2 or 3. For any other type the view stays null, and
        // RecyclerView.ViewHolder rejects a null item view.
        View view = null;
        // 1: native ad, 2: normal function, 3: battery function
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_150_native, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_function, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_function, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendFunctionAdapter.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        final RecommendFunctionBean bean = mList.get(position);

        // The three layouts do not all have every id, so holder fields can be null, and some
        // fields are checked before use.
        if (holder.mIvLogo != null) {
            holder.mIvLogo.setImageResource(bean.getIconRes());
        }
        if (bean.getTitleRes() != 0) {
            holder.mTvTitle.setText(bean.getTitleRes());
        }
        // A description string takes priority over the subtitle resource. For example, a
        // description "x" with a nonzero subtitle id shows "x".
        if (!CollectionUtils.isEmpty(bean.getDescription())) {
            holder.mTvMsg.setText(bean.getDescription());
        } else if (bean.getSubtitleRes() != 0) {
            holder.mTvMsg.setText(bean.getSubtitleRes());
        }
        if (bean.getSummaryRes() != 0) {
            holder.tvGoto.setText(bean.getSummaryRes());
        }
        if (bean.getDetailRes() != 0) {
            holder.tvCancel.setText(bean.getDetailRes());
        }

        // Type-3 rows wire only the go button, while type-2 rows make the whole card clickable. In
        // both cases the bean travels to the handler in the R.id.entity tag.
        if (getItemViewType(position) == 3) {
            if (holder.tvGoto != null) {
                holder.tvGoto.setTag(R.id.entity, bean);
                holder.tvGoto.setOnClickListener(RecommendFunctionFirstClick.INSTANCE);
            }
        } else if (getItemViewType(position) == 2) {
            if (holder.recommendCard != null) {
                holder.recommendCard.setTag(R.id.entity, bean);
                holder.recommendCard.setOnClickListener(RecommendFunctionSecondClick.INSTANCE);
            }
        }
        // The cancel action is wired for every type whose layout has a cancel view.
        if (holder.tvCancel != null) {
            holder.tvCancel.setTag(R.id.entity, bean);
            holder.tvCancel.setOnClickListener(RecommendFunctionThirdClick.INSTANCE);
        }
        // Remembers this row's container and position for later showAd and clearAd calls.
        if (getItemViewType(position) == 1 && holder.flAd != null) {
            mFlAd = holder.flAd;
            currentAdPosition = position;
            AdNativeControl.FunctionRecommentNormalNative.showAd(holder.flAd, null);
        }
        // Styling runs after the texts are set, so a remote boost label overrides the summary text
        // on the go button.
        applyBoostStyle(holder, bean);
    }

    /**
     * The bean comes from the tag set in bindHolder. Nothing happens when it has no target. The
     * first two handlers both call onClick and then onClose, the rows' go/solve action.
     */
    private static void handleFirstAction(View v) {
        RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
        if (bean.getTarget() != null) {
            bean.getTarget().onClick(bean);
            bean.getTarget().onClose(bean);
        }
    }

    private static void handleSecondAction(View v) {
        RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
        if (bean.getTarget() != null) {
            bean.getTarget().onClick(bean);
            bean.getTarget().onClose(bean);
        }
    }

    /**
     * The cancel path calls onInstall, the rows' ignore action, after onClick.
     */
    private static void handleThirdAction(View v) {
        RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
        if (bean.getTarget() != null) {
            bean.getTarget().onClick(bean);
            bean.getTarget().onInstall(bean);
        }
    }

    private void applyBoostStyle(final ViewHolder holder, RecommendFunctionBean bean) {
        // Only priority 6 is restyled. A parse failure such as a bad color string, or any other
        // exception, is printed and stops the remaining steps, so the card can end up recolored
        // while the button keeps its layout style.
        if (bean.getPriority() == 6) {
            try {
                if (holder.recommendCard != null) {
                    holder.recommendCard.setCardBackgroundColor(Color.parseColor((String) RemoteControl.BoostBgColor.parseValue()));
                }
                if (holder.tvGoto != null) {
                    int bgColor = Color.parseColor((String) RemoteControl.BoostActionBgColor.parseValue());
                    // SRC_IN paints the background drawable's shape in the remote color and keeps
                    // the drawable's alpha.
                    holder.tvGoto.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
                    holder.tvGoto.setTextColor(Color.parseColor((String) RemoteControl.BoostActionFgcolor.parseValue()));
                    String text = (String) RemoteControl.BoostActionText.parseValue();
                    if (!CollectionUtils.isEmpty(text)) {
                        // The value "defaultBoost" selects the local boost_small string, any other
                        // non-empty value is shown as it is, and an empty value keeps the text set
                        // earlier.
                        if (text.equals("defaultBoost")) {
                            holder.tvGoto.setText(R.string.boost_small);
                        } else {
                            holder.tvGoto.setText(text);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at four rows. For example, six beans give 4 rows and three beans
        // give 3.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size() >= 4 ? 4 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports type 2, though with a count of 0 no row is normally requested.
        return CollectionUtils.isEmpty(mList) ? 2 : mList.get(position).getType();
    }

    /**
     * Looks up all seven ids on every layout. Ids that the inflated layout lacks stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvMsg;
        TextView tvGoto;
        TextView tvCancel;
        FrameLayout flAd;
        CardView recommendCard;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvGoto = (TextView) itemView.findViewById(R.id.tv_goto);
            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            flAd = (FrameLayout) itemView.findViewById(R.id.fl_normal_ad);
            recommendCard = (CardView) itemView.findViewById(R.id.recomment_rl);
        }
    }


    public void showAd() {
        // The position is checked against the capped count, so a remembered position beyond four
        // rows is ignored.
        if (currentAdPosition >= 0 && currentAdPosition < getItemCount()) {
            notifyItemChanged(currentAdPosition);
        }
    }

    public void clearAd() {
        // The ad views are removed only while the container is still attached to a parent.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }

    }

    /**
     * These public static wrappers give callers outside this class access to the private handlers.
     */
    public static void clickFirstAction(View v) {
        handleFirstAction(v);
    }

    public static void clickSecondAction(View v) {
        handleSecondAction(v);
    }

    public static void clickThirdAction(View v) {
        handleThirdAction(v);
    }

}
