/*
 * Browses a folder tree that starts at the "path" extra of the launching intent. Entries appear in
 * a vertical list and the ancestor folders appear as a horizontal breadcrumb list. Every move,
 * whether tapping a folder, tapping a breadcrumb, pressing the back arrow or the system back key,
 * refills fileList from the new folder's listFiles, rebuilds pathList with
 * FileTypeUtil.getPathList and hands both lists to their adapters, so currentFile, currentPath,
 * fileList and pathList always change together. Edit mode shows checkboxes and a delete bar that
 * removes checked entries from disk and from the list. onCreate must run first, because it creates
 * the binding and both adapters that every handler uses.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.PathBean;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityUnZipListBinding;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActivityPresenter;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.FileTypeHelper;

/**
 * Holds the browsing state that all the click listeners share; the editing flag decides whether
 * taps navigate or only toggle checkboxes.
 */
public final class UnZipListActivity extends BaseActivity<ActivityPresenter> {
    public ActivityUnZipListBinding binding;
    public BaseQuickAdapter<PathBean, ?> pathAdapter;
    public BaseQuickAdapter<FolderFileBean, BaseViewHolder> fileAdapter;
    /**
     * fileAdapter is built over this same list instance, so navigation clears and refills it in
     * place instead of assigning a new list.
     */
    public List<FolderFileBean> fileList = new ArrayList<>();
    public List<FolderFileBean> spareList = new ArrayList<>();
    /**
     * Each move replaces this with a fresh list. The breadcrumb binding compares a row's position
     * with this list's size to find the last crumb, so the field must always match what the path
     * adapter shows.
     */
    public List<PathBean> pathList = new ArrayList<>();
    /**
     * Going up stores the parent path with a trailing '/', while entering a folder or tapping a
     * crumb stores the path as it comes, with no slash added.
     */
    public String currentPath = "";
    public File currentFile;
    public String intentPath = "";
    /**
     * Passed on to the image preview screen under "handle_type".
     */
    public String handleType = "";
    /**
     * Only the edit button sets this flag. While it is true, folder and breadcrumb taps do nothing
     * and rows show checkboxes instead of the share button.
     */
    public boolean editing = false;

    public final ImageView getBackButton() { return binding.activityUnZipListBack; }
    public final TextView getDeleteButton() { return binding.activityUnZipListDelete; }
    public final LinearLayout getDeleteLayout() { return binding.activityUnZipListDeleteLayout; }
    public final View getDeleteLine() { return binding.activityUnZipListDeleteLine; }
    public final TextView getEditButton() { return binding.activityUnZipListEdit; }
    public final LinearLayout getNoFileLayout() { return binding.activityUnZipListNofile; }
    public final RecyclerView getPathRecyclerView() { return binding.activityUnZipListPath; }
    public final RecyclerView getFileRecyclerView() { return binding.activityUnZipListRv; }
    public final View getFileRecyclerLine() { return binding.activityUnZipListRvLine; }
    public final View getStatusHeightLayout() { return binding.layoutStatusHeight; }

    public final BaseQuickAdapter<PathBean, ?> getPathAdapter() { return pathAdapter; }
    public final BaseQuickAdapter<FolderFileBean, BaseViewHolder> getFileAdapter() { return fileAdapter; }
    public final List<FolderFileBean> getFileList() { return fileList; }
    public final List<PathBean> getPathList2() { return pathList; }
    public final File getCurrentFile() { return currentFile; }
    public final boolean isEditing() { return editing; }
    public final void setPathList(List<PathBean> list) { pathList = list; }
    public final void setCurrentFile(File file) { currentFile = file; }
    public final void setCurrentPath(String path) { currentPath = path; }

    @Override
    public ActivityPresenter createPresenter() { return new ActivityPresenter(); }

    private static File[] listOrEmpty(File dir) {
        File[] files = dir.listFiles();
        return files != null ? files : new File[0];
    }

    private static boolean isImageExt(String ext) {
        return !ext.isEmpty() && Pattern.compile("\\b" + Pattern.quote(ext.toUpperCase()) + "\\b").matcher(FileTypeHelper.imageExts.toUpperCase()).find();
    }

