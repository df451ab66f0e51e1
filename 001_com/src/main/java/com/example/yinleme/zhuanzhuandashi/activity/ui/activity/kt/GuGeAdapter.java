package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean;

import java.util.List;

/**
 * One option cell of the picker's batch option grids (pages, format, colour, size ...): the cell is
 * shown selected while its bean is checked. The hosting dialog adds the click handler.
 */
public class GuGeAdapter extends BaseQuickAdapter<GuGeTypeBean, BaseViewHolder> {

    /** Cell style the dialog asks for (2: option cells). */
    public final int style;

    public GuGeAdapter(int style, List<GuGeTypeBean> data) {
        super(R.layout.adapter_gugetype, data);
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuGeTypeBean item) {
        LinearLayout layout = helper.getView(R.id.adapter_gugetype_layout);
        layout.setSelected(item.isCheck());
        layout.setContentDescription(item.getName());
        // the cell's one child shows the option's name and whether it is chosen
        RadioButton label = (RadioButton) layout.getChildAt(0);
        label.setText(item.getName());
        label.setChecked(item.isCheck());
    }
}
