/*
 * Binds each supported Locale to a row with a radio button and the language's display name, for a
 * MultiType list. A row is checked when its locale equals the one AppUtils reports. A tap on the
 * row toggles the button and reports the row's position and locale to the listener.
 */
package com.bs.antivirus.ui.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.antivirus.R;

import app.ads.AppFacts;
import app.ads.AppUtils;
import me.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class SelectorLanguageAdapter extends ItemViewBinder<Locale, SelectorLanguageAdapter.SelectorViewHolder> {
    static class SelectorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_select)
        AppCompatRadioButton rbSelect;
        @BindView(R.id.tv_language)
        TextView tvLanguage;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public SelectorViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    LanguageSelectListener listener;


    @NonNull
    @Override
    protected SelectorViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup itemView) {
        View view = layoutInflater.inflate(R.layout.item_country_language_support, itemView, false);
        SelectorViewHolder selectorViewHolder = new SelectorViewHolder(view);
        return selectorViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull SelectorViewHolder holder, @NonNull Locale locale) {
        // Only the row matching the current locale is checked, and since each bind sets the state
        // either way, recycled rows drop stale checks.
        holder.rbSelect.setChecked(AppUtils.getLocale().equals(locale));
        // The name is looked up by the locale's string form, for example "en_US" for English as
        // used in the United States.
        holder.tvLanguage.setText(AppFacts.getLanguageName(locale.toString()));
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rbSelect.setChecked(!holder.rbSelect.isChecked());
                // getAdapterPosition is read when the tap happens and can be
                // RecyclerView.NO_POSITION (-1) if the row was removed; the listener must be set
                // first.
                listener.onLanguageSelected(holder.getAdapterPosition(), locale);
            }
        });
    }

    public void setOnItemClickListener(LanguageSelectListener l) {
        this.listener = l;
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(int position, Locale locale);
    }

}
