/*
 * Shows the contents of a directory chosen by the caller, usually an extraction result, as a
 * browsable file list with a clickable path bar above it. onCreate reads the start path, fills
 * fileList from it and builds two adapters: the path bar from pathList and the file rows from
 * fileList. Every move between folders (row tap, crumb tap, back arrow, system back) does the same
 * steps: reset currentFile and currentPath, refill fileList in place, rebuild pathList through
 * CommonUtils.buildPathBeans, pass both lists to the adapters, then call updateEmptyView. The
 * editMode flag blocks navigation and swaps the share button for checkboxes that deleteSelected
 * reads.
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
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.PathBean;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.ToastUtil;
import unnamed.ActivityPresenter;
import unnamed.DateUtils;
import unnamed.CommonUtils;
import unnamed.FileTypeHelper;

/**
 * 解压后-文件管理
 */
public final class UnZipListActivity extends BaseActivity<ActivityPresenter> {
    /**
     * Adapter for the horizontal path bar; it is created in onCreate, so the null checks in the
     * navigation code cover calls made before that.
     */
    public BaseQuickAdapter pathAdapter;
    /**
     * Adapter for the file rows, built over the same fileList object that the navigation code
     * clears and refills.
     */
    public BaseQuickAdapter fileAdapter;

    /**
     * Cache from view id to View that findViewCached fills; ids that resolve to null are never
     * stored.
     */
    public Map viewCache;

    /**
     * Start directory taken from the "path" extra; it seeds currentPath, pathList and currentFile
     * in onCreate.
     */
    public String originalPath = "";
    /**
     * Value of the "handle_type" extra, only forwarded to the image preview screen.
     */
    public String handleType = "";

    public List unusedPaths = new ArrayList();
    /**
     * FolderFileBean rows for the folder on screen; each refill clears it and adds one unchecked
     * bean per child file.
     */
    public List fileList = new ArrayList();

    /**
     * Path-bar entries from CommonUtils.buildPathBeans; the last entry is treated as the current
     * folder.
     */
    public List pathList = new ArrayList();

    /**
     * Folder whose children fill fileList; navigateUp and onBackPressed compare its path with
     * App.zipDownloadDir to decide whether to close.
     */
    public java.io.File currentFile;
    /**
     * True while the edit/delete bar is shown; row clicks and crumb clicks return early while it
     * is set.
     */
    public boolean editMode;
    /**
     * Text form of the current folder; the upward moves store it with a trailing slash, the crumb
     * and row taps store it without one.
     */
    public String currentPath = "";

    /**
     * A LinkedHashMap keeps the view cache in insertion order; lookups use only get and put, so
     * the order has no effect on results.
     */
    public UnZipListActivity() {
        viewCache = new LinkedHashMap();
    }

    /**
     * Back-arrow handler, the same steps as onBackPressed, so changes to one must be copied to the
     * other. getAbsolutePath drops a trailing slash, so "/" is added back before the compare: with
     * currentFile built from "/a/b/" the test string is "/a/b/", and the screen closes only if
     * App.zipDownloadDir is exactly that string. Otherwise it moves to the parent folder and
     * refreshes both lists.
     */
    public static final void navigateUp(UnZipListActivity activity, View view) {
        if (((activity.currentFile != null ? activity.currentFile.getAbsolutePath() : null) +
                "/").equals(App.zipDownloadDir)) {
            activity.finish();
        } else {
            File parentFile;
            File current = activity.currentFile;
            if (current != null) {
                parentFile = current.getParentFile();
            } else {
                parentFile = null;
            }
            // The trailing slash keeps currentPath in the same form that the root compare above
            // expects on the next press.
            if (parentFile == null) {
                activity.finish();
                return;
            }
            activity.currentPath = parentFile.getAbsolutePath() + "/";
            activity.currentFile = new File(activity.currentPath);
            // fileList is cleared in place and not replaced, because fileAdapter was built over
            // this same list object.
            activity.fileList.clear();
            File rootFile = activity.currentFile;
            File[] files = rootFile.listFiles();
            // Arrays.asList wraps the listFiles result as is; its order decides the row order.
            Iterator iterator = Arrays.asList(files != null ? files : new File[0]).iterator();
            while (iterator.hasNext()) {
                File child = (File) iterator.next();
                FolderFileBean bean = new FolderFileBean();
                bean.setFile(child);
                bean.setSelect(false);
                activity.fileList.add(bean);
            }
            // The path bar is rebuilt from the new currentPath, so its last crumb becomes the
            // parent folder just entered.
            List pathBeans = CommonUtils.buildPathBeans(activity.currentPath);
            activity.setPathList(pathBeans);
            BaseQuickAdapter adapter = activity.pathAdapter;
            if (adapter != null) {
                if (adapter != null) {
                    adapter.setNewData(pathBeans);
                }
            }
            adapter = activity.fileAdapter;
            if (adapter != null) {
                if (adapter != null) {
                    adapter.setNewData(activity.fileList);
                }
                // Runs only when fileAdapter exists, so the list or the empty placeholder always
                // matches the refilled fileList.
                activity.updateEmptyView();
            }
        }
    }

