/*
 * Holds a typed reference to every view with an id in the fragment_home_page layout, so callers
 * can reach those views without their own findViewById calls. inflate builds the layout with a
 * LayoutInflater and passes its root to bind. bind can also be called on its own, for a root that
 * was inflated elsewhere. bind looks up each required child by id in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. Otherwise it passes all the
 * views, in order, to the constructor, which only stores them in public final fields. No state is
 * shared between instances, and the class does no view setup of its own: listeners, adapters, text
 * and visibility are left to the caller.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.widget.cardview.CardView;
import com.youth.banner.Banner;

/**
 * Instances are built only from views that already exist. Every field is public, final and set
 * once in the constructor, so a binding always points at the same views for as long as it is kept.
 * ViewBinding requires only getRoot, which this class provides with a narrower return type.
 */
public final class FragmentHomePageBinding implements ViewBinding {
  /**
   * Top of the tree, taken from the view handed to bind and cast to LinearLayout there. It is
   * never looked up by id, so it has no missing-view check of its own; a root of another class
   * fails the cast only after every child lookup has succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as ImageView, not Button, so only ImageView and View methods are available without a
   * cast. A click listener can still be attached, because any View accepts one.
   */
  @NonNull
  public final ImageView crashBtn;

  /**
   * A LinearLayout container. The binding never adds or removes children in it, so any content
   * placed here comes from the layout file or from the caller after bind.
   */
  @NonNull
  public final LinearLayout fragmentHomeAdbanner;

  /**
   * The type comes from the com.youth.banner library. The binding only holds the reference and
   * gives the banner no data, adapter or listener.
   */
  @NonNull
  public final Banner fragmentHomeBanner;

  /**
   * An ImageView with its own id, fragment_home_banner1, separate from the Banner field above.
   * Both ids must be present for bind to succeed, and either can be the one reported missing.
   */
  @NonNull
  public final ImageView fragmentHomeBanner1;

  /**
   * Stored as a LinearLayout independently of the fragmentHomeBook TextView fields that follow.
   * The binding records no parent or child links between them, so each is found by its own id
   * search.
   */
  @NonNull
  public final LinearLayout fragmentHomeBookLayout;

  /**
   * From here on many fields are TextViews. A view declared in the layout as a subclass of
   * TextView, such as a Button, still satisfies the cast in bind.
   */
  @NonNull
  public final TextView fragmentHomeBookgeshi;

  @NonNull
  public final TextView fragmentHomeBooktopdf;

  @NonNull
  public final TextView fragmentHomeBooktotxt;

  @NonNull
  public final TextView fragmentHomeBooktoword;

  @NonNull
  public final TextView fragmentHomeCadbanben;

  @NonNull
  public final TextView fragmentHomeCadtodwf;

  @NonNull
  public final TextView fragmentHomeCadtoimage;

  @NonNull
  public final TextView fragmentHomeCadtopdf;

  /**
   * Like the other container fields, this LinearLayout is required by bind even if it is hidden at
   * run time. Visibility plays no part in the lookup, only the presence of the id in the tree.
   */
  @NonNull
  public final LinearLayout fragmentHomeCadzhuanhuanLayout;

  @NonNull
  public final TextView fragmentHomeExceltoimage;

  @NonNull
  public final TextView fragmentHomeExceltopdf;

  @NonNull
  public final LinearLayout fragmentHomeFilecompressLayout;

  @NonNull
  public final LinearLayout fragmentHomeFilemanageMore;

  /**
   * The first of eight RecyclerView fields. bind stores the view with no adapter or layout
   * manager, so it shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView fragmentHomeFilemanageRv;

  @NonNull
  public final TextView fragmentHomeFileread;

  /**
   * Typed RelativeLayout. The id fragment_home_gszh must belong to a RelativeLayout or a subclass
   * of it, or bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RelativeLayout fragmentHomeGszh;

  @NonNull
  public final TextView fragmentHomeHuanying;

  @NonNull
  public final RelativeLayout fragmentHomeImageWatermask;

  @NonNull
  public final TextView fragmentHomeImagecompress;

  @NonNull
  public final TextView fragmentHomeImagegeshi;

  @NonNull
  public final LinearLayout fragmentHomeImagegeshiLayout;

  @NonNull
  public final TextView fragmentHomeImagetopdf;

  /**
   * Despite the name, this field is a RelativeLayout, not an ImageView, so code that reaches for
   * image methods on it needs its children, not this field.
   */
  @NonNull
  public final RelativeLayout fragmentHomeImagetopdficon1;

  @NonNull
  public final LinearLayout fragmentHomeImagezhuanhuanLayout;

  @NonNull
  public final RelativeLayout fragmentHomeKoutu;

  @NonNull
  public final LinearLayout fragmentHomeMain;

  @NonNull
  public final LinearLayout fragmentHomeOthertopdfLayout;

  @NonNull
  public final LinearLayout fragmentHomeOthertopdfMore;

  /**
   * A second RecyclerView, held separately from fragmentHomeFilemanageRv. Each one needs its own
   * adapter, and the binding does not share one between them.
   */
  @NonNull
  public final RecyclerView fragmentHomeOthertopdfRv;

  @NonNull
  public final TextView fragmentHomePdfchaifen;

  @NonNull
  public final TextView fragmentHomePdfcompress;

  @NonNull
  public final TextView fragmentHomePdfdecode;

  @NonNull
  public final TextView fragmentHomePdfgetimage;

  @NonNull
  public final TextView fragmentHomePdfhebing;

  /**
   * The three fragmentHomePdfmajia RecyclerViews are separate ids from the similarly named
   * fragmentHomeFilemanageRv, fragmentHomeOthertopdfRv and fragmentHomePdftootherRv. All six must
   * exist at the same time for bind to return.
   */
  @NonNull
  public final RecyclerView fragmentHomePdfmajiaFilemanageRv;

  @NonNull
  public final LinearLayout fragmentHomePdfmajiaLayout;

  @NonNull
  public final RecyclerView fragmentHomePdfmajiaOthertopdfRv;

  @NonNull
  public final RecyclerView fragmentHomePdfmajiaPdftootherRv;

  @NonNull
  public final LinearLayout fragmentHomePdfmanageLayout;

  @NonNull
  public final TextView fragmentHomePdfrotate;

  @NonNull
  public final TextView fragmentHomePdfsign;

  @NonNull
  public final TextView fragmentHomePdftocad;

  @NonNull
  public final TextView fragmentHomePdftoexcel;

  @NonNull
  public final TextView fragmentHomePdftohtml;

  @NonNull
  public final TextView fragmentHomePdftoimage;

  @NonNull
  public final LinearLayout fragmentHomePdftootherLayout;

  @NonNull
  public final LinearLayout fragmentHomePdftootherMore;

  /**
   * Another RecyclerView, required by bind and left unconfigured by it, like the other seven.
   */
  @NonNull
  public final RecyclerView fragmentHomePdftootherRv;

  @NonNull
  public final TextView fragmentHomePdftoppt;

  @NonNull
  public final TextView fragmentHomePdftotxt;

  @NonNull
  public final TextView fragmentHomePdftoword;

  @NonNull
  public final TextView fragmentHomePptcompress;

  @NonNull
  public final TextView fragmentHomePpttoimage;

  @NonNull
  public final TextView fragmentHomePpttopdf;

  /**
   * The first of three NestedScrollView fields. The binding registers no scroll listeners and sets
   * no scroll position on any of them.
   */
  @NonNull
  public final NestedScrollView fragmentHomeScroll;

