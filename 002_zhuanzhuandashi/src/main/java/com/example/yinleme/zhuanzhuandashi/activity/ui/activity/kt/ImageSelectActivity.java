/*
 * Lets the user pick images, GIFs or videos from device storage, then either returns the choice to
 * the caller or opens a follow-up screen. onCreate wires the views and, once read permission is
 * held, shows a loading dialog and calls loadImages. loadImages scans on a pool thread into
 * allImages, cameraImages and screenshotImages, then posts what == 1 to uiHandler. The handler
 * builds mainAdapter over allImages, binds it to the three-column grid and closes the loading
 * dialog. The title popup swaps the grid between the three lists. In multi-select mode, taps fill
 * selectedImages, which a horizontal strip shows until onConfirmClick returns them as JSON.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSelectBinding;
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityPresenter;
import unnamed.DensityUtil;
import unnamed.ImageLoader2;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.AppManager;
import unnamed.ThreadPoolManager;
import unnamed.ToastUtil;
import unnamed.CommonUtils;

public final class ImageSelectActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Set in onCreate before any view getter runs; every getter below dereferences it, so calling
     * one earlier throws a NullPointerException.
     */
    public ActivityImageSelectBinding binding;

    /**
     * Every scanned entry, in scan order. cameraImages and screenshotImages receive the same bean
     * objects, so a bean sits in allImages and in at most one of the other two lists.
     */
    public List<VideoFileBean> allImages = new ArrayList<>();

    public List<VideoFileBean> cameraImages = new ArrayList<>();

    public List<VideoFileBean> screenshotImages = new ArrayList<>();

    /**
     * Beans picked in multi-select mode, in tap order. smallImageAdapter is built over this same
     * list object, and its delete handler removes entries from it by position.
     */
    public List<VideoFileBean> selectedImages = new ArrayList<>();

    /**
     * Null until uiHandler receives what == 1. filterByType null-checks it, so a filter picked
     * before the scan ends does nothing.
     */
    public BaseQuickAdapter<VideoFileBean, BaseViewHolder> mainAdapter;

    /**
     * Created lazily on the first "add" in updateSelectedList and kept for the life of the
     * activity.
     */
    public BaseQuickAdapter<VideoFileBean, BaseViewHolder> smallImageAdapter;

    public Drawable arrowDownIcon;

    public Drawable arrowUpIcon;

    /**
     * Built once in initSortPopup during onCreate; the title-click and dismiss helpers still
     * null-check it.
     */
    public MyPopupWindow sortPopup;

    /**
     * Created on the first preview and reused for every later one.
     */
    public AlertDialog bigImageDialog;

    /**
     * Labels shown in the sort popup, in this order. filterByType matches exactly these strings,
     * so changing a label here needs the same change there.
     */
    public List<String> sortTypes = Arrays.asList("全部", "相册", "截图");

    /**
     * Read from the "isBackData" extra. When true, a pick is returned through setResult instead of
     * opening another screen, and the confirm button reads "完成".
     */
    public boolean isBackData;

    /**
     * Read from the "isMultiSelect" extra; decides whether a grid tap adds to selectedImages or
     * finishes at once with a single path.
     */
    public boolean isMultiSelect;

    /**
     * Holds the "tag" extra. String.valueOf turns a missing extra into the text "null", so this is
     * never null after onCreate. It decides what loadImages scans ("gif", "video" or anything
     * else) and, for single picks, whether ImageSignActivity opens.
     */
    public String tagValue = "";

    public final TextView getTitleView() {
        TextView textView = this.binding.activityImageSelectTitle;
        return textView;
    }

    /**
     * Static accessors like this one let the anonymous adapters and lambdas reach the activity's
     * views through the instance they are handed.
     */
    public static final TextView getTitleTextOf(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.getTitleView();
    }

    public final ImageView getBackImage() {
        ImageView imageView = this.binding.activityImageSelectBack;
        return imageView;
    }

    public final TextView getConfirmButton() {
        TextView textView = this.binding.activityImageSelectSmallImageOk;
        return textView;
    }

    public final RecyclerView getImageRecyclerView() {
        RecyclerView recyclerView = this.binding.activityImageSelectRv;
        return recyclerView;
    }

    public final RecyclerView getSmallImageRecyclerView() {
        RecyclerView recyclerView = this.binding.activityImageSelectSmallImageRv;
        return recyclerView;
    }

    public final LinearLayout getSmallImageLayout() {
        LinearLayout linearLayout = this.binding.activityImageSelectSmallImageLayout;
        return linearLayout;
    }

    public final View getSpacerView() {
        View view = this.binding.activityImageSelectJiange;
        return view;
    }

    public final RelativeLayout getTitleLayout() {
        RelativeLayout relativeLayout = this.binding.activityImageSelectTitleLayout;
        return relativeLayout;
    }

    public final TextView getSmallText() {
        TextView textView = this.binding.activityImageSelectSmallText;
        return textView;
    }

    public final List<VideoFileBean> getAllImages() {
        return this.allImages;
    }

    public final List<VideoFileBean> getCameraImages() {
        return this.cameraImages;
    }

    public final List<VideoFileBean> getScreenshotImages() {
        return this.screenshotImages;
    }

    public final View getStatusHeightView() {
        View view = this.binding.layoutStatusHeight;
        return view;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field is
     * initialized while the activity is constructed on the main thread, so handleMessage runs
     * there and may touch views, which the loadImages worker cannot.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1: the media scan has finished
            if (msg.what == 1) {
                // The new adapter wraps the allImages list itself, so the grid first shows every
                // scanned entry.
                List<VideoFileBean> allImages = getAllImages();
                setAdapter3(new BaseQuickAdapter<VideoFileBean, BaseViewHolder>(R.layout.item_image_selet_list, allImages) {
                    @Override
                    public void convert(BaseViewHolder helper, VideoFileBean items) {
                        // helper is null-checked before each lookup, but the requireNonNull calls
                        // below throw if any view is missing, so a null holder ends in a
                        // NullPointerException rather than a blank tile.
                        ImageView iv_image = null;
                        if (helper != null) {
                            iv_image = (ImageView) helper.getView(R.id.item_image_select_list_image);
                        }
                        ImageView iv_bigImage = null;
                        if (helper != null) {
                            iv_bigImage = (ImageView) helper.getView(R.id.item_image_select_list_yulan);
                        }
                        LinearLayout linearLayout = null;
                        if (helper != null) {
                            linearLayout = (LinearLayout) helper.getView(R.id.item_image_select_list_bottom_layout);
                        }
                        TextView textView = null;
                        if (helper != null) {
                            textView = (TextView) helper.getView(R.id.item_find_video_list_time);
                        }
                        TextView textView2 = null;
                        if (helper != null) {
                            textView2 = (TextView) helper.getView(R.id.item_find_video_list_size);
                        }
                        // Video mode hides the preview icon and shows the duration and size row,
                        // while other modes do the reverse. Each branch sets both visibilities
                        // explicitly, so a recycled holder never keeps a stale state.
                        if (Objects.equals(getTagValue(), "video")) {
                            Objects.requireNonNull(iv_bigImage);
                            iv_bigImage.setVisibility(8);
                            Objects.requireNonNull(linearLayout);
                            linearLayout.setVisibility(0);
                            Objects.requireNonNull(textView);
                            Long duration = null;
                            if (items != null) {
                                duration = items.getDuration();
                            }
                            // A video bean without a duration or size throws here; loadImages
                            // copies both values from VideoFileBean for every video entry.
                            Objects.requireNonNull(duration);
                            textView.setText(CommonUtils.formatDuration(duration.longValue()));
                            Objects.requireNonNull(textView2);
                            Long size = null;
                            if (items != null) {
                                size = items.getSize();
                            }
                            Objects.requireNonNull(size);
                            textView2.setText(CommonUtils.formatFileSize(size.longValue()));
                            String path = null;
                            if (items != null) {
                                path = items.getPath();
                            }
                            // video thumbnail taken from the frame at 1000 microseconds
                            RequestBuilder request = Glide.with(ImageSelectActivity.this).load(path).apply(
                                    new RequestOptions().frame(1000L).centerCrop().placeholder(R.drawable.image_default).error(R.drawable.image_default));
                            Objects.requireNonNull(iv_image);
                            request.into(iv_image);
                        } else {
                            Objects.requireNonNull(iv_bigImage);
                            iv_bigImage.setVisibility(0);
                            Objects.requireNonNull(linearLayout);
                            linearLayout.setVisibility(8);

                            String path = null;
                            if (items != null) {
                                path = items.getPath();
                            }
                            // Non-video tiles go through ImageLoader2, with image_default as the
                            // fallback drawable.
                            ImageLoader2.load(path, iv_image, R.drawable.image_default);
                        }
                        // Listeners are reattached on every bind because holders are recycled and
                        // would otherwise keep the previous item's bean in their closure.
                        iv_bigImage.setOnClickListener((view) -> onItemPreviewClick((ImageSelectActivity) ImageSelectActivity.this, (VideoFileBean) items, view));
                        Objects.requireNonNull(iv_image);
                        iv_image.setOnClickListener((view) -> onItemClick((ImageSelectActivity) ImageSelectActivity.this, (VideoFileBean) items, view));

                    }

                    public final void onItemPreviewClick(ImageSelectActivity activity, VideoFileBean items, View it) {
                        String path = null;
                        if (items != null) {
                            path = items.getPath();
                        }
                        // A null bean passes a null path straight on, and showBigImage still opens
                        // the dialog.
                        activity.showBigImage(path);
                    }

                    public final void onItemClick(ImageSelectActivity activity, VideoFileBean items, View it) {
                        // Multi-select taps only ever add. There is no duplicate check, so tapping
                        // the same tile twice adds the bean twice and shows it twice in the strip.
                        if (activity.isMultiSelectMode()) {
                            updateSelection(activity, "add", items);
                        } else {
                            String path = null;
                            if (items != null) {
                                path = items.getPath();
                            }
                            // isBackData is checked before the tag; -1 is RESULT_OK, with the path
                            // under "data". Otherwise "sign" or "emoji" open ImageSignActivity
                            // with the path and tag, and any other tag just closes. The activity
                            // finishes in all three cases.
                            if (activity.isBackDataMode()) {
                                Intent intent = new Intent();
                                intent.putExtra("data", path);
                                activity.setResult(-1, intent);
                            } else if (Objects.equals(activity.getTagValue(), "sign") || Objects.equals(activity.getTagValue(), "emoji")) {
                                Intent intent = new Intent(activity, ImageSignActivity.class);
                                intent.putExtra("data", path);
                                intent.putExtra("tag", activity.getTagValue());
                                activity.startActivity(intent);
                            }
                            activity.finish();
                        }
                    }
                });
                // The adapter is attached only after setAdapter3 has stored it, because getAdapter
                // reads that field.
                getRecyclerViewOf(ImageSelectActivity.this).setAdapter(getAdapter());
                // Closes the dialog that was opened just before loadImages, in onCreate or in
                // onRequestPermissionsResult.
                dismissLoadingDialog();
            }
        }
    };

    public static final View getSpacerViewOf(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.getSpacerView();
    }

    public static final RecyclerView getRecyclerViewOf(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.getImageRecyclerView();
    }

    public final BaseQuickAdapter<VideoFileBean, BaseViewHolder> getAdapter() {
        return this.mainAdapter;
    }

    public static final LinearLayout getSmallImageLayoutOf(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.getSmallImageLayout();
    }

    /**
     * Any tag other than "add" clears the whole selection; see updateSelectedList.
     */
    public static final void updateSelection(ImageSelectActivity imageSelectActivity, String tag, VideoFileBean selectBean) {
        imageSelectActivity.updateSelectedList(tag, selectBean);
    }

    public final List<VideoFileBean> getSelectedImages() {
        return this.selectedImages;
    }

    public final String getTagValue() {
        return this.tagValue;
    }

    public final boolean isBackDataMode() {
        return this.isBackData;
    }

    public final boolean isMultiSelectMode() {
        return this.isMultiSelect;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    public final MyPopupWindow getSortPopup() {
        return this.sortPopup;
    }

    public static final void applyTypeFilter(ImageSelectActivity imageSelectActivity, String type) {
        imageSelectActivity.filterByType(type);
    }

    /**
     * Installed as the popup's dismiss listener, so the arrow flips back however the popup closes:
     * a row pick, a tap on the backdrop, an outside touch or the back key.
     */
    public static final void restoreDropdownIcon(ImageSelectActivity activity) {
        CommonUtils.setDrawableAt(activity.getTitleView(), activity.arrowDownIcon, App.DRAWABLE_DIRECTION);
    }

    public final Handler getUiHandler() {
        return this.uiHandler;
    }

    public static final void dismissSortPopup(ImageSelectActivity activity, View view) {
        PopupWindow popupWindow = activity.sortPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Finishes without calling setResult, so a caller waiting for a result receives the default
     * RESULT_CANCELED and no data.
     */
    public static final void onBackClick(ImageSelectActivity activity, View view) {
        activity.finish();
    }

    /**
     * At least two picks are needed: zero shows "请先选择图片!" and one shows "图片不能少于两张!". With two or
     * more and tagValue not empty, Gson serializes the selection as a JSON array of
     * VideoFileBean. For example, three picks with isBackData true return a three-element array
     * under "data" with RESULT_OK. The activity finishes whether or not a result was set.
     */
    public static final void onConfirmClick(ImageSelectActivity activity, View view) {
        if (activity.selectedImages.size() > 0) {
            if (activity.selectedImages.size() > 1) {
                if (!Objects.equals(activity.tagValue, "")) {
                    String js = new Gson().toJson(activity.selectedImages);
                    if (activity.isBackData) {
                        Intent intent = new Intent();
                        intent.putExtra("data", js);
                        activity.setResult(-1, intent);
                    }
                    activity.finish();
                }
            } else {
                ToastUtil.show("图片不能少于两张!");
            }
        } else {
            ToastUtil.show("请先选择图片!");
        }
    }

    public static final void onTitleClick(ImageSelectActivity activity, View view) {
        MyPopupWindow sortPopup = activity.sortPopup;
        if (sortPopup != null) {
            // Drops the popup under the whole title bar with a 1 dp gap, then switches the title
            // to the up arrow; restoreDropdownIcon switches it back on dismiss.
            sortPopup.showAsDropDown(activity.getTitleLayout(), 0, DensityUtil.dp2px(1.0f));
        }
        CommonUtils.setDrawableAt(activity.getTitleView(), activity.arrowUpIcon, App.DRAWABLE_DIRECTION);
    }

    /**
     * Called once from onCreate before the scan starts, so the popup exists before the title can
     * be clicked.
     */
    public final void initSortPopup() {
        View viewSortMenu = LayoutInflater.from(this).inflate(R.layout.view_paixu_pop, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView sortRv = (RecyclerView) viewSortMenu.findViewById(R.id.view_paixu_rv);
        LinearLayout viewPaiXu = (LinearLayout) viewSortMenu.findViewById(R.id.view_paixu_layout);
        sortRv.setLayoutManager(linearLayoutManager);
        MyRecyclerViewDivider myRecyclerViewDivider = new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(this, R.color.theme_bg));
        sortRv.addItemDecoration(myRecyclerViewDivider);
        // Bound to sortTypes; each row's click listener calls onTypeClick with that row's label.
        BaseQuickAdapter adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_files_type_list, sortTypes) {

            @Override
            public void convert(BaseViewHolder helper, String items) {
                if (helper != null) {
                    helper.setText(R.id.item_files_type_list_text, items);
                }
                View itemView;
                if (helper != null) {
                    itemView = helper.itemView;
                } else {
                    itemView = null;
                }
                if (itemView != null) {
                    itemView.setOnClickListener((view) -> onTypeClick((ImageSelectActivity) ImageSelectActivity.this, (String) items, view));
                }

            }

            // Dismissing first fires restoreDropdownIcon. The title text then becomes the chosen
            // label, and finally the grid is filtered to match.
            public final void onTypeClick(ImageSelectActivity activity, String type, View it) {
                PopupWindow sortPopup = activity.getSortPopup();
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                getTitleTextOf(activity).setText(type);
                Objects.requireNonNull(type);
                applyTypeFilter(activity, type);
            }
        };

        sortRv.setAdapter(adapter2);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        sortPopup = new MyPopupWindow(viewSortMenu, -1, -2);
        // With a background set and the popup focusable and outside-touchable, a touch outside its
        // content or the back key dismisses it and fires the dismiss listener.
        sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_transparency_bg));
        PopupWindow sortPopup2 = sortPopup;
        if (sortPopup2 != null) {
            sortPopup2.setFocusable(true);
        }
        PopupWindow sortPopup3 = sortPopup;
        if (sortPopup3 != null) {
            sortPopup3.setOutsideTouchable(true);
        }
        PopupWindow sortPopup4 = sortPopup;
        if (sortPopup4 != null) {
            sortPopup4.setOnDismissListener(() -> restoreDropdownIcon((ImageSelectActivity) ImageSelectActivity.this));
        }
        // Tapping the empty area of the popup's root layout also closes it.
        viewPaiXu.setOnClickListener((view) -> dismissSortPopup((ImageSelectActivity) ImageSelectActivity.this, view));
    }

    /**
     * type must be non-null because hashCode is called on it; onTypeClick checks this before
     * calling. Each hash test narrows to one candidate, and equals confirms it. A match hands the
     * chosen list to mainAdapter through J and then calls D. Unknown labels and a null mainAdapter
     * change nothing. For example, "截图" fails the first test, passes the second, and selects
     * screenshotImages.
     */
    public final void filterByType(String type) {
        int hashCode = type.hashCode();
        if (hashCode != 683136) {
            if (hashCode != 801300) {
                if (hashCode == 965012 && type.equals("相册")) {
                    BaseQuickAdapter baseQuickAdapter2 = this.mainAdapter;
                    if (baseQuickAdapter2 != null) {
                        baseQuickAdapter2.setNewData(this.cameraImages);
                    }
                    BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter3 = this.mainAdapter;
                    if (baseQuickAdapter3 != null) {
                        baseQuickAdapter3.notifyDataSetChanged();
                    }
                }
            } else if (type.equals("截图")) {
                BaseQuickAdapter baseQuickAdapter4 = this.mainAdapter;
                if (baseQuickAdapter4 != null) {
                    baseQuickAdapter4.setNewData(this.screenshotImages);
                }
                BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter5 = this.mainAdapter;
                if (baseQuickAdapter5 != null) {
                    baseQuickAdapter5.notifyDataSetChanged();
                }
            }
        } else if (type.equals("全部")) {
            BaseQuickAdapter baseQuickAdapter6 = this.mainAdapter;
            if (baseQuickAdapter6 != null) {
                baseQuickAdapter6.setNewData(this.allImages);
            }
            BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter7 = this.mainAdapter;
            if (baseQuickAdapter7 != null) {
                baseQuickAdapter7.notifyDataSetChanged();
            }
        }
    }

    /**
     * "add" appends the bean and reveals the strip. Any other value empties selectedImages,
     * refreshes the strip and hides it. The strip and the spacer view always change visibility
     * together.
     */
    public final void updateSelectedList(String str, VideoFileBean items) {
        if (Objects.equals(str, "add")) {
            List<VideoFileBean> list = this.selectedImages;
            Objects.requireNonNull(items);
            list.add(items);
            // 8 and 0 are View.GONE and View.VISIBLE; the strip is revealed only when it was gone.
            if (getSmallImageLayout().getVisibility() == 8) {
                getSmallImageLayout().setVisibility(0);
                getSpacerView().setVisibility(0);
            }
            // On the first add, the new adapter already wraps selectedImages, so binding it is
            // enough and the method returns. Later adds pass the same list back through J and call
            // D.
            if (this.smallImageAdapter == null) {
                this.smallImageAdapter = new BaseQuickAdapter<VideoFileBean, BaseViewHolder>(R.layout.item_image_selet_list2, this.selectedImages) {

                    // Removes the entry at the holder's layout position, which matches its index
                    // in selectedImages because the strip shows that list in order. When the last
                    // entry goes, the strip and spacer are hidden. The adapter passed in is then
                    // fully refreshed.
                    public final void onDeleteClick(ImageSelectActivity activity, BaseViewHolder baseViewHolder, BaseQuickAdapter adapter2, View it) {
                        List<VideoFileBean> selectedImages = activity.getSelectedImages();
                        Integer position = null;
                        if (baseViewHolder != null) {
                            position = baseViewHolder.getLayoutPosition();
                        }
                        Objects.requireNonNull(position);
                        selectedImages.remove(position.intValue());
                        if (activity.getSelectedImages().size() == 0) {
                            getSmallImageLayoutOf(activity).setVisibility(8);
                            getSpacerViewOf(activity).setVisibility(8);
                        }
                        adapter2.notifyDataSetChanged();
                    }

                    @Override
                    public void convert(BaseViewHolder helper, VideoFileBean item) {
                        ImageView iv_image = null;
                        if (helper != null) {
                            iv_image = (ImageView) helper.getView(R.id.item_image_select_list2_image);
                        }
                        ImageView iv_delete = null;
                        if (helper != null) {
                            iv_delete = (ImageView) helper.getView(R.id.item_image_select_list2_del);
                        }
                        String path = null;
                        if (item != null) {
                            path = item.getPath();
                        }
                        // Strip thumbnails go through loadRoundedImage with 5 as its last
                        // argument.
                        ImageLoader2.loadRounded(path, iv_image, R.drawable.image_default, 5);
                        Objects.requireNonNull(iv_delete);
                        // this is the anonymous strip adapter, handed to onDeleteClick so that it
                        // can refresh itself after the removal.
                        iv_delete.setOnClickListener((view) -> onDeleteClick((ImageSelectActivity) ImageSelectActivity.this, (BaseViewHolder) helper, (BaseQuickAdapter) this, view));

                    }

                };
                getSmallImageRecyclerView().setAdapter(this.smallImageAdapter);
                return;
            }
            BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter = this.smallImageAdapter;
            if (baseQuickAdapter != null) {
                baseQuickAdapter.setNewData(this.selectedImages);
            }
            BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter2 = this.smallImageAdapter;
            if (baseQuickAdapter2 != null) {
                baseQuickAdapter2.notifyDataSetChanged();
                return;
            }
            return;
        }
        // Reached for any tag other than "add"; the strip adapter is refreshed only if it was ever
        // created.
        this.selectedImages.clear();
        BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter3 = this.smallImageAdapter;
        if (baseQuickAdapter3 != null) {
            baseQuickAdapter3.setNewData(this.selectedImages);
        }
        BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter4 = this.smallImageAdapter;
        if (baseQuickAdapter4 != null) {
            baseQuickAdapter4.notifyDataSetChanged();
        }
        if (getSmallImageLayout().getVisibility() == 0) {
            getSmallImageLayout().setVisibility(8);
            getSpacerView().setVisibility(8);
        }
    }

    /**
     * Only stores the adapter; the caller must still attach it to the grid.
     */
    public final void setAdapter3(BaseQuickAdapter<VideoFileBean, BaseViewHolder> baseQuickAdapter) {
        this.mainAdapter = baseQuickAdapter;
    }


    /**
     * The dialog is shown before its window content is set. The layout, background, flags and
     * listeners are applied again on every call, so the reused dialog shows the newly passed
     * image. Tapping either side view dismisses it, and outside touches and the back key cancel
     * it.
     */
    public final void showBigImage(String image) {
        if (this.bigImageDialog == null) {
            this.bigImageDialog = new AlertDialog.Builder(this).create();
        }
        AlertDialog alertDialog = this.bigImageDialog;
        if (alertDialog != null) {
            alertDialog.show();
        }
        AlertDialog alertDialog2 = this.bigImageDialog;
        if (alertDialog2 != null) {
            alertDialog2.setCanceledOnTouchOutside(true);
        }
        AlertDialog alertDialog3 = this.bigImageDialog;
        if (alertDialog3 != null) {
            alertDialog3.setCancelable(true);
        }
        AlertDialog alertDialog4 = this.bigImageDialog;
        Window window = null;
        if (alertDialog4 != null) {
            window = alertDialog4.getWindow();
        }
        Objects.requireNonNull(window);
        // Installs the big-image layout as the window content, on a transparent background.
        window.setContentView(R.layout.dialog_big_image);
        window.setBackgroundDrawableResource(R.color.transparency);
        // clears FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM
        window.clearFlags(131080);

        ImageView iv_image = (ImageView) window.findViewById(R.id.dialog_big_image_image);
        View view_left = window.findViewById(R.id.view_left);
        View view_right = window.findViewById(R.id.view_right);
        view_left.setOnClickListener((view) -> onLeftClickDismiss(this, view));
        view_right.setOnClickListener((view) -> onRightClickDismiss(this, view));
        ImageLoader2.load(image, iv_image, R.drawable.image_default);
    }

    public static final void onLeftClickDismiss(ImageSelectActivity activity, View view) {
        AlertDialog alertDialog = activity.bigImageDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public static final void onRightClickDismiss(ImageSelectActivity activity, View view) {
        AlertDialog alertDialog2 = activity.bigImageDialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
    }

    // Scans the media on a worker thread, then notifies the handler with what == 1
    public final void loadImages() {
        // Runs on ThreadPoolManager's pool and only appends to the three lists; nothing here
        // clears them. Each path goes into allImages. It also goes into cameraImages if it
        // contains "Camera", or else into screenshotImages if it contains "Screenshots". For
        // example, ".../DCIM/Camera/a.jpg" lands in allImages and cameraImages, while
        // ".../Download/b.png" lands only in allImages.
        Runnable loadTask = new Runnable() {

            @Override
            public void run() {
                // tagValue picks the source. "gif" calls getImageFile2 with the two GIF
                // extensions, and "video" calls getVideoFiles and also copies duration and size.
                // Anything else calls getImageFile with a longer extension list.
                if (Objects.equals(ImageSelectActivity.this.getTagValue(), "gif")) {
                    new ArrayList<>();
                    String[] strArr1 = {".gif", ".GIF"};
                    List<String> gifFiles = CommonUtils.queryImagesLike(ImageSelectActivity.this, strArr1);
                    for (String path : gifFiles) {
                        VideoFileBean bean = new VideoFileBean();

                        bean.setPath(path);
                        bean.setCheck(false);
                        ImageSelectActivity.this.getAllImages().add(bean);
                        // Both checks are case-sensitive substring tests, and "Camera" wins when a
                        // path contains both words.
                        if (path.contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean);
                        } else {
                            if (path.contains("Screenshots")) {
                                ImageSelectActivity.this.getScreenshotImages().add(bean);
                            }
                        }
                    }
                } else if (Objects.equals(ImageSelectActivity.this.getTagValue(), "video")) {
                    List<VideoFileBean> videoFiles = CommonUtils.queryVideoFiles();
                    // If getVideoFiles returns null, this throws on the worker thread, so the
                    // message below is never sent and the loading dialog stays open.
                    Objects.requireNonNull(videoFiles);
                    for (VideoFileBean bean : videoFiles) {
                        VideoFileBean bean2 = new VideoFileBean();
                        bean2.setPath(bean.getPath());
                        bean2.setCheck(false);
                        bean2.setDuration(bean.getDuration());
                        bean2.setSize(bean.getSize());
                        ImageSelectActivity.this.getAllImages().add(bean2);
                        String path = bean.getPath();
                        if (path.contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean2);
                        } else {
                            String path3 = bean.getPath();
                            if (path3.contains("Screenshots")) {
                                ImageSelectActivity.this.getScreenshotImages().add(bean2);
                            }
                        }
                    }
                } else {
                    new ArrayList<>();
                    String[] strArr2 = {".gif", ".GIF", ".webp", ".apng", ".svg"};
                    List<String> imageFiles = CommonUtils.queryImagesNotLike(ImageSelectActivity.this, strArr2);
                    for (String path : imageFiles) {
                        VideoFileBean bean = new VideoFileBean();
                        bean.setPath(path);
                        bean.setCheck(false);
                        ImageSelectActivity.this.getAllImages().add(bean);
                        if (path.contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean);
                        } else {
                            if (path.contains("Screenshots")) {
                                ImageSelectActivity.this.getScreenshotImages().add(bean);
                            }
                        }
                    }
                }
                // Sent after whichever branch ran, even when no file matched; the handler then
                // builds an empty grid and still closes the loading dialog.
                Message message = new Message();
                message.what = 1;
                ImageSelectActivity.this.getUiHandler().sendMessage(message);
            }
        };
        // Returns at once; the grid stays without an adapter until the handler runs.
        ThreadPoolManager.getInstance().execute(loadTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityImageSelectBinding inflate = ActivityImageSelectBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(this.binding.getRoot());
        // Sizes the placeholder view to the status bar height so that the title layout sits below
        // it.
        getStatusHeightView().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        this.isBackData = getIntent().getBooleanExtra("isBackData", false);
        this.isMultiSelect = getIntent().getBooleanExtra("isMultiSelect", false);

        arrowDownIcon = ContextCompat.getDrawable(this, R.drawable.arrows_down_hei);
        arrowUpIcon = ContextCompat.getDrawable(this, R.drawable.arrows_up_hei);
        this.tagValue = String.valueOf(getIntent().getStringExtra("tag"));
        // "Splicing" only changes the strip's hint text; the two-pick minimum in onConfirmClick
        // applies in every mode.
        if (Objects.equals(this.tagValue, "Splicing")) {
            getSmallText().setText("请选择1张以上图片");
        }
        getBackImage().setOnClickListener((view) -> onBackClick(this, view));
        if (this.isBackData) {
            getConfirmButton().setText("完成");
        }
        getConfirmButton().setOnClickListener((view) -> onConfirmClick(this, view));
        // Three-column grid with a 3 dp gap between tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        getImageRecyclerView().setLayoutManager(gridLayoutManager);
        RecycleGridDivider recycleGridDivider = new RecycleGridDivider(DensityUtil.dp2px(3.0f));
        getImageRecyclerView().addItemDecoration(recycleGridDivider);

        // Orientation 0 is horizontal and not reversed; strip items are spaced with a 5 dp white
        // divider.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 0, false);
        getSmallImageRecyclerView().setLayoutManager(linearLayoutManager);
        MyRecyclerViewDivider myRecyclerViewDivider = new MyRecyclerViewDivider(this, 1, DensityUtil.dp2px(5.0f), ContextCompat.getColor(this, R.color.white));
        getSmallImageRecyclerView().addItemDecoration(myRecyclerViewDivider);

        getTitleView().setOnClickListener((view) -> onTitleClick(this, view));

        initSortPopup();
        // On API 33 and later, READ_MEDIA_IMAGES is checked and mediaImagePermissions is requested
        // with code 60003. Older versions check READ_EXTERNAL_STORAGE. Only a result of 0
        // (granted) opens the loading dialog and starts the scan.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0) {
                showLoadingDialog();
                loadImages();
            } else {
                CommonUtils.requestPermissionsWithCode(this, mediaImagePermissions, 60003);
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            showLoadingDialog();
            loadImages();
        } else {
            CommonUtils.requestPermissions(this, storagePermissions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any what == 1 message still queued, so the handler does not build an adapter or
        // touch views after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Only App.STORAGE_PERMISSION_REQUEST_CODE and 60003 lead to a retry. It rechecks the
        // version's media permission through the PackageManager instead of reading grantResults. A
        // denial shows "请开启读写权限!" and does not scan.
        if (i == App.STORAGE_PERMISSION_REQUEST_CODE || i == 60003) {
            if (getPackageManager().checkPermission(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                    : "android.permission.READ_EXTERNAL_STORAGE", getPackageName()) == 0) {
                showLoadingDialog();
                loadImages();
            } else {
                ToastUtil.show("请开启读写权限!");
            }
        }

        // Runs for every request code, so PermissionHelper's instance is dismissed whatever the
        // outcome.
        AppManager.getInstance().release();
    }
}
