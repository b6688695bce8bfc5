/*
 * Wires the inner result-view holder to its inflated layout, and unwires it again. The constructor
 * looks up each required view by id, casts it, and stores it into the holder's fields. Four of
 * those views, the image, video, audio and document layouts, also get a click listener that
 * forwards to the holder's onClick. Those four are kept in this object's own fields so that unbind
 * can remove their listeners. unbind then clears every field and can run only once per binding.
 */
package com.bs.whatsclean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.antivirus.R;

/**
 * Implements ButterKnife's Unbinder, so whoever keeps the returned object decides when the
 * bindings are dropped.
 */
public class WhatsCleanActivity$WhatsAppView_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; unbind uses null here to detect a second call.
    */
   private WhatsCleanActivity.WhatsAppView target;
   /**
    * These four fields exist only so unbind can detach the click listeners; the holder's own
    * fields for these views are cleared separately.
    */
   private View haveImageView;
   private View haveVideoView;
   private View haveAudioView;
   private View haveDocumentView;

   /**
    * Runs on the UI thread with a fully inflated source view. Each lookup throws at once if an id
    * is missing or has the wrong view type, and the quoted text names the field in that error. So
    * a layout change that drops an id fails here rather than later.
    */
   @UiThread
   public WhatsCleanActivity$WhatsAppView_ViewBinding(final WhatsCleanActivity.WhatsAppView target, View source) {
      this.target = target;
      target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.header_bg_iv, "field 'mHeaderBgIv'", ImageView.class);
      target.mTvWhatsTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_whats_total_size, "field 'mTvWhatsTotalSize'", TextView.class);
      target.mTvWhatsShowmb = Utils.findRequiredViewAsType(source, R.id.tv_whats_showmb, "field 'mTvWhatsShowmb'", TextView.class);
      target.mHeaderFl = Utils.findRequiredViewAsType(source, R.id.header_fl, "field 'mHeaderFl'", FrameLayout.class);
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
      target.mFlIncludeNative = Utils.findRequiredViewAsType(source, R.id.fl_include_native, "field 'mFlIncludeNative'", FrameLayout.class);
      target.mCdIncludeNavtive = Utils.findRequiredViewAsType(source, R.id.cd_include_navtive, "field 'mCdIncludeNavtive'", CardView.class);
      target.mTvWhatsImageSize = Utils.findRequiredViewAsType(source, R.id.tv_whats_image_size, "field 'mTvWhatsImageSize'", TextView.class);
      target.mMgvWhatsShowPhoto = Utils.findRequiredViewAsType(source, R.id.mgv_whats_show_photo, "field 'mMgvWhatsShowPhoto'", GridView.class);
      // The lookup and the cast are split because the same view is needed twice: as the holder's
      // field and as the click target kept for unbind. The message string names both uses for the
      // error text.
      View view = Utils.findRequiredView(source, R.id.have_image_ll, "field 'mHaveImageLl' and method 'onClick'");
      target.mHaveImageLl = Utils.castView(view, R.id.have_image_ll, "field 'mHaveImageLl'", LinearLayout.class);
      this.haveImageView = view;
      // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession and
      // then calls doClick. The lambda calls the captured final parameter, not the field, so
      // clicks route to the holder's onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mNoImageLl = Utils.findRequiredViewAsType(source, R.id.no_image_ll, "field 'mNoImageLl'", LinearLayout.class);
      target.mCdWhatsImage = Utils.findRequiredViewAsType(source, R.id.cd_whats_image, "field 'mCdWhatsImage'", CardView.class);
      target.mTvWhatsVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_whats_video_size, "field 'mTvWhatsVideoSize'", TextView.class);
      target.mMgvWhatsShowVideo = Utils.findRequiredViewAsType(source, R.id.mgv_whats_show_video, "field 'mMgvWhatsShowVideo'", GridView.class);
      // Repeats the image pattern for the video layout. Both the field and the listener reference
      // have to be set, or unbind will hit a null.
      view = Utils.findRequiredView(source, R.id.have_video_ll, "field 'mHaveVideoLl' and method 'onClick'");
      target.mHaveVideoLl = Utils.castView(view, R.id.have_video_ll, "field 'mHaveVideoLl'", LinearLayout.class);
      this.haveVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mNoVideoLl = Utils.findRequiredViewAsType(source, R.id.no_video_ll, "field 'mNoVideoLl'", LinearLayout.class);
      target.mCdWhatsVideo = Utils.findRequiredViewAsType(source, R.id.cd_whats_video, "field 'mCdWhatsVideo'", CardView.class);
      target.mTvWhatsAudioSize = Utils.findRequiredViewAsType(source, R.id.tv_whats_audio_size, "field 'mTvWhatsAudioSize'", TextView.class);
      target.mTvWhatsShowAudioNum = Utils.findRequiredViewAsType(source, R.id.tv_whats_show_audio_num, "field 'mTvWhatsShowAudioNum'", TextView.class);
      // Same pattern for the audio layout; its click reaches the same onClick, which tells the
      // cards apart by id.
      view = Utils.findRequiredView(source, R.id.have_audio_ll, "field 'mHaveAudioLl' and method 'onClick'");
      target.mHaveAudioLl = Utils.castView(view, R.id.have_audio_ll, "field 'mHaveAudioLl'", LinearLayout.class);
      this.haveAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mNoAudioLl = Utils.findRequiredViewAsType(source, R.id.no_audio_ll, "field 'mNoAudioLl'", LinearLayout.class);
      target.mCdWhatsAudio = Utils.findRequiredViewAsType(source, R.id.cd_whats_audio, "field 'mCdWhatsAudio'", CardView.class);
      target.mTvWhatsDocuementSize = Utils.findRequiredViewAsType(source, R.id.tv_whats_docuement_size, "field 'mTvWhatsDocuementSize'", TextView.class);
      // Same pattern for the document layout, the last of the four clickable views.
      view = Utils.findRequiredView(source, R.id.have_document_ll, "field 'mHaveDocumentLl' and method 'onClick'");
      target.mHaveDocumentLl = Utils.castView(view, R.id.have_document_ll, "field 'mHaveDocumentLl'", LinearLayout.class);
      this.haveDocumentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mNoDocumentLl = Utils.findRequiredViewAsType(source, R.id.no_document_ll, "field 'mNoDocumentLl'", LinearLayout.class);
      target.mCdWhatsDocument = Utils.findRequiredViewAsType(source, R.id.cd_whats_document, "field 'mCdWhatsDocument'", CardView.class);
      target.mLlWhatsContent = Utils.findRequiredViewAsType(source, R.id.ll_whats_content, "field 'mLlWhatsContent'", FrameLayout.class);
      target.mClWhatsApp = Utils.findRequiredViewAsType(source, R.id.cl_whats_app, "field 'mClWhatsApp'", CoordinatorLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Copies the field into a local so it can be checked and then cleared before the holder's
      // fields are touched.
      WhatsCleanActivity.WhatsAppView target = this.target;
      if(target == null) {
         // A second unbind lands here, because the first call set the target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared first, so the binding counts as spent even if a later step throws.
         this.target = null;
         target.mHeaderBgIv = null;
         target.mTvWhatsTotalSize = null;
         target.mTvWhatsShowmb = null;
         target.mHeaderFl = null;
         target.mToolbar = null;
         target.mAppbar = null;
         target.mFlIncludeNative = null;
         target.mCdIncludeNavtive = null;
         target.mTvWhatsImageSize = null;
         target.mMgvWhatsShowPhoto = null;
         target.mHaveImageLl = null;
         target.mNoImageLl = null;
         target.mCdWhatsImage = null;
         target.mTvWhatsVideoSize = null;
         target.mMgvWhatsShowVideo = null;
         target.mHaveVideoLl = null;
         target.mNoVideoLl = null;
         target.mCdWhatsVideo = null;
         target.mTvWhatsAudioSize = null;
         target.mTvWhatsShowAudioNum = null;
         target.mHaveAudioLl = null;
         target.mNoAudioLl = null;
         target.mCdWhatsAudio = null;
         target.mTvWhatsDocuementSize = null;
         target.mHaveDocumentLl = null;
         target.mNoDocumentLl = null;
         target.mCdWhatsDocument = null;
         target.mLlWhatsContent = null;
         target.mClWhatsApp = null;
         // Removing each listener drops the anonymous class that still holds the holder. Without
         // this, the views would keep the holder reachable after its fields are nulled.
         this.haveImageView.setOnClickListener(null);
         this.haveImageView = null;
         this.haveVideoView.setOnClickListener(null);
         this.haveVideoView = null;
         this.haveAudioView.setOnClickListener(null);
         this.haveAudioView = null;
         this.haveDocumentView.setOnClickListener(null);
         this.haveDocumentView = null;
      }
   }
}
