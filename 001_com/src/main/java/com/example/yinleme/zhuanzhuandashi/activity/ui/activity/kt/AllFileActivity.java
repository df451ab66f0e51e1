/*
 * Lets the user browse folders below the StorageUtil root and pick a file for the operation
 * named by the incoming "type", listing only folders and files whose uppercased names pass that
 * type's extension filter. onCreate reads the intent extras, lists the root and builds the
 * adapter. Folder taps, the back arrow and the system back key all rebuild allFiles, fileList and
 * the adapter contents from currentDir. File taps check the size, then route by isFileMerge,
 * isMerge and fileType. PDF routes first open the file with an empty password and fall back to
 * showPwdDialog when that fails with a password message; the dialog retries with the typed
 * password and repeats the routing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ActivityPresenter;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import unnamed.CommonUtils;
import unnamed.DensityUtil;
import unnamed.FileSizeHelper;
import unnamed.FileTypeHelper;
import unnamed.ImageLoader2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StorageUtil;
import kotlin.text.StringsKt;
import unnamed.ToastUtil;

public final class AllFileActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Unfiltered listing of currentDir, rebuilt on every directory change and passed to
     * filterFilesByType.
     */
    public List<File> allFiles = new ArrayList<>();
    /**
     * What the adapter shows: the filtered, sorted subset of allFiles. It is reassigned on each
     * directory change, so the new list has to be handed to the adapter through setNewData.
     */
    public List<File> fileList = new ArrayList<>();
    /**
     * Set from the "isMerge" extra; on a file tap it is checked after isFileMerge and before any
     * fileType route.
     */
    public boolean isMerge;
    /**
     * Set from the "isFileMerge" extra; it takes precedence over every other route, and its branch
     * never opens the file, so it never leads to the password dialog.
     */
    public boolean isFileMerge;
    /**
     * Set from the "isFrish" extra; in both merge routes true starts the merge screen and false
     * hands the choice back to the caller through setResult.
     */
    public boolean isFrish;
    /**
     * Operation key from the "type" extra; it selects the extension filter and the target screen.
     * A missing extra becomes the text "null", which matches no route and falls to the final else.
     */
    public String fileType = "";
    /**
     * Title from the "title" extra; it is forwarded to every target screen and compared with
     * literals for the size-limit exemption and the archive refusal.
     */
    public String fileTitle = "";
    public BaseQuickAdapter<File,BaseViewHolder> adapter;
    /**
     * Created lazily by showPwdDialog and reused for every later password prompt.
     */
    public AlertDialog pwdDialog;
    public AlertDialog hintDialog;
    /**
     * Kept in step with currentPath: every navigation step sets both, and currentPath is the text
     * shown in the path TextView.
     */
    public File currentDir;
    public String currentPath = "";
    /**
     * True while the password is shown as plain text; the eye handler reads it and then flips it.
     */
    public boolean pwdVisible;
    /**
     * Eye icon bitmap decoded by applyEyeTransformation; it is recycled and cleared when the
     * password dialog is dismissed.
     */
    public Bitmap eyeBitmap;
    public BitmapDrawable eyeDrawable;
    /**
     * Backing map for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Any pending messages or callbacks are cleared in onDestroy.
     */
    public final Handler handler = new MessageHandler();

    /**
     * Static wrapper through which the adapter's lambdas open a file via openPdfWithPassword; any
     * exception reaches the caller, whose catch decides whether to show the password dialog.
     */
    public static final void tryOpenPdf(AllFileActivity activity, String path, String password) throws IOException {
        activity.openPdfWithPassword(path, password);
    }

    @Override   
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_file);
        // Sizes the status-bar spacer view to the height reported by
        // CommonUtils.getStatusBarHeightCompat.
        findCachedView(R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);

        // String.valueOf turns a missing extra into the text "null", so the Objects.equals route
        // checks never see a Java null.
        fileType = String.valueOf(getIntent().getStringExtra("type"));
        fileTitle = String.valueOf(getIntent().getStringExtra("title"));
        isMerge = getIntent().getBooleanExtra("isMerge", false);
        isFrish = getIntent().getBooleanExtra("isFrish", false);
        isFileMerge = getIntent().getBooleanExtra("isFileMerge", false);
        ((TextView) findCachedView(R.id.activity_all_file_path)).setSelected(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(this, R.color.theme_bg)));
        
        ImageView backIv = (ImageView) findCachedView(R.id.activity_all_file_back);
        // The back arrow repeats onBackPressed: it closes the screen at the root and otherwise
        // moves up one level.
        backIv.setOnClickListener(v -> {
           // Reaching the StorageUtil.getRootPath() path ends browsing, because onCreate starts
           // from the same path.
           if(Objects.equals(currentDir != null ? currentDir.getAbsolutePath() : null,StorageUtil.getRootPath())){
               finish();
           }else{
               // Moves to the parent and relists it. The list is made visible only when the parent
               // has entries; otherwise the views keep their current visibility.
               currentPath = currentDir.getParentFile().getAbsolutePath();
               ((TextView) findCachedView(R.id.activity_all_file_path)).setText(currentPath);
               currentDir = new File(currentPath);
               File[] entries =currentDir.listFiles();
               allFiles = ArraysKt.toMutableList(entries != null ? entries : new File[0]);
               fileList = filterFilesByType(allFiles);
               // Type 1 sorts ascending by the pinyin of each name's first character.
               fileList = sortFiles(fileList, 1);
               if (fileList.size() > 0) {
                   ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).setVisibility(View.VISIBLE);
                   ((LinearLayout) findCachedView(R.id.activity_all_file_text)).setVisibility(View.GONE);
               }
               if(adapter!=null){
                   adapter.setNewData(fileList);
               }
            }
        });
        // Browsing starts at the same root that both back handlers treat as the exit point.
        currentPath = StorageUtil.getRootPath();
        ((TextView)findCachedView(R.id.activity_all_file_path)).setText(currentPath);
        currentDir = new File(currentPath);
        File[] files = currentDir.listFiles();
        allFiles = ArraysKt.toMutableList(files);
        fileList = filterFilesByType(allFiles);
        fileList = sortFiles(fileList, 1);
        // Visibility is only switched on here; when the root has no matching entries, the views
        // keep their layout state.
        if (fileList.size() > 0) {
            ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(R.id.activity_all_file_text)).setVisibility(View.GONE);
        }
        
        // Binds fileList to rows. The list given here is the initial one; later directory changes
        // pass their replacements to setNewData.
        adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_all_files_list, fileList) {
            @Override
            public void convert(BaseViewHolder helper, File item) {
                if (helper != null) {
                    helper.setText(R.id.item_all_files_list_name, item != null ? item.getName() : null);
                }
                ImageView image = helper != null ? (ImageView) helper.getView(R.id.item_all_files_list_image) : null;
                // Folders always get the wenjianjia drawable; files get whatever FileTypeHelper
                // returns for the name's extension with mode 1.
                Drawable drawable = item.isDirectory() ? ContextCompat.getDrawable(AllFileActivity.this, R.drawable.wenjianjia) : FileTypeHelper.getInstance().getFileIcon(AllFileActivity.this, CommonUtils.getFileExtension(item != null ? item.getName() : null), 1);
                ImageLoader2.load(drawable, image, R.drawable.weizhi);
                if (helper != null) {
                    View itemView = helper.itemView;
                    if (itemView != null) {
                        // The listener is set on every bind, so a recycled row always acts on the
                        // File it currently shows.
                        itemView.setOnClickListener(v -> {
                            // Entering a folder updates both path fields and relists. An empty
                            // folder hides the list and shows the empty view instead of passing an
                            // empty list to the adapter.
                            if (item.isDirectory()) {
                                currentPath = item != null ? item.getAbsolutePath() : null;
                                currentDir = item;
                                ((TextView)findCachedView(R.id.activity_all_file_path)).setText(currentPath);
                                File[] entries = currentDir.listFiles();
                                allFiles = ArraysKt.toMutableList(entries != null ? entries : new File[0]);
                                fileList = filterFilesByType(allFiles);
                                fileList = sortFiles(fileList, 1);
                                if(fileList.size()>0){
                                    if(adapter!=null){
                                        adapter.setNewData(fileList);
                                    }
                                }else{
                                    ((RecyclerView)findCachedView(R.id.activity_all_file_rv)).setVisibility(View.GONE);
                                    ((LinearLayout)findCachedView(R.id.activity_all_file_text)).setVisibility(View.VISIBLE);
                                }
                            } else{
                                // Describes the tapped file; most target screens receive it as
                                // JSON under "data".
                                FileInForBean bean = new FileInForBean();
                                bean.setPath(item != null? item.getAbsolutePath():null);
                                bean.setName(item != null? item.getName():null);
                                bean.setTime(item != null ? item.lastModified() : null);
                                bean.setSize(FileSizeHelper.getFileSize(item.getAbsolutePath()));
                                bean.setOrigin("");
                                // 100 * 1024 * 1024 is 104,857,600. Files whose getFileSize
                                // value exceeds it get a hint dialog and stay unopened, unless
                                // fileTitle equals the exempt title literal, which skips all three
                                // size checks.
                                if (FileSizeHelper.getFileSize(bean.getPath()) > 100 * 1024 * 1024 && !Objects.equals(fileTitle, "文档阅读")) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null);
                                    return;
                                }
                                if (!Objects.equals(App.payStatus, "1") && FileSizeHelper.getFileSize(bean.getPath()) > 100 * 1024 * 1024 && !Objects.equals(fileTitle, "文档阅读")) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null);
                                    return;
                                }
                                // With paid status "1" the limit is App.maxFileCount megabytes;
                                // for example, a count of 50 gives 50 * 1,048,576 = 52,428,800.
                                if(Objects.equals(App.payStatus, "1") && FileSizeHelper.getFileSize(bean.getPath()) > App.maxFileCount * 1024 * 1024 && !Objects.equals(fileTitle, "文档阅读")){
                                    showBatchHintDialog("您的文件大小已超过"+App.maxFileCount+"M,<br />请选择其他文件。", null, null);
                                    return;
                                }
                                // Route order matters: isFileMerge wins over isMerge, and both win
                                // over fileType.
                                if(isFileMerge){
                                     List<String> imgList = new ArrayList<>();
                                     imgList.add(item.getAbsolutePath());
                                     // The path is sent as a JSON array of one element, such as
                                     // ["/sdcard/a.docx"], together with an empty "pwd".
                                     String path = new Gson().toJson(imgList);
                                     // Either the merge screen is started or the result is
                                     // returned to the caller; the screen finishes in both cases.
                                     if(isFrish== Boolean.TRUE){
                                         Intent intent = new Intent(AllFileActivity.this, MergeFileActivity.class);
                                         intent.putExtra("type", getFileType());
                                         intent.putExtra("title",getFileTitle());
                                         intent.putExtra("path",path);
                                         intent.putExtra("pwd","");
                                         startActivity(intent);
                                     } else{
                                         Intent intent = new Intent();
                                         intent.putExtra("path",path);
                                         intent.putExtra("pwd","");
                                         setResult(Activity.RESULT_OK,intent);
                                     }
                                     finish();
                                 } else if (isMerge) {
                                     try {
                                         // Opening with an empty password is a probe. Success
                                         // means the PDF can be used as is; a failure whose
                                         // message passes the "password" check opens the dialog;
                                         // any other failure shows a toast on the browser.
                                         tryOpenPdf(AllFileActivity.this, bean.getPath(), "");
                                         if (isFrish == Boolean.TRUE) {
                                             Intent intent = new Intent(AllFileActivity.this, PdfMergeActivity.class);
                                             intent.putExtra("type", getFileType());
                                             intent.putExtra("title", getFileTitle());
                                             intent.putExtra("path", bean.getPath());
                                             intent.putExtra("pwd", "");
                                             startActivity(intent);
                                         } else {
                                             Intent intent = new Intent();
                                             intent.putExtra("path", bean.getPath());
                                             intent.putExtra("pwd", "");
                                             setResult(Activity.RESULT_OK, intent);
                                         }
                                         finish();
                                     } catch (Exception e) {
                                         if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                             showPwdDialog(bean);
                                         } else {
                                             ToastUtil.show("文件打开失败!");
                                         }
                                     }
                                } else if (Objects.equals(getFileType(), "fileread")) {
                                    // Only files whose uppercased extension passes the "PDF" check
                                    // are probed; other files go straight to TbsWebviewActivity
                                    // with an empty password.
                                    String type = CommonUtils.getFileExtension(bean.getPath());
                                    String extension = type.toUpperCase();
                                    if ((StringsKt.contains(extension, "PDF", false))) {
                                        try {
                                            tryOpenPdf(AllFileActivity.this, bean.getPath(), "");
                                            Intent intent = new Intent(AllFileActivity.this, TbsWebviewActivity.class);
                                            intent.putExtra("path", bean.getPath());
                                            intent.putExtra("password", "");
                                            intent.putExtra("title", getFileTitle());
                                            intent.putExtra("handle_type", getFileType());
                                            startActivity(intent);
                                            finish();
                                        } catch (Exception e) {
                                            if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                                showPwdDialog(bean);
                                            } else {
                                                ToastUtil.show("文件打开失败!");
                                            }
                                        }
                                    } else{
                                        Intent intent = new Intent(AllFileActivity.this, TbsWebviewActivity.class);
                                        intent.putExtra("path", bean.getPath());
                                        intent.putExtra("password", "");
                                        intent.putExtra("title", getFileTitle());
                                        intent.putExtra("handle_type", getFileType());
                                        startActivity(intent);
                                        finish();
                                    }
                               } else if (Objects.equals(getFileType(), "pdftoimage") || Objects.equals(getFileType(), "pdfgetimage") || Objects.equals(getFileType(), "pdfrotate")) {
                                    try {
                                        tryOpenPdf(AllFileActivity.this, item.getPath(), "");
                                        Intent intent = new Intent(AllFileActivity.this, PdfToImageActivity.class);
                                        intent.putExtra("data", new Gson().toJson(bean));
                                        intent.putExtra("password", "");
                                        intent.putExtra("title", getFileTitle());
                                        intent.putExtra("type", getFileType());
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                            showPwdDialog(bean);
                                        } else {
                                            ToastUtil.show("文件打开失败!");
                                        }
                                    }
                                } else if (Objects.equals(getFileType(), "wordtoimage") || Objects.equals(getFileType(), "ppttoimage") || Objects.equals(getFileType(), "exceltoimage")) {
                                    // No probe here: Office files are sent to PdfToImageActivity
                                    // directly.
                                    Intent intent = new Intent(AllFileActivity.this, PdfToImageActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("type", getFileType());
                                    intent.putExtra("title", getFileTitle());
                                    startActivity(intent);
                                    finish();
                                } else if (Objects.equals(getFileType(), "pdfcompress")) {
                                    try {
                                        tryOpenPdf(AllFileActivity.this, item.getPath(), "");
                                        Intent intent = new Intent(AllFileActivity.this, PdfCompressActivity.class);
                                        intent.putExtra("data", new Gson().toJson(bean));
                                        intent.putExtra("password", "");
                                        intent.putExtra("type", getFileType());
                                        intent.putExtra("title", getFileTitle());
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                            showPwdDialog(bean);
                                        } else {
                                            ToastUtil.show("文件打开失败!");
                                        }
                                    }
                                } else if (Objects.equals(getFileType(), "videocompress") || Objects.equals(getFileType(), "wordcompress") || Objects.equals(getFileType(), "pptcompress")) {
                                    // No probe for video, Word or PPT compression; the file goes
                                    // straight to PdfCompressActivity.
                                    Intent intent = new Intent(AllFileActivity.this, PdfCompressActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("type", getFileType());
                                    intent.putExtra("title", getFileTitle());
                                    startActivity(intent);
                                    finish();
                               } else if (Objects.equals(getFileType(), "pdfsplit")) {
                                    try {
                                        tryOpenPdf(AllFileActivity.this, item.getPath(), "");
                                        Intent intent = new Intent(AllFileActivity.this, PdfSplitActivity.class);
                                        intent.putExtra("data", new Gson().toJson(bean));
                                        intent.putExtra("password", "");
                                        intent.putExtra("type", getFileType());
                                        intent.putExtra("title", getFileTitle());
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                            showPwdDialog(bean);
                                        } else {
                                            ToastUtil.show("文件打开失败!");
                                        }
                                    }
                               } else if (Objects.equals(getFileType(), "pdfsign")) {
                                    // dismissLoadingDialog comes from BaseActivity and runs on
                                    // both success and failure.
                                    try {
                                        tryOpenPdf(AllFileActivity.this, item.getPath(), "");
                                        Intent intent = new Intent(AllFileActivity.this, PdfSignActivity.class);
                                        intent.putExtra("data", new Gson().toJson(bean));
                                        intent.putExtra("password", "");
                                        intent.putExtra("title", getFileTitle());
                                        intent.putExtra("type", getFileType());
                                        startActivity(intent);
                                        dismissLoadingDialog();
                                        finish();
                                    } catch (Exception e) {
                                        dismissLoadingDialog();
                                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                            showPwdDialog(bean);
                                        } else {
                                            ToastUtil.show("文件打开失败!");
                                        }
                                    }
                               } else if (Objects.equals(getFileType(), "pdfdecode")) {
                                    try {
                                        // A successful probe does not leave the screen here: the
                                        // file opened without a password, so showNoPwdHintDialog
                                        // appears and the user stays in the browser. Only a
                                        // password failure moves on, through the dialog.
                                        tryOpenPdf(AllFileActivity.this, item.getPath(), "");
                                        AllFileActivity.this.showNoPwdHintDialog();
                                    } catch (Exception e) {
                                        if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                            showPwdDialog(bean);
                                        } else {
                                            ToastUtil.show("文件打开失败!");
                                        }
                                    }
                               } else if (Objects.equals(getFileType(),"cadtoimage") || Objects.equals(getFileType(),"cadversion")){
                                    // Both CAD types go to CadToImageActivity without a probe.
                                    Intent intent = new Intent(AllFileActivity.this, CadToImageActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("type", getFileType());
                                    intent.putExtra("title",getFileTitle());
                                    startActivity(intent);
                                    finish();
                                }else if(Objects.equals(getFileType(), "heic2img")){
                                    // The four image-format types all open ImageGeShiActivity
                                    // without a "type" extra.
                                    Intent intent = new Intent(AllFileActivity.this, ImageGeShiActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("title",getFileTitle());
                                    startActivity(intent);
                                    dismissLoadingDialog();
                                    finish();
                                } else if(Objects.equals(getFileType(), "imagegeshi")){
                                    Intent intent = new Intent(AllFileActivity.this, ImageGeShiActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("title",getFileTitle());
                                    startActivity(intent);
                                    dismissLoadingDialog();
                                    finish();
                               } else if(Objects.equals(getFileType(), "raf2img")){
                                    Intent intent = new Intent(AllFileActivity.this, ImageGeShiActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("title",getFileTitle());
                                    startActivity(intent);
                                    dismissLoadingDialog();
                                    finish();
                               } else if(Objects.equals(getFileType(), "ofd2img")){
                                    Intent intent = new Intent(AllFileActivity.this, ImageGeShiActivity.class);
                                    intent.putExtra("data", new Gson().toJson(bean));
                                    intent.putExtra("password", "");
                                    intent.putExtra("title",getFileTitle());
                                    startActivity(intent);
                                    dismissLoadingDialog();
                                    finish();
                               } else{
                                    // Every other type lands on PdfToWordActivity; PDFs are probed
                                    // first, and other files are sent directly.
                                    String type = CommonUtils.getFileExtension(item.getPath());
                                    String extension = type.toUpperCase();
                                    if ((StringsKt.contains(extension, "PDF", false))) {
                                        try {
                                            tryOpenPdf(AllFileActivity.this, bean.getPath(), "");
                                            Intent intent = new Intent(AllFileActivity.this, PdfToWordActivity.class);
                                            intent.putExtra("data", new Gson().toJson(bean));
                                            intent.putExtra("password", "");
                                            intent.putExtra("title", getFileTitle());
                                            intent.putExtra("type", getFileType());
                                            startActivity(intent);
                                            finish();
                                        } catch (Exception e) {
                                            if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)) {
                                                showPwdDialog(bean);
                                            } else {
                                                ToastUtil.show("文件打开失败!");
                                            }
                                        }
                                   } else{
                                        // When fileTitle equals the archive-title literal, a file
                                        // whose extension isArchiveExt accepts is refused with a
                                        // toast and the screen stays open.
                                        if (Objects.equals(getFileTitle(), "解压文件") && FileTypeHelper.getInstance().isArchiveExt(CommonUtils.getFileExtension(bean.getPath()))) {
                                            ToastUtil.show("该文件不支持解压!");
                                            return;
                                        }
                                        Intent intent = new Intent(AllFileActivity.this, PdfToWordActivity.class);
                                        intent.putExtra("data", new Gson().toJson(bean));
                                        intent.putExtra("password", "");
                                        intent.putExtra("title", getFileTitle());
                                        intent.putExtra("type", getFileType());
                                        startActivity(intent);
                                        finish();
                                   }
                               }
                            }
                        });
                    }
                }
            }
        };
        ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the back arrow: finish at the root, otherwise step up to currentDir's
        // parent and relist it.
        if(Objects.equals(currentDir != null ? currentDir.getAbsolutePath() : null,StorageUtil.getRootPath())){
            finish();
        }else {
            currentPath = currentDir.getParentFile().getAbsolutePath();
            ((TextView) findCachedView(R.id.activity_all_file_path)).setText(currentPath);
            currentDir = new File(currentPath);
            File[] entries = currentDir.listFiles();
            allFiles = ArraysKt.toMutableList(entries != null ? entries : new File[0]);
            fileList = filterFilesByType(allFiles);
            fileList = sortFiles(fileList, 1);
            if (fileList.size() > 0) {
                ((RecyclerView) findCachedView(R.id.activity_all_file_rv)).setVisibility(View.VISIBLE);
                ((LinearLayout) findCachedView(R.id.activity_all_file_text)).setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.setNewData(fileList);
            }
        }
    }
    /**
     * 根据【分类类型】获取对应的【文件列表】，文件夹全部保留
     *
     * @return 文件列表
     */
    public final List<File> filterFilesByType(final List<File> list) {
        // Keeps every folder, and each file whose uppercased name passes the check against one of
        // this fileType's endings. Order of the input list is preserved.
        Intrinsics.checkNotNullParameter(list, "list");
        List<File> mFilterList = new ArrayList<>();
        int i = 0;
        for (Object item : list) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            File file = (File) item;
            if (!file.isDirectory()) {
                // The ending list comes from FileTypeHelper for the current fileType and is broken
                // into pieces by StringsKt.split with "/".
                String endName = FileTypeHelper.getInstance().getExtension(fileType);
                for (Object part : StringsKt.split(endName, new String[]{"/"}, false, 0)) {
                    String str = (String) part;
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "file.name");
                    // Each piece is tested against the uppercased name, so "report.pdf" is tested
                    // as "REPORT.PDF". The break adds a file at most once, even when several
                    // pieces match.
                    if (StringsKt.contains(name.toUpperCase(), str, false)) {
                        mFilterList.add(file);
                        break;
                    }
                }
            } else {
                // Folders are always kept, so the user can navigate into them.
                mFilterList.add(file);
            }
            i = nextIndex;
        }
        return mFilterList;
    }
    /**
     * 按文件名首字的拼音排序（原列表内排序），type 为 0 时倒序
     *
     * @return 排序后的 oldList
     */
    public final List<File> sortFiles(List<File> oldList,int type){
        // Type 0 compares u2 before u1, which reverses the order; any other value sorts ascending.
        // Only the first character's pinyin is compared, so names sharing a first character
        // compare equal, and folders and files are interleaved. A file with an empty name would
        // make substring(0, 1) throw.
        if (type == 0) {
            CollectionsKt.sortWith(oldList, (u1, u2) -> {
                String substring = u2.getName().substring(0,1);
                Intrinsics.checkNotNullExpressionValue(substring,"this as java.lang.String\u2026ing(startIndex, endIndex)");
                String pinyin1 = CommonUtils.toPinyin(substring);
                String substring2 = u1.getName().substring(0,1);
                Intrinsics.checkNotNullExpressionValue(substring2,"this as java.lang.String\u2026ing(startIndex, endIndex)");
                String pinyinValue = CommonUtils.toPinyin(substring2);
                return pinyin1.compareTo(pinyinValue);
            });
        }else{
            CollectionsKt.sortWith(oldList, (u1, u2) -> {
                String substring = u1.getName().substring(0,1);
                Intrinsics.checkNotNullExpressionValue(substring,"this as java.lang.String\u2026ing(startIndex, endIndex)");
                String pinyin1 = CommonUtils.toPinyin(substring);
                String substring2 = u2.getName().substring(0,1);
                Intrinsics.checkNotNullExpressionValue(substring2,"this as java.lang.String\u2026ing(startIndex, endIndex)");
                String pinyinValue = CommonUtils.toPinyin(substring2);
                return pinyin1.compareTo(pinyinValue);
            });
        }
        // The same list object is returned, so the caller's reassignment keeps pointing at it.
        return oldList;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Builds com.itextpdf.text.pdf.PdfReader on the file, with the password encoded in
     * Charsets.UTF_8, and closes it. The only result is whether that constructor throws,
     * which every caller uses as an open-with-this-password test. A null password passes null
     * bytes.
     */
    public final void openPdfWithPassword(String path, String password) throws IOException {
        boolean readerFlag = com.itextpdf.text.pdf.PdfReader.unethicalreading;
        new com.itextpdf.text.pdf.PdfReader(path, password != null ? password.getBytes(Charsets.UTF_8) : null).close();
    }
    
    /**
     * Shows the reusable password dialog for bean, rebuilding its content and listeners on each
     * call. On a correct password it routes the way the tap handler does and closes the screen.
     */
    public final void showPwdDialog(FileInForBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (pwdDialog == null) {
            pwdDialog = new AlertDialog.Builder(this).create();
        }
        Dialog dialog = this.pwdDialog;
        if (dialog != null) {
            dialog.show();
        }

        Dialog dialog2 = this.pwdDialog;
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(true);
        }

        Dialog dialog3 = this.pwdDialog;
        if (dialog3 != null) {
            dialog3.setCancelable(true);
        }

        Dialog dialog4 = this.pwdDialog;
        final Window window = dialog4 != null ? dialog4.getWindow() : null;
        Intrinsics.checkNotNull(window);
        // The content view is set after show(), so the custom layout replaces the one AlertDialog
        // installs when it is shown. The lookups below therefore return fresh views on each call,
        // and their listeners are attached anew.
        window.setContentView(R.layout.dialog_pwd_edit);
        this.pwdVisible = false;
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText et_edit = window.findViewById(R.id.dialog_pwd_edit_edit);
        ImageView iv_edit = window.findViewById(R.id.dialog_pwd_edit_image);
        TextView tv_ok = window.findViewById(R.id.dialog_pwd_edit_ok);
        TextView tv_hint = window.findViewById(R.id.dialog_pwd_edit_hint);
        TextView tv_cancel = window.findViewById(R.id.dialog_pwd_edit_cancel);
        iv_edit.setOnClickListener(view -> {
            // Hidden text switches to plain text with the open_eye icon, and plain text switches
            // back with close_eye. The icon is set from eyeDrawable, which applyEyeTransformation
            // has just replaced.
            if (!this.pwdVisible) {
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                Intrinsics.checkNotNullExpressionValue(method, "getInstance()");
                Intrinsics.checkNotNullExpressionValue(et_edit, "dialog_pwd_edit_edit");
                applyEyeTransformation(R.drawable.open_eye, method, et_edit);
            } else {
                PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                Intrinsics.checkNotNullExpressionValue(method2, "getInstance()");
                Intrinsics.checkNotNullExpressionValue(et_edit, "dialog_pwd_edit_edit");
                applyEyeTransformation(R.drawable.close_eye, method2, et_edit);
            }
            // Keeps the caret after the last character once the transformation changes.
            et_edit.setSelection(et_edit.getText().length());
            iv_edit.setImageDrawable(this.eyeDrawable);
            this.pwdVisible = !this.pwdVisible;
        });
        tv_cancel.setOnClickListener(view -> {
            if (this.pwdDialog != null){
                this.pwdDialog.dismiss();
            }
        });
        Dialog dialog5 = this.pwdDialog;
        if (dialog5 != null) {
            // Releases the eye bitmap when the dialog closes: the drawable's callback is cleared,
            // the bitmap is recycled, and the ImageView is emptied so it never draws a recycled
            // bitmap. eyeBitmap is then nulled, so later dismissals skip this block.
            dialog5.setOnDismissListener(dialogInterface -> {
                if (this.eyeBitmap != null) {
                    Bitmap bitmap = this.eyeBitmap;
                    if (!(bitmap != null ? bitmap.isRecycled() : null).booleanValue()) {
                        if (this.eyeDrawable != null) {
                            this.eyeDrawable.setCallback(null);
                        }
                        Bitmap bitmap2 = this.eyeBitmap;
                        if (bitmap2 != null) {
                            bitmap2.recycle();
                        }
                        iv_edit.setImageDrawable(null);
                        this.eyeBitmap = null;
                    }
                }
            });
        }

        tv_ok.setOnClickListener(view -> {
            // An empty entry only shows a toast; the dialog stays open.
            if (et_edit.getText().toString().length() == 0){
                ToastUtil.show("请输入密码!");
            } else{
                try {
                    // Re-runs the probe with the typed password. On failure the catch shows the
                    // hint view and leaves the dialog open for another try.
                    openPdfWithPassword(bean.getPath(), et_edit.getText().toString());
                    // Routing mirrors the tap handler but has fewer branches: any type not listed
                    // here, including pdfdecode, ends at PdfToWordActivity. isFileMerge is not
                    // checked because its branch never opens this dialog.
                    if (this.isMerge){
                        if (this.isFrish == Boolean.TRUE){
                            Intent intent = new Intent(this, PdfMergeActivity.class);
                            intent.putExtra("type", this.fileType);
                            intent.putExtra("title", this.fileTitle);
                            intent.putExtra("path", bean.getPath());
                            intent.putExtra("pwd", et_edit.getText().toString());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("path", bean.getPath());
                            intent.putExtra("pwd", et_edit.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }else if (Objects.equals(this.fileType, "fileread")){
                        Intent intent = new Intent(this, TbsWebviewActivity.class);
                        intent.putExtra("path", bean.getPath());
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("title", this.fileTitle);
                        intent.putExtra("handle_type", this.fileType);
                        startActivity(intent);
                    }else if (Objects.equals(this.fileType, "pdftoimage") || Objects.equals(this.fileType, "pdfgetimage") || Objects.equals(this.fileType, "pdfrotate")){
                        Intent intent = new Intent(this, PdfToImageActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("type", this.fileType);
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("title", this.fileTitle);
                        startActivity(intent);
                    }else if (Objects.equals(this.fileType, "pdfcompress")){
                        Intent intent = new Intent(this, PdfCompressActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("type", this.fileType);
                        intent.putExtra("title", this.fileTitle);
                        startActivity(intent);
                    }else if (Objects.equals(this.fileType, "pdfsplit")){
                        Intent intent = new Intent(this, PdfSplitActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("type", this.fileType);
                        intent.putExtra("title", this.fileTitle);
                        startActivity(intent);
                    }else if (Objects.equals(this.fileType, "pdfsign")){
                        Intent intent = new Intent(this, PdfSignActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("title", this.fileTitle);
                        intent.putExtra("type", this.fileType);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(this, PdfToWordActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", et_edit.getText().toString());
                        intent.putExtra("type", this.fileType);
                        intent.putExtra("title", this.fileTitle);
                        startActivity(intent);
                    }
                    // The screen is finished before the dialog is dismissed, and only after a
                    // target was started or a result was set.
                    finish();
                    if (this.pwdDialog != null){
                        this.pwdDialog.dismiss();
                    }
                }catch (Exception e){
                    if (StringsKt.contains(String.valueOf(e.getMessage()), "password", false)){
                        // Shows the hint view in the dialog only when the failure message passes
                        // the "password" check; other failures change nothing visible.
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Decodes resId into a new eyeBitmap and eyeDrawable, replacing the previous references, and
     * applies method to editText. The caller then puts eyeDrawable on the icon.
     */
    public final void applyEyeTransformation(int resId, TransformationMethod method, EditText editText) {
        eyeBitmap = BitmapFactory.decodeResource(getResources(), resId);
        eyeDrawable = new BitmapDrawable(getResources(), eyeBitmap);
        editText.setTransformationMethod(method);
    }

    /**
     * Shows the reusable no-password hint dialog; its single button only dismisses the dialog, so
     * the user stays in the browser.
     */
    public final void showNoPwdHintDialog() {
        if (hintDialog == null){
            hintDialog = new AlertDialog.Builder(this).create();
        }
        if (hintDialog != null){
            hintDialog.show();
        }
        if (hintDialog != null){
            hintDialog.setCanceledOnTouchOutside(true);
        }
        if (hintDialog != null){
            hintDialog.setCancelable(true);
        }
        Window window = hintDialog != null ? hintDialog.getWindow() : null;
        Intrinsics.checkNotNull(window);
        window.setContentView(R.layout.dialog_no_pwd_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clears the same window flags as the password dialog before the button lookup.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView confirm = window.findViewById(R.id.dialog_no_pwd_hint_cancel);
        confirm.setOnClickListener(view -> {
            if (hintDialog != null) {
                hintDialog.dismiss();
            }
        });
    }

    /**
     * Accessors used by the tap and dialog handlers; they return the live fields themselves.
     */
    public final List<File> getAllFiles() {
        return allFiles;
    }

    public final List<File> getFileList() {
        return fileList;
    }

    public final BaseQuickAdapter<File, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public final File getCurrentDir() {
        return currentDir;
    }

    public final String getCurrentPath() {
        return currentPath;
    }

    public final String getFileTitle() {
        return fileTitle;
    }

    public final String getFileType() {
        return fileType;
    }

    /**
     * Setters assign the field directly; the adapter is not told, so a change here is not shown
     * until setNewData receives the list.
     */
    public final void setAllFiles(List<File> list) {
        allFiles = list;
    }

    public final void setFileList(List<File> list) {
        fileList = list;
    }

    public final void setCurrentDir(File file) {
        currentDir = file;
    }

    public final void setCurrentPath(String path) {
        currentPath = path;
    }

    public final boolean isFrish(){
        return isFrish;
    }

    public final boolean isFileMerge(){
        return isFileMerge;
    }

    public final boolean isMerge(){
        return isMerge;
    }

    /**
     * Returns the view for id i, looking it up with findViewById on first use and caching it. A
     * null result is not cached, so a missing view is looked up again on every call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so every pending callback and message of handler is
        // dropped.
        handler.removeCallbacksAndMessages(null);
    }
    
}