  /**
   * Field and id use the suffix 10 as written. In the lookup order this one is checked before
   * fragmentHomeScroll4, because the ids are compared as text, not as numbers.
   */
  @NonNull
  public final NestedScrollView fragmentHomeScroll10;

  @NonNull
  public final NestedScrollView fragmentHomeScroll4;

  /**
   * Typed RelativeLayout, like fragmentHomeGszh, fragmentHomeImageWatermask, fragmentHomeKoutu,
   * fragmentHomeImagetopdficon1 and fragmentHomeZjz. These six ids must each resolve to a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentHomeTopLayout;

  @NonNull
  public final LinearLayout fragmentHomeTuijianMore;

  /**
   * A RecyclerView distinct from homePageRv further down. Both are required and both start without
   * adapters.
   */
  @NonNull
  public final RecyclerView fragmentHomeTuijianRv;

  @NonNull
  public final TextView fragmentHomeTxttopdf;

  @NonNull
  public final TextView fragmentHomeVideocompress;

  @NonNull
  public final TextView fragmentHomeWordcompress;

  @NonNull
  public final TextView fragmentHomeWordtoimage;

  @NonNull
  public final TextView fragmentHomeWordtopdf;

  @NonNull
  public final TextView fragmentHomeWpstopdf;

  @NonNull
  public final TextView fragmentHomeXpstopdf;

  @NonNull
  public final RelativeLayout fragmentHomeZjz;

  /**
   * One of the ImageView fields; homeShiyong4 is another, found by the id home_shiyong_4. The
   * underscore before the digit differs between the two ids, so each must match its own spelling
   * exactly.
   */
  @NonNull
  public final ImageView homeExcelShiyong4;

  /**
   * The last RecyclerView field, found by the id home_page_rv rather than a fragment_home_ prefix
   * like the others.
   */
  @NonNull
  public final RecyclerView homePageRv;

  @NonNull
  public final ImageView homeShiyong4;

  @NonNull
  public final LinearLayout imageCadtoimage;

  @NonNull
  public final LinearLayout imageCadtoimage1;

  /**
   * Typed as the app's own CardView class from the widget.cardview package, not the androidx class
   * of the same simple name. The layout element with id image_crop must be that class or extend
   * it.
   */
  @NonNull
  public final CardView imageCrop;

  /**
   * image_crop1 is a separate id typed LinearLayout. Most CardView fields here (imageCrop,
   * imageImagetoexcel, imageImagetopdf, imageImagetoword, imagePdftoimage, imagePinjie,
   * imageShuiyin, imageSize) have such a suffixed LinearLayout partner, and bind requires both.
   */
  @NonNull
  public final LinearLayout imageCrop1;

  @NonNull
  public final LinearLayout imageExceltoimage;

  @NonNull
  public final LinearLayout imageExceltoimage1;

  /**
   * An ImageView field whose id, image_exceltoimage1_image, adds a suffix to image_exceltoimage1.
   * It is still searched from the root, not inside imageExceltoimage1.
   */
  @NonNull
  public final ImageView imageExceltoimage1Image;

  @NonNull
  public final LinearLayout imageGiftoimage;

  @NonNull
  public final LinearLayout imageGiftoimage1;

  @NonNull
  public final LinearLayout imageHeictoimage;

  @NonNull
  public final LinearLayout imageHeictoimage1;

  /**
   * imageId and imageId1 are plain LinearLayouts. Their names do not refer to Android view ids;
   * the fields are looked up by the ids image_id and image_id1 like any other.
   */
  @NonNull
  public final LinearLayout imageId;

  @NonNull
  public final LinearLayout imageId1;

  @NonNull
  public final CardView imageImagetoexcel;

  @NonNull
  public final LinearLayout imageImagetoexcel1;

  @NonNull
  public final CardView imageImagetopdf;

  @NonNull
  public final LinearLayout imageImagetopdf1;

  @NonNull
  public final CardView imageImagetoword;

  @NonNull
  public final LinearLayout imageImagetoword1;

  /**
   * Unlike most image_ fields, this one has no unsuffixed partner: only image_jiugongge1 is
   * required. imageOfdtopdf1 is the same, while imageJpgtopng, imageNineimage and imageSizePiliang
   * have no suffixed partner.
   */
  @NonNull
  public final LinearLayout imageJiugongge1;

  @NonNull
  public final LinearLayout imageJpgtopng;

  @NonNull
  public final LinearLayout imageKoutu;

  @NonNull
  public final LinearLayout imageKoutu1;

  @NonNull
  public final LinearLayout imageNineimage;

  @NonNull
  public final LinearLayout imageOfdtoimage;

  @NonNull
  public final LinearLayout imageOfdtoimage1;

  @NonNull
  public final LinearLayout imageOfdtopdf1;

  @NonNull
  public final CardView imagePdftoimage;

  @NonNull
  public final LinearLayout imagePdftoimage1;

  @NonNull
  public final CardView imagePinjie;

  @NonNull
  public final LinearLayout imagePinjie1;

  @NonNull
  public final LinearLayout imagePpttoimage;

  @NonNull
  public final LinearLayout imagePpttoimage1;

  @NonNull
  public final LinearLayout imagePsdtoimage;

  @NonNull
  public final LinearLayout imagePsdtoimage1;

  @NonNull
  public final LinearLayout imageRawimage;

  @NonNull
  public final LinearLayout imageRawimage1;

  @NonNull
  public final CardView imageShuiyin;

  @NonNull
  public final LinearLayout imageShuiyin1;

  @NonNull
  public final CardView imageSize;

  @NonNull
  public final LinearLayout imageSize1;

  @NonNull
  public final LinearLayout imageSizePiliang;

  @NonNull
  public final LinearLayout imageTiftoimage;

  @NonNull
  public final LinearLayout imageTiftoimage1;

  @NonNull
  public final LinearLayout imageWebptoimage;

  @NonNull
  public final LinearLayout imageWebptoimage1;

  @NonNull
  public final LinearLayout imageWordtoimage;

  @NonNull
  public final LinearLayout imageWordtoimage1;

  @NonNull
  public final LinearLayout imageYasuo;

  @NonNull
  public final LinearLayout imageYasuo1;

  /**
   * The spelling imgaege in both the field and the id is used as written. Renaming one without the
   * other would make the lookup for this id fail.
   */
  @NonNull
  public final LinearLayout imgaegeshizhuanhuan;

  /**
   * Shares its base name with the LinearLayout above but is an ImageView, so the two need
   * different casts and cannot be swapped in the constructor call without a compile error.
   */
  @NonNull
  public final ImageView imgaegeshizhuanhuan1;

  @NonNull
  public final LinearLayout layout4More;

  /**
   * Typed as plain View, so any view class with id layout_status_height passes the cast and only a
   * missing id can fail here. The binding does not change its size or layout params.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * The first of five tx_ TextView fields. They are the last checks bind runs, so they are
   * reported missing only if every earlier id was found.
   */
  @NonNull
  public final TextView txGszhText;

  @NonNull
  public final TextView txKtText;

  @NonNull
  public final TextView txPdfText;

  @NonNull
  public final TextView txTpsyText;

  @NonNull
  public final TextView txZjzText;

