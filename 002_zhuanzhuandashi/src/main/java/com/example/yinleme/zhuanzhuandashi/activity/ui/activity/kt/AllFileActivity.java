/*
 * Lets the user walk the folder tree under the path from SdCardUtils.getSDCardPathByEnvironment
 * and pick one file, which is then handed to a processing screen or returned to the calling
 * screen. onCreate, onFileItemClick, onBackPressed and onBackButtonClick all re-list currentFile
 * in the same order: listFiles, z9.y into fileList, filterFiles, then sortFiles in mode 1, with
 * the result kept in filteredList and shown by the adapter. When a file is tapped, a FileInForBean
 * is built and size limits are checked, then the file is routed by the intent flags and
 * handleType. Most PDF routes first open the file with an empty password through checkPdfPassword;
 * a failure whose message is tested against "password" opens showPwdDialog, whose confirm button
 * retries with the typed text and routes again.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityAllFileBinding;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.FileTypeHelper;
import unnamed.DensityUtil;
import unnamed.FileSizeHelper;
import unnamed.StorageUtil;
import unnamed.ImageLoader2;
import unnamed.ToastUtil;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.CommonUtils;

public final class AllFileActivity extends BaseActivity<ActivityPresenter> {
    public ActivityAllFileBinding binding;

    /**
     * Unfiltered listing of currentFile, replaced each time the folder changes.
     */
    public List<File> fileList = new ArrayList<>();
    /**
     * Rows the adapter shows: fileList passed through filterFiles and sortFiles. onCreate gives
     * this same list object to the adapter; later listings go to the adapter through J.
     */
    public List<File> filteredList = new ArrayList<>();
    public BaseQuickAdapter<File, BaseViewHolder> adapter;
    /**
     * Folder being shown. The back handlers compare its absolute path with the storage root path
     * to choose between finishing and going up one level.
     */
    public File currentFile;
    /**
     * Kept in step with currentFile and written to the path label; it stays empty only until
     * onCreate sets the root path.
     */
    public String currentPath = "";
    /**
     * Its pending callbacks and messages are removed in onDestroy.
     */
    public final Handler handler = new AllFileHandler();
    /**
     * Created on the first password prompt and reused afterwards; showPwdDialog binds its
     * listeners again each time it shows.
     */
    public AlertDialog pwdDialog;
    /**
     * Created on the first no-password hint and reused; the cancel listener is bound again each
     * time it shows.
     */
    public AlertDialog noPwdDialog;

    /**
     * Starts false, so the first tap on the eye icon shows the typed text with open_eye and sets
     * this to true; the next tap masks the text with close_eye and sets it back to false.
     */
    public boolean passwordHidden;
    /**
     * Decoded by setPasswordVisibility on each toggle; onPwdDialogDismiss recycles it and sets it
     * to null.
     */
    public Bitmap eyeBitmap;
    public BitmapDrawable eyeDrawable;
    /**
     * Read through String.valueOf, so a missing "type" extra becomes the text "null" instead of
     * null. It picks both the name filter in filterFiles and the target screen for a chosen file.
     */
    public String handleType = "";
    /**
     * Also read through String.valueOf. It is forwarded as the "title" extra and is tested in the
     * size checks and the unsupported-archive check.
     */
    public String title = "";

    /**
     * PDF merge selection: a chosen file goes to PdfMergeActivity, or comes back as the result,
     * with "path" and "pwd" extras.
     */
    public boolean isMerge;
    /**
     * Read from the "isFrish" extra. When set, merge picks start a new screen; when clear, they
     * return a result to the caller.
     */
    public boolean isFreshMode;
    /**
     * Checked before isMerge, so it wins when both are set. The file is sent without a password
     * test.
     */
    public boolean isFileMerge;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityAllFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Sizes the placeholder view to the status bar height reported by FileTypeUtil.
        getStatusHeightView().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        handleType = String.valueOf(getIntent().getStringExtra("type"));
        title = String.valueOf(getIntent().getStringExtra("title"));
        isMerge = getIntent().getBooleanExtra("isMerge", false);
        isFreshMode = getIntent().getBooleanExtra("isFrish", false);
        isFileMerge = getIntent().getBooleanExtra("isFileMerge", false);

        getPathText().setSelected(true);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        getFileRecyclerView().setLayoutManager(lm);
        // The row divider is 1 dp converted to pixels and uses the theme_bg colour.
        getFileRecyclerView().addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1.0F), ContextCompat.getColor(this, R.color.theme_bg)));

        getBackButton().setOnClickListener(view -> onBackButtonClick(this, view));

        // Browsing starts at the storage root, and the back handlers use this same path as the
        // level at which they finish the activity.
        currentPath = StorageUtil.getRootPath();
        getPathText().setText(currentPath);
        currentFile = new File(currentPath);

        // listFiles returns null when the path is not a readable directory; the array goes to z9.y
        // unchanged.
        File[] files = currentFile.listFiles();
        fileList = ArraysKt.toMutableList(files);
        filteredList = filterFiles(fileList);
        // Mode 1 selects comparePinyinAsc in sortFiles.
        filteredList = sortFiles(filteredList, 1);

        // Visibility changes only when there are entries; an empty root listing leaves the list
        // and the empty layout as they are.
        if (filteredList.size() > 0) {
            getFileRecyclerView().setVisibility(View.VISIBLE);
            getEmptyLayout().setVisibility(View.GONE);
        }

        // Rows come from item_all_files_list. The adapter starts with the filteredList object
        // built just above.
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_all_files_list, filteredList) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, File file) {
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.item_all_files_list_name, file != null ? file.getName() : null);
                }

                ImageView iv = baseViewHolder != null ? (ImageView) baseViewHolder.getView(R.id.item_all_files_list_image) : null;
                // A folder gets the wenjianjia drawable. A file gets the icon ArchiveManager
                // chooses for the type FileTypeUtil derives from its name.
                Boolean isDirectory = file != null ? Boolean.valueOf(file.isDirectory()) : null;
                Drawable drawable = isDirectory ? ContextCompat.getDrawable(AllFileActivity.this, R.drawable.wenjianjia) :
                        FileTypeHelper.getInstance().getFileIcon(AllFileActivity.this, CommonUtils.getFileExtension(file != null ? file.getName() : null), 1);

                ImageLoader2.load(drawable, iv, R.drawable.weizhi);

                if (baseViewHolder != null) {
                    View itemView = baseViewHolder.itemView;
                    if (itemView != null) {
                        // The listener is bound again on every bind, so a recycled row acts on the
                        // file it now shows, not the one it held before.
                        itemView.setOnClickListener(view -> onFileItemClick(file, AllFileActivity.this, view));
                    }
                }
            }
        };
        getFileRecyclerView().setAdapter(adapter);
    }

    /**
     * Handles a row tap. A folder is entered and listed again. A file is checked and then sent to
     * a processing screen or returned to the caller. It is static, so the convert lambda passes
     * the file and the activity explicitly.
     */
    public static final void onFileItemClick(File file, AllFileActivity activity, View view) {
        Boolean isDirectory = file != null ? Boolean.valueOf(file.isDirectory()) : null;
        // Path, file and label are updated first, because the listing below reads currentFile.
        if (isDirectory) {
            activity.setCurrentPath(String.valueOf(file != null ? file.getAbsolutePath() : null));
            activity.setCurrentFile(file);
            getPathTextFrom(activity).setText(activity.getCurrentPath());

            File[] files = activity.getCurrentFile().listFiles();
            activity.setFileList(files != null ? ArraysKt.toMutableList(files) : new ArrayList<>());
            // Same chain as onCreate: filter first, then sort ascending in mode 1.
            activity.setFilteredList(activity.sortFiles(activity.filterFiles(activity.getFileList()), 1));

            // A non-empty listing goes to adapter.J. An empty one hides the list and shows the
            // empty layout without passing the listing to the adapter.
            if (activity.getFilteredList().size() > 0) {
                if (activity.getAdapter() != null) {
                    activity.getAdapter().setNewData(activity.getFilteredList());
                }
            } else {
                getFileRecyclerViewFrom(activity).setVisibility(View.GONE);
                getEmptyLayoutFrom(activity).setVisibility(View.VISIBLE);
            }
        } else {
            // The bean carries path, name, modification time and size. Most targets receive it as
            // Gson JSON in the "data" extra.
            FileInForBean bean = new FileInForBean();
            bean.setPath(file != null ? file.getAbsolutePath() : null);
            bean.setName(file != null ? file.getName() : null);
            bean.setTime(file != null ? Long.valueOf(file.lastModified()) : null);
            bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
            bean.setOrigin("");

            // 1024 * 1024 * 100 is 104,857,600 bytes, so these branches use a 100 MB limit. The
            // third branch uses App.maxFileSizeMb for both the byte limit and the message; for
            // example, 50 gives 52,428,800 bytes. Each branch is tried in order, and a match shows
            // a hint dialog and returns before any routing. Each branch also tests the page title
            // through Intrinsics.areEqual.
            if (FileSizeHelper.getFileSize(bean.getPath()) > 1024 * 1024 * 100 && !Intrinsics.areEqual(activity.getPageTitle(), "文档阅读")) {
                activity.showHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null);
                return;
            } else if (Intrinsics.areEqual(App.payStatus, "1") == false && FileSizeHelper.getFileSize(bean.getPath()) > 1024 * 1024 * 100 && !Intrinsics.areEqual(activity.getPageTitle(), "文档阅读")) {
                activity.showHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null);
                return;
            } else if (Intrinsics.areEqual(App.payStatus, "1") == true && FileSizeHelper.getFileSize(bean.getPath()) > 1024 * 1024 * App.maxFileSizeMb && !Intrinsics.areEqual(activity.getPageTitle(), "文档阅读")) {
                activity.showHintDialog("您的文件大小已超过" + App.maxFileSizeMb + "M,<br />请选择其他文件。", null, null);
                return;
            } else if (activity.isFileMerge()) {
                List<String> list = new ArrayList<>();
                list.add(file.getAbsolutePath());
                String json = new Gson().toJson(list);
                if (activity.isFreshMode()) {
                    Intent intent = new Intent(activity, MergeFileActivity.class);
                    intent.putExtra("type", activity.getHandleType());
                    intent.putExtra("title", activity.getPageTitle());
                    intent.putExtra("path", json);
                    intent.putExtra("pwd", "");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", json);
                    intent.putExtra("pwd", "");
                    // -1 is Activity.RESULT_OK. The caller reads "path" and "pwd" from the
                    // returned intent.
                    activity.setResult(-1, intent);
                }
                // finish runs after either branch, so the picker closes once the file is handed
                // on.
                activity.finish();
            } else if (activity.isMerge()) {
                try {
                    // Opening the file with an empty password is the test. It throws for a
                    // protected file, and that skips the hand-off.
                    verifyPdfPassword(activity, bean.getPath(), "");
                    if (activity.isFreshMode()) {
                        Intent intent = new Intent(activity, PdfMergeActivity.class);
                        intent.putExtra("type", activity.getHandleType());
                        intent.putExtra("title", activity.getPageTitle());
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("pwd", "");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("pwd", "");
                        activity.setResult(-1, intent);
                    }
                    activity.finish();
                } catch (Exception e) {
                    if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                        activity.showPwdDialog(bean);
                    } else {
                        ToastUtil.show("文件打开失败!");
                    }
                }
            } else if (Intrinsics.areEqual(activity.getHandleType(), "fileread")) {
                // The FileTypeUtil type is upper-cased before the StringsKt.contains test with
                // "PDF"; only that case is opened with an empty password first.
                if (StringsKt.contains(CommonUtils.getFileExtension(bean.getPath()).toUpperCase(), "PDF", false)) {
                    try {
                        verifyPdfPassword(activity, bean.getPath(), "");

                        Intent intent = new Intent(activity, TbsWebviewActivity.class);
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("password", "");
                        intent.putExtra("title", activity.getPageTitle());
                        intent.putExtra("handle_type", activity.getHandleType());
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else {
                    // Files that are not PDF open in TbsWebviewActivity with no password test.
                    Intent intent = new Intent(activity, TbsWebviewActivity.class);
                    intent.putExtra("path", bean.getPath());
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    intent.putExtra("handle_type", activity.getHandleType());
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // From here the route depends on handleType, tested in order; the first branch
                // that matches starts its screen and finishes the picker.
                if (Intrinsics.areEqual(activity.getHandleType(), "pdftoimage") || Intrinsics.areEqual(activity.getHandleType(), "pdfgetimage") || Intrinsics.areEqual(activity.getHandleType(), "pdfrotate")) {
                    try {
                        verifyPdfPassword(activity, file.getPath(), "");
                        Intent intent = new Intent(activity, PdfToImageActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("title", activity.getPageTitle());
                        intent.putExtra("type", activity.getHandleType());
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else if (Intrinsics.areEqual(activity.getHandleType(), "wordtoimage") || Intrinsics.areEqual(activity.getHandleType(), "ppttoimage") || Intrinsics.areEqual(activity.getHandleType(), "exceltoimage")) {
                    Intent intent = new Intent(activity, PdfToImageActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("type", activity.getHandleType());
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "pdfcompress")) {
                    try {
                        verifyPdfPassword(activity, file.getPath(), "");
                        Intent intent = new Intent(activity, PdfCompressActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("type", activity.getHandleType());
                        intent.putExtra("title", activity.getPageTitle());
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else if (Intrinsics.areEqual(activity.getHandleType(), "videocompress") || Intrinsics.areEqual(activity.getHandleType(), "wordcompress") || Intrinsics.areEqual(activity.getHandleType(), "pptcompress")) {
                    Intent intent = new Intent(activity, PdfCompressActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("type", activity.getHandleType());
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "pdfsplit")) {
                    try {
                        verifyPdfPassword(activity, file.getPath(), "");
                        Intent intent = new Intent(activity, PdfSplitActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("type", activity.getHandleType());
                        intent.putExtra("title", activity.getPageTitle());
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else if (Intrinsics.areEqual(activity.getHandleType(), "pdfsign")) {
                    try {
                        verifyPdfPassword(activity, file.getPath(), "");
                        Intent intent = new Intent(activity, PdfSignActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("title", activity.getPageTitle());
                        intent.putExtra("type", activity.getHandleType());
                        activity.startActivity(intent);
                        // The pdfsign branch also calls dismissLoading on success and on any
                        // failure.
                        activity.dismissLoadingDialog();
                        activity.finish();
                    } catch (Exception e) {
                        activity.dismissLoadingDialog();
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else if (Intrinsics.areEqual(activity.getHandleType(), "pdfdecode")) {
                    try {
                        verifyPdfPassword(activity, file.getPath(), "");
                        activity.showNoPwdHintDialog();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else if (Intrinsics.areEqual(activity.getHandleType(), "cadtoimage") || Intrinsics.areEqual(activity.getHandleType(), "cadversion")) {
                    Intent intent = new Intent(activity, CadToImageActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("type", activity.getHandleType());
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "heic2img")) {
                    Intent intent = new Intent(activity, ImageGeShiActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.dismissLoadingDialog();
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "imagegeshi")) {
                    Intent intent = new Intent(activity, ImageGeShiActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.dismissLoadingDialog();
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "raf2img")) {
                    Intent intent = new Intent(activity, ImageGeShiActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.dismissLoadingDialog();
                    activity.finish();
                } else if (Intrinsics.areEqual(activity.getHandleType(), "ofd2img")) {
                    Intent intent = new Intent(activity, ImageGeShiActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    activity.startActivity(intent);
                    activity.dismissLoadingDialog();
                    activity.finish();
                } else if (StringsKt.contains(CommonUtils.getFileExtension(file.getPath()).toUpperCase(), "PDF", false)) {
                    try {
                        verifyPdfPassword(activity, bean.getPath(), "");
                        Intent intent = new Intent(activity, PdfToWordActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("title", activity.getPageTitle());
                        intent.putExtra("type", activity.getHandleType());
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                            activity.showPwdDialog(bean);
                        } else {
                            ToastUtil.show("文件打开失败!");
                        }
                    }
                } else {
                    // On the archive-extract page, types that ArchiveManager marks as unsupported
                    // get a toast and the picker stays open.
                    if (Intrinsics.areEqual(activity.getPageTitle(), "解压文件") && FileTypeHelper.getInstance().isArchiveExt(CommonUtils.getFileExtension(bean.getPath()))) {
                        ToastUtil.show("该文件不支持解压!");
                        return;
                    }
                    Intent intent = new Intent(activity, PdfToWordActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", activity.getPageTitle());
                    intent.putExtra("type", activity.getHandleType());
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Static bridge used by the click handlers. Any exception from checkPdfPassword reaches the
     * caller's catch block.
     */
    public static final void verifyPdfPassword(AllFileActivity activity, String path, String password) throws IOException {
        activity.checkPdfPassword(path, password);
    }

    // Opening the document throws when the password is missing or wrong
    public final void checkPdfPassword(String path, String password) throws IOException {
        boolean readerFlag = com.itextpdf.text.pdf.PdfReader.unethicalreading;
        // A null password becomes null bytes; otherwise getBytes encodes it with Charsets.UTF_8.
        byte[] bytes = password != null ? password.getBytes(Charsets.UTF_8) : null;
        // The new object is closed at once. Callers care only whether the constructor throws.
        new com.itextpdf.text.pdf.PdfReader(path, bytes).close();
    }

    /**
     * At the storage root the activity finishes. Anywhere else it moves to the parent folder and
     * lists it as onCreate does. onBackButtonClick repeats these steps for the on-screen arrow, so
     * a change here should be copied there.
     */
    @Override
    public void onBackPressed() {
        // The Intrinsics.areEqual test of currentFile's absolute path against the root path
        // chooses between finishing and moving up.
        if (Intrinsics.areEqual((currentFile != null ? currentFile.getAbsolutePath() : null), StorageUtil.getRootPath()) == true) {
            finish();
        } else {
            // The parent is taken from currentFile, and then currentPath, the label and
            // currentFile are rebuilt from it so all three match.
            currentPath = (currentFile != null ? currentFile.getParentFile().getAbsolutePath() : null);
            getPathText().setText(currentPath);
            currentFile = new File(currentPath);

            File[] files = currentFile.listFiles();
            fileList = ArraysKt.toMutableList(files);
            filteredList = filterFiles(fileList);
            filteredList = sortFiles(filteredList, 1);

            // As in onCreate, an empty parent listing leaves visibility unchanged.
            if (filteredList.size() > 0) {
                getFileRecyclerView().setVisibility(View.VISIBLE);
                getEmptyLayout().setVisibility(View.GONE);
            }

            if (adapter != null && adapter != null) {
                adapter.setNewData(filteredList);
            }
        }
    }

    /**
     * View accessors that read from the binding inflated in onCreate, so they work only after
     * onCreate has run.
     */
    public final ImageView getBackButton() {
        return this.binding.activityAllFileBack;
    }

    public final TextView getPathText() {
        return this.binding.activityAllFilePath;
    }

    public final RecyclerView getFileRecyclerView() {
        return this.binding.activityAllFileRv;
    }

    /**
     * Layout shown in place of the list when a folder has no matching entries.
     */
    public final LinearLayout getEmptyLayout() {
        return this.binding.activityAllFileText;
    }

    public final View getStatusHeightView() {
        return this.binding.layoutStatusHeight;
    }

    /**
     * Every folder is kept so the user can navigate. A file is kept when its upper-cased name
     * passes StringsKt.contains against any piece StringsKt.split yields from ArchiveManager's
     * end-name string for handleType with the "/" delimiter. The result is a new list and the
     * input list is left unchanged.
     */
    public final List<File> filterFiles(List<File> list) {
        List<File> filterFiles = new ArrayList<>();

        for (File file : list) {
            if (file.isDirectory()) {
                filterFiles.add(file);
            } else {
                String endName = FileTypeHelper.getInstance().getExtension(handleType);
                for (String str : StringsKt.split(endName, new String[]{"/"}, false, 0)) {
                    if (StringsKt.contains(file.getName().toUpperCase(), str, false)) {
                        filterFiles.add(file);
                        // break stops at the first matching piece, so a file is added at most
                        // once.
                        break;
                    }
                }
            }
        }
        return filterFiles;
    }

    /**
     * Click handler for the back arrow, with the same steps as onBackPressed. It writes the public
     * fields directly instead of going through the setters.
     */
    public static final void onBackButtonClick(AllFileActivity allFileActivity, View view) {
        if (Intrinsics.areEqual((allFileActivity.currentFile != null ? allFileActivity.currentFile.getAbsolutePath() : null), StorageUtil.getRootPath()) == true) {
            allFileActivity.finish();
        } else {
            allFileActivity.currentPath = (allFileActivity.currentFile != null ? allFileActivity.currentFile.getParentFile().getAbsolutePath() : null);
            allFileActivity.getPathText().setText(allFileActivity.currentPath);
            allFileActivity.currentFile = new File(allFileActivity.currentPath);

            File[] files = allFileActivity.currentFile.listFiles();
            allFileActivity.fileList = ArraysKt.toMutableList(files);
            allFileActivity.filteredList = allFileActivity.filterFiles(allFileActivity.fileList);
            allFileActivity.filteredList = allFileActivity.sortFiles(allFileActivity.filteredList, 1);

            if (allFileActivity.filteredList.size() > 0) {
                allFileActivity.getFileRecyclerView().setVisibility(View.VISIBLE);
                allFileActivity.getEmptyLayout().setVisibility(View.GONE);
            }

            if (allFileActivity.adapter != null && allFileActivity.adapter != null) {
                allFileActivity.adapter.setNewData(allFileActivity.filteredList);
            }
        }
    }

    /**
     * Passes the list and a comparator to lp.v and returns the same list object, which the callers
     * assign again. Mode 0 selects comparePinyinDesc; every other value, including the 1 used
     * everywhere here, selects comparePinyinAsc.
     */
    public final List<File> sortFiles(List<File> oldList, int i) {
        if (i == 0) {
            CollectionsKt.sortWith(oldList, (Comparator<File>) (file, file2) -> comparePinyinDesc(file, file2));
        } else {
            CollectionsKt.sortWith(oldList, (Comparator<File>) (left, right) -> comparePinyinAsc(left, right));
        }
        return oldList;
    }

    /**
     * Only the first character of each name is compared, after FileTypeUtil.getPingYin converts
     * it, with the arguments swapped to give descending order. For example, "apple" and "avocado"
     * convert the same "a" and compare as 0, so their relative order is left to lp.v.
     */
    public static final int comparePinyinDesc(File file, File file2) {
        return CommonUtils.toPinyin(file2.getName().substring(0, 1)).compareTo(CommonUtils.toPinyin(file.getName().substring(0, 1)));
    }

    /**
     * Ascending form of the same first-character comparison; a name with no characters would make
     * substring(0, 1) throw.
     */
    public static final int comparePinyinAsc(File file, File file2) {
        return CommonUtils.toPinyin(file.getName().substring(0, 1)).compareTo(CommonUtils.toPinyin(file2.getName().substring(0, 1)));
    }

    /**
     * Builds the dialog once. It is shown before its window content is replaced with
     * dialog_no_pwd_hint, because AlertDialog sets up its own content when it is first shown. It
     * can be closed by the back key or by touching outside, and its cancel view dismisses it.
     */
    public final void showNoPwdHintDialog() {
        if (this.noPwdDialog == null) {
            this.noPwdDialog = new AlertDialog.Builder(this).create();
        }

        if (this.noPwdDialog != null) {
            this.noPwdDialog.show();
        }

        if (this.noPwdDialog != null) {
            this.noPwdDialog.setCanceledOnTouchOutside(true);
        }

        if (this.noPwdDialog != null) {
            this.noPwdDialog.setCancelable(true);
        }

        Window window = this.noPwdDialog != null ? this.noPwdDialog.getWindow() : null;
        window.setContentView(R.layout.dialog_no_pwd_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(131080);

        (window.findViewById(R.id.dialog_no_pwd_hint_cancel)).setOnClickListener(view -> onHintCancelClick(this, view));
    }

    /**
     * Dismisses the hint dialog, if one exists, without changing any browsing state.
     */
    public static final void onHintCancelClick(AllFileActivity activity, View view) {
        Dialog dialog = activity.noPwdDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the password prompt for the bean's file and binds the eye toggle, cancel, dismiss and
     * confirm handlers. The dialog is reused, but each lambda captures this call's bean and views,
     * so every showing acts on the file that triggered it.
     */
    public final void showPwdDialog(FileInForBean bean) {
        if (this.pwdDialog == null) {
            this.pwdDialog = new AlertDialog.Builder(this).create();
        }

        if (this.pwdDialog != null) {
            this.pwdDialog.show();
        }

        if (this.pwdDialog != null) {
            this.pwdDialog.setCanceledOnTouchOutside(true);
        }

        if (this.pwdDialog != null) {
            this.pwdDialog.setCancelable(true);
        }

        Window window = this.pwdDialog != null ? this.pwdDialog.getWindow() : null;
        window.setContentView(R.layout.dialog_pwd_edit);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(131080);

        EditText editText = window.findViewById(R.id.dialog_pwd_edit_edit);
        ImageView eyeImageView = window.findViewById(R.id.dialog_pwd_edit_image);
        TextView confirmTextView = window.findViewById(R.id.dialog_pwd_edit_ok);
        TextView hintTextView = window.findViewById(R.id.dialog_pwd_edit_hint);
        TextView cancelTextView = window.findViewById(R.id.dialog_pwd_edit_cancel);

        eyeImageView.setOnClickListener(view -> onPwdToggleClick(this, editText, eyeImageView, view));
        cancelTextView.setOnClickListener(view -> onPwdCancelClick(this, view));

        if (this.pwdDialog != null) {
            // Dismissing frees the eye icon bitmap through onPwdDialogDismiss, whether the dialog
            // was cancelled, confirmed or touched outside.
            this.pwdDialog.setOnDismissListener(dialogInterface -> onPwdDialogDismiss(this, eyeImageView, dialogInterface));
        }

        confirmTextView.setOnClickListener(view -> onPwdConfirmClick(editText, this, bean, hintTextView, view));
    }

    /**
     * Switches the field between showing and masking the text, then flips passwordHidden. Each
     * branch picks its transformation and rebuilds eyeDrawable before it is shown.
     */
    public static final void onPwdToggleClick(AllFileActivity activity, EditText editText, ImageView eyeImageView, View view) {
        if (activity.passwordHidden) {
            PasswordTransformationMethod methodClose = PasswordTransformationMethod.getInstance();
            activity.setPasswordVisibility(R.drawable.close_eye, methodClose, editText);
        } else {
            HideReturnsTransformationMethod methodOpen = HideReturnsTransformationMethod.getInstance();
            activity.setPasswordVisibility(R.drawable.open_eye, methodOpen, editText);
        }

        // Changing the transformation method moves the cursor, so it is set back to the end of the
        // text to keep typing in place.
        editText.setSelection(editText.getText().length());
        eyeImageView.setImageDrawable(activity.eyeDrawable);
        activity.passwordHidden = !activity.passwordHidden;
    }

    /**
     * Each call replaces eyeBitmap and eyeDrawable with a newly decoded icon; onPwdDialogDismiss
     * recycles whichever bitmap is current at that point.
     */
    public final void setPasswordVisibility(int iconRes, TransformationMethod transformation, EditText editText) {
        eyeBitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        eyeDrawable = new BitmapDrawable(getResources(), eyeBitmap);
        editText.setTransformationMethod(transformation);
    }

    /**
     * Closes the password prompt; the dismiss listener then releases the icon bitmap.
     */
    public static final void onPwdCancelClick(AllFileActivity activity, View view) {
        Dialog dialog = activity.pwdDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Detaches the drawable's callback, recycles the bitmap and sets the field to null, so a
     * second dismiss skips the block. Clearing the image view stops it from drawing the recycled
     * bitmap. passwordHidden is reset to false, so the next prompt's first tap shows the text.
     */
    public static final void onPwdDialogDismiss(AllFileActivity activity, ImageView eyeImageView, DialogInterface dialogInterface) {
        activity.passwordHidden = false;
        if (activity.eyeBitmap != null) {
            Boolean bool = activity.eyeBitmap != null ? activity.eyeBitmap.isRecycled() : null;
            if (!bool) {
                if (activity.eyeDrawable != null) {
                    activity.eyeDrawable.setCallback(null);
                }
                if (activity.eyeBitmap != null) {
                    activity.eyeBitmap.recycle();
                }
                activity.eyeBitmap = null;
                eyeImageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Empty input gets a toast and no check. Otherwise the typed text is tested by opening the
     * file. On success the routing follows onFileItemClick but with fewer cases, and then the
     * picker finishes and the dialog closes. A failure tested against "password" shows the hint
     * text and keeps the dialog open for another try. isFileMerge picks never get here, because
     * they skip the password test.
     */
    public static final void onPwdConfirmClick(EditText editText, AllFileActivity activity, FileInForBean bean, TextView hintTextView, View view) {
        if (editText.getText().toString().length() == 0) {
            ToastUtil.show("请输入密码!");
        } else {
            try {
                verifyPdfPassword(activity, bean.getPath(), editText.getText().toString());
                // For merges, the typed text travels in "pwd". Without isFreshMode it is returned
                // with RESULT_OK (-1).
                if (activity.isMerge) {
                    if (activity.isFreshMode) {
                        Intent intent = new Intent(activity, PdfMergeActivity.class);
                        intent.putExtra("type", activity.handleType);
                        intent.putExtra("title", activity.title);
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("pwd", editText.getText().toString());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("pwd", editText.getText().toString());
                        activity.setResult(-1, intent);
                    }
                } else if (Intrinsics.areEqual(activity.handleType, "fileread")) {
                    Intent intent = new Intent(activity, TbsWebviewActivity.class);
                    intent.putExtra("path", bean.getPath());
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("title", activity.title);
                    intent.putExtra("handle_type", activity.handleType);
                    activity.startActivity(intent);
                } else if (Intrinsics.areEqual(activity.handleType, "pdftoimage") || Intrinsics.areEqual(activity.handleType, "pdfgetimage") || Intrinsics.areEqual(activity.handleType, "pdfrotate")) {
                    Intent intent = new Intent(activity, PdfToImageActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("type", activity.handleType);
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("title", activity.title);
                    activity.startActivity(intent);
                } else if (Intrinsics.areEqual(activity.handleType, "pdfcompress")) {
                    Intent intent = new Intent(activity, PdfCompressActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("type", activity.handleType);
                    intent.putExtra("title", activity.title);
                    activity.startActivity(intent);
                } else if (Intrinsics.areEqual(activity.handleType, "pdfsplit")) {
                    Intent intent = new Intent(activity, PdfSplitActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("type", activity.handleType);
                    intent.putExtra("title", activity.title);
                    activity.startActivity(intent);
                } else if (Intrinsics.areEqual(activity.handleType, "pdfsign")) {
                    Intent intent = new Intent(activity, PdfSignActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("title", activity.title);
                    intent.putExtra("type", activity.handleType);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PdfToWordActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", editText.getText().toString());
                    intent.putExtra("type", activity.handleType);
                    intent.putExtra("title", activity.title);
                    activity.startActivity(intent);
                }
                // finish and then dismiss run after every successful branch, the merge result
                // branch included.
                activity.finish();
                Dialog dialog = activity.pwdDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                    hintTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Accessors and setters used by the static handlers; the same fields are also public.
     */
    public final List<File> getFileList() {
        return this.fileList;
    }

    public final List<File> getFilteredList() {
        return this.filteredList;
    }

    public final BaseQuickAdapter<File, BaseViewHolder> getAdapter() {
        return this.adapter;
    }

    public final File getCurrentFile() {
        return this.currentFile;
    }

    public final String getCurrentPath() {
        return this.currentPath;
    }

    public final String getPageTitle() {
        return this.title;
    }

    public final String getHandleType() {
        return this.handleType;
    }

    public final boolean isMerge() {
        return this.isMerge;
    }

    public final boolean isFreshMode() {
        return this.isFreshMode;
    }

    public final boolean isFileMerge() {
        return this.isFileMerge;
    }

    public final void setFileList(List<File> list) {
        this.fileList = list;
    }

    public final void setFilteredList(List<File> list) {
        this.filteredList = list;
    }

    public final void setCurrentFile(File file) {
        this.currentFile = file;
    }

    public final void setCurrentPath(String str) {
        this.currentPath = str;
    }

    /**
     * Removes pending callbacks and messages from handler so that none run after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static view accessors used by onFileItemClick.
     */
    public static final TextView getPathTextFrom(AllFileActivity allFileActivity) {
        return allFileActivity.getPathText();
    }

    public static final RecyclerView getFileRecyclerViewFrom(AllFileActivity allFileActivity) {
        return allFileActivity.getFileRecyclerView();
    }

    public static final LinearLayout getEmptyLayoutFrom(AllFileActivity allFileActivity) {
        return allFileActivity.getEmptyLayout();
    }
}
