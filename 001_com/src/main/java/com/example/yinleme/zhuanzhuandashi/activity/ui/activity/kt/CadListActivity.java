/*
 * Lists the plain files inside the folder named by the "path" extra. Each row shows a name,
 * modification time, size and either a thumbnail or a type icon, and lets the user open a file,
 * copy an html file's path, or share a single file. The top bar shares or saves a zip named after
 * the folder, taken from App.downloadDir. Every share and save is gated on App.payStatus being
 * "1"; otherwise OpenVipActivity opens with handleType. onResume rebinds the rows and toggles the
 * VIP badges, so they update after a purchase.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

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
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader2;
import unnamed.LogUtil;
import unnamed.DensityUtil;
import unnamed.ToastUtil;
import unnamed.ActivityPresenter;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import unnamed.DateUtils;
import unnamed.CommonUtils;
import unnamed.StorageUtil;
import unnamed.FileTypeHelper;
import unnamed.FileSizeHelper;
import com.blankj.utilcode.util.FileUtils;

public final class CadListActivity extends BaseActivity<ActivityPresenter> {
  public String filePath;
  /**
   * Every entry the folder lists, directories included; it is only read while filling plainFiles.
   */
  public List fileList;
  /**
   * The non-directory entries of the folder. The adapter is built on this same list, so it is
   * exactly what the rows show.
   */
  public List plainFiles;
  /**
   * Passed unchanged to OpenVipActivity and to the image preview under "handle_type".
   */
  public String handleType;
  public BaseQuickAdapter adapter;
  /**
   * The zip name that share and save look for in App.downloadDir and write into DCIM; it is set
   * once in onCreate.
   */
  public String zipName;
  public Map viewCache;

  public CadListActivity() {
    this.filePath = "";
    this.fileList = new ArrayList();
    this.plainFiles = new ArrayList();
    this.handleType = "";
    this.zipName = "";
    this.viewCache = new LinkedHashMap();
  }

  public static final void onBackClick(CadListActivity activity, View view) {
    activity.finish();
  }

  public static final void onShareClick(CadListActivity activity, View view) {
    activity.shareZipFile();
  }

  public static final void onSaveClick(CadListActivity activity, View view) {
    activity.saveToDcim(activity.filePath + ".zip");
  }

  public final void shareFile(String path) {
    try {
      // This reads the package name from the app's own package info to build the FileProvider
      // authority.
      String packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
      Intent intent = new Intent("android.intent.action.SEND");
      Uri uriForFile;
      if (Build.VERSION.SDK_INT >= 24) {
        uriForFile = FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(path));
      } else {
        uriForFile = Uri.fromFile(new File(path));
      }

      intent.putExtra("android.intent.extra.STREAM", uriForFile);
      // The MIME type comes from the file name, so receiving apps are offered by extension.
      intent.setType(FileTypeHelper.getInstance().getMimeType((new File(path)).getName()));
      this.startActivity(Intent.createChooser(intent, "分享" + (new File(path)).getName() + "到"));
    } catch (Throwable thrown) {
      // Checked failures, such as the package lookup, are rethrown unchecked instead of handled,
      // so a failed share ends in an uncaught exception.
      throw sneakyThrow(thrown);
    }
  }

  public final void saveToDcim(String path) {
    // Saving is a paid action: any payStatus other than "1" sends the user to OpenVipActivity with
    // handleType instead.
    if ("1".equals(App.payStatus)) {
      String newPaht = StorageUtil.getRootPath() + "/DCIM/" + this.zipName;
      File target = new File(newPaht);
      // An existing target is never overwritten; the user only gets the same saved-location toast.
      if (target.exists()) {
        ToastUtil.showLong("文件已保存在: 内部存储/DCIM/" + this.zipName + " 目录下");
      } else {
        LogUtil.log("newPaht===" + newPaht);
        if (!FileUtils.copy(App.downloadDir + this.zipName, newPaht)) {
          ToastUtil.show("保存失败!");
          return;
        }
        // Scanning the copied file makes it visible to other apps through the media store.
        CommonUtils.scanMediaFile(this, newPaht);
        ToastUtil.showLong("文件已保存在: 内部存储/DCIM/" + this.zipName + " 目录下");
      }
    } else {
      Intent intent = new Intent(this, OpenVipActivity.class);
      intent.putExtra("handle_type", this.handleType);
      this.startActivity(intent);
    }

  }

  public final void openImagePreview(String path) {
    // The preview screen takes a JSON list of FolderFileBean plus a start index, so the single
    // path is wrapped as a one-element list opened at position 0.
    FolderFileBean bean = new FolderFileBean();
    bean.setPath(path);
    List list = new ArrayList();
    list.add(bean);
    Intent intent = new Intent(this, ImageYuLan2Activity.class);
    Gson gson = new Gson();
    intent.putExtra("data", gson.toJson(list));
    intent.putExtra("pos", 0);
    intent.putExtra("handle_type", this.handleType);
    this.startActivity(intent);
  }

  @Override
  public ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_cad_list);
    this.getCachedView(R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
    // A missing "handle_type" extra becomes the string "null" through String.valueOf, not a null
    // field; the same holds for "path" below.
    this.handleType = String.valueOf(this.getIntent().getStringExtra("handle_type"));
    this.getCachedView(R.id.activity_cad_list_back)
        .setOnClickListener(view -> onBackClick(this, view));
    this.filePath = String.valueOf(this.getIntent().getStringExtra("path"));
    // zipName is whatever getFileNameFromPath returns for the folder path, plus ".zip". If it
    // returns "scan", share and save look for "scan.zip".
    this.zipName = CommonUtils.getFileNameFromPath(this.filePath) + ".zip";
    String rootPath = this.filePath;
    File rootFile = new File(rootPath);
    // When the path is missing or is not a folder, only a toast appears. plainFiles stays empty
    // and an empty list is still built below.
    if (rootFile.exists() && rootFile.isDirectory()) {
      File[] files = rootFile.listFiles();
      this.fileList = files != null ? ArraysKt.toMutableList(files) : new ArrayList();
      Iterator iterator = this.fileList.iterator();

      // Only plain files are listed, sub folders are skipped.
      while (iterator.hasNext()) {
        File file = (File)iterator.next();
        if (!file.isDirectory()) {
          this.plainFiles.add(file);
        }
      }
    } else {
      ToastUtil.show("文件不存在!");
    }

    this.getCachedView(R.id.activity_cad_list_fenxiang)
        .setOnClickListener(view -> onShareClick(this, view));
    this.getCachedView(R.id.activity_cad_list_save)
        .setOnClickListener(view -> onSaveClick(this, view));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    ((RecyclerView)this.getCachedView(R.id.activity_cad_list_rv)).setLayoutManager(layoutManager);
    ((RecyclerView)this.getCachedView(R.id.activity_cad_list_rv)).addItemDecoration(new MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1.0F), ContextCompat.getColor(this.getApplicationContext(), R.color.theme_bg)));
    // The adapter holds plainFiles itself, not a copy, so changes to that list show after a
    // notify.
    this.adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_files_list1, this.plainFiles) {
      @Override
      public void convert(BaseViewHolder holder, File file) {
        if (holder != null) {
          holder.setText(R.id.item_files_list1_name, file != null ? file.getName() : null);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long lastModified;
        if (file != null) {
          lastModified = file.lastModified();
        } else {
          lastModified = null;
        }

        String result = DateUtils.formatTime(lastModified, format);
        if (holder != null) {
          holder.setText(R.id.item_files_list1_time, result);
        }

        SwipeMenuLayout swipeMenu;
        if (holder != null) {
          swipeMenu = (SwipeMenuLayout)holder.getView(R.id.item_files_list1_swipemenu);
        } else {
          swipeMenu = null;
        }

        // Swipe is turned off on every row, so the swipe menu in the row layout never opens here.
        swipeMenu.setSwipeEnable(false);
        if (holder != null) {
          holder.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(file.length()));
        }

        RelativeLayout shareLayout;
        if (holder != null) {
          shareLayout = (RelativeLayout)holder.getView(R.id.item_files_list1_fenxiang);
        } else {
          shareLayout = null;
        }

        ImageView shareVipIcon;
        if (holder != null) {
          shareVipIcon = (ImageView)holder.getView(R.id.item_files_list1_fenxiang_vip);
        } else {
          shareVipIcon = null;
        }

        if (shareLayout != null) {
          // The share button always shows; its VIP badge shows only while payStatus is not "1".
          shareLayout.setVisibility(View.VISIBLE);
        }

        if ("1".equals(App.payStatus)) {
          if (shareVipIcon != null) {
            shareVipIcon.setVisibility(View.GONE);
          }
        } else if (shareVipIcon != null) {
          shareVipIcon.setVisibility(View.VISIBLE);
        }

        ImageView moreIcon;
        if (holder != null) {
          moreIcon = (ImageView)holder.getView(R.id.item_files_list1_more);
        } else {
          moreIcon = null;
        }

        // The row layout's more button is hidden in this list.
        moreIcon.setVisibility(View.GONE);
        String imageExts = FileTypeHelper.imageExts;
        String upperImageExts = imageExts.toUpperCase();
        String fileType = CommonUtils.getFileExtension(file != null ? file.getName() : null);
        String upperFileType = fileType.toUpperCase();
        // Both the image extension list and the file's type are upper-cased before the contains
        // check, so "jpg" and "JPG" are treated alike. On a match the file itself goes to
        // ImageLoader2 as a thumbnail, with R.drawable.jpg passed along. Otherwise the row shows
        // the icon FileTypeHelper gives for the type.
        if (!upperFileType.isEmpty() && StringsKt.contains(upperImageExts, upperFileType, false)) {
          ImageLoader2.load(file != null ? file.getAbsolutePath() : null, holder != null ? (ImageView)holder.getView(R.id.item_files_list1_image) : null, R.drawable.jpg);
        } else if (holder != null) {
          ImageView iconView = (ImageView)holder.getView(R.id.item_files_list1_image);
          if (iconView != null) {
            iconView.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(CadListActivity.this, CommonUtils.getFileExtension(file != null ? file.getName() : null), 1));
          }
        }

        if (holder != null) {
          LinearLayout itemLayout = (LinearLayout)holder.getView(R.id.item_files_list1_layout);
          if (itemLayout != null) {
            // Listeners are set again on every bind, so a recycled row always acts on the file it
            // currently shows.
            itemLayout.setOnClickListener(view -> onItemClick(file, CadListActivity.this, view));
          }
        }

        if (holder != null) {
          LinearLayout itemLayout = (LinearLayout)holder.getView(R.id.item_files_list1_layout);
          if (itemLayout != null) {
            itemLayout.setOnLongClickListener(view -> onItemLongClick(file, view));
          }
        }

        if (holder != null) {
          RelativeLayout shareItemLayout = (RelativeLayout)holder.getView(R.id.item_files_list1_fenxiang);
          if (shareItemLayout != null) {
            shareItemLayout.setOnClickListener(view -> onShareItemClick(CadListActivity.this, file, view));
          }
        }

      }

      public final void onItemClick(File file, CadListActivity activity, View view) {
        String imageExts = FileTypeHelper.imageExts;
        String upperImageExts = imageExts.toUpperCase();
        String fileType = CommonUtils.getFileExtension(file != null ? file.getName() : null);
        String upperFileType = fileType.toUpperCase();
        // Image types open the preview unless FileTypeHelper marks them unsupported. Html files,
        // detected from the absolute path's type, only get a toast asking for a long press.
        // Anything else goes to CommonUtils.openFile.
        if (!upperFileType.isEmpty() && StringsKt.contains(upperImageExts, upperFileType, false)) {
          if (FileTypeHelper.getInstance().isTiffLikeImage(file != null ? file.getName() : null)) {
            ToastUtil.show("该文件不支持预览!");
          } else {
            activity.openImagePreview(file != null ? file.getAbsolutePath() : null);
          }
        } else {
          String pathType = CommonUtils.getFileExtension(file != null ? file.getAbsolutePath() : null);
          String upperPathType = pathType.toUpperCase();
          String html = "html";
          String upperHtml = html.toUpperCase();
          if (StringsKt.contains(upperPathType, upperHtml, false)) {
            ToastUtil.show("请长按复制到浏览器打开!");
          } else {
            CommonUtils.openFile(activity, new File(file != null ? file.getAbsolutePath() : null));
          }
        }

      }

      public final boolean onItemLongClick(File file, View view) {
        String pathType = CommonUtils.getFileExtension(file != null ? file.getAbsolutePath() : null);
        String upperPathType = pathType.toUpperCase();
        String html = "html";
        String upperHtml = html.toUpperCase();
        if (StringsKt.contains(upperPathType, upperHtml, false)) {
          CommonUtils.copyToClipboard("file://" + (file != null ? file.getAbsolutePath() : null));
        }

        // Returning true consumes the long press for every file, html or not, so the click
        // listener does not also fire.
        return true;
      }

      public final void onShareItemClick(CadListActivity activity, File file, View view) {
        // Sharing a single file uses the same payStatus gate as the zip actions, and the VIP
        // intent gets handleType through getHandleType.
        if ("1".equals(App.payStatus)) {
          String absolutePath = file.getAbsolutePath();
          activity.shareFile(absolutePath);
        } else {
          Intent intent = new Intent(activity, OpenVipActivity.class);
          intent.putExtra("handle_type", activity.getHandleType());
          activity.startActivity(intent);
        }

      }
    };
    ((RecyclerView)this.getCachedView(R.id.activity_cad_list_rv)).setAdapter(this.adapter);
    TextView hintView = (TextView)this.getCachedView(R.id.activity_cad_list_hint);
    String path = this.filePath;
    String sdCardPath = StorageUtil.getRootPath();
    // The hint shows the folder path with the external storage root replaced by the phone-storage
    // label.
    hintView.setText("文件夹路径:" + StringsKt.replace(path, sdCardPath, "手机存储", false));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebinding all rows on return hides the per-row VIP badges once payment has succeeded
    // elsewhere. The two top-bar badges follow payStatus in both directions.
    if ("1".equals(App.payStatus)) {
      BaseQuickAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged();
      }

      ((ImageView)this.getCachedView(R.id.activity_cad_list_save_vip)).setVisibility(View.GONE);
      ((ImageView)this.getCachedView(R.id.activity_cad_list_fenxiang_vip)).setVisibility(View.GONE);
    } else {
      ((ImageView)this.getCachedView(R.id.activity_cad_list_save_vip)).setVisibility(View.VISIBLE);
      ((ImageView)this.getCachedView(R.id.activity_cad_list_fenxiang_vip)).setVisibility(View.VISIBLE);
    }

  }

  // Looks up a view by id once and keeps it for later calls.
  public View getCachedView(int id) {
    Map cache = this.viewCache;
    Object cached = cache.get(id);
    View view;
    // A null lookup is not stored, so a missing id is searched again on each call.
    if (cached == null) {
      View found = this.findViewById(id);
      if (found != null) {
        cache.put(id, found);
        view = found;
      } else {
        view = null;
      }
    } else {
      view = (View)cached;
    }

    return view;
  }

  public final void shareZipFile() {
    try {
      if ("1".equals(App.payStatus)) {
        // The zip is expected to exist already at App.downloadDir plus zipName; this screen shares
        // it but never creates it.
        String newPaht = App.downloadDir + this.zipName;
        LogUtil.log("pathpath:" + newPaht);
        Intent intent = new Intent("android.intent.action.SEND");
        String packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= 24) {
          uriForFile = FileProvider.getUriForFile(this, packageName + ".fileprovider", new File(newPaht));
        } else {
          uriForFile = Uri.fromFile(new File(newPaht));
        }

        intent.putExtra("android.intent.extra.STREAM", uriForFile);
        intent.setType(FileTypeHelper.getInstance().getMimeType(this.zipName));
        this.startActivity(Intent.createChooser(intent, "分享" + this.zipName + "到"));
      } else {
        Intent intent = new Intent(this, OpenVipActivity.class);
        intent.putExtra("handle_type", this.handleType);
        this.startActivity(intent);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }

  }

  /**
   * Lets the anonymous adapter read handleType for the VIP intent.
   */
  public final String getHandleType() {
    return this.handleType;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call sites and the cast is erased, so the original
    // throwable passes through unwrapped. The return type only lets callers write throw, so the
    // compiler sees that branch end.
    throw (T) thrown;
  }
}
