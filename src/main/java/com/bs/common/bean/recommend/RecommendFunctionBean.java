/*
 * Describes one recommended feature card: five resource ids, a type and a priority, plus a styled
 * description and two callbacks. There are three ways to build one: the full constructor, the
 * Builder, or CREATOR from a Parcel. Only the seven int fields go through the Parcel, so
 * description, target and handler are null on any parceled copy. The Builder path also leaves them
 * null until the setters are called. Both copy and clone give a shallow duplicate that shares the
 * same description and callback objects.
 */
package com.bs.common.bean.recommend;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spanned;

import app.ads.RecommendActionListener;
import app.ads.RecommendListener;

public class RecommendFunctionBean implements Parcelable, Cloneable {
    /**
     * icon
     */
    @DrawableRes
    private int iconRes;

    /**
     * title
     */
    @StringRes
    private int titleRes;

    /**
     * subtitle
     */
    @StringRes
    private int subtitleRes;

    /**
     * summary
     */
    @StringRes
    private int summaryRes;

    /**
     * detail
     */
    @StringRes
    private int detailRes;

    /**
     * featured type
     */
    private int mType;

    /**
     * priority
     */
    private int priority;

    /**
     * Set only through setDescription; none of the constructors that take arguments fills it in.
     */
    private Spanned description;
    private RecommendActionListener target;
    private RecommendListener handler;

    /**
     * Sets every field except description, which stays null until setDescription is called.
     */
    public RecommendFunctionBean(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int subtitleRes, @StringRes int summaryRes, @StringRes int detailRes,
                                 int type, int priority, RecommendActionListener target, RecommendListener handler) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.summaryRes = summaryRes;
        this.detailRes = detailRes;
        this.mType = type;
        this.priority = priority;
        this.target = target;
        this.handler = handler;
    }

    public RecommendFunctionBean() {

    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public int getDetailRes() {
        return detailRes;
    }

    public int getType() {
        return mType;
    }

    public int getPriority() {
        return priority;
    }

    public Spanned getDescription() {
        return description;
    }

    public void setDescription(Spanned description) {
        this.description = description;
    }

    public RecommendActionListener getTarget() {
        return target;
    }

    public void setTarget(RecommendActionListener target) {
        this.target = target;
    }

    public RecommendListener getHandler() {
        return handler;
    }

    public void setHandler(RecommendListener handler) {
        this.handler = handler;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven ints in declaration order, and the Parcel constructor reads them back
        // in the same order, so any new int field must go at the same position in both.
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.subtitleRes);
        dest.writeInt(this.summaryRes);
        dest.writeInt(this.detailRes);
        dest.writeInt(this.mType);
        dest.writeInt(this.priority);
    }


    protected RecommendFunctionBean(Parcel in) {
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        this.subtitleRes = in.readInt();
        this.summaryRes = in.readInt();
        this.detailRes = in.readInt();
        this.mType = in.readInt();
        this.priority = in.readInt();
    }

    public static final Parcelable.Creator<RecommendFunctionBean> CREATOR = new Parcelable.Creator<RecommendFunctionBean>() {
        @Override
        public RecommendFunctionBean createFromParcel(Parcel source) {
            return new RecommendFunctionBean(source);
        }

        @Override
        public RecommendFunctionBean[] newArray(int size) {
            return new RecommendFunctionBean[size];
        }
    };

    /**
     * @noinspection CloneDoesntCallSuperClone
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which catches CloneNotSupportedException itself, so this call never
        // throws it.
        return this.copy();
    }

    public RecommendFunctionBean copy() {
        RecommendFunctionBean bean;
        try {
            // Object.clone copies field values, so target, handler and description are shared with
            // this bean, not duplicated.
            bean = (RecommendFunctionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback copy through the full constructor. Description is not among its arguments,
            // so it would be null on a bean made here.
            bean = new RecommendFunctionBean(iconRes, titleRes, subtitleRes, summaryRes, detailRes, mType, priority, target, handler);
        }
        return bean;
    }

    /**
     * Copies only the seven int fields from the builder; description, target and handler start out
     * null.
     */
    public RecommendFunctionBean(Builder builder) {
        iconRes = builder.iconRes;
        titleRes = builder.titleRes;
        subtitleRes = builder.subtitleRes;
        summaryRes = builder.summaryRes;
        detailRes = builder.detailRes;
        mType = builder.mType;
        priority = builder.priority;
    }

    /**
     * Fluent builder for the int fields. The constructor requires three ids, and the rest default
     * to 0 unless a with method sets them. Each with method returns the same builder so calls can
     * chain. build can be called more than once to get separate beans with the same values. For
     * example, new Builder(a, b, c).withPriority(2).build() gives priority 2, summaryRes,
     * detailRes and type 0, and null callbacks.
     */
    public static class Builder {
        /**
         * icon
         */
        @DrawableRes
        private int iconRes;

        /**
         * title
         */
        @StringRes
        private int titleRes;

        /**
         * subtitle
         */
        @StringRes
        private int subtitleRes;

        /**
         * summary
         */
        @StringRes
        private int summaryRes;

        /**
         * detail
         */
        @StringRes
        private int detailRes;

        /**
         * featured type
         */
        private int mType;

        /**
         * priority
         */
        private int priority;

        /**
         * Takes the three ids that every recommendation built this way carries; the other ints
         * stay 0 until set.
         */
        public Builder(int iconRes, int titleRes, int subtitleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
        }

        public Builder withSummaryRes(int summaryRes) {
            this.summaryRes = summaryRes;
            return this;
        }

        public Builder withDetailRes(int detailRes) {
            this.detailRes = detailRes;
            return this;
        }

        public Builder withType(int featuredType) {
            this.mType = featuredType;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public RecommendFunctionBean build() {
            return new RecommendFunctionBean(this);
        }
    }
}