    /**
     * Edit-button handler that chooses the mode by the button's current text and not by editMode.
     * Entering edit mode shows the delete bar and its two divider lines
     * and sets the button to its cancel label. Leaving hides them, restores the edit
     * label and clears every check. notifyDataSetChanged rebinds every row so convert shows or
     * hides the checkboxes for the new mode.
     */
    public static final void toggleEditMode(UnZipListActivity activity, View view) {
        String editText = ((TextView) activity.findViewCached(
                com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_edit)).getText().toString();
        // The text compare means the label strings used here and the layout's first text must stay
        // the same, or the toggle will always take the else branch.
        if (editText.equals("编辑")) {
            ((TextView) activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_edit))
                    .setText("取消");
            ((LinearLayout) activity.findViewCached(
                    com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_delete_layout)).setVisibility(View.VISIBLE);
            activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_delete_line)
                    .setVisibility(View.VISIBLE);
            activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv_line)
                    .setVisibility(View.VISIBLE);
            activity.editMode = true;
            RecyclerView.Adapter adapter = activity.fileAdapter;
            if (adapter != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ((LinearLayout) activity.findViewCached(
                    com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_delete_layout)).setVisibility(View.GONE);
            activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_delete_line)
                    .setVisibility(View.GONE);
            activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv_line)
                    .setVisibility(View.GONE);
            ((TextView) activity.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_edit))
                    .setText("编辑");
            activity.editMode = false;
            // Checks are cleared on leaving edit mode so that a later edit session does not start
            // with rows already selected for deletion.
            List files = activity.fileList;
            if (files != null) {
                if (files.size() > 0) {
                    Iterator iterator = activity.fileList.iterator();
                    while (iterator.hasNext()) {
                        FolderFileBean bean = (FolderFileBean) iterator.next();
                        bean.setSelect(false);
                    }
                }
            }

            RecyclerView.Adapter adapter = activity.fileAdapter;
            if (adapter != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Delete-button handler run in two passes. The first pass only finds whether any bean is
     * checked, so an empty selection shows a toast and changes nothing. The second pass deletes
     * each checked file on disk and removes its bean from fileList. The same toast appears when
     * fileList is empty.
     */
    public static final void deleteSelected(UnZipListActivity activity, View view) {
        List files = activity.fileList;
        if (files != null) {
            if (files.size() > 0) {
                boolean hasChecked = false;
                for (Iterator iterator = activity.fileList.iterator(); iterator.hasNext(); ) {
                    FolderFileBean bean = (FolderFileBean) iterator.next();
                    if (bean.isSelect()) {
                        hasChecked = true;
                    }
                }

                if (hasChecked) {
                    Iterator iterator = activity.fileList.iterator();
                    while (iterator.hasNext()) {
                        FolderFileBean bean = (FolderFileBean) iterator.next();
                        if (bean.isSelect()) {
                            if (bean.getFile().delete()) {
                                // iterator.remove is the only way to drop items from fileList during
                                // this loop without a ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    }

                    RecyclerView.Adapter adapter = activity.fileAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Needed because deleting every row must switch the screen to the no-file
                    // placeholder.
                    activity.updateEmptyView();
                } else {
                    ToastUtil.show("没有选择文件!");
                }
                return;
            }
        }

        ToastUtil.show("没有选择文件!");
    }

    public final List getFileList() {
        return this.fileList;
    }

    public final List getPathList2() {
        return this.pathList;
    }

    public final java.io.File getCurrentFile() {
        return this.currentFile;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Shows the file RecyclerView when fileList has at least one entry and the no-file layout
     * otherwise; the two are always set opposite, so only one is ever visible.
     */
    public final void updateEmptyView() {
        if (this.fileList.size() > 0) {
            ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv))
                    .setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_nofile))
                    .setVisibility(View.GONE);
        } else {
            ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv))
                    .setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_nofile))
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the reference only; the path adapter gets the new list separately through J in each
     * caller.
     */
    public final void setPathList(List pathList) {
        this.pathList = pathList;
    }

    public final void setCurrentFile(java.io.File file) {
        this.currentFile = file;
    }

    public final void setCurrentPath(String path) {
        this.currentPath = path;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Wraps one path in a one-element FolderFileBean list sent as JSON under "data", with "pos" 0
     * so the preview opens on that single image; handleType is passed on as is.
     */
    public final void openImagePreview(String path) {
        FolderFileBean folderFileBean = new FolderFileBean();
        folderFileBean.setPath(path);
        ArrayList images = new ArrayList();
        images.add(folderFileBean);
        Intent intent = new Intent(this, ImageYuLan2Activity.class);
        intent.putExtra("data", (new Gson()).toJson(images));
        intent.putExtra("pos", 0);
        intent.putExtra("handle_type", this.handleType);
        this.startActivity(intent);
    }

    /**
     * System back runs the same folder-up sequence as navigateUp, so back presses below
     * App.zipDownloadDir climb one folder each time and only the press at that folder closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        File parentFile;
        if (((this.currentFile != null ? this.currentFile.getAbsolutePath() : null) +
                "/").equals(App.zipDownloadDir)) {
            this.finish();
        } else {
            File current = this.currentFile;
            if (current != null) {
                parentFile = current.getParentFile();
            } else {
                parentFile = null;
            }

            // The same trailing-slash form as navigateUp, so the root compare at the top of this
            // method matches on the next press.
            if (parentFile == null) {
                this.finish();
                return;
            }
            this.currentPath = parentFile.getAbsolutePath() + "/";
            this.currentFile = new File(this.currentPath);
            this.fileList.clear();
            File rootFile = this.currentFile;

            File[] files = rootFile.listFiles();
            Iterator iterator = Arrays.asList(files != null ? files : new File[0]).iterator();
            while (iterator.hasNext()) {
                File child = (File) iterator.next();
                FolderFileBean bean = new FolderFileBean();
                bean.setFile(child);
                bean.setSelect(false);
                this.fileList.add(bean);
            }

            List pathBeans = CommonUtils.buildPathBeans(this.currentPath);
            this.setPathList(pathBeans);
            BaseQuickAdapter adapter = this.pathAdapter;
            if (adapter != null) {
                if (adapter != null)
                    adapter.setNewData(pathBeans);
            }

            adapter = this.fileAdapter;
            if (adapter != null) {
                if (adapter != null) {
                    adapter.setNewData(this.fileList);
                }
                this.updateEmptyView();
            }
        }
    }

    /**
     * Reads the extras, fills fileList from the start folder, then sets up the path bar and the
     * file list, each with its layout manager, divider and adapter, and then wires the edit and
     * delete buttons. fileList is filled before fileAdapter exists, so the empty-view update
     * inside the directory branch is the only one made at startup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_un_zip_list);
        // The status-bar spacer is sized to the device's status-bar height so the content below
        // starts under it.
        this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.layout_status_height).getLayoutParams().height =
                CommonUtils.getStatusBarHeightCompat(this);
        // String.valueOf turns a missing extra into the text "null", which then goes through the
        // existence check below as a path.
        this.originalPath = String.valueOf(this.getIntent().getStringExtra("path"));
        this.handleType = String.valueOf(this.getIntent().getStringExtra("handle_type"));
        ((ImageView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_back))
                .setOnClickListener(v -> navigateUp(UnZipListActivity.this, v));

        this.originalPath = String.valueOf(this.getIntent().getStringExtra("path"));
        this.currentPath = this.originalPath;

        List pathBeans = CommonUtils.buildPathBeans(originalPath);
        this.pathList = pathBeans;
        String rootPath = originalPath;
        this.currentFile = new File(rootPath);
        // A missing path and a path that is not a folder both end in the same toast, with fileList
        // left empty.
        if (this.currentFile.exists()) {
            if (this.currentFile.isDirectory()) {
                File rootFile = this.currentFile;
                File[] files = rootFile.listFiles();
                Iterator iterator = Arrays.asList(files != null ? files : new File[0]).iterator();
                while (iterator.hasNext()) {
                    File child = (File) iterator.next();
                    FolderFileBean bean = new FolderFileBean();
                    bean.setFile(child);
                    bean.setSelect(false);
                    this.fileList.add(bean);
                }

                this.updateEmptyView();
            } else {
                ToastUtil.show("文件不存在!");
            }
        } else {
            ToastUtil.show("文件不存在!");
        }

        // Default vertical manager for the file list, attached further down.
        LinearLayoutManager fileLayoutManager = new LinearLayoutManager(this);

        /*文件路径 RecyclerView*/
        LinearLayoutManager pathLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_path))
                .setLayoutManager(pathLayoutManager);
        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_path))
                .addItemDecoration(new MyRecyclerViewDivider(
                        this, 1, DensityUtil.dp2px(8F), ContextCompat.getColor(this, R.color.white)));

        // Path-bar adapter: each crumb shows its title, and every crumb but the last shows an
        // arrow and acts as a link. The last one is drawn in the plain text color with no arrow
        // and does nothing on tap.
        this.pathAdapter = new BaseQuickAdapter<PathBean, BaseViewHolder>(R.layout.item_path_list, this.pathList) {

            @Override
            public void convert(BaseViewHolder baseViewHolder, PathBean pathBean) {
                TextView view = baseViewHolder == null ? null : baseViewHolder.getView(R.id.item_path_list_title);
                ImageView imageView = baseViewHolder == null ? null : baseViewHolder.getView(R.id.item_path_list_arrows);
                if (view != null) {
                    view.setText(pathBean == null ? null : pathBean.getTitle());
                }
                // Position is compared with the live pathList through getPathList2, so after
                // setPathList swaps in a shorter list the "last" crumb is worked out again on each
                // bind.
                boolean isEnd = baseViewHolder != null
                        && baseViewHolder.getLayoutPosition() == getPathList2().size() - 1;
                if (isEnd) {
                    if (imageView != null)
                        imageView.setVisibility(View.GONE);
                    if (view != null)
                        view.setTextColor(Color.parseColor("#202020"));
                } else {
                    if (imageView != null)
                        imageView.setVisibility(View.VISIBLE);
                    if (view != null)
                        view.setTextColor(Color.parseColor("#3D77F8"));
                }
                View itemView = baseViewHolder == null ? null : baseViewHolder.itemView;
                if (itemView != null)
                    itemView.setOnClickListener(v -> {
                        if (isEditMode()) {
                            return;
                        }
                        if (baseViewHolder == null || baseViewHolder.getLayoutPosition() != getPathList2().size() - 1) {
                            // Jumps straight to the crumb's folder through getPaht; for example,
                            // with crumbs for /a, /a/b and /a/b/c on screen, tapping the first
                            // refills fileList from /a and rebuilds the bar to end at /a.
                            setCurrentFile(new File(pathBean == null ? null : pathBean.getPaht()));
                            currentPath = pathBean == null ? null : pathBean.getPaht();
                            fileList.clear();
                            File file = UnZipListActivity.this.getCurrentFile();
                            File[] listFiles = file.listFiles();
                            Iterator it = Arrays.asList(listFiles != null ? listFiles : new File[0]).iterator();
                            while (it.hasNext()) {
                                File child = (File) it.next();
                                FolderFileBean fileSelectBean = new FolderFileBean();
                                fileSelectBean.setFile(child);
                                fileSelectBean.setSelect(false);
                                fileList.add(fileSelectBean);
                            }
                            // The bar is rebuilt from the tapped crumb's path, so the crumbs after
                            // it are dropped.
                            List buildPathBeans = CommonUtils.buildPathBeans(pathBean == null ? null : pathBean.getPaht());
                            setPathList(buildPathBeans);
                            BaseQuickAdapter pathAdapter = getPathAdapter();
                            if (pathAdapter != null) {
                                pathAdapter.setNewData(getPathList2());
                            }
                            BaseQuickAdapter fileAdapter = getFileAdapter();
                            if (fileAdapter != null) {
                                fileAdapter.setNewData(getFileList());
                            }
                            updateEmptyView();
                        }
                    });
            }
        };

        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_path))
                .setAdapter(this.pathAdapter);

        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv))
                .setLayoutManager(fileLayoutManager);
        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv))
                .addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1F),
                        ContextCompat.getColor(this.getApplicationContext(), R.color.theme_bg)));

        // File-row adapter: each row shows name, last-modified time, size, a checkbox, a share
        // button and an icon. Folders show a child count and a folder icon with no share button.
        // Files show a type icon chosen by extension.
        this.fileAdapter = new BaseQuickAdapter<FolderFileBean, BaseViewHolder>(R.layout.item_files_list1, this.fileList) {

            @Override
            public void convert(BaseViewHolder baseViewHolder, FolderFileBean fileBean) {
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.item_files_list1_name,
                            fileBean != null && fileBean.getFile() != null ? fileBean.getFile().getName() : null);
                }
                // A new formatter is made on every bind; the pattern gives minutes precision for
                // the time column.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String modifiedTime = DateUtils.formatTime(
                        (fileBean == null ? null : fileBean.getFile()).lastModified(), simpleDateFormat);
                CheckBox box = baseViewHolder == null ? null : (CheckBox) baseViewHolder.getView(R.id.item_files_list1_check);
                RelativeLayout fenxiang = baseViewHolder == null ? null : (RelativeLayout) baseViewHolder.getView(R.id.item_files_list1_fenxiang);
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.item_files_list1_time, modifiedTime);
                }

                SwipeMenuLayout swipeMenu = baseViewHolder == null ? null : (SwipeMenuLayout) baseViewHolder.getView(R.id.item_files_list1_swipemenu);
                // Swipe is turned off on every row, so the swipe menu layout only acts as a
                // container.
                swipeMenu.setSwipeEnable(false);
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(
                            (fileBean == null ? null : fileBean.getFile()).length()));
                }

                TextView numberView = baseViewHolder == null ? null :
                        (TextView) baseViewHolder.getView(R.id.item_files_list1_number);
                if (box != null) {
                    // Sets the box from the bean on each bind because recycled views still carry
                    // the previous row's state.
                    box.setChecked((fileBean == null ? null : fileBean.isSelect()));
                }
                if ((fileBean == null ? null : fileBean.getFile()).isDirectory()) {
                    fenxiang.setVisibility(View.GONE);
                    if (numberView != null) {
                        numberView.setVisibility(View.VISIBLE);
                    }
                    File[] viewFile = (fileBean == null ? null : fileBean.getFile()).listFiles();
                    if (numberView != null) {
                        // Builds the count label from the folder's direct children only; a folder
                        // with three entries shows 3 followed by the suffix.
                        numberView.setText((viewFile == null ? null : Integer.valueOf(viewFile.length))
                                + "项");
                    }
                    if (baseViewHolder != null) {
                        ImageView folderImage = baseViewHolder.getView(R.id.item_files_list1_image);
                        if (folderImage != null) {
                            folderImage.setImageDrawable(ContextCompat.getDrawable(UnZipListActivity.this,
                                    R.drawable.wenjianjia));
                        }
                    }
                } else {
                    fenxiang.setVisibility(View.VISIBLE);
                    if (numberView != null) {
                        numberView.setVisibility(View.GONE);
                    }

                    if (baseViewHolder != null) {
                        ImageView fileImage = baseViewHolder.getView(R.id.item_files_list1_image);
                        if (fileImage != null) {
                            FileTypeHelper fileTypeHelper = FileTypeHelper.getInstance();
                            File file = fileBean == null ? null : fileBean.getFile();
                            // getFileIcon gets the extension and the fixed argument 1; the icon
                            // chosen depends only on the extension.
                            fileImage.setImageDrawable(fileTypeHelper.getFileIcon(UnZipListActivity.this,
                                    CommonUtils.getFileExtension(file.getName()), 1));
                        }
                    }
                }

                // Edit mode shows the checkbox and hides share for every row, overriding the share
                // visibility set above for files.
                if (UnZipListActivity.this.isEditMode()) {
                    if (box != null) {
                        box.setVisibility(View.VISIBLE);
                    }
                    fenxiang.setVisibility(View.GONE);
                } else {
                    if (box != null) {
                        box.setVisibility(View.GONE);
                    }
                }

                // Share sends one file through ACTION_SEND inside a chooser. The package name
                // comes from PackageManager to build the FileProvider authority
                // "<package>.fileprovider".
                fenxiang.setOnClickListener(v -> {
                    PackageManager packageManager = UnZipListActivity.this.getPackageManager();
                    String ownPackage = UnZipListActivity.this.getPackageName();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(ownPackage, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // the app's own package is always installed
                        throw new RuntimeException(e);
                    }
                    String packageName = packageInfo.packageName;
                    Intent intent = new Intent("android.intent.action.SEND");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        String uriPathStr = packageName + ".fileprovider";
                        File file = fileBean == null ? null : fileBean.getFile();
                        String absolutePath = file.getAbsolutePath();
                        File needShareFile = new File(absolutePath);
                        uri = FileProvider.getUriForFile(UnZipListActivity.this, uriPathStr, needShareFile);
                    } else {
                        File file = fileBean == null ? null : fileBean.getFile();
                        String absolutePath = file.getAbsolutePath();
                        File needShareFile = new File(absolutePath);
                        uri = Uri.fromFile(needShareFile);
                    }

                    intent.putExtra("android.intent.extra.STREAM", uri);
                    File file = fileBean == null ? null : fileBean.getFile();
                    // The MIME type comes from the file name so receivers can filter by type; the
                    // chooser title puts the file name between the fixed prefix and suffix.
                    String mimeType = FileTypeHelper.getInstance().getMimeType(file.getName());
                    intent.setType(mimeType);
                    file = fileBean == null ? null : fileBean.getFile();
                    String fileName = file.getName();
                    UnZipListActivity.this.startActivity(Intent.createChooser(intent, "分享" + fileName + "到"));
                });
                if (box != null) {
                    // Writes to the bean only when the change comes from a press, so the
                    // setChecked call made while binding a recycled row never copies a stale state
                    // into the new row's bean.
                    box.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        if (fileBean != null) {
                            if (compoundButton.isPressed()) {
                                fileBean.setSelect(isChecked);
                            }
                        }
                    });
                }

                LinearLayout lin = baseViewHolder == null ? null : baseViewHolder.getView(R.id.item_files_list1_layout);
                if (lin != null) {
                    // Row tap in normal mode: a folder becomes the current folder and both lists
                    // are refilled; an image opens in the preview; an HTML file only shows a hint
                    // about long-pressing; anything else goes to CommonUtils.openFile. Edit mode
                    // ignores the tap so it cannot clash with checkbox selection.
                    lin.setOnClickListener(v -> {
                        if (UnZipListActivity.this.isEditMode()) {
                            return;
                        }
                        if ((fileBean == null ? null : fileBean.getFile()).isDirectory()) {
                            UnZipListActivity.this.setCurrentFile(fileBean == null ? null : fileBean.getFile());
                            File tmpFile = (fileBean == null ? null : fileBean.getFile());
                            String filePath = tmpFile.getAbsolutePath();

                            UnZipListActivity.this.setCurrentPath(filePath);
                            // Cleared through the getter so the adapter's backing list object
                            // stays the same.
                            UnZipListActivity.this.getFileList().clear();

                            File file = UnZipListActivity.this.getCurrentFile();
                            File[] children = file.listFiles();
                            Iterator iterator = Arrays.asList(children != null ? children : new File[0]).iterator();
                            while (iterator.hasNext()) {
                                File child = (File) iterator.next();
                                FolderFileBean childBean = new FolderFileBean();
                                childBean.setFile(child);
                                childBean.setSelect(false);
                                UnZipListActivity.this.getFileList().add(childBean);
                            }

                            BaseQuickAdapter filesAdapter = UnZipListActivity.this.getFileAdapter();
                            if (filesAdapter != null) {
                                filesAdapter.setNewData(UnZipListActivity.this.getFileList());
                            }
                            File selectedFile = (fileBean == null ? null : fileBean.getFile());
                            // The bar is rebuilt from the child folder's absolute path, adding one
                            // crumb at the end.
                            List pathBeans = CommonUtils.buildPathBeans(selectedFile.getAbsolutePath());
                            UnZipListActivity.this.setPathList(pathBeans);
                            BaseQuickAdapter pathsAdapter = UnZipListActivity.this.getPathAdapter();
                            if (pathsAdapter != null) {
                                pathsAdapter.setNewData(UnZipListActivity.this.getPathList2());
                            }
                            UnZipListActivity.this.updateEmptyView();
                        } else {
                            String imageTypes = FileTypeHelper.imageExts;
                            String imageTypesUpper = imageTypes.toUpperCase();
                            File file = (fileBean == null ? null : fileBean.getFile());
                            String extension = CommonUtils.getFileExtension(file.getName());
                            extension = extension.toUpperCase();
                            // Uses substring containment on the uppercased
                            // FileTypeHelper.imageExts string, so the match depends on how that
                            // string is written, not on a list lookup; case does not matter
                            // because both sides are uppercased.
                            if (!extension.isEmpty() && imageTypesUpper.contains(extension)) {
                                file = (fileBean == null ? null : fileBean.getFile());
                                String filePath = file.getAbsolutePath();
                                UnZipListActivity.this.openImagePreview(filePath);
                            } else {
                                File file2 = (fileBean == null ? null : fileBean.getFile());
                                String pathExtension = CommonUtils.getFileExtension(file2.getAbsolutePath());
                                pathExtension = pathExtension.toUpperCase();
                                String htmlUpper = "html".toUpperCase();
                                // Uses containment, not equality: an extension "XHTML" also
                                // contains "HTML" and gets the same hint.
                                if (pathExtension.contains(htmlUpper)) {
                                    ToastUtil.show("请长按复制到浏览器打开!");
                                } else {
                                    File file3 = (fileBean == null ? null : fileBean.getFile());
                                    String filePath = file3.getAbsolutePath();
                                    CommonUtils.openFile(UnZipListActivity.this, new File(filePath));
                                }
                            }
                        }
                    });
                }

                LinearLayout finalLin = lin;
                if (finalLin != null) {
                    finalLin.setOnLongClickListener(v -> {
                        if (!(fileBean == null ? null : fileBean.getFile()).isDirectory()) {
                            UnZipListActivity.this.isEditMode();
                        }

                        File file = (fileBean == null ? null : fileBean.getFile());
                        String filePath = file.getAbsolutePath();

                        // The extension is taken from the full path here and from the name in the
                        // icon code; both end with the same file name.
                        String extension = CommonUtils.getFileExtension(filePath);
                        extension = extension.toUpperCase();
                        String htmlUpper = "html".toUpperCase();
                        if (extension.contains(htmlUpper)) {
                            filePath = (fileBean == null ? null : fileBean.getFile())
                                    .getAbsolutePath();
                            String fileUrl = "file://" + filePath;
                            CommonUtils.copyToClipboard(fileUrl);
                        }

                        return true;
                    });

                }

            }
        };

        ((RecyclerView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_rv))
                .setAdapter(this.fileAdapter);
        ((TextView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_edit))
                .setOnClickListener(v -> { toggleEditMode(UnZipListActivity.this, v); });
        ((TextView) this.findViewCached(com.example.yinleme.zhuanzhuandashi.R.id.activity_un_zip_list_delete))
                .setOnClickListener(v -> { deleteSelected(UnZipListActivity.this, v); });
    }

    /**
     * Returns the cached View for an id, calling findViewById only on a miss. Ids are boxed to
     * Integer keys; a null result is returned but not stored, so the next call searches again and
     * picks the view up once it exists.
     */
    public View findViewCached(int viewId) {
        Map cache = this.viewCache;
        View view = (View) cache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Read by the crumb and row listeners, which run after onCreate has assigned it.
     */
    public final BaseQuickAdapter getPathAdapter() {
        return pathAdapter;
    }

    /**
     * Read by the row listener to pass the refilled fileList to J.
     */
    public final BaseQuickAdapter getFileAdapter() {
        return fileAdapter;
    }
}