    /**
     * Shows the list when fileList has entries and the empty-folder placeholder when it has none;
     * call it after every change to fileList.
     */
    public final void updateEmptyView() {
        if (fileList.size() > 0) { getFileRecyclerView().setVisibility(View.VISIBLE); getNoFileLayout().setVisibility(View.GONE); }
        else { getFileRecyclerView().setVisibility(View.GONE); getNoFileLayout().setVisibility(View.VISIBLE); }
    }

    /**
     * Wraps the single path in a one-element FolderFileBean list, serialized with Gson as "data",
     * and passes "pos" 0 so the preview opens on that image.
     */
    public final void openImagePreview(String path) {
        FolderFileBean bean = new FolderFileBean(); bean.setPath(path);
        List<FolderFileBean> lists = new ArrayList<>(); lists.add(bean);
        Intent intent = new Intent(UnZipListActivity.this, ImageYuLan2Activity.class);
        intent.putExtra("data", new Gson().toJson(lists)); intent.putExtra("pos", 0); intent.putExtra("handle_type", handleType);
        startActivity(intent);
    }

    /**
     * Closes the screen when the current folder plus '/' equals App.ROOT_PATH; otherwise it moves
     * up one level. For example, with currentFile at /a/b/c the test string is "/a/b/c/"; if that
     * differs from the root, currentPath becomes "/a/b/" and the folder is listed again. The back
     * arrow set up in onCreate repeats this exact logic.
     */
    @Override
    public void onBackPressed() {
        if (((currentFile != null ? currentFile.getAbsolutePath() : null) + "/").equals(App.ROOT_PATH) || currentFile.getParentFile() == null) finish();
        else {
            // Moves to the parent before clearing, so the rebuilt list and breadcrumbs describe
            // the folder just above.
            currentPath = currentFile.getParentFile().getAbsolutePath() + '/'; currentFile = new File(currentPath); fileList.clear();
            // Every entry starts unchecked and keeps the order in which listFiles returns it, so
            // leaving a folder drops any selections made there.
            for (File file : ArraysKt.toList(listOrEmpty(currentFile))) { FolderFileBean bean = new FolderFileBean(); bean.setFile(file); bean.setSelect(false); fileList.add(bean); }
            pathList = CommonUtils.buildPathBeans(currentPath);
            // Both adapters get the rebuilt lists; the empty view is refreshed only when
            // fileAdapter exists.
            if (pathAdapter != null) { pathAdapter.setNewData(pathList); }
            if (fileAdapter != null) { fileAdapter.setNewData(fileList); updateEmptyView(); }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityUnZipListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sizes the spacer view to the status bar height so the content starts below it.
        getStatusHeightLayout().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        // String.valueOf turns a missing extra into the text "null" instead of a null reference.
        intentPath = String.valueOf(getIntent().getStringExtra("path"));
        handleType = String.valueOf(getIntent().getStringExtra("handle_type"));
        // Same up-one-level or finish logic as onBackPressed, wired to the on-screen back arrow.
        getBackButton().setOnClickListener(v -> {
            if (((currentFile != null ? currentFile.getAbsolutePath() : null) + "/").equals(App.ROOT_PATH) || currentFile.getParentFile() == null) finish();
            else {
                currentPath = currentFile.getParentFile().getAbsolutePath() + '/'; currentFile = new File(currentPath); fileList.clear();
                for (File file : ArraysKt.toList(listOrEmpty(currentFile))) { FolderFileBean bean = new FolderFileBean(); bean.setFile(file); bean.setSelect(false); fileList.add(bean); }
                pathList = CommonUtils.buildPathBeans(currentPath);
                if (pathAdapter != null) { pathAdapter.setNewData(pathList); }
                if (fileAdapter != null) { fileAdapter.setNewData(fileList); updateEmptyView(); }
            }
        });

        intentPath = String.valueOf(getIntent().getStringExtra("path"));
        // The folder, path and breadcrumbs are filled before either adapter is created, so each
        // adapter starts over lists that are already populated.
        currentPath = intentPath; pathList = CommonUtils.buildPathBeans(currentPath); currentFile = new File(intentPath);
        // Only an existing directory is listed. Otherwise a toast is shown and fileList stays
        // empty.
        if (currentFile.exists() && currentFile.isDirectory()) {
            for (File file : ArraysKt.toList(listOrEmpty(currentFile))) { FolderFileBean bean = new FolderFileBean(); bean.setFile(file); bean.setSelect(false); fileList.add(bean); }
            updateEmptyView();
        } else { ToastUtil.show("文件不存在!"); }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal layout so the breadcrumbs read left to right from the root.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        getPathRecyclerView().setLayoutManager(layoutManager);
        getPathRecyclerView().addItemDecoration(new MyRecyclerViewDivider(this, 1, DensityUtil.dp2px(8f), ContextCompat.getColor(this, R.color.white)));
        pathAdapter = new BaseQuickAdapter<PathBean, BaseViewHolder>(R.layout.item_path_list, pathList) {
            @Override
            public void convert(BaseViewHolder helper, PathBean bean) {
                ImageView arrows = helper != null ? (ImageView)helper.getView(R.id.item_path_list_arrows) : null;
                TextView title = helper != null ? (TextView)helper.getView(R.id.item_path_list_title) : null;
                if (title != null) { title.setText(bean != null ? bean.getTitle() : null); }
                // The last crumb is the current folder, so it hides its arrow and uses dark text;
                // every earlier crumb shows an arrow and the link colour. With three crumbs, only
                // position 2 gets the dark style.
                if (helper != null && helper.getLayoutPosition() == UnZipListActivity.this.getPathList2().size() - 1) {
                    if (arrows != null) { arrows.setVisibility(View.GONE); }
                    if (title != null) { title.setTextColor(Color.parseColor("#202020")); }
                } else {
                    if (arrows != null) { arrows.setVisibility(View.VISIBLE); }
                    if (title != null) { title.setTextColor(Color.parseColor("#3D77F8")); }
                }
                if (helper != null) {
                    View itemView = helper.itemView;
                    if (itemView != null) {
                        // A new listener is attached on each bind and replaces the one left on a
                        // recycled row, so it always uses this row's bean.
                        itemView.setOnClickListener(v -> {
                            // Crumb taps are ignored in edit mode, because navigating clears
                            // fileList and would drop the checked entries.
                            if (UnZipListActivity.this.isEditing()) return;
                            // Tapping the last crumb does nothing, since it already names the
                            // current folder.
                            if (!(helper != null && helper.getLayoutPosition() == UnZipListActivity.this.getPathList2().size() - 1)) {
                                // Jumps straight to the tapped ancestor, which may be several
                                // levels up, using the bean's getPaht value as both file and path.
                                UnZipListActivity.this.setCurrentFile(new File(bean != null ? bean.getPaht() : null));
UnZipListActivity.this.setCurrentPath(bean != null ? bean.getPaht() : null);
                                UnZipListActivity.this.getFileList().clear();
                                for (File file : ArraysKt.toList(listOrEmpty(UnZipListActivity.this.getCurrentFile()))) { FolderFileBean newBean = new FolderFileBean(); newBean.setFile(file); newBean.setSelect(false); UnZipListActivity.this.getFileList().add(newBean); }
                                // The breadcrumbs are recomputed from the tapped crumb's path, so
                                // every deeper crumb disappears.
                                UnZipListActivity.this.setPathList(CommonUtils.buildPathBeans(bean != null ? bean.getPaht() : null));
                                if (UnZipListActivity.this.getPathAdapter() != null) { UnZipListActivity.this.getPathAdapter().setNewData(UnZipListActivity.this.getPathList2()); }
                                if (UnZipListActivity.this.getFileAdapter() != null) { UnZipListActivity.this.getFileAdapter().setNewData(UnZipListActivity.this.getFileList()); }
                                UnZipListActivity.this.updateEmptyView();
                            }
                        });
                    }
                }
            }
        };
        getPathRecyclerView().setAdapter(pathAdapter);

        getFileRecyclerView().setLayoutManager(manager);
        getFileRecyclerView().addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(getApplicationContext(), R.color.theme_bg)));
        fileAdapter = new BaseQuickAdapter<FolderFileBean, BaseViewHolder>(R.layout.item_files_list1, fileList) {
            @Override
            public void convert(BaseViewHolder helper, FolderFileBean bean) {
                if (helper != null) { helper.setText(R.id.item_files_list1_name, bean != null && bean.getFile() != null ? bean.getFile().getName() : null); }
                // Modification times are shown to the minute.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = DateUtils.formatTime(bean.getFile().lastModified(), format);
                CheckBox check = helper != null ? (CheckBox)helper.getView(R.id.item_files_list1_check) : null;
                RelativeLayout fenxiang = helper != null ? (RelativeLayout)helper.getView(R.id.item_files_list1_fenxiang) : null;
                if (helper != null) { helper.setText(R.id.item_files_list1_time, time); }
                SwipeMenuLayout mSwipeMenuLayout = helper != null ? (SwipeMenuLayout)helper.getView(R.id.item_files_list1_swipemenu) : null;
                // Swiping is turned off, so the swipe menu never opens by gesture on these rows.
                mSwipeMenuLayout.setSwipeEnable(false);
                if (helper != null) { helper.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(bean.getFile().length())); }
                TextView file_number = helper != null ? (TextView)helper.getView(R.id.item_files_list1_number) : null;
                // The checkbox state comes from the bean, so a recycled row shows this entry's
                // selection rather than the previous one's.
                if (check != null) { check.setChecked(bean != null ? bean.isSelect() : null); }
                // Folders hide the share button, show a child count with a "项" suffix and use the
                // folder icon. Files show the share button and an icon that ArchiveManager picks
                // from the extension type.
                if ((bean != null ? bean.getFile() : null).isDirectory()) {
                    fenxiang.setVisibility(View.GONE);
                    if (file_number != null) { file_number.setVisibility(View.VISIBLE); }
                    File[] files = bean != null && bean.getFile() != null ? bean.getFile().listFiles() : null;
                    if (file_number != null) { file_number.setText((files != null ? files.length : null) + "项"); }
                    if (helper != null) {
                        ImageView itemImage = (ImageView)helper.getView(R.id.item_files_list1_image);
                        if (itemImage != null) { itemImage.setImageDrawable(ContextCompat.getDrawable(UnZipListActivity.this, R.drawable.wenjianjia)); }
                    }
                } else {
                    fenxiang.setVisibility(View.VISIBLE);
                    if (file_number != null) { file_number.setVisibility(View.GONE); }
                    if (helper != null) {
                        ImageView itemImage = (ImageView)helper.getView(R.id.item_files_list1_image);
                        if (itemImage != null) { itemImage.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(UnZipListActivity.this, CommonUtils.getFileExtension(bean.getFile().getName()), 1)); }
                    }
                }
                // Edit mode overrides the branch above: the checkbox appears and the share button
                // is hidden, even for plain files.
                if (isEditing()) {
                    if (check != null) { check.setVisibility(View.VISIBLE); }
                    fenxiang.setVisibility(View.GONE);
                } else {
                    if (check != null) { check.setVisibility(View.GONE); }
                }
                fenxiang.setOnClickListener(v -> {
                    PackageManager pm = UnZipListActivity.this.getPackageManager();
                    PackageInfo info;
                    // Looks up this app's own package only to build the provider authority;
                    // NameNotFoundException is rethrown unchecked.
                    try { info = pm.getPackageInfo(UnZipListActivity.this.getPackageName(), 0); } catch (PackageManager.NameNotFoundException e) { throw new RuntimeException(e); }
                    String pkgName = info.packageName;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        String str = pkgName + ".fileprovider";
                        uri = FileProvider.getUriForFile(UnZipListActivity.this, str,
                                new File(bean != null ? bean.getFile().getAbsolutePath() : null));
                    } else { uri = Uri.fromFile(new File(bean != null ? bean.getFile().getAbsolutePath() : null)); }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType(FileTypeHelper.getInstance().getMimeType(bean.getFile().getName()));
                    startActivity(Intent.createChooser(intent, "分享" + bean.getFile().getName() + "到"));
                });
                // The bean is written only when the checkbox is pressed. Setting the checked state
                // during binding can fire a listener left over from a recycled row, and the
                // isPressed test keeps that from changing the wrong bean.
                if (check != null) { check.setOnCheckedChangeListener((buttonView, isChecked) -> { if (buttonView.isPressed() && bean != null) bean.setSelect(isChecked); }); }
                if (helper != null) {
                    LinearLayout itemLayout = (LinearLayout)helper.getView(R.id.item_files_list1_layout);
                    if (itemLayout != null) {
                        // A tap opens a folder in place, previews an image, refuses HTML, or opens
                        // any other file with FileTypeUtil.openFile; nothing happens in edit mode.
                        itemLayout.setOnClickListener(v -> {
                            if (isEditing()) return;
                            if ((bean != null ? bean.getFile() : null).isDirectory()) {
                                // Entering a folder stores its absolute path with no trailing '/',
                                // unlike the up-navigation path.
                                currentFile = bean != null ? bean.getFile() : null; currentPath = bean != null ? bean.getFile().getAbsolutePath() : null;
                                fileList.clear();
                                for (File file : ArraysKt.toList(listOrEmpty(currentFile))) { FolderFileBean newBean = new FolderFileBean(); newBean.setFile(file); newBean.setSelect(false); fileList.add(newBean); }
                                if (fileAdapter != null) { fileAdapter.setNewData(fileList); }
                                pathList = CommonUtils.buildPathBeans((bean != null ? bean.getFile() : null).getAbsolutePath());
                                if (pathAdapter != null) { pathAdapter.setNewData(pathList); }
                                updateEmptyView();
                            } else {
                                // A non-empty upper-cased file type is matched as a whole word
                                // in the upper-cased ArchiveManager.IMAGE string. HTML files are not
                                // opened; a toast asks the user to long-press instead, which
                                // copies the path.
                                if (isImageExt(CommonUtils.getFileExtension((bean != null ? bean.getFile() : null).getName()))) { openImagePreview((bean != null ? bean.getFile() : null).getAbsolutePath()); }
                                else if (CommonUtils.getFileExtension((bean != null ? bean.getFile() : null).getAbsolutePath()).toUpperCase().contains("html".toUpperCase())) {
                                    ToastUtil.show("请长按复制到浏览器打开!");
                                } else { CommonUtils.openFile(UnZipListActivity.this, new File((bean != null ? bean.getFile() : null).getAbsolutePath())); }
                            }
                        });
                    }
                }
                if (helper != null) {
                    LinearLayout itemLayout = (LinearLayout)helper.getView(R.id.item_files_list1_layout);
                    if (itemLayout != null) {
                        itemLayout.setOnLongClickListener(v -> {
                            if (!(bean != null ? bean.getFile() : null).isDirectory()) {
                                isEditing();
                            }
                            if (CommonUtils.getFileExtension((bean != null ? bean.getFile() : null).getAbsolutePath()).toUpperCase().contains("html".toUpperCase())) { CommonUtils.copyToClipboard("file://" + (bean != null ? bean.getFile() : null).getAbsolutePath()); }
                            return true;
                        });
                    }
                }
            }
        };
        getFileRecyclerView().setAdapter(fileAdapter);

        // Toggles edit mode based on the button's current label. Entering edit mode shows the
        // delete bar and dividers; leaving it hides them and unchecks every entry.
        // notifyDataSetChanged rebinds all rows so checkboxes and share buttons switch visibility.
        getEditButton().setOnClickListener(v -> {
            if (getEditButton().getText().toString().equals("编辑")) {
                getEditButton().setText("取消"); getDeleteLayout().setVisibility(View.VISIBLE); getDeleteLine().setVisibility(View.VISIBLE); getFileRecyclerLine().setVisibility(View.VISIBLE); editing = true;
                if (fileAdapter != null) { fileAdapter.notifyDataSetChanged(); }
            } else {
                getDeleteLayout().setVisibility(View.GONE); getDeleteLine().setVisibility(View.GONE); getFileRecyclerLine().setVisibility(View.GONE);
                getEditButton().setText("编辑"); editing = false;
                if (fileList != null && fileList.size() > 0) { for (FolderFileBean bean : fileList) bean.setSelect(false); }
                if (fileAdapter != null) { fileAdapter.notifyDataSetChanged(); }
            }
        });
        // First confirms that at least one entry is checked and shows the same toast when none is
        // or the list is empty. It then deletes each checked file or folder with its contents and
        // removes that entry from fileList once the deletion succeeds.
        getDeleteButton().setOnClickListener(v -> {
            if (fileList != null && fileList.size() > 0) {
                boolean issued = false;
                for (FolderFileBean item : fileList) { if (item.isSelect()) { issued = true; break; } }
                if (issued) {
                    // Removal goes through the iterator, because removing from fileList inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<FolderFileBean> it = fileList.iterator();
                    while (it.hasNext()) { FolderFileBean bean = it.next(); if (bean.isSelect()) { if (FilesKt.deleteRecursively(bean.getFile())) it.remove(); } }
                    if (fileAdapter != null) fileAdapter.notifyDataSetChanged();
                    updateEmptyView();
                } else { ToastUtil.show("没有选择文件!"); }
            } else { ToastUtil.show("没有选择文件!"); }
        });
    }
}
