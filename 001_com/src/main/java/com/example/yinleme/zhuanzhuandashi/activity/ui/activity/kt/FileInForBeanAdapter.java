package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;

import java.util.List;

import unnamed.CommonUtils;

/**
 * Rows of the document picker: each file's check box shows its name and size and whether it is
 * ticked. The hosting screen adds the click handlers in its own convert override.
 */
public class FileInForBeanAdapter extends BaseQuickAdapter<FileInForBean, BaseViewHolder> {

    /** Row style the picker asks for (2: document rows). */
    public final int style;
    /** Handle type of the tool the files are picked for. */
    public final String fileType;

    public FileInForBeanAdapter(int style, List<FileInForBean> data, String fileType) {
        super(R.layout.adapter_file_for_bean, data);
        this.style = style;
        this.fileType = fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInForBean item) {
        CheckBox checkBox = helper.getView(R.id.adapter_file_for_bean_checkbox);
        checkBox.setText(item.getName() + "  " + CommonUtils.formatFileSize(item.getSize()));
        checkBox.setChecked(item.isCheck());
    }
}
