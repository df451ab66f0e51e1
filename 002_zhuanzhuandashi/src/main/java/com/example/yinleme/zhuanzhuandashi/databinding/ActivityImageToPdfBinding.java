/*
 * Holds typed references to every view of the layout R.layout.activity_image_to_pdf, so callers
 * reach widgets through fields instead of repeated findViewById calls. A caller gets an instance
 * in one of two ways: through inflate, which builds the view tree from the layout and hands its
 * root to bind, or by calling bind directly on a tree that already exists. bind looks up forty
 * child ids in a fixed order and constructs the object only once all of them are found. The first
 * absent id aborts with a NullPointerException that names that id. An instance keeps no state
 * beyond these final references, which point into the view tree they were bound from.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.utils.FlowRadioGroup;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Once construction
 * succeeds, every field is final and non-null.
 */
public final class ActivityImageToPdfBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the view it receives to LinearLayout, so the
   * layout's root element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityImagePdfCompressPdfselect;

  @NonNull
  public final ImageView activityImageToPdfBack;

  @NonNull
  public final RadioButton activityImageToPdfBmp;

  @NonNull
  public final RadioGroup activityImageToPdfGeshi;

  @NonNull
  public final LinearLayout activityImageToPdfGeshiLayout;

  @NonNull
  public final TextView activityImageToPdfHint;

  @NonNull
  public final RadioButton activityImageToPdfIcon;

  @NonNull
  public final RadioButton activityImageToPdfJpg;

  @NonNull
  public final RadioButton activityImageToPdfLocal;

  @NonNull
  public final EditText activityImageToPdfName;

  @NonNull
  public final TextView activityImageToPdfNumber;

  @NonNull
  public final RadioButton activityImageToPdfOnline;

  @NonNull
  public final RadioGroup activityImageToPdfOnlineRg;

  @NonNull
  public final RadioButton activityImageToPdfPng;

  @NonNull
  public final RecyclerView activityImageToPdfRv;

  @NonNull
  public final RelativeLayout activityImageToPdfStartZhuanhuan;

  @NonNull
  public final TextView activityImageToPdfStartZhuanhuanText;

  @NonNull
  public final ImageView activityImageToPdfStartZhuanhuanVip;

  @NonNull
  public final TextView activityImageToPdfTdClose;

  @NonNull
  public final LinearLayout activityImageToPdfTdHint;

  @NonNull
  public final RadioButton activityImageToPdfTif;

  @NonNull
  public final RadioButton activityImageToPdfTifBmp;

  @NonNull
  public final RadioButton activityImageToPdfTifEmf;

  /**
   * Typed with the project's FlowRadioGroup rather than RadioGroup, so the element carrying
   * activity_image_to_pdf_tif_geshi must be that class or a subclass at runtime.
   */
  @NonNull
  public final FlowRadioGroup activityImageToPdfTifGeshi;

  @NonNull
  public final RadioButton activityImageToPdfTifGif;

  @NonNull
  public final RadioButton activityImageToPdfTifHeic;

  @NonNull
  public final RadioButton activityImageToPdfTifIcon;

  @NonNull
  public final RadioButton activityImageToPdfTifJepg;

  @NonNull
  public final RadioButton activityImageToPdfTifJpg;

  @NonNull
  public final RadioButton activityImageToPdfTifPng;

  @NonNull
  public final RadioButton activityImageToPdfTifTif;

  @NonNull
  public final RadioButton activityImageToPdfTifWebp;

  @NonNull
  public final RadioButton activityImageToPdfTifWmf;

  @NonNull
  public final TextView activityImageToPdfTitle;

  @NonNull
  public final RadioGroup activityImageToPdfYasuoRg;

  @NonNull
  public final RadioButton activityImageToYasuoJpg;

  @NonNull
  public final RadioButton activityImageToYasuoMoren;

  /**
   * These two field names follow the ids ctivity_image_pdf_style_number and
   * ctivity_image_pdf_style_seekbar exactly as written. bind resolves the ids, not the field
   * names, so renaming an id in the layout also requires changing the matching R.id reference in
   * bind.
   */
  @NonNull
  public final TextView ctivityImagePdfStyleNumber;

  @NonNull
  public final SeekBar ctivityImagePdfStyleSeekbar;

  /**
   * Unlike the other fields, this one is bound from R.id.layout_status_height rather than an id
   * that matches its own name. It is typed as plain View, so any widget class carrying that id is
   * accepted.
   */
  @NonNull
  public final View statusHeight;

  /**
   * Stores the forty-one references as given without checking them. bind is the path that
   * guarantees each argument is non-null and in its matching slot, so a direct caller takes on
   * that duty.
   */
  public ActivityImageToPdfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityImagePdfCompressPdfselect, @NonNull ImageView activityImageToPdfBack,
      @NonNull RadioButton activityImageToPdfBmp, @NonNull RadioGroup activityImageToPdfGeshi,
      @NonNull LinearLayout activityImageToPdfGeshiLayout, @NonNull TextView activityImageToPdfHint,
      @NonNull RadioButton activityImageToPdfIcon, @NonNull RadioButton activityImageToPdfJpg,
      @NonNull RadioButton activityImageToPdfLocal, @NonNull EditText activityImageToPdfName,
      @NonNull TextView activityImageToPdfNumber, @NonNull RadioButton activityImageToPdfOnline,
      @NonNull RadioGroup activityImageToPdfOnlineRg, @NonNull RadioButton activityImageToPdfPng,
      @NonNull RecyclerView activityImageToPdfRv,
      @NonNull RelativeLayout activityImageToPdfStartZhuanhuan,
      @NonNull TextView activityImageToPdfStartZhuanhuanText,
      @NonNull ImageView activityImageToPdfStartZhuanhuanVip,
      @NonNull TextView activityImageToPdfTdClose, @NonNull LinearLayout activityImageToPdfTdHint,
      @NonNull RadioButton activityImageToPdfTif, @NonNull RadioButton activityImageToPdfTifBmp,
      @NonNull RadioButton activityImageToPdfTifEmf,
      @NonNull FlowRadioGroup activityImageToPdfTifGeshi,
      @NonNull RadioButton activityImageToPdfTifGif,
      @NonNull RadioButton activityImageToPdfTifHeic,
      @NonNull RadioButton activityImageToPdfTifIcon,
      @NonNull RadioButton activityImageToPdfTifJepg,
      @NonNull RadioButton activityImageToPdfTifJpg,
      @NonNull RadioButton activityImageToPdfTifPng,
      @NonNull RadioButton activityImageToPdfTifTif,
      @NonNull RadioButton activityImageToPdfTifWebp,
      @NonNull RadioButton activityImageToPdfTifWmf, @NonNull TextView activityImageToPdfTitle,
      @NonNull RadioGroup activityImageToPdfYasuoRg,
      @NonNull RadioButton activityImageToYasuoJpg,
      @NonNull RadioButton activityImageToYasuoMoren,
      @NonNull TextView ctivityImagePdfStyleNumber, @NonNull SeekBar ctivityImagePdfStyleSeekbar,
      @NonNull View statusHeight) {
    this.rootView = rootView;
    this.activityImagePdfCompressPdfselect = activityImagePdfCompressPdfselect;
    this.activityImageToPdfBack = activityImageToPdfBack;
    this.activityImageToPdfBmp = activityImageToPdfBmp;
    this.activityImageToPdfGeshi = activityImageToPdfGeshi;
    this.activityImageToPdfGeshiLayout = activityImageToPdfGeshiLayout;
    this.activityImageToPdfHint = activityImageToPdfHint;
    this.activityImageToPdfIcon = activityImageToPdfIcon;
    this.activityImageToPdfJpg = activityImageToPdfJpg;
    this.activityImageToPdfLocal = activityImageToPdfLocal;
    this.activityImageToPdfName = activityImageToPdfName;
    this.activityImageToPdfNumber = activityImageToPdfNumber;
    this.activityImageToPdfOnline = activityImageToPdfOnline;
    this.activityImageToPdfOnlineRg = activityImageToPdfOnlineRg;
    this.activityImageToPdfPng = activityImageToPdfPng;
    this.activityImageToPdfRv = activityImageToPdfRv;
    this.activityImageToPdfStartZhuanhuan = activityImageToPdfStartZhuanhuan;
    this.activityImageToPdfStartZhuanhuanText = activityImageToPdfStartZhuanhuanText;
    this.activityImageToPdfStartZhuanhuanVip = activityImageToPdfStartZhuanhuanVip;
    this.activityImageToPdfTdClose = activityImageToPdfTdClose;
    this.activityImageToPdfTdHint = activityImageToPdfTdHint;
    this.activityImageToPdfTif = activityImageToPdfTif;
    this.activityImageToPdfTifBmp = activityImageToPdfTifBmp;
    this.activityImageToPdfTifEmf = activityImageToPdfTifEmf;
    this.activityImageToPdfTifGeshi = activityImageToPdfTifGeshi;
    this.activityImageToPdfTifGif = activityImageToPdfTifGif;
    this.activityImageToPdfTifHeic = activityImageToPdfTifHeic;
    this.activityImageToPdfTifIcon = activityImageToPdfTifIcon;
    this.activityImageToPdfTifJepg = activityImageToPdfTifJepg;
    this.activityImageToPdfTifJpg = activityImageToPdfTifJpg;
    this.activityImageToPdfTifPng = activityImageToPdfTifPng;
    this.activityImageToPdfTifTif = activityImageToPdfTifTif;
    this.activityImageToPdfTifWebp = activityImageToPdfTifWebp;
    this.activityImageToPdfTifWmf = activityImageToPdfTifWmf;
    this.activityImageToPdfTitle = activityImageToPdfTitle;
    this.activityImageToPdfYasuoRg = activityImageToPdfYasuoRg;
    this.activityImageToYasuoJpg = activityImageToYasuoJpg;
    this.activityImageToYasuoMoren = activityImageToYasuoMoren;
    this.ctivityImagePdfStyleNumber = ctivityImagePdfStyleNumber;
    this.ctivityImagePdfStyleSeekbar = ctivityImagePdfStyleSeekbar;
    this.statusHeight = statusHeight;
  }

  /**
   * Returns the stored root narrowed to LinearLayout, covariantly overriding the View return type
   * declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater generates no LayoutParams for the
   * root. Use the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityImageToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityImageToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching matters: with attachToRoot true, LayoutInflater.inflate
    // returns the parent rather than the new root, and bind would then search and cast the wrong
    // view. Supplying parent still lets the inflater build LayoutParams for the root that match
    // the parent's type.
    View root = inflater.inflate(R.layout.activity_image_to_pdf, parent, false);
    // Adding the view manually after inflation yields the same tree as attachToRoot true, while
    // root keeps pointing at the inflated layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so an inflated layout that lacks any required id fails here
    // with the same NullPointerException that a direct bind call would throw.
    return bind(root);
  }

  /**
   * Accepts a tree that was already built, for example one inflated elsewhere. rootView must
   * contain all forty ids and must itself be a LinearLayout.
   */
  @NonNull
  public static ActivityImageToPdfBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the block so that, after a
    // break, the code below the block still knows which id was not found.
    int id;
    // A labeled block used as the single failure exit. Each null check breaks out of it and skips
    // the constructor call, so the only return inside it is the success path.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // activity_image_to_pdf_hint and activity_image_to_pdf_rv were absent, id would still hold
      // the hint id at the break, so only the hint is reported.
      id = R.id.activity_image_pdf_compress_pdfselect;
      LinearLayout activityImagePdfCompressPdfselect = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePdfCompressPdfselect == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_back;
      ImageView activityImageToPdfBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfBack == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_bmp;
      RadioButton activityImageToPdfBmp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfBmp == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_geshi;
      RadioGroup activityImageToPdfGeshi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfGeshi == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_geshi_layout;
      LinearLayout activityImageToPdfGeshiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfGeshiLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_hint;
      TextView activityImageToPdfHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfHint == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_icon;
      RadioButton activityImageToPdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfIcon == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_jpg;
      RadioButton activityImageToPdfJpg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfJpg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_local;
      RadioButton activityImageToPdfLocal = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfLocal == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_name;
      EditText activityImageToPdfName = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfName == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_number;
      TextView activityImageToPdfNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfNumber == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_online;
      RadioButton activityImageToPdfOnline = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfOnline == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_online_rg;
      RadioGroup activityImageToPdfOnlineRg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfOnlineRg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_png;
      RadioButton activityImageToPdfPng = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfPng == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_rv;
      RecyclerView activityImageToPdfRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfRv == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_start_zhuanhuan;
      RelativeLayout activityImageToPdfStartZhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfStartZhuanhuan == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_start_zhuanhuan_text;
      TextView activityImageToPdfStartZhuanhuanText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfStartZhuanhuanText == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_start_zhuanhuan_vip;
      ImageView activityImageToPdfStartZhuanhuanVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfStartZhuanhuanVip == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_td_close;
      TextView activityImageToPdfTdClose = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTdClose == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_td_hint;
      LinearLayout activityImageToPdfTdHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTdHint == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif;
      RadioButton activityImageToPdfTif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTif == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_bmp;
      RadioButton activityImageToPdfTifBmp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifBmp == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_emf;
      RadioButton activityImageToPdfTifEmf = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifEmf == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_geshi;
      // The generic findChildViewById infers FlowRadioGroup from this assignment, so the cast
      // happens right here. A view of another class under this id throws ClassCastException
      // instead of breaking to the missing-id branch.
      FlowRadioGroup activityImageToPdfTifGeshi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifGeshi == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_gif;
      RadioButton activityImageToPdfTifGif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifGif == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_heic;
      RadioButton activityImageToPdfTifHeic = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifHeic == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_icon;
      RadioButton activityImageToPdfTifIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifIcon == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_jepg;
      RadioButton activityImageToPdfTifJepg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifJepg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_jpg;
      RadioButton activityImageToPdfTifJpg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifJpg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_png;
      RadioButton activityImageToPdfTifPng = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifPng == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_tif;
      RadioButton activityImageToPdfTifTif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifTif == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_webp;
      RadioButton activityImageToPdfTifWebp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifWebp == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_tif_wmf;
      RadioButton activityImageToPdfTifWmf = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTifWmf == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_title;
      TextView activityImageToPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_yasuo_rg;
      RadioGroup activityImageToPdfYasuoRg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfYasuoRg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_yasuo_jpg;
      RadioButton activityImageToYasuoJpg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToYasuoJpg == null) {
        break missingId;
      }

      id = R.id.activity_image_to_yasuo_moren;
      RadioButton activityImageToYasuoMoren = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToYasuoMoren == null) {
        break missingId;
      }

      id = R.id.ctivity_image_pdf_style_number;
      TextView ctivityImagePdfStyleNumber = ViewBindings.findChildViewById(rootView, id);
      if (ctivityImagePdfStyleNumber == null) {
        break missingId;
      }

      id = R.id.ctivity_image_pdf_style_seekbar;
      SeekBar ctivityImagePdfStyleSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ctivityImagePdfStyleSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      // Found under the id layout_status_height, which ActivityImageYuLanBinding also looks up, so
      // both layouts must contain a view with that id.
      View statusHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusHeight == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned non-null. The cast of rootView to
      // LinearLayout happens last, so a layout with all the right ids but a different root type
      // fails here with ClassCastException.
      return new ActivityImageToPdfBinding((LinearLayout) rootView, activityImagePdfCompressPdfselect,
          activityImageToPdfBack, activityImageToPdfBmp, activityImageToPdfGeshi,
          activityImageToPdfGeshiLayout, activityImageToPdfHint, activityImageToPdfIcon,
          activityImageToPdfJpg, activityImageToPdfLocal, activityImageToPdfName,
          activityImageToPdfNumber, activityImageToPdfOnline, activityImageToPdfOnlineRg,
          activityImageToPdfPng, activityImageToPdfRv, activityImageToPdfStartZhuanhuan,
          activityImageToPdfStartZhuanhuanText, activityImageToPdfStartZhuanhuanVip,
          activityImageToPdfTdClose, activityImageToPdfTdHint, activityImageToPdfTif,
          activityImageToPdfTifBmp, activityImageToPdfTifEmf, activityImageToPdfTifGeshi,
          activityImageToPdfTifGif, activityImageToPdfTifHeic, activityImageToPdfTifIcon,
          activityImageToPdfTifJepg, activityImageToPdfTifJpg, activityImageToPdfTifPng,
          activityImageToPdfTifTif, activityImageToPdfTifWebp, activityImageToPdfTifWmf,
          activityImageToPdfTitle, activityImageToPdfYasuoRg, activityImageToYasuoJpg,
          activityImageToYasuoMoren, ctivityImagePdfStyleNumber, ctivityImagePdfStyleSeekbar,
          statusHeight);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the absent view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
