/*
 * Lists the plain files of the folder given by the "path" extra. Each file becomes a RecyclerView
 * row showing its name, time, size and a thumbnail or type icon, with per-row open, copy and share
 * actions. Screen-level buttons share or save a zip named after the folder. onCreate reads the
 * extras into path, handleType and zipName, fills fileList once and hands it to the adapter; the
 * click handlers and onResume later read those fields. Paid actions require App.payStatus to equal
 * "1"; otherwise they open OpenVipActivity with handle_type forwarded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityCadListBinding;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.StorageUtil;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import com.blankj.utilcode.util.FileUtils;
import unnamed.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogUtil;
import kotlin.text.StringsKt;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.FileTypeHelper;

public final class CadListActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Assigned in onCreate. The view getters below dereference it without a guard, so they may
     * only run after that assignment.
     */
    public ActivityCadListBinding binding;
    /**
     * Stays null until onCreate finishes building it, which is why onResume null-checks it before
     * notifying.
     */
    public BaseQuickAdapter<File, BaseViewHolder> adapter;
    /**
     * Folder path from the "path" extra. String.valueOf turns a missing extra into the text "null"
     * rather than a null reference, so the folder check below simply fails.
     */
    public String path = "";
    /**
     * Every entry of the folder, subfolders included; it is read only to build fileList.
     */
    public List<? extends File> files = new ArrayList<>();
    /**
     * Backing list handed to the adapter. It holds only non-directory entries, is filled once in
     * onCreate and is never refreshed afterwards.
     */
    public List<File> fileList = new ArrayList<>();
    /**
     * The "handle_type" extra, forwarded unchanged to OpenVipActivity and to the image preview.
     */
    public String handleType = "";
    /**
     * Name of the folder's zip. It is used to find the zip under App.savePath and to name the copy
     * under DCIM, so both places must agree on it.
     */
    public String zipName = "";

    @Override
    public ActivityPresenter createViewModel() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCadListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        getStatusHeightView().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        handleType = String.valueOf(getIntent().getStringExtra("handle_type"));
        getBackButton().setOnClickListener(view -> onBackClick(this, view));
        path = String.valueOf(getIntent().getStringExtra("path"));
        // The zip name is the result of FileTypeUtil.getFileName(path) with ".zip" appended.
        zipName = CommonUtils.getFileNameFromPath(path) + ".zip";
        File folder = new File(path);
        // If the path is missing or is not a directory, only a toast is shown. Both lists stay
        // empty, so the adapter shows no rows.
        if (folder.exists() && folder.isDirectory()) {
            File[] listFiles = folder.listFiles();
            if (listFiles == null) {
                listFiles = new File[0];
            }
            // listFiles returns null when the folder cannot be read, and this check guards that
            // case before the array is converted.
            Intrinsics.checkNotNullExpressionValue(listFiles, "listFiles(...)");
            files = ArraysKt.toList(listFiles);
            int index = 0;
            // The index only feeds the overflow check. That check fires only if the counter wraps
            // past Integer.MAX_VALUE entries and turns negative.
            for (Object element : files) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                File f = (File) element;
                // Directories are skipped, so files in nested folders never appear in the list.
                if (!f.isDirectory()) {
                    fileList.add(f);
                }
                index = nextIndex;
            }
        } else {
            ToastUtil.show("文件不存在!");
        }
        getShareLayout().setOnClickListener(view -> onShareClick(this, view));
        getSaveLayout().setOnClickListener(view -> onSaveClick(this, view));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        // Rows are separated by a 1 dp divider in the theme_bg color.
        getRecyclerView().addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1.0f), ContextCompat.getColor(getApplicationContext(), R.color.theme_bg)));
        int layoutId = R.layout.item_files_list1;
        List<File> mData = fileList;
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(layoutId, mData) {
            @Override
            public void convert(BaseViewHolder helper, File item) {
                if (helper != null) {
                    helper.setText(R.id.item_files_list1_name, item != null ? item.getName() : null);
                }
                // The modified time is shown year first, down to the minute, using the file's
                // lastModified value.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Long valueOf = item != null ? Long.valueOf(item.lastModified()) : null;
                Intrinsics.checkNotNull(valueOf);
                String time = DateUtils.formatTime(valueOf, simpleDateFormat);
                if (helper != null) {
                    helper.setText(R.id.item_files_list1_time, time);
                }
                SwipeMenuLayout swipeMenuLayout = helper != null ? (SwipeMenuLayout) helper.getView(R.id.item_files_list1_swipemenu) : null;
                Intrinsics.checkNotNull(swipeMenuLayout);
                // Swiping is turned off, so the row's swipe menu never opens.
                swipeMenuLayout.setSwipeEnable(false);
                if (helper != null) {
                    helper.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item.length()));
                }
                RelativeLayout fenxiangBtn = helper != null ? (RelativeLayout) helper.getView(R.id.item_files_list1_fenxiang) : null;
                ImageView fenxiangVipImg = helper != null ? (ImageView) helper.getView(R.id.item_files_list1_fenxiang_vip) : null;
                if (fenxiangBtn != null) {
                    fenxiangBtn.setVisibility(View.VISIBLE);
                }
                // The share button's VIP badge is hidden for VIP users and shown otherwise.
                // onResume re-runs this bind through notifyDataSetChanged when the status is VIP.
                if (Intrinsics.areEqual(App.payStatus, "1")) {
                    if (fenxiangVipImg != null) {
                        fenxiangVipImg.setVisibility(View.GONE);
                    }
                } else {
                    if (fenxiangVipImg != null) {
                        fenxiangVipImg.setVisibility(View.VISIBLE);
                    }
                }
                ImageView moreImg = helper != null ? (ImageView) helper.getView(R.id.item_files_list1_more) : null;
                Intrinsics.checkNotNull(moreImg);
                moreImg.setVisibility(View.GONE);
                // Picks thumbnail or icon. The row's file type, uppercased, is searched for as a
                // substring of the uppercased ArchiveManager.image text. For example, with an
                // image text containing "JPG", a file whose type is "jpg" matches and gets a
                // thumbnail.
                String str = FileTypeHelper.imageExts;
                Intrinsics.checkNotNullExpressionValue(str, "image");
                String upperCase = str.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                String fileType = CommonUtils.getFileExtension(item != null ? item.getName() : null);
                Intrinsics.checkNotNullExpressionValue(fileType, "getFileType(...)");
                String upperCase2 = fileType.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase()");
                if (!upperCase2.isEmpty() && StringsKt.contains(upperCase, upperCase2, false)) {
                    String absolutePath = item != null ? item.getAbsolutePath() : null;
                    ImageView imageView = helper != null ? (ImageView) helper.getView(R.id.item_files_list1_image) : null;
                    // The thumbnail is loaded from the file path, with R.drawable.jpg passed as
                    // the fallback drawable.
                    ImageLoader2.load(absolutePath, imageView, R.drawable.jpg);
                } else {
                    ImageView iconView = helper != null ? (ImageView) helper.getView(R.id.item_files_list1_image) : null;
                    if (iconView != null) {
                        FileTypeHelper manager = FileTypeHelper.getInstance();
                        Context mContext = CadListActivity.this;
                        String iconType = CommonUtils.getFileExtension(item != null ? item.getName() : null);
                        // Other files get a type icon from ArchiveManager.getFileIcon, with the
                        // third argument set to 1.
                        iconView.setImageDrawable(manager.getFileIcon(mContext, iconType, 1));
                    }
                }
                LinearLayout linearLayout = helper != null ? (LinearLayout) helper.getView(R.id.item_files_list1_layout) : null;
                if (linearLayout != null) {
                    linearLayout.setOnClickListener(view -> onItemClick(item, CadListActivity.this, view));
                }
                LinearLayout linearLayout2 = helper != null ? (LinearLayout) helper.getView(R.id.item_files_list1_layout) : null;
                if (linearLayout2 != null) {
                    linearLayout2.setOnLongClickListener(view -> onItemLongClick(item, view));
                }
                RelativeLayout fenxiang = helper != null ? (RelativeLayout) helper.getView(R.id.item_files_list1_fenxiang) : null;
                if (fenxiang != null) {
                    fenxiang.setOnClickListener(view -> onItemShareClick(CadListActivity.this, item, view));
                }
            }

            // Row tap uses the same image test as the bind step. Images open in the preview unless
            // ArchiveManager rejects the name. Types whose uppercase form contains "HTML" only get
            // a toast asking for a long press, and everything else goes to FileTypeUtil.openFile.
            public static final void onItemClick(File item, CadListActivity this$0, View it) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String str = FileTypeHelper.imageExts;
                Intrinsics.checkNotNullExpressionValue(str, "image");
                String upperCase = str.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                String fileType = CommonUtils.getFileExtension(item != null ? item.getName() : null);
                Intrinsics.checkNotNullExpressionValue(fileType, "getFileType(...)");
                String upperCase2 = fileType.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase()");
                if (!upperCase2.isEmpty() && StringsKt.contains(upperCase, upperCase2, false)) {
                    if (FileTypeHelper.getInstance().isTiffLikeImage(item != null ? item.getName() : null)) {
                        ToastUtil.show("该文件不支持预览!");
                    } else {
                        this$0.openPreview(item != null ? item.getAbsolutePath() : null);
                    }
                } else {
                    String pathType = CommonUtils.getFileExtension(item != null ? item.getAbsolutePath() : null);
                    Intrinsics.checkNotNullExpressionValue(pathType, "getFileType(...)");
                    String upperCase3 = pathType.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperCase3, "this as java.lang.String).toUpperCase()");
                    String upperCase4 = "html".toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(upperCase4, "this as java.lang.String).toUpperCase()");
                    if (StringsKt.contains(upperCase3, upperCase4, false)) {
                        ToastUtil.show("请长按复制到浏览器打开!");
                    } else {
                        CommonUtils.openFile(this$0, new File(item != null ? item.getAbsolutePath() : null));
                    }
                }
            }

            public static final boolean onItemLongClick(File item, View it) {
                String fileType = CommonUtils.getFileExtension(item != null ? item.getAbsolutePath() : null);
                Intrinsics.checkNotNullExpressionValue(fileType, "getFileType(...)");
                String upperCase = fileType.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                String upperCase2 = "html".toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase()");
                if (StringsKt.contains(upperCase, upperCase2, false)) {
                    CommonUtils.copyToClipboard("file://" + (item != null ? item.getAbsolutePath() : null));
                    return true;
                }
                return true;
            }

            // Per-row share sends the row's own file rather than the folder zip. It is gated on
            // VIP status like the screen-level actions.
            public static final void onItemShareClick(CadListActivity this$0, File item, View it) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (Intrinsics.areEqual(App.payStatus, "1")) {
                    String absolutePath = item.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    this$0.shareFile(absolutePath);
                } else {
                    Intent intent = new Intent(this$0, OpenVipActivity.class);
                    intent.putExtra("handle_type", this$0.getHandleType());
                    this$0.startActivity(intent);
                }
            }
        };
        getRecyclerView().setAdapter(adapter);
        getHintView().setText("文件夹路径:" + StringsKt.replace(path, StorageUtil.getRootPath(), "手机存储", false));
    }

    public static final void onBackClick(CadListActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    public static final void onShareClick(CadListActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareSavedFile();
    }

    /**
     * The save button passes the folder path with ".zip" appended; saveFile itself copies from
     * App.savePath joined with zipName.
     */
    public static final void onSaveClick(CadListActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.saveFile(this$0.path + ".zip");
    }

    /**
     * Runs on every return to this screen, so a status change made in OpenVipActivity shows up
     * here. For VIP users, the rows are re-bound to hide their badges and both screen badges are
     * hidden; otherwise both screen badges are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Intrinsics.areEqual(App.payStatus, "1")) {
            BaseQuickAdapter<File, BaseViewHolder> baseQuickAdapter = adapter;
            if (baseQuickAdapter != null) {
                baseQuickAdapter.notifyDataSetChanged();
            }
            getSaveVipImage().setVisibility(View.GONE);
            getShareVipImage().setVisibility(View.GONE);
            return;
        }
        getSaveVipImage().setVisibility(View.VISIBLE);
        getShareVipImage().setVisibility(View.VISIBLE);
    }

    /**
     * For VIP users, sends the folder zip at App.savePath plus zipName through an ACTION_SEND
     * chooser, with the MIME type from ArchiveManager.getMimeType(zipName). Others are sent to
     * OpenVipActivity. Any failure, such as getUriForFile rejecting a path outside the provider's
     * roots, is rethrown unchanged.
     */
    public final void shareSavedFile() {
        try {
            if (Intrinsics.areEqual(App.payStatus, "1")) {
                String path = App.savePath + zipName;
                LogUtil.log("pathpath:" + path);
                Intent share_intent = new Intent();
                share_intent.setAction("android.intent.action.SEND");
                String packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
                Uri uri = null;
                // From API 24, the file is exposed through the app's FileProvider, whose authority
                // is the package name plus ".fileprovider". Handing a raw file URI to another app
                // there raises FileUriExposedException; older versions use Uri.fromFile.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(path));
                    Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
                } else {
                    uri = Uri.fromFile(new File(path));
                    Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
                }
                share_intent.putExtra("android.intent.extra.STREAM", uri);
                share_intent.setType(FileTypeHelper.getInstance().getMimeType(zipName));
                startActivity(Intent.createChooser(share_intent, "分享" + zipName + "到"));
                return;
            }
            Intent intent = new Intent(this, OpenVipActivity.class);
            intent.putExtra("handle_type", handleType);
            startActivity(intent);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * For VIP users, copies the zip from App.savePath to the DCIM folder under the same zipName.
     * If a file of that name already exists there, it is not overwritten and only the
     * saved-location toast is shown. After a fresh copy, FileTypeUtil.notifyMediaStore is called
     * for the new path before the toast. Others are sent to OpenVipActivity.
     */
    public final void saveFile(String filePath) {
        if (Intrinsics.areEqual(App.payStatus, "1")) {
            String paht = StorageUtil.getRootPath() + "/DCIM/" + zipName;
            if (new File(paht).exists()) {
                ToastUtil.showLong("文件已保存在: 内部存储/DCIM/" + zipName + " 目录下");
                return;
            }
            LogUtil.log("newPaht===" + paht);
            if (!FileUtils.copy(App.savePath + zipName, paht)) {
                ToastUtil.show("保存失败!");
                return;
            }
            CommonUtils.scanMediaFile(this, paht);
            ToastUtil.showLong("文件已保存在: 内部存储/DCIM/" + zipName + " 目录下");
            return;
        }
        Intent intent = new Intent(this, OpenVipActivity.class);
        intent.putExtra("handle_type", handleType);
        startActivity(intent);
    }

    /**
     * Same send flow as shareSavedFile, but for the given path, with both the MIME type and the
     * chooser title taken from that file's name and no VIP check inside. Errors propagate
     * unchanged through sneakyThrow.
     */
    public final void shareFile(String filePath) {
        try {
            String packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            Intent share_intent = new Intent();
            share_intent.setAction("android.intent.action.SEND");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(filePath));
                Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
            } else {
                uri = Uri.fromFile(new File(filePath));
                Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
            }
            share_intent.putExtra("android.intent.extra.STREAM", uri);
            share_intent.setType(FileTypeHelper.getInstance().getMimeType(new File(filePath).getName()));
            startActivity(Intent.createChooser(share_intent, "分享" + new File(filePath).getName() + "到"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Wraps the single path in a one-item FolderFileBean list, serialized to JSON under "data",
     * and opens ImageYuLan2Activity at position 0 of that list.
     */
    public final void openPreview(String filePath) {
        FolderFileBean folderFileBean = new FolderFileBean();
        folderFileBean.setPath(filePath);
        List<FolderFileBean> imageList = new ArrayList<>();
        imageList.add(folderFileBean);
        Intent intent = new Intent(this, ImageYuLan2Activity.class);
        intent.putExtra("data", new Gson().toJson(imageList));
        intent.putExtra("pos", 0);
        intent.putExtra("handle_type", handleType);
        startActivity(intent);
    }

    public final String getHandleType() {
        return handleType;
    }

    /**
     * This and the following getters read views straight off binding. Each throws through the null
     * check if the binding lacks that view, and all of them require onCreate to have assigned
     * binding.
     */
    public final ImageView getSaveVipImage() {
        ImageView imageView = binding.activityCadListSaveVip;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityCadListSaveVip");
        return imageView;
    }

    public final ImageView getShareVipImage() {
        ImageView imageView = binding.activityCadListFenxiangVip;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityCadListFenxiangVip");
        return imageView;
    }

    public final ImageView getBackButton() {
        ImageView imageView = binding.activityCadListBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityCadListBack");
        return imageView;
    }

    public final LinearLayout getShareLayout() {
        LinearLayout linearLayout = binding.activityCadListFenxiang;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "activityCadListFenxiang");
        return linearLayout;
    }

    public final LinearLayout getSaveLayout() {
        LinearLayout linearLayout = binding.activityCadListSave;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "activityCadListSave");
        return linearLayout;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = binding.activityCadListRv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "activityCadListRv");
        return recyclerView;
    }

    public final TextView getHintView() {
        TextView textView = binding.activityCadListHint;
        Intrinsics.checkNotNullExpressionValue(textView, "activityCadListHint");
        return textView;
    }

    public final View getStatusHeightView() {
        View view = binding.layoutStatusHeight;
        Intrinsics.checkNotNullExpressionValue(view, "layoutStatusHeight");
        return view;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so this unchecked cast lets the
        // original throwable propagate unwrapped. The declared return type only lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }

}
