/*
 * Shows a grid of the device's media files so the user can pick one or several. The mode comes
 * from the launch intent: the tag picks GIFs, videos or ordinary images, and two flags pick
 * multi-select and returning a result. onCreate wires the views and checks the read permission.
 * loadImages then fills the three source lists on a pool thread and posts message 1 to the
 * handler, which builds the grid adapter on the main thread. The title popup swaps which list the
 * grid shows. In multi-select mode, taps add items to selectedImages, which back a horizontal
 * strip of thumbnails.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.R.id;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean;
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.AppManager;
import unnamed.CommonUtils;
import unnamed.DensityUtil;
import unnamed.ImageLoader2;
import unnamed.ThreadPoolManager;
import unnamed.ToastUtil;

/**
* 图片选择界面
*/
public final class ImageSelectActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Created on the first preview in showBigImage and reused for every later preview.
     */
    public AlertDialog bigImageDialog;
    /**
     * Arrow shown on the title while the filter popup is closed; onPopupDismiss restores it.
     */
    public Drawable arrowDownDrawable;
    public Drawable arrowUpDrawable;
    /**
     * Stays null until the handler gets message 1, so callers such as switchImageType must check
     * for null.
     */
    public BaseQuickAdapter imageAdapter;
    /**
     * Built on the first "add" in modifySelectList, over the same selectedImages list object.
     */
    public BaseQuickAdapter smallImageAdapter;
    /**
     * From the "isBackData" extra: a chosen path or JSON list is passed back with setResult
     * instead of opening another screen.
     */
    public boolean backDataMode;
    /**
     * From the "isMultiSelect" extra: grid taps collect items instead of finishing at once.
     */
    public boolean multiSelectMode;
    public MyPopupWindow typePopup;
    /**
     * Holds views found by findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Every loaded item goes into allImages, and the same bean object may also be in cameraImages
     * or screenshotImages. The pool thread fills these lists before the handler reads them.
     */
    public List<VideoFileBean> allImages = new ArrayList<>();
    public List<VideoFileBean> cameraImages = new ArrayList<>();
    public List<VideoFileBean> screenshotImages = new ArrayList<>();
    public List<VideoFileBean> selectedImages = new ArrayList<>();
    /**
     * Popup rows in display order; switchImageType only acts on exactly these labels.
     */
    public List<String> filterTypes = new ArrayList<>(Arrays.asList("全部", "相册", "截图"));
    /**
     * Set in onCreate from the "tag" extra. It picks the media kind ("gif", "video"), the
     * single-select target ("sign", "emoji") and the "Splicing" hint.
     */
    public String tag = "";
    /**
     * Created while the activity is built on the main thread, so its messages, and the adapter
     * building they trigger, run on the main thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, sent at the end of the loadImages task, is handled; other messages
            // are ignored.
            if (msg.what == 1) {
                final ImageSelectActivity activity = ImageSelectActivity.this;
                List<VideoFileBean> list = activity.getAllImages();
                // The grid always starts on allImages, matching the first popup entry;
                // switchImageType may change the list later.
                activity.setImageAdapter(new BaseQuickAdapter<VideoFileBean, BaseViewHolder>(
                        R.layout.item_image_selet_list, list) {
                    // Previewing only opens the large-image dialog; it never changes the
                    // selection.
                    void onPreviewClick(ImageSelectActivity activity, VideoFileBean bean, View view) {
                        activity.showBigImage(bean != null ? bean.getPath() : null);
                    }

                    // In multi-select mode every tap appends, so tapping one bean twice adds it
                    // twice to selectedImages.
                    void onImageClick(ImageSelectActivity activity, VideoFileBean bean, View view) {
                        if (activity.isMultiSelect()) {
                            activity.modifySelectList("add", bean);
                        } else {
                            String path = bean != null ? bean.getPath() : null;
                            // Result mode wins over the tag: the chosen path is sent back even
                            // when the tag is "sign" or "emoji".
                            if (activity.isBackData()) {
                                Intent intent = new Intent();
                                intent.putExtra("data", path);
                                // The caller reads the path from the "data" extra.
                                activity.setResult(RESULT_OK, intent);
                            } else if ("sign".equals(activity.getTag()) || "emoji".equals(activity.getTag())) {
                                Intent intent = new Intent(activity, ImageSignActivity.class);
                                intent.putExtra("data", path);
                                intent.putExtra("tag", activity.getTag());
                                activity.startActivity(intent);
                            }
                            // All single-select paths end here, so one tap always closes the
                            // picker.
                            activity.finish();
                        }
                    }

                    @Override
                    public void convert(BaseViewHolder holder, VideoFileBean bean) {
                        ImageView image = holder != null
                                ? (ImageView) holder.getView(R.id.item_image_select_list_image) : null;
                        ImageView preview = holder != null
                                ? (ImageView) holder.getView(R.id.item_image_select_list_yulan) : null;
                        View bottomLayout = holder != null
                                ? (LinearLayout) holder.getView(R.id.item_image_select_list_bottom_layout) : null;
                        TextView timeText = holder != null
                                ? (TextView) holder.getView(R.id.item_find_video_list_time) : null;
                        TextView sizeText = holder != null
                                ? (TextView) holder.getView(R.id.item_find_video_list_size) : null;
                        // Video cells hide the preview button and show a duration and size bar.
                        // Other cells do the reverse, because cells are recycled and both states
                        // must be set each time.
                        if ("video".equals(activity.getTag())) {
                            preview.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            Long duration = bean != null ? bean.getDuration() : null;
                            timeText.setText(CommonUtils.formatDuration(duration.longValue()));
                            Long size = bean != null ? bean.getSize() : null;
                            sizeText.setText(CommonUtils.formatFileSize(size.longValue()));
                            // video thumbnail taken from a frame of the clip
                            RequestBuilder<Drawable> builder = Glide.with(activity)
                                    .load(bean != null ? bean.getPath() : null)
                                    .apply(new RequestOptions().frame(1000L).centerCrop()
                                            .placeholder(R.drawable.image_default)
                                            .error(R.drawable.image_default));
                            // Glide shows the frame at 1000 ms (the frame option is in
                            // microseconds, so 1000 is about 1 ms into the clip) as the thumbnail,
                            // with image_default while loading or on error.
                            builder.into(image);
                        } else {
                            preview.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            ImageLoader2.load(bean != null ? bean.getPath() : null, image,
                                    R.drawable.image_default);
                        }
                        // Listeners are set again on each bind, so a recycled cell always acts on
                        // its current bean.
                        preview.setOnClickListener(view -> onPreviewClick(activity, bean, view));
                        image.setOnClickListener(view -> onImageClick(activity, bean, view));
                    }
                });
                ((RecyclerView) activity.findCachedViewById(id.activity_image_select_rv))
                        .setAdapter(activity.getImageAdapter());
                // Closes the loading dialog shown in onCreate or after the permission grant.
                activity.dismissLoadingDialog();
            }
        }
    };

    /**
     * Runs however the popup closes (row tap, outside tap or back), so the arrow always points
     * down again.
     */
    static void onPopupDismiss(ImageSelectActivity activity) {
        CommonUtils.setDrawableAt((TextView) activity.findCachedViewById(id.activity_image_select_title),
                activity.arrowDownDrawable, App.typeSuper);
    }

    /**
     * The popup's root layout fills the width, so a tap on it outside the list closes the popup.
     */
    static void onPopupLayoutClick(ImageSelectActivity activity, View it) {
        PopupWindow window = activity.typePopup;
        if (window != null) {
            window.dismiss();
        }
    }

    static void onBackClick(ImageSelectActivity activity, View it) {
        activity.finish();
    }

    /**
     * Needs at least two items: 0 shows "select first" and 1 shows "no fewer than two". With three
     * items and a non-empty tag, the list goes out as JSON in "data" if result mode is on, and the
     * screen finishes.
     */
    static void onOkClick(ImageSelectActivity activity, View it) {
        if (activity.selectedImages.size() > 0) {
            if (activity.selectedImages.size() > 1) {
                // Because onCreate sets tag with String.valueOf, a missing extra becomes "null",
                // not "", so this check passes.
                if (!"".equals(activity.tag)) {
                    String json = (new Gson()).toJson(activity.selectedImages);
                    if (activity.backDataMode) {
                        Intent intent = new Intent();
                        intent.putExtra("data", json);
                        activity.setResult(RESULT_OK, intent);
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

    /**
     * Opens the popup 1 dp below the title bar and flips the arrow up; onPopupDismiss flips it
     * back.
     */
    static void onTitleClick(ImageSelectActivity activity, View it) {
        MyPopupWindow window = activity.typePopup;
        if (window != null) {
            window.showAsDropDown((RelativeLayout) activity.findCachedViewById(id.activity_image_select_title_layout),
                    0, DensityUtil.dp2px(1.0f));
        }

        CommonUtils.setDrawableAt((TextView) activity.findCachedViewById(id.activity_image_select_title),
                activity.arrowUpDrawable, App.typeSuper);
    }

    /**
     * Both transparent side areas of the preview dialog just close it.
     */
    static void onDialogLeftClick(ImageSelectActivity activity, View it) {
        Dialog dialog = activity.bigImageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    static void onDialogRightClick(ImageSelectActivity activity, View it) {
        Dialog dialog = activity.bigImageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // looks a view up once and keeps it for later calls
    public View findCachedViewById(int viewId) {
        // Only non-null results are cached, so an id not found is looked up again on the next
        // call.
        Map<Integer, View> map = viewCache;
        View view = map.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(viewId, view);
            }
        }
        return view;
    }

    public final List<VideoFileBean> getAllImages() {
        return this.allImages;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final List<VideoFileBean> getScreenshotImages() {
        return this.screenshotImages;
    }

    public final BaseQuickAdapter getImageAdapter() {
        return this.imageAdapter;
    }

    public final List<VideoFileBean> getSelectedImages() {
        return this.selectedImages;
    }

    public final String getTag() {
        return this.tag;
    }

    public final MyPopupWindow getTypePopup() {
        return this.typePopup;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    public final List<VideoFileBean> getCameraImages() {
        return this.cameraImages;
    }

    /**
     * Builds the filter popup once; onTitleClick only shows it. Must run before the first title
     * tap, which is why onCreate calls it before loading.
     */
    public final void initPaixuPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_paixu_pop, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView typeList = (RecyclerView) popupView.findViewById(R.id.view_paixu_rv);
        View layout = (LinearLayout) popupView.findViewById(R.id.view_paixu_layout);
        typeList.setLayoutManager(manager);
        typeList.addItemDecoration(new MyRecyclerViewDivider(this,
                0, DensityUtil.dp2px(1.0F), ContextCompat.getColor(this,
                        R.color.theme_bg)));
        List<String> types = this.filterTypes;
        typeList.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_files_type_list, types) {
            // Closes the popup, shows the chosen label as the title, then swaps the grid's list to
            // match.
            void onTypeItemClick(ImageSelectActivity activity, String item, View view) {
                PopupWindow window = activity.getTypePopup();
                if (window != null) {
                    window.dismiss();
                }
                ((TextView) activity.findCachedViewById(id.activity_image_select_title)).setText(item);
                activity.switchImageType(item);
            }

            @Override
            public void convert(BaseViewHolder holder, String item) {
                if (holder != null) {
                    holder.setText(R.id.item_files_type_list_text, item);
                }

                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        ImageSelectActivity activity = ImageSelectActivity.this;
                        itemView.setOnClickListener(view -> onTypeItemClick(activity, item, view));
                    }
                }
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the list.
        this.typePopup = new MyPopupWindow(popupView, -1, -2);
        // A popup background is set so the outside-touch and dismiss settings below take effect.
        this.typePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_transparency_bg));

        if (this.typePopup != null) {
            // Focusable takes touches and the back key away from the activity while the popup is
            // open.
            this.typePopup.setFocusable(true);
        }

        if (this.typePopup != null) {
            this.typePopup.setOutsideTouchable(true);
        }

        if (this.typePopup != null) {
            // The dismiss listener is the only place the down arrow is restored.
            this.typePopup.setOnDismissListener(() -> onPopupDismiss(this));
        }

        // Set on the popup root, so this works only after popupView has been inflated above.
        layout.setOnClickListener(view -> onPopupLayoutClick(this, view));
    }

    public final boolean isBackData() {
        return this.backDataMode;
    }

    public final boolean isMultiSelect() {
        return this.multiSelectMode;
    }

    /**
     * Matches the label by hashCode first, then confirms with equals, so another string with the
     * same hash does nothing. For each known label, the adapter is given the matching list.
     * Unknown labels and a null adapter (before loading ends) leave the grid as it is.
     */
    public final void switchImageType(String it) {
        int hash = it.hashCode();
        if (hash != 683136) {
            if (hash != 801300) {
                if (hash == 965012 && it.equals("相册")) {
                    if (this.imageAdapter != null) {
                        this.imageAdapter.setNewData(this.cameraImages);
                    }

                    if (this.imageAdapter != null) {
                        this.imageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (it.equals("截图")) {
                if (this.imageAdapter != null) {
                    this.imageAdapter.setNewData(this.screenshotImages);
                }

                if (this.imageAdapter != null) {
                    this.imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (it.equals("全部")) {
            if (this.imageAdapter != null) {
                this.imageAdapter.setNewData(this.allImages);
            }

            if (this.imageAdapter != null) {
                this.imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any type other than "add" clears the whole selection. The strip and the divider
     * (activity_image_select_jiange) are shown when the first item is added and hidden once the
     * list is empty.
     */
    public final void modifySelectList(String type, VideoFileBean bean) {
        if ("add".equals(type)) {
            selectedImages.add(bean);
            int smallImageLayout = id.activity_image_select_small_image_layout;
            // The strip starts hidden; showing it on the first add also shows the divider, so both
            // stay in step.
            if (((LinearLayout) findCachedViewById(smallImageLayout)).getVisibility() == View.GONE) {
                ((LinearLayout) findCachedViewById(smallImageLayout)).setVisibility(View.VISIBLE);
                findCachedViewById(id.activity_image_select_jiange).setVisibility(View.VISIBLE);
            }
            BaseQuickAdapter adapter = smallImageAdapter;
            // On the first add the strip adapter is built over selectedImages itself. Later adds
            // and deletes act on that same list, so the adapter always sees the current selection.
            if (adapter == null) {
                List<VideoFileBean> list = selectedImages;
                smallImageAdapter = new BaseQuickAdapter<VideoFileBean, BaseViewHolder>(
                        R.layout.item_image_selet_list2, list) {
                    void onDeleteClick(ImageSelectActivity activity, BaseViewHolder holder,
                            BaseQuickAdapter selectAdapter, View view) {
                        List<VideoFileBean> selected = activity.getSelectedImages();
                        // The row's layout position is used as an index into selectedImages,
                        // because the strip shows that list in order.
                        Integer position = holder != null ? holder.getLayoutPosition() : null;
                        // The int overload of remove is used, so the item at that index is
                        // removed, not an object equal to the number.
                        selected.remove(position.intValue());
                        if (activity.getSelectedImages().size() == 0) {
                            ((LinearLayout) activity.findCachedViewById(id.activity_image_select_small_image_layout))
                                    .setVisibility(View.GONE);
                            activity.findCachedViewById(id.activity_image_select_jiange).setVisibility(View.GONE);
                        }
                        // After deleting the last item the strip and divider are hidden again,
                        // matching the first-add rule above.
                        selectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void convert(BaseViewHolder holder, VideoFileBean item) {
                        ImageView image = holder != null
                                ? (ImageView) holder.getView(R.id.item_image_select_list2_image) : null;
                        View delete = holder != null
                                ? (ImageView) holder.getView(R.id.item_image_select_list2_del) : null;
                        ImageLoader2.load(item != null ? item.getPath() : null, image,
                                R.drawable.image_default, 5);
                        ImageSelectActivity activity = ImageSelectActivity.this;
                        BaseQuickAdapter selectAdapter = this;
                        delete.setOnClickListener(view -> onDeleteClick(activity, holder, selectAdapter, view));
                    }
                };
                ((RecyclerView) findCachedViewById(id.activity_image_select_small_image_rv))
                        .setAdapter(smallImageAdapter);
            } else {
                // Later adds re-attach the same list through the adapter's own methods.
                adapter.setNewData(selectedImages);
                BaseQuickAdapter adapter1 = smallImageAdapter;
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
            }
        } else {
            // Clearing keeps the same list object, so the strip adapter and later adds still share
            // it.
            selectedImages.clear();
            BaseQuickAdapter adapter = smallImageAdapter;
            if (adapter != null) {
                adapter.setNewData(selectedImages);
            }
            BaseQuickAdapter adapter1 = smallImageAdapter;
            if (adapter1 != null) {
                adapter1.notifyDataSetChanged();
            }
            int smallImageLayout = id.activity_image_select_small_image_layout;
            if (((LinearLayout) findCachedViewById(smallImageLayout)).getVisibility() == View.VISIBLE) {
                ((LinearLayout) findCachedViewById(smallImageLayout)).setVisibility(View.GONE);
                findCachedViewById(id.activity_image_select_jiange).setVisibility(View.GONE);
            }
        }
    }

    public final void setImageAdapter(BaseQuickAdapter adapter) {
        this.imageAdapter = adapter;
    }

    /**
     * Reuses one dialog and replaces its content on each call.
     */
    public final void showBigImage(String path) {
        if (bigImageDialog == null) {
            bigImageDialog = new AlertDialog.Builder(this).create();
        }
        Dialog dialog = bigImageDialog;
        if (dialog != null) {
            // The dialog is shown before its window gets the custom layout. Content set on an
            // AlertDialog window before show() would be replaced by the dialog's own layout.
            dialog.show();
        }
        Dialog dialog1 = bigImageDialog;
        if (dialog1 != null) {
            dialog1.setCanceledOnTouchOutside(true);
        }
        Dialog dialog2 = bigImageDialog;
        if (dialog2 != null) {
            dialog2.setCancelable(true);
        }
        Dialog dialog3 = bigImageDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        window.setContentView(R.layout.dialog_big_image);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clearing these window flags lets the dialog take focus and input method handling like a
        // normal window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView image = (ImageView) window.findViewById(R.id.dialog_big_image_image);
        View leftView = window.findViewById(R.id.view_left);
        View rightView = window.findViewById(R.id.view_right);
        leftView.setOnClickListener(view -> onDialogLeftClick(this, view));
        rightView.setOnClickListener(view -> onDialogRightClick(this, view));
        // Loads the full image, with image_default as the fallback, into the dialog's ImageView.
        ImageLoader2.load(path, image, R.drawable.image_default);
    }

    // collects the media files off the main thread, then notifies the handler
    public final void loadImages() {
        // Runs on a pool thread and only appends to the shared lists; the grid is built later from
        // the handler.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // "gif" mode asks getImageFile2 for files matching the ".gif"/".GIF" suffixes.
                if ("gif".equals(ImageSelectActivity.this.getTag())) {
                    List<String> list = new ArrayList<>();
                    String[] suffixes = {".gif", ".GIF"};

                    for (Object item : CommonUtils.queryImagesLike(ImageSelectActivity.this, suffixes)) {
                        String path = (String) item;
                        VideoFileBean bean = new VideoFileBean();
                        bean.setPath(path);
                        bean.setCheck(false);
                        ImageSelectActivity.this.getAllImages().add(bean);

                        // Folder sorting is by substring and case-sensitive: a path containing
                        // "Camera" goes to cameraImages even if it also contains "Screenshots",
                        // and other paths stay only in allImages.
                        if (path.contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean);
                        } else if (path.contains("Screenshots")) {
                            ImageSelectActivity.this.getScreenshotImages().add(bean);
                        }
                    }
                } else if ("video".equals(ImageSelectActivity.this.getTag())) {
                    // Video beans also carry duration and size for the cell's bottom bar.
                    for (Object item : CommonUtils.queryVideoFiles()) {
                        VideoFileBean bean = (VideoFileBean) item;
                        VideoFileBean bean2 = new VideoFileBean();
                        bean2.setPath(bean.getPath());
                        bean2.setCheck(false);
                        bean2.setDuration(bean.getDuration());
                        bean2.setSize(bean.getSize());
                        ImageSelectActivity.this.getAllImages().add(bean2);

                        if (bean.getPath().contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean2);
                        } else if (bean.getPath().contains("Screenshots")) {
                            ImageSelectActivity.this.getScreenshotImages().add(bean2);
                        }
                    }
                } else {
                    // The default mode passes this suffix array to getImageFile, not
                    // getImageFile2.
                    List<String> list = new ArrayList<>();
                    String[] suffixes = {".gif", ".GIF", ".webp", ".apng", ".svg"};

                    for (Object item : CommonUtils.queryImagesNotLike(ImageSelectActivity.this, suffixes)) {
                        String path = (String) item;
                        VideoFileBean bean = new VideoFileBean();
                        bean.setPath(path);
                        bean.setCheck(false);
                        ImageSelectActivity.this.getAllImages().add(bean);
                        if (path.contains("Camera")) {
                            ImageSelectActivity.this.getCameraImages().add(bean);
                        } else if (path.contains("Screenshots")) {
                            ImageSelectActivity.this.getScreenshotImages().add(bean);
                        }
                    }
                }

                // Sent even when nothing was found, so the handler still builds an empty grid and
                // closes the loading dialog.
                Message msg = new Message();
                msg.what = 1;
                ImageSelectActivity.this.getHandler().sendMessage(msg);
            }
        };
        // Each call starts a new task that appends to the lists, so calling it twice would add
        // every file twice.
        ThreadPoolManager.getInstance().execute(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_select);

        // Sets the spacer height to the status bar height so the content starts below the status
        // bar.
        this.findCachedViewById(id.layout_status_height).getLayoutParams().height =
                CommonUtils.getStatusBarHeightCompat(this);
        this.backDataMode = this.getIntent().getBooleanExtra("isBackData", false);
        this.multiSelectMode = this.getIntent().getBooleanExtra("isMultiSelect", false);
        this.arrowDownDrawable = ContextCompat.getDrawable(this, R.drawable.arrows_down_hei);
        this.arrowUpDrawable = ContextCompat.getDrawable(this, R.drawable.arrows_up_hei);
        // String.valueOf turns a missing extra into "null", so tag is never null here.
        this.tag = String.valueOf(this.getIntent().getStringExtra("tag"));
        // Splicing only changes the hint text; onOkClick still asks for at least two items.
        if ("Splicing".equals(this.tag)) {
            ((TextView) this.findCachedViewById(id.activity_image_select_small_text)).setText("请选择1张以上图片");
        }

        ((ImageView) this.findCachedViewById(id.activity_image_select_back))
                .setOnClickListener(view -> onBackClick(this, view));
        // In result mode the confirm button reads "完成".
        if (this.backDataMode) {
            ((TextView) this.findCachedViewById(id.activity_image_select_small_image_ok)).setText("完成");
        }

        ((TextView) this.findCachedViewById(id.activity_image_select_small_image_ok))
                .setOnClickListener(view -> onOkClick(this, view));
        // Main grid: three columns with 3 dp gaps.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        ((RecyclerView) this.findCachedViewById(id.activity_image_select_rv)).setLayoutManager(manager);
        ((RecyclerView) this.findCachedViewById(id.activity_image_select_rv))
                .addItemDecoration(new RecycleGridDivider(DensityUtil.dp2px(3.0f)));
        // Orientation 0 is horizontal, so selected thumbnails scroll sideways with 5 dp white
        // dividers.
        LinearLayoutManager manager1 = new LinearLayoutManager(this, 0, false);
        ((RecyclerView) this.findCachedViewById(id.activity_image_select_small_image_rv)).setLayoutManager(manager1);
        ((RecyclerView) this.findCachedViewById(id.activity_image_select_small_image_rv))
                .addItemDecoration(new MyRecyclerViewDivider(this, 1, DensityUtil.dp2px(5.0f),
                        ContextCompat.getColor(this, R.color.white)));
        ((TextView) this.findCachedViewById(id.activity_image_select_title))
                .setOnClickListener(view -> onTitleClick(this, view));
        // Built before any load, so the title can open the popup as soon as the screen shows.
        this.initPaixuPopup();
        // From API 33, images need READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE.
        // A value of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0) {
                this.showLoadingDialog();
                this.loadImages();
            } else {
                CommonUtils.requestPermissionsWithCode(this, mediaPermissions, 60003);
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            this.showLoadingDialog();
            this.loadImages();
        } else {
            CommonUtils.requestPermissions(this, storagePermissions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1, so a queued load result is not used to build a grid after
        // the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Only these request codes lead to a load; the check then reads the version's media
        // permission from the package manager.
        if (requestCode == App.appCode || requestCode == 60003) {
            boolean permission = this.getPackageManager().checkPermission(
                    Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                            : "android.permission.READ_EXTERNAL_STORAGE",
                    this.getPackageName()) == 0;
            if (permission) {
                this.showLoadingDialog();
                this.loadImages();
            } else {
                ToastUtil.show("请开启读写权限!");
            }
        }

        // The permission tip closes after every permission result, whatever its code.
        AppManager.getInstance().release();
    }
}