  public FragmentHomePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView crashBtn,
      @NonNull LinearLayout fragmentHomeAdbanner, @NonNull Banner fragmentHomeBanner,
      @NonNull ImageView fragmentHomeBanner1, @NonNull LinearLayout fragmentHomeBookLayout,
      @NonNull TextView fragmentHomeBookgeshi, @NonNull TextView fragmentHomeBooktopdf,
      @NonNull TextView fragmentHomeBooktotxt, @NonNull TextView fragmentHomeBooktoword,
      @NonNull TextView fragmentHomeCadbanben, @NonNull TextView fragmentHomeCadtodwf,
      @NonNull TextView fragmentHomeCadtoimage, @NonNull TextView fragmentHomeCadtopdf,
      @NonNull LinearLayout fragmentHomeCadzhuanhuanLayout,
      @NonNull TextView fragmentHomeExceltoimage, @NonNull TextView fragmentHomeExceltopdf,
      @NonNull LinearLayout fragmentHomeFilecompressLayout,
      @NonNull LinearLayout fragmentHomeFilemanageMore, @NonNull RecyclerView fragmentHomeFilemanageRv,
      @NonNull TextView fragmentHomeFileread, @NonNull RelativeLayout fragmentHomeGszh,
      @NonNull TextView fragmentHomeHuanying, @NonNull RelativeLayout fragmentHomeImageWatermask,
      @NonNull TextView fragmentHomeImagecompress, @NonNull TextView fragmentHomeImagegeshi,
      @NonNull LinearLayout fragmentHomeImagegeshiLayout,
      @NonNull TextView fragmentHomeImagetopdf,
      @NonNull RelativeLayout fragmentHomeImagetopdficon1,
      @NonNull LinearLayout fragmentHomeImagezhuanhuanLayout, @NonNull RelativeLayout fragmentHomeKoutu,
      @NonNull LinearLayout fragmentHomeMain, @NonNull LinearLayout fragmentHomeOthertopdfLayout,
      @NonNull LinearLayout fragmentHomeOthertopdfMore, @NonNull RecyclerView fragmentHomeOthertopdfRv,
      @NonNull TextView fragmentHomePdfchaifen, @NonNull TextView fragmentHomePdfcompress,
      @NonNull TextView fragmentHomePdfdecode, @NonNull TextView fragmentHomePdfgetimage,
      @NonNull TextView fragmentHomePdfhebing, @NonNull RecyclerView fragmentHomePdfmajiaFilemanageRv,
      @NonNull LinearLayout fragmentHomePdfmajiaLayout,
      @NonNull RecyclerView fragmentHomePdfmajiaOthertopdfRv,
      @NonNull RecyclerView fragmentHomePdfmajiaPdftootherRv,
      @NonNull LinearLayout fragmentHomePdfmanageLayout, @NonNull TextView fragmentHomePdfrotate,
      @NonNull TextView fragmentHomePdfsign, @NonNull TextView fragmentHomePdftocad,
      @NonNull TextView fragmentHomePdftoexcel, @NonNull TextView fragmentHomePdftohtml,
      @NonNull TextView fragmentHomePdftoimage, @NonNull LinearLayout fragmentHomePdftootherLayout,
      @NonNull LinearLayout fragmentHomePdftootherMore, @NonNull RecyclerView fragmentHomePdftootherRv,
      @NonNull TextView fragmentHomePdftoppt, @NonNull TextView fragmentHomePdftotxt,
      @NonNull TextView fragmentHomePdftoword, @NonNull TextView fragmentHomePptcompress,
      @NonNull TextView fragmentHomePpttoimage, @NonNull TextView fragmentHomePpttopdf,
      @NonNull NestedScrollView fragmentHomeScroll, @NonNull NestedScrollView fragmentHomeScroll10,
      @NonNull NestedScrollView fragmentHomeScroll4, @NonNull RelativeLayout fragmentHomeTopLayout,
      @NonNull LinearLayout fragmentHomeTuijianMore, @NonNull RecyclerView fragmentHomeTuijianRv,
      @NonNull TextView fragmentHomeTxttopdf, @NonNull TextView fragmentHomeVideocompress,
      @NonNull TextView fragmentHomeWordcompress, @NonNull TextView fragmentHomeWordtoimage,
      @NonNull TextView fragmentHomeWordtopdf, @NonNull TextView fragmentHomeWpstopdf,
      @NonNull TextView fragmentHomeXpstopdf, @NonNull RelativeLayout fragmentHomeZjz,
      @NonNull ImageView homeExcelShiyong4, @NonNull RecyclerView homePageRv,
      @NonNull ImageView homeShiyong4, @NonNull LinearLayout imageCadtoimage,
      @NonNull LinearLayout imageCadtoimage1, @NonNull CardView imageCrop,
      @NonNull LinearLayout imageCrop1, @NonNull LinearLayout imageExceltoimage,
      @NonNull LinearLayout imageExceltoimage1, @NonNull ImageView imageExceltoimage1Image,
      @NonNull LinearLayout imageGiftoimage, @NonNull LinearLayout imageGiftoimage1,
      @NonNull LinearLayout imageHeictoimage, @NonNull LinearLayout imageHeictoimage1,
      @NonNull LinearLayout imageId, @NonNull LinearLayout imageId1, @NonNull CardView imageImagetoexcel,
      @NonNull LinearLayout imageImagetoexcel1, @NonNull CardView imageImagetopdf,
      @NonNull LinearLayout imageImagetopdf1, @NonNull CardView imageImagetoword,
      @NonNull LinearLayout imageImagetoword1, @NonNull LinearLayout imageJiugongge1,
      @NonNull LinearLayout imageJpgtopng, @NonNull LinearLayout imageKoutu,
      @NonNull LinearLayout imageKoutu1, @NonNull LinearLayout imageNineimage,
      @NonNull LinearLayout imageOfdtoimage, @NonNull LinearLayout imageOfdtoimage1,
      @NonNull LinearLayout imageOfdtopdf1, @NonNull CardView imagePdftoimage,
      @NonNull LinearLayout imagePdftoimage1, @NonNull CardView imagePinjie,
      @NonNull LinearLayout imagePinjie1, @NonNull LinearLayout imagePpttoimage,
      @NonNull LinearLayout imagePpttoimage1, @NonNull LinearLayout imagePsdtoimage,
      @NonNull LinearLayout imagePsdtoimage1, @NonNull LinearLayout imageRawimage,
      @NonNull LinearLayout imageRawimage1, @NonNull CardView imageShuiyin,
      @NonNull LinearLayout imageShuiyin1, @NonNull CardView imageSize,
      @NonNull LinearLayout imageSize1, @NonNull LinearLayout imageSizePiliang,
      @NonNull LinearLayout imageTiftoimage, @NonNull LinearLayout imageTiftoimage1,
      @NonNull LinearLayout imageWebptoimage, @NonNull LinearLayout imageWebptoimage1,
      @NonNull LinearLayout imageWordtoimage, @NonNull LinearLayout imageWordtoimage1,
      @NonNull LinearLayout imageYasuo, @NonNull LinearLayout imageYasuo1,
      @NonNull LinearLayout imgaegeshizhuanhuan, @NonNull ImageView imgaegeshizhuanhuan1,
      @NonNull LinearLayout layout4More, @NonNull View layoutStatusHeight,
      @NonNull TextView txGszhText, @NonNull TextView txKtText, @NonNull TextView txPdfText,
      @NonNull TextView txTpsyText, @NonNull TextView txZjzText) {
    // Each line copies one parameter into the field of the same name. The order of the assignments
    // has no effect, because nothing reads the fields during construction.
    this.rootView = rootView;
    this.crashBtn = crashBtn;
    this.fragmentHomeAdbanner = fragmentHomeAdbanner;
    this.fragmentHomeBanner = fragmentHomeBanner;
    this.fragmentHomeBanner1 = fragmentHomeBanner1;
    this.fragmentHomeBookLayout = fragmentHomeBookLayout;
    this.fragmentHomeBookgeshi = fragmentHomeBookgeshi;
    this.fragmentHomeBooktopdf = fragmentHomeBooktopdf;
    this.fragmentHomeBooktotxt = fragmentHomeBooktotxt;
    this.fragmentHomeBooktoword = fragmentHomeBooktoword;
    this.fragmentHomeCadbanben = fragmentHomeCadbanben;
    this.fragmentHomeCadtodwf = fragmentHomeCadtodwf;
    this.fragmentHomeCadtoimage = fragmentHomeCadtoimage;
    this.fragmentHomeCadtopdf = fragmentHomeCadtopdf;
    this.fragmentHomeCadzhuanhuanLayout = fragmentHomeCadzhuanhuanLayout;
    this.fragmentHomeExceltoimage = fragmentHomeExceltoimage;
    this.fragmentHomeExceltopdf = fragmentHomeExceltopdf;
    this.fragmentHomeFilecompressLayout = fragmentHomeFilecompressLayout;
    this.fragmentHomeFilemanageMore = fragmentHomeFilemanageMore;
    this.fragmentHomeFilemanageRv = fragmentHomeFilemanageRv;
    this.fragmentHomeFileread = fragmentHomeFileread;
    this.fragmentHomeGszh = fragmentHomeGszh;
    this.fragmentHomeHuanying = fragmentHomeHuanying;
    this.fragmentHomeImageWatermask = fragmentHomeImageWatermask;
    this.fragmentHomeImagecompress = fragmentHomeImagecompress;
    this.fragmentHomeImagegeshi = fragmentHomeImagegeshi;
    this.fragmentHomeImagegeshiLayout = fragmentHomeImagegeshiLayout;
    this.fragmentHomeImagetopdf = fragmentHomeImagetopdf;
    this.fragmentHomeImagetopdficon1 = fragmentHomeImagetopdficon1;
    this.fragmentHomeImagezhuanhuanLayout = fragmentHomeImagezhuanhuanLayout;
    this.fragmentHomeKoutu = fragmentHomeKoutu;
    this.fragmentHomeMain = fragmentHomeMain;
    this.fragmentHomeOthertopdfLayout = fragmentHomeOthertopdfLayout;
    this.fragmentHomeOthertopdfMore = fragmentHomeOthertopdfMore;
    this.fragmentHomeOthertopdfRv = fragmentHomeOthertopdfRv;
    this.fragmentHomePdfchaifen = fragmentHomePdfchaifen;
    this.fragmentHomePdfcompress = fragmentHomePdfcompress;
    this.fragmentHomePdfdecode = fragmentHomePdfdecode;
    this.fragmentHomePdfgetimage = fragmentHomePdfgetimage;
    this.fragmentHomePdfhebing = fragmentHomePdfhebing;
    this.fragmentHomePdfmajiaFilemanageRv = fragmentHomePdfmajiaFilemanageRv;
    this.fragmentHomePdfmajiaLayout = fragmentHomePdfmajiaLayout;
    this.fragmentHomePdfmajiaOthertopdfRv = fragmentHomePdfmajiaOthertopdfRv;
    this.fragmentHomePdfmajiaPdftootherRv = fragmentHomePdfmajiaPdftootherRv;
    this.fragmentHomePdfmanageLayout = fragmentHomePdfmanageLayout;
    this.fragmentHomePdfrotate = fragmentHomePdfrotate;
    this.fragmentHomePdfsign = fragmentHomePdfsign;
    this.fragmentHomePdftocad = fragmentHomePdftocad;
    this.fragmentHomePdftoexcel = fragmentHomePdftoexcel;
    this.fragmentHomePdftohtml = fragmentHomePdftohtml;
    this.fragmentHomePdftoimage = fragmentHomePdftoimage;
    this.fragmentHomePdftootherLayout = fragmentHomePdftootherLayout;
    this.fragmentHomePdftootherMore = fragmentHomePdftootherMore;
    this.fragmentHomePdftootherRv = fragmentHomePdftootherRv;
    this.fragmentHomePdftoppt = fragmentHomePdftoppt;
    this.fragmentHomePdftotxt = fragmentHomePdftotxt;
    this.fragmentHomePdftoword = fragmentHomePdftoword;
    this.fragmentHomePptcompress = fragmentHomePptcompress;
    this.fragmentHomePpttoimage = fragmentHomePpttoimage;
    this.fragmentHomePpttopdf = fragmentHomePpttopdf;
    this.fragmentHomeScroll = fragmentHomeScroll;
    this.fragmentHomeScroll10 = fragmentHomeScroll10;
    this.fragmentHomeScroll4 = fragmentHomeScroll4;
    this.fragmentHomeTopLayout = fragmentHomeTopLayout;
    this.fragmentHomeTuijianMore = fragmentHomeTuijianMore;
    this.fragmentHomeTuijianRv = fragmentHomeTuijianRv;
    this.fragmentHomeTxttopdf = fragmentHomeTxttopdf;
    this.fragmentHomeVideocompress = fragmentHomeVideocompress;
    this.fragmentHomeWordcompress = fragmentHomeWordcompress;
    this.fragmentHomeWordtoimage = fragmentHomeWordtoimage;
    this.fragmentHomeWordtopdf = fragmentHomeWordtopdf;
    this.fragmentHomeWpstopdf = fragmentHomeWpstopdf;
    this.fragmentHomeXpstopdf = fragmentHomeXpstopdf;
    this.fragmentHomeZjz = fragmentHomeZjz;
    this.homeExcelShiyong4 = homeExcelShiyong4;
    this.homePageRv = homePageRv;
    this.homeShiyong4 = homeShiyong4;
    this.imageCadtoimage = imageCadtoimage;
    this.imageCadtoimage1 = imageCadtoimage1;
    this.imageCrop = imageCrop;
    this.imageCrop1 = imageCrop1;
    this.imageExceltoimage = imageExceltoimage;
    this.imageExceltoimage1 = imageExceltoimage1;
    this.imageExceltoimage1Image = imageExceltoimage1Image;
    this.imageGiftoimage = imageGiftoimage;
    this.imageGiftoimage1 = imageGiftoimage1;
    this.imageHeictoimage = imageHeictoimage;
    this.imageHeictoimage1 = imageHeictoimage1;
    this.imageId = imageId;
    this.imageId1 = imageId1;
    this.imageImagetoexcel = imageImagetoexcel;
    this.imageImagetoexcel1 = imageImagetoexcel1;
    this.imageImagetopdf = imageImagetopdf;
    this.imageImagetopdf1 = imageImagetopdf1;
    this.imageImagetoword = imageImagetoword;
    this.imageImagetoword1 = imageImagetoword1;
    this.imageJiugongge1 = imageJiugongge1;
    this.imageJpgtopng = imageJpgtopng;
    this.imageKoutu = imageKoutu;
    this.imageKoutu1 = imageKoutu1;
    this.imageNineimage = imageNineimage;
    this.imageOfdtoimage = imageOfdtoimage;
    this.imageOfdtoimage1 = imageOfdtoimage1;
    this.imageOfdtopdf1 = imageOfdtopdf1;
    this.imagePdftoimage = imagePdftoimage;
    this.imagePdftoimage1 = imagePdftoimage1;
    this.imagePinjie = imagePinjie;
    this.imagePinjie1 = imagePinjie1;
    this.imagePpttoimage = imagePpttoimage;
    this.imagePpttoimage1 = imagePpttoimage1;
    this.imagePsdtoimage = imagePsdtoimage;
    this.imagePsdtoimage1 = imagePsdtoimage1;
    this.imageRawimage = imageRawimage;
    this.imageRawimage1 = imageRawimage1;
    this.imageShuiyin = imageShuiyin;
    this.imageShuiyin1 = imageShuiyin1;
    this.imageSize = imageSize;
    this.imageSize1 = imageSize1;
    this.imageSizePiliang = imageSizePiliang;
    this.imageTiftoimage = imageTiftoimage;
    this.imageTiftoimage1 = imageTiftoimage1;
    this.imageWebptoimage = imageWebptoimage;
    this.imageWebptoimage1 = imageWebptoimage1;
    this.imageWordtoimage = imageWordtoimage;
    this.imageWordtoimage1 = imageWordtoimage1;
    this.imageYasuo = imageYasuo;
    this.imageYasuo1 = imageYasuo1;
    this.imgaegeshizhuanhuan = imgaegeshizhuanhuan;
    this.imgaegeshizhuanhuan1 = imgaegeshizhuanhuan1;
    this.layout4More = layout4More;
    this.layoutStatusHeight = layoutStatusHeight;
    this.txGszhText = txGszhText;
    this.txKtText = txKtText;
    this.txPdfText = txPdfText;
    this.txTpsyText = txTpsyText;
    this.txZjzText = txZjzText;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers get the
   * concrete root type without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_home_page and binds it in one step. parent may be null only when
   * attachToParent is false, because the attach branch calls addView on it.
   */
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. Passing parent still lets
    // the inflater build layout params for the root from the parent. The attach is left to the
    // explicit addView, because inflating with true would return parent instead of the new root,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    // With attachToParent false, the root is returned detached, and the caller or the framework
    // must add it to a parent later.
    if (attachToParent) {
      // addView runs before bind. If a required view is then missing, the exception is thrown
      // after the root has already been added to parent.
      parent.addView(root);
    }
    // bind receives the fresh root, so any failure here means fragment_home_page itself lacks one
    // of the required ids or uses a different view class for one.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout and whose descendants carry every
   * required id. Only the descendants are searched, not rootView itself. On success every field is
   * non-null; on failure no binding is returned and a NullPointerException names the first missing
   * id.
   */
  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is declared outside the labeled block so its last value survives a break. The code after
    // the block runs only through a break, because the block otherwise ends with a return.
    missingId: {
      // id is set before each lookup, so at the moment of a break it already holds the id that
      // failed. For example, if crash_btn is present but fragment_home_adbanner is not, the second
      // check breaks with id equal to R.id.fragment_home_adbanner. The checks run in text order of
      // the id names, and that is the order in which failures are reported.
      id = R.id.crash_btn;
      // findChildViewById is generic, and assigning its result to an ImageView local inserts a
      // cast. A view with this id but of another class fails here with ClassCastException, which
      // the missing-id path does not handle. If rootView is not a ViewGroup the lookup returns
      // null, so this first check already breaks and crash_btn is the id reported.
      ImageView crashBtn = ViewBindings.findChildViewById(rootView, id);
      // A null here, or at any later check, skips every remaining lookup, and no partial binding
      // is built. Views found earlier are simply dropped.
      if (crashBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_adbanner;
      // If the tree held two views with this id, the lookup returns the first one met while
      // walking rootView's children in index order. The other view cannot be reached through this
      // binding.
      LinearLayout fragmentHomeAdbanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeAdbanner == null) {
        break missingId;
      }

      id = R.id.fragment_home_banner;
      // The cast target is the Banner class from com.youth.banner, so the element with this id
      // must be that class or a subclass.
      Banner fragmentHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBanner == null) {
        break missingId;
      }

      id = R.id.fragment_home_banner1;
      // This id is separate from fragment_home_banner. A layout with only one of the two fails at
      // whichever is missing, and the banner check comes first.
      ImageView fragmentHomeBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBanner1 == null) {
        break missingId;
      }

      id = R.id.fragment_home_book_layout;
      LinearLayout fragmentHomeBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBookLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_bookgeshi;
      // Every TextView lookup behaves the same way: a match of an unrelated class, such as an
      // ImageView, throws ClassCastException at this assignment, while a Button or EditText
      // passes, since both extend TextView.
      TextView fragmentHomeBookgeshi = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBookgeshi == null) {
        break missingId;
      }

      id = R.id.fragment_home_booktopdf;
      TextView fragmentHomeBooktopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBooktopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_booktotxt;
      TextView fragmentHomeBooktotxt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBooktotxt == null) {
        break missingId;
      }

      id = R.id.fragment_home_booktoword;
      TextView fragmentHomeBooktoword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBooktoword == null) {
        break missingId;
      }

      id = R.id.fragment_home_cadbanben;
      TextView fragmentHomeCadbanben = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCadbanben == null) {
        break missingId;
      }

      id = R.id.fragment_home_cadtodwf;
      TextView fragmentHomeCadtodwf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCadtodwf == null) {
        break missingId;
      }

      id = R.id.fragment_home_cadtoimage;
      TextView fragmentHomeCadtoimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCadtoimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_cadtopdf;
      TextView fragmentHomeCadtopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCadtopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_cadzhuanhuan_layout;
      // Container lookups such as this one do not check that the expected children sit inside the
      // container. Every id is searched from rootView, so a view moved to another branch of the
      // layout is still found.
      LinearLayout fragmentHomeCadzhuanhuanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCadzhuanhuanLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_exceltoimage;
      TextView fragmentHomeExceltoimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeExceltoimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_exceltopdf;
      TextView fragmentHomeExceltopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeExceltopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_filecompress_layout;
      LinearLayout fragmentHomeFilecompressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFilecompressLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_filemanage_more;
      LinearLayout fragmentHomeFilemanageMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFilemanageMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_filemanage_rv;
      // Finding the RecyclerView does not configure it, so an adapter and a layout manager must
      // still be supplied after bind returns.
      RecyclerView fragmentHomeFilemanageRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFilemanageRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_fileread;
      TextView fragmentHomeFileread = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFileread == null) {
        break missingId;
      }

      id = R.id.fragment_home_gszh;
      // The RelativeLayout cast means a change of this element's class in the layout, for example
      // to LinearLayout, breaks bind at run time, not at compile time.
      RelativeLayout fragmentHomeGszh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeGszh == null) {
        break missingId;
      }

      id = R.id.fragment_home_huanying;
      TextView fragmentHomeHuanying = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeHuanying == null) {
        break missingId;
      }

      id = R.id.fragment_home_image_watermask;
      RelativeLayout fragmentHomeImageWatermask = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImageWatermask == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagecompress;
      TextView fragmentHomeImagecompress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagecompress == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagegeshi;
      TextView fragmentHomeImagegeshi = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagegeshi == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagegeshi_layout;
      LinearLayout fragmentHomeImagegeshiLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagegeshiLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagetopdf;
      TextView fragmentHomeImagetopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagetopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagetopdficon1;
      // Resolved as a RelativeLayout, matching the field type. Changing only one of the field type
      // or the element class in the layout causes a ClassCastException here.
      RelativeLayout fragmentHomeImagetopdficon1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagetopdficon1 == null) {
        break missingId;
      }

      id = R.id.fragment_home_imagezhuanhuan_layout;
      LinearLayout fragmentHomeImagezhuanhuanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeImagezhuanhuanLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_koutu;
      RelativeLayout fragmentHomeKoutu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeKoutu == null) {
        break missingId;
      }

      id = R.id.fragment_home_main;
      LinearLayout fragmentHomeMain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMain == null) {
        break missingId;
      }

      id = R.id.fragment_home_othertopdf_layout;
      LinearLayout fragmentHomeOthertopdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOthertopdfLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_othertopdf_more;
      LinearLayout fragmentHomeOthertopdfMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOthertopdfMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_othertopdf_rv;
      RecyclerView fragmentHomeOthertopdfRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOthertopdfRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfchaifen;
      TextView fragmentHomePdfchaifen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfchaifen == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfcompress;
      TextView fragmentHomePdfcompress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfcompress == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfdecode;
      TextView fragmentHomePdfdecode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfdecode == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfgetimage;
      TextView fragmentHomePdfgetimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfgetimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfhebing;
      TextView fragmentHomePdfhebing = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfhebing == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfmajia_filemanage_rv;
      // The first of the three pdfmajia RecyclerView lookups. Each is checked on its own, so a
      // layout that keeps the pdfmajia layout but drops one of its lists still fails at that
      // list's id.
      RecyclerView fragmentHomePdfmajiaFilemanageRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfmajiaFilemanageRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfmajia_layout;
      LinearLayout fragmentHomePdfmajiaLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfmajiaLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfmajia_othertopdf_rv;
      RecyclerView fragmentHomePdfmajiaOthertopdfRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfmajiaOthertopdfRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfmajia_pdftoother_rv;
      RecyclerView fragmentHomePdfmajiaPdftootherRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfmajiaPdftootherRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfmanage_layout;
      LinearLayout fragmentHomePdfmanageLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfmanageLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfrotate;
      TextView fragmentHomePdfrotate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfrotate == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdfsign;
      TextView fragmentHomePdfsign = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdfsign == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftocad;
      TextView fragmentHomePdftocad = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftocad == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoexcel;
      TextView fragmentHomePdftoexcel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftoexcel == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftohtml;
      TextView fragmentHomePdftohtml = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftohtml == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoimage;
      TextView fragmentHomePdftoimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftoimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoother_layout;
      LinearLayout fragmentHomePdftootherLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftootherLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoother_more;
      LinearLayout fragmentHomePdftootherMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftootherMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoother_rv;
      // Like the other RecyclerView lookups, this succeeds whether or not the view is visible or
      // has items; only its presence in the tree matters.
      RecyclerView fragmentHomePdftootherRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftootherRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoppt;
      TextView fragmentHomePdftoppt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftoppt == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftotxt;
      TextView fragmentHomePdftotxt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftotxt == null) {
        break missingId;
      }

      id = R.id.fragment_home_pdftoword;
      TextView fragmentHomePdftoword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePdftoword == null) {
        break missingId;
      }

      id = R.id.fragment_home_pptcompress;
      TextView fragmentHomePptcompress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePptcompress == null) {
        break missingId;
      }

      id = R.id.fragment_home_ppttoimage;
      TextView fragmentHomePpttoimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePpttoimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_ppttopdf;
      TextView fragmentHomePpttopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePpttopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_scroll;
      // The first of three NestedScrollView lookups. Each is searched across the whole tree, so
      // how the three are nested relative to one another does not affect the lookup.
      NestedScrollView fragmentHomeScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeScroll == null) {
        break missingId;
      }

      id = R.id.fragment_home_scroll10;
      // Because the comparison is by text, fragment_home_scroll10 is checked before
      // fragment_home_scroll4. A layout missing both therefore reports scroll10.
      NestedScrollView fragmentHomeScroll10 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeScroll10 == null) {
        break missingId;
      }

      id = R.id.fragment_home_scroll4;
      NestedScrollView fragmentHomeScroll4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeScroll4 == null) {
        break missingId;
      }

      id = R.id.fragment_home_top_layout;
      RelativeLayout fragmentHomeTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTopLayout == null) {
        break missingId;
      }

      id = R.id.fragment_home_tuijian_more;
      LinearLayout fragmentHomeTuijianMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTuijianMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_tuijian_rv;
      // A RecyclerView distinct from home_page_rv, which is checked later. If both ids are absent,
      // only fragment_home_tuijian_rv appears in the exception message.
      RecyclerView fragmentHomeTuijianRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTuijianRv == null) {
        break missingId;
      }

      id = R.id.fragment_home_txttopdf;
      TextView fragmentHomeTxttopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTxttopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_videocompress;
      TextView fragmentHomeVideocompress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVideocompress == null) {
        break missingId;
      }

      id = R.id.fragment_home_wordcompress;
      TextView fragmentHomeWordcompress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWordcompress == null) {
        break missingId;
      }

      id = R.id.fragment_home_wordtoimage;
      TextView fragmentHomeWordtoimage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWordtoimage == null) {
        break missingId;
      }

      id = R.id.fragment_home_wordtopdf;
      TextView fragmentHomeWordtopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWordtopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_wpstopdf;
      TextView fragmentHomeWpstopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWpstopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_xpstopdf;
      TextView fragmentHomeXpstopdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeXpstopdf == null) {
        break missingId;
      }

      id = R.id.fragment_home_zjz;
      // The last fragment_home_ lookup. After it come the home_, image_, imgaege, layout and tx_
      // ids, still in text order.
      RelativeLayout fragmentHomeZjz = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeZjz == null) {
        break missingId;
      }

      id = R.id.home_excel_shiyong4;
      ImageView homeExcelShiyong4 = ViewBindings.findChildViewById(rootView, id);
      if (homeExcelShiyong4 == null) {
        break missingId;
      }

      id = R.id.home_page_rv;
      RecyclerView homePageRv = ViewBindings.findChildViewById(rootView, id);
      if (homePageRv == null) {
        break missingId;
      }

      id = R.id.home_shiyong_4;
      // The id here is home_shiyong_4, with an underscore before the digit, while the earlier
      // ImageView id is home_excel_shiyong4 without one. A layout using the other spelling fails
      // at this check.
      ImageView homeShiyong4 = ViewBindings.findChildViewById(rootView, id);
      if (homeShiyong4 == null) {
        break missingId;
      }

      id = R.id.image_cadtoimage;
      LinearLayout imageCadtoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageCadtoimage == null) {
        break missingId;
      }

      id = R.id.image_cadtoimage1;
      LinearLayout imageCadtoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageCadtoimage1 == null) {
        break missingId;
      }

      id = R.id.image_crop;
      // The cast targets the app's own CardView class from the widget.cardview package. A layout
      // that declares the androidx CardView for image_crop fails here with ClassCastException.
      CardView imageCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageCrop == null) {
        break missingId;
      }

      id = R.id.image_crop1;
      // image_crop1 is looked up on its own as a LinearLayout and is not derived from image_crop.
      // Both must be present, and image_crop is checked first.
      LinearLayout imageCrop1 = ViewBindings.findChildViewById(rootView, id);
      if (imageCrop1 == null) {
        break missingId;
      }

      id = R.id.image_exceltoimage;
      LinearLayout imageExceltoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageExceltoimage == null) {
        break missingId;
      }

      id = R.id.image_exceltoimage1;
      LinearLayout imageExceltoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageExceltoimage1 == null) {
        break missingId;
      }

      id = R.id.image_exceltoimage1_image;
      // The suffix _image makes this a separate id from image_exceltoimage1. It is found by the
      // same tree-wide search, not inside that LinearLayout.
      ImageView imageExceltoimage1Image = ViewBindings.findChildViewById(rootView, id);
      if (imageExceltoimage1Image == null) {
        break missingId;
      }

      id = R.id.image_giftoimage;
      LinearLayout imageGiftoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageGiftoimage == null) {
        break missingId;
      }

      id = R.id.image_giftoimage1;
      LinearLayout imageGiftoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageGiftoimage1 == null) {
        break missingId;
      }

      id = R.id.image_heictoimage;
      LinearLayout imageHeictoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageHeictoimage == null) {
        break missingId;
      }

      id = R.id.image_heictoimage1;
      LinearLayout imageHeictoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageHeictoimage1 == null) {
        break missingId;
      }

      id = R.id.image_id;
      LinearLayout imageId = ViewBindings.findChildViewById(rootView, id);
      if (imageId == null) {
        break missingId;
      }

      id = R.id.image_id1;
      LinearLayout imageId1 = ViewBindings.findChildViewById(rootView, id);
      if (imageId1 == null) {
        break missingId;
      }

      id = R.id.image_imagetoexcel;
      // Another lookup cast to the app's CardView class. The same rule applies to
      // image_imagetopdf, image_imagetoword, image_pdftoimage, image_pinjie, image_shuiyin and
      // image_size.
      CardView imageImagetoexcel = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetoexcel == null) {
        break missingId;
      }

      id = R.id.image_imagetoexcel1;
      LinearLayout imageImagetoexcel1 = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetoexcel1 == null) {
        break missingId;
      }

      id = R.id.image_imagetopdf;
      CardView imageImagetopdf = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetopdf == null) {
        break missingId;
      }

      id = R.id.image_imagetopdf1;
      LinearLayout imageImagetopdf1 = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetopdf1 == null) {
        break missingId;
      }

      id = R.id.image_imagetoword;
      CardView imageImagetoword = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetoword == null) {
        break missingId;
      }

      id = R.id.image_imagetoword1;
      LinearLayout imageImagetoword1 = ViewBindings.findChildViewById(rootView, id);
      if (imageImagetoword1 == null) {
        break missingId;
      }

      id = R.id.image_jiugongge1;
      // Only image_jiugongge1 is required here; no image_jiugongge lookup exists, so a layout with
      // just the unsuffixed id fails at this check.
      LinearLayout imageJiugongge1 = ViewBindings.findChildViewById(rootView, id);
      if (imageJiugongge1 == null) {
        break missingId;
      }

      id = R.id.image_jpgtopng;
      LinearLayout imageJpgtopng = ViewBindings.findChildViewById(rootView, id);
      if (imageJpgtopng == null) {
        break missingId;
      }

      id = R.id.image_koutu;
      LinearLayout imageKoutu = ViewBindings.findChildViewById(rootView, id);
      if (imageKoutu == null) {
        break missingId;
      }

      id = R.id.image_koutu1;
      LinearLayout imageKoutu1 = ViewBindings.findChildViewById(rootView, id);
      if (imageKoutu1 == null) {
        break missingId;
      }

      id = R.id.image_nineimage;
      LinearLayout imageNineimage = ViewBindings.findChildViewById(rootView, id);
      if (imageNineimage == null) {
        break missingId;
      }

      id = R.id.image_ofdtoimage;
      LinearLayout imageOfdtoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageOfdtoimage == null) {
        break missingId;
      }

      id = R.id.image_ofdtoimage1;
      LinearLayout imageOfdtoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageOfdtoimage1 == null) {
        break missingId;
      }

      id = R.id.image_ofdtopdf1;
      // As with image_jiugongge1, only the suffixed id image_ofdtopdf1 is checked, with no
      // unsuffixed partner.
      LinearLayout imageOfdtopdf1 = ViewBindings.findChildViewById(rootView, id);
      if (imageOfdtopdf1 == null) {
        break missingId;
      }

      id = R.id.image_pdftoimage;
      CardView imagePdftoimage = ViewBindings.findChildViewById(rootView, id);
      if (imagePdftoimage == null) {
        break missingId;
      }

      id = R.id.image_pdftoimage1;
      LinearLayout imagePdftoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePdftoimage1 == null) {
        break missingId;
      }

      id = R.id.image_pinjie;
      CardView imagePinjie = ViewBindings.findChildViewById(rootView, id);
      if (imagePinjie == null) {
        break missingId;
      }

      id = R.id.image_pinjie1;
      LinearLayout imagePinjie1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePinjie1 == null) {
        break missingId;
      }

      id = R.id.image_ppttoimage;
      LinearLayout imagePpttoimage = ViewBindings.findChildViewById(rootView, id);
      if (imagePpttoimage == null) {
        break missingId;
      }

      id = R.id.image_ppttoimage1;
      LinearLayout imagePpttoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePpttoimage1 == null) {
        break missingId;
      }

      id = R.id.image_psdtoimage;
      LinearLayout imagePsdtoimage = ViewBindings.findChildViewById(rootView, id);
      if (imagePsdtoimage == null) {
        break missingId;
      }

      id = R.id.image_psdtoimage1;
      LinearLayout imagePsdtoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePsdtoimage1 == null) {
        break missingId;
      }

      id = R.id.image_rawimage;
      LinearLayout imageRawimage = ViewBindings.findChildViewById(rootView, id);
      if (imageRawimage == null) {
        break missingId;
      }

      id = R.id.image_rawimage1;
      LinearLayout imageRawimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageRawimage1 == null) {
        break missingId;
      }

      id = R.id.image_shuiyin;
      CardView imageShuiyin = ViewBindings.findChildViewById(rootView, id);
      if (imageShuiyin == null) {
        break missingId;
      }

      id = R.id.image_shuiyin1;
      LinearLayout imageShuiyin1 = ViewBindings.findChildViewById(rootView, id);
      if (imageShuiyin1 == null) {
        break missingId;
      }

      id = R.id.image_size;
      CardView imageSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSize == null) {
        break missingId;
      }

      id = R.id.image_size1;
      LinearLayout imageSize1 = ViewBindings.findChildViewById(rootView, id);
      if (imageSize1 == null) {
        break missingId;
      }

      id = R.id.image_size_piliang;
      // image_size_piliang sorts after image_size1, because the digit comes before the underscore
      // in text order, so it is checked third of the three image_size ids.
      LinearLayout imageSizePiliang = ViewBindings.findChildViewById(rootView, id);
      if (imageSizePiliang == null) {
        break missingId;
      }

      id = R.id.image_tiftoimage;
      LinearLayout imageTiftoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageTiftoimage == null) {
        break missingId;
      }

      id = R.id.image_tiftoimage1;
      LinearLayout imageTiftoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageTiftoimage1 == null) {
        break missingId;
      }

      id = R.id.image_webptoimage;
      LinearLayout imageWebptoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageWebptoimage == null) {
        break missingId;
      }

      id = R.id.image_webptoimage1;
      LinearLayout imageWebptoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageWebptoimage1 == null) {
        break missingId;
      }

      id = R.id.image_wordtoimage;
      LinearLayout imageWordtoimage = ViewBindings.findChildViewById(rootView, id);
      if (imageWordtoimage == null) {
        break missingId;
      }

      id = R.id.image_wordtoimage1;
      LinearLayout imageWordtoimage1 = ViewBindings.findChildViewById(rootView, id);
      if (imageWordtoimage1 == null) {
        break missingId;
      }

      id = R.id.image_yasuo;
      LinearLayout imageYasuo = ViewBindings.findChildViewById(rootView, id);
      if (imageYasuo == null) {
        break missingId;
      }

      id = R.id.image_yasuo1;
      LinearLayout imageYasuo1 = ViewBindings.findChildViewById(rootView, id);
      if (imageYasuo1 == null) {
        break missingId;
      }

      id = R.id.imgaegeshizhuanhuan;
      // The id is spelled imgaegeshizhuanhuan, exactly as the field is. A layout using any other
      // spelling leaves this check null.
      LinearLayout imgaegeshizhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (imgaegeshizhuanhuan == null) {
        break missingId;
      }

      id = R.id.imgaegeshizhuanhuan1;
      // The same base name resolves to an ImageView, while the check just before expects a
      // LinearLayout. The cast applied at each lookup depends on the field type, not on the shared
      // name.
      ImageView imgaegeshizhuanhuan1 = ViewBindings.findChildViewById(rootView, id);
      if (imgaegeshizhuanhuan1 == null) {
        break missingId;
      }

      id = R.id.layout4_more;
      // layout4_more sorts before layout_status_height, because the digit comes before the
      // underscore, so it is checked first of the two layout ids.
      LinearLayout layout4More = ViewBindings.findChildViewById(rootView, id);
      if (layout4More == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      // Assigned to a plain View, so the inserted cast accepts any view class. This check can fail
      // only when the id is absent.
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      id = R.id.tx_gszh_text;
      // The five tx_ lookups close the sequence. Because they run in a fixed order, a layout
      // missing both tx_kt_text and tx_zjz_text reports only tx_kt_text.
      TextView txGszhText = ViewBindings.findChildViewById(rootView, id);
      if (txGszhText == null) {
        break missingId;
      }

      id = R.id.tx_kt_text;
      TextView txKtText = ViewBindings.findChildViewById(rootView, id);
      if (txKtText == null) {
        break missingId;
      }

      id = R.id.tx_pdf_text;
      TextView txPdfText = ViewBindings.findChildViewById(rootView, id);
      if (txPdfText == null) {
        break missingId;
      }

      id = R.id.tx_tpsy_text;
      TextView txTpsyText = ViewBindings.findChildViewById(rootView, id);
      if (txTpsyText == null) {
        break missingId;
      }

      id = R.id.tx_zjz_text;
      // The final check. When it passes, every required view has been found, and the only failure
      // left is the root cast below.
      TextView txZjzText = ViewBindings.findChildViewById(rootView, id);
      if (txZjzText == null) {
        break missingId;
      }

      // Reached only after every check passed, so all arguments are non-null. The cast of rootView
      // throws ClassCastException if the root is not a LinearLayout. The arguments follow the
      // constructor's parameter order; swapping two arguments of the same type, such as two
      // TextViews, still compiles but binds the wrong fields.
      return new FragmentHomePageBinding((LinearLayout) rootView, crashBtn, fragmentHomeAdbanner,
          fragmentHomeBanner, fragmentHomeBanner1, fragmentHomeBookLayout, fragmentHomeBookgeshi,
          fragmentHomeBooktopdf, fragmentHomeBooktotxt, fragmentHomeBooktoword, fragmentHomeCadbanben,
          fragmentHomeCadtodwf, fragmentHomeCadtoimage, fragmentHomeCadtopdf,
          fragmentHomeCadzhuanhuanLayout, fragmentHomeExceltoimage, fragmentHomeExceltopdf,
          fragmentHomeFilecompressLayout, fragmentHomeFilemanageMore, fragmentHomeFilemanageRv,
          fragmentHomeFileread, fragmentHomeGszh, fragmentHomeHuanying, fragmentHomeImageWatermask,
          fragmentHomeImagecompress, fragmentHomeImagegeshi, fragmentHomeImagegeshiLayout,
          fragmentHomeImagetopdf, fragmentHomeImagetopdficon1, fragmentHomeImagezhuanhuanLayout,
          fragmentHomeKoutu, fragmentHomeMain, fragmentHomeOthertopdfLayout,
          fragmentHomeOthertopdfMore, fragmentHomeOthertopdfRv, fragmentHomePdfchaifen,
          fragmentHomePdfcompress, fragmentHomePdfdecode, fragmentHomePdfgetimage,
          fragmentHomePdfhebing, fragmentHomePdfmajiaFilemanageRv, fragmentHomePdfmajiaLayout,
          fragmentHomePdfmajiaOthertopdfRv, fragmentHomePdfmajiaPdftootherRv,
          fragmentHomePdfmanageLayout, fragmentHomePdfrotate, fragmentHomePdfsign,
          fragmentHomePdftocad, fragmentHomePdftoexcel, fragmentHomePdftohtml,
          fragmentHomePdftoimage, fragmentHomePdftootherLayout, fragmentHomePdftootherMore,
          fragmentHomePdftootherRv, fragmentHomePdftoppt, fragmentHomePdftotxt,
          fragmentHomePdftoword, fragmentHomePptcompress, fragmentHomePpttoimage,
          fragmentHomePpttopdf, fragmentHomeScroll, fragmentHomeScroll10, fragmentHomeScroll4,
          fragmentHomeTopLayout, fragmentHomeTuijianMore, fragmentHomeTuijianRv,
          fragmentHomeTxttopdf, fragmentHomeVideocompress, fragmentHomeWordcompress,
          fragmentHomeWordtoimage, fragmentHomeWordtopdf, fragmentHomeWpstopdf,
          fragmentHomeXpstopdf, fragmentHomeZjz, homeExcelShiyong4, homePageRv, homeShiyong4,
          imageCadtoimage, imageCadtoimage1, imageCrop, imageCrop1, imageExceltoimage,
          imageExceltoimage1, imageExceltoimage1Image, imageGiftoimage, imageGiftoimage1,
          imageHeictoimage, imageHeictoimage1, imageId, imageId1, imageImagetoexcel,
          imageImagetoexcel1, imageImagetopdf, imageImagetopdf1, imageImagetoword, imageImagetoword1,
          imageJiugongge1, imageJpgtopng, imageKoutu, imageKoutu1, imageNineimage, imageOfdtoimage,
          imageOfdtoimage1, imageOfdtopdf1, imagePdftoimage, imagePdftoimage1, imagePinjie,
          imagePinjie1, imagePpttoimage, imagePpttoimage1, imagePsdtoimage, imagePsdtoimage1,
          imageRawimage, imageRawimage1, imageShuiyin, imageShuiyin1, imageSize, imageSize1,
          imageSizePiliang, imageTiftoimage, imageTiftoimage1, imageWebptoimage, imageWebptoimage1,
          imageWordtoimage, imageWordtoimage1, imageYasuo, imageYasuo1, imgaegeshizhuanhuan,
          imgaegeshizhuanhuan1, layout4More, layoutStatusHeight, txGszhText, txKtText, txPdfText,
          txTpsyText, txZjzText);
    }
    // Runs only after a break, with id holding the first missing id. getResourceName returns the
    // full resource name in package:type/entry form rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with absent views. For example, if tx_zjz_text is the first missing id, the message
    // ends with :id/tx_zjz_text after the package name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
