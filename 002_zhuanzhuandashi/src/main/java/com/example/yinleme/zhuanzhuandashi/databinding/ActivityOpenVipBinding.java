/*
 * Maps the views of the activity_open_vip layout to typed final fields, so screen code reads each
 * child from a field instead of searching the view tree. inflate builds the tree from
 * R.layout.activity_open_vip, adds it to a parent if asked, and hands the root to bind. bind looks
 * up every required child by id in a fixed order. It either passes all of them to the constructor
 * or throws an exception naming the first id it could not find. An instance keeps no other state,
 * so a caller only needs to obtain it once through inflate or bind and then read its fields.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.youth.banner.Banner;

/**
 * Holds one reference per required child of the layout plus the root LinearLayout. The fields are
 * final and set once in the constructor, so they keep pointing at the views found when the binding
 * was made. If the tree is inflated again, the screen needs a new binding.
 */
public final class ActivityOpenVipBinding implements ViewBinding {
    /** 根布局 */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared as plain View, so bind only checks that a view with id layout_status_height exists;
     * it does not check which class that view is.
     */
    @NonNull
    public final View layoutStatusHeight;

    /**
     * Holds the first id bind checks. If the root has no children at all, the exception message
     * names activity_open_vip_alipay.
     */
    @NonNull
    public final RadioButton activityOpenVipAlipay;

    /**
     * The suffixed id activity_open_vip_alipay4 is a separate resource from
     * activity_open_vip_alipay, and both are required; a layout that keeps only one of the pair
     * fails in bind.
     */
    @NonNull
    public final RadioButton activityOpenVipAlipay4;

    /**
     * Found under id nested as a NestedScrollView, so the layout must declare that class or a
     * subclass at this id, or the lookup assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NestedScrollView nested;

    /**
     * Found under id open_vip_bottom_layout, one of the ids without the activity_open_vip_ prefix
     * that bind checks after all the prefixed ones.
     */
    @NonNull
    public final LinearLayout openVipBottomLayout;

    @NonNull
    public final LinearLayout payTypeLayout;

    /**
     * Taken from id pay_type_layout2, a separate id from pay_type_layout; bind requires both.
     */
    @NonNull
    public final LinearLayout payTypeLayout2;

    /**
     * Plain View for id pingjia_view; any view class at that id passes the check in bind.
     */
    @NonNull
    public final View pingjiaView;

    /**
     * activityOpenVipBack and activityOpenVipBack4 are two separate ImageViews with ids
     * activity_open_vip_back and activity_open_vip_back4.
     */
    @NonNull
    public final ImageView activityOpenVipBack;

    @NonNull
    public final ImageView activityOpenVipBack4;

    @NonNull
    public final ImageView activityOpenVipHead;

    /**
     * Banner comes from the com.youth.banner library rather than the platform, so the layout must
     * use that class at id activity_open_vip_banner for the cast in bind to succeed.
     */
    @NonNull
    public final Banner activityOpenVipBanner;

    @NonNull
    public final TextView activityOpenVipBuyAllmoney;

    @NonNull
    public final TextView activityOpenVipBuyAlltime;

    /**
     * Its id, activity_open_vip_CheckBox, mixes upper and lower case, and the R field must keep
     * that exact spelling or bind stops compiling.
     */
    @NonNull
    public final CheckBox activityOpenVipCheckBox;

    @NonNull
    public final TextView activityOpenVipCishuAdd;

    @NonNull
    public final LinearLayout activityOpenVipCishuLayout;

    @NonNull
    public final TextView activityOpenVipCishuMinus;

    /**
     * This EditText is the only editable text field in the binding. Its id is
     * activity_open_vip_cishu_number, and the TextViews cishu_add and cishu_minus are looked up
     * right beside it.
     */
    @NonNull
    public final EditText activityOpenVipCishuNumber;

    /**
     * activityOpenVipCjNumber and activityOpenVipCjNumber1 come from ids
     * activity_open_vip_cj_number and activity_open_vip_cj_number1. Like the other trailing-1
     * fields, they are independent views.
     */
    @NonNull
    public final TextView activityOpenVipCjNumber;

    @NonNull
    public final TextView activityOpenVipCjNumber1;

    @NonNull
    public final TextView activityOpenVipCjWeek;

    @NonNull
    public final TextView activityOpenVipCjYear;

    @NonNull
    public final TextView activityOpenVipCjtitle;

    @NonNull
    public final TextView activityOpenVipCjtitle1;

    /**
     * Found under cj_vip_hebing_icon. It belongs to the cj_vip, week_vip and year_vip icon ids,
     * which bind checks after the activity_open_vip_ ids and the other unprefixed ones.
     */
    @NonNull
    public final ImageView cjVipHebingIcon;

    @NonNull
    public final ImageView cjVipPiliangIcon;

    @NonNull
    public final ImageView cjVipPiliangIcon1;

    @NonNull
    public final ImageView cjVipShuiyinIcon;

    @NonNull
    public final LinearLayout activityOpenVipHebing;

    @NonNull
    public final LinearLayout activityOpenVipHutongLayout;

    /**
     * The field name laoutBottom follows the id laout_bottom exactly. Renaming the id in the
     * layout without renaming R.id.laout_bottom in bind breaks compilation.
     */
    @NonNull
    public final LinearLayout laoutBottom;

    @NonNull
    public final TextView activityOpenVipId;

    @NonNull
    public final TextView activityOpenVipNiandu;

    /**
     * Found under activity_open_vip_other10_layout. Its neighbour activityOpenVipOther34Layout
     * comes from activity_open_vip_other3_4_layout; the underscore between the digits is dropped
     * in the field name.
     */
    @NonNull
    public final LinearLayout activityOpenVipOther10Layout;

    @NonNull
    public final LinearLayout activityOpenVipOther34Layout;

    /**
     * activityOpenVipOk, activityOpenVipOk1 and activityOpenVipOk4 are three separate TextViews,
     * each with its own required id.
     */
    @NonNull
    public final TextView activityOpenVipOk;

    @NonNull
    public final TextView activityOpenVipOk1;

    @NonNull
    public final TextView activityOpenVipOk4;

    @NonNull
    public final LinearLayout activityOpenVipPayLayout;

    @NonNull
    public final LinearLayout activityOpenVipPiliang;

    @NonNull
    public final LinearLayout activityOpenVipPiliang1;

    @NonNull
    public final LinearLayout activityOpenVipPingjiaLayout;

    /**
     * bind only checks that this RecyclerView exists; no adapter or layout manager is set in this
     * file.
     */
    @NonNull
    public final RecyclerView activityOpenVipPingjiaRv;

    @NonNull
    public final RadioButton activityOpenVipRadiocishu;

    /**
     * This RadioGroup is looked up on its own. bind does not check that activityOpenVipRadiocishu
     * and activityOpenVipRadiotc are its children, only that every one of these ids exists
     * somewhere under the root.
     */
    @NonNull
    public final RadioGroup activityOpenVipRadiogroup;

    @NonNull
    public final RadioButton activityOpenVipRadiotc;

    @NonNull
    public final RecyclerView activityOpenVipRv;

    @NonNull
    public final RecyclerView activityOpenVipRv1;

    @NonNull
    public final LinearLayout activityOpenVipRvLayout;

    @NonNull
    public final TextView activityOpenVipRvZengsong;

    @NonNull
    public final TextView activityOpenVipRvZengsong2;

    @NonNull
    public final LinearLayout activityOpenVipShuiyin;

    @NonNull
    public final TextView activityOpenVipSupSize;

    @NonNull
    public final TextView activityOpenVipSupSize1;

    @NonNull
    public final TextView activityOpenVipSupTime1;

    /**
     * RecyclerView from id activity_open_vip_tequan_rv. Like the other three RecyclerViews here,
     * it is stored without any setup.
     */
    @NonNull
    public final RecyclerView activityOpenVipTequanRv;

    @NonNull
    public final TextView activityOpenVipTiaokuan;

    @NonNull
    public final TextView activityOpenVipTiaokuan4;

    @NonNull
    public final TextView activityOpenVipTime;

    /**
     * activityOpenVipTypegroup and activityOpenVipTypegroup4 are two distinct RadioGroups.
     * activityOpenVipWeixin and activityOpenVipWeixin4 are separate RadioButtons looked up
     * independently of either group.
     */
    @NonNull
    public final RadioGroup activityOpenVipTypegroup;

    @NonNull
    public final RadioGroup activityOpenVipTypegroup4;

    @NonNull
    public final ImageView activityOpenVipVipicon;

    /**
     * Found under id activity_open_vip_weekDay1, whose camel-case spelling differs from the
     * underscore style of the week_number and week_size ids near it.
     */
    @NonNull
    public final TextView activityOpenVipWeekDay1;

    @NonNull
    public final TextView activityOpenVipWeekNumber;

    @NonNull
    public final TextView activityOpenVipWeekNumber1;

    @NonNull
    public final TextView activityOpenVipWeekSize;

    @NonNull
    public final TextView activityOpenVipWeekSize1;

    @NonNull
    public final TextView activityOpenVipWeektitle;

    @NonNull
    public final TextView activityOpenVipWeektitle1;

    @NonNull
    public final RadioButton activityOpenVipWeixin;

    @NonNull
    public final RadioButton activityOpenVipWeixin4;

    /**
     * Found under id activity_open_vip_xufei1_money. The digit sits in the middle of the id, so
     * the field name puts it between Xufei and Money.
     */
    @NonNull
    public final TextView activityOpenVipXufei1Money;

    @NonNull
    public final TextView activityOpenVipXufei4;

    @NonNull
    public final TextView activityOpenVipYearNumber;

    @NonNull
    public final TextView activityOpenVipYearNumber1;

    @NonNull
    public final TextView activityOpenVipYearSize;

    @NonNull
    public final TextView activityOpenVipYearSize1;

    @NonNull
    public final TextView activityOpenVipYearTime1;

    @NonNull
    public final TextView activityOpenVipYeartitle;

    @NonNull
    public final TextView activityOpenVipYeartitle1;

    /**
     * The four zhezhao fields are plain View references, so bind accepts any view class at
     * activity_open_vip_zhezhao1 through zhezhao4.
     */
    @NonNull
    public final View activityOpenVipZhezhao1;

    @NonNull
    public final View activityOpenVipZhezhao2;

    @NonNull
    public final View activityOpenVipZhezhao3;

    @NonNull
    public final View activityOpenVipZhezhao4;

    /**
     * Unlike the four zhezhao Views above, this one must be a LinearLayout; its id is
     * activity_open_vip_zhezhao_layout.
     */
    @NonNull
    public final LinearLayout activityOpenVipZhezhaoLayout;

    /**
     * Found under vip_layout_vip_top; vipLayoutVipTop1 comes from vip_layout_vip_top1, and both
     * are required.
     */
    @NonNull
    public final LinearLayout vipLayoutVipTop;

    @NonNull
    public final LinearLayout vipLayoutVipTop1;

    @NonNull
    public final ImageView weekVipHebingIcon;

    @NonNull
    public final ImageView weekVipPiliangIcon;

    @NonNull
    public final ImageView weekVipPiliangIcon1;

    @NonNull
    public final ImageView weekVipShuiyinIcon;

    @NonNull
    public final ImageView yearVipHebingIcon;

    @NonNull
    public final ImageView yearVipPiliangIcon;

    @NonNull
    public final ImageView yearVipPiliangIcon1;

    /**
     * yearVipShuiyinIcon is the last id bind checks. A binding that is returned has passed every
     * lookup before it.
     */
    @NonNull
    public final ImageView yearVipShuiyinIcon;

    /**
     * Parameters come in the same order as the lookups in bind, not in the order of the field
     * declarations. A new view must go into the same position in both this list and the call in
     * bind, because arguments are matched by position only.
     */
    public ActivityOpenVipBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton activityOpenVipAlipay,
            @NonNull RadioButton activityOpenVipAlipay4, @NonNull ImageView activityOpenVipBack,
            @NonNull ImageView activityOpenVipBack4,
            @NonNull Banner activityOpenVipBanner, @NonNull TextView activityOpenVipBuyAllmoney,
            @NonNull TextView activityOpenVipBuyAlltime,
            @NonNull CheckBox activityOpenVipCheckBox,
            @NonNull TextView activityOpenVipCishuAdd,
            @NonNull LinearLayout activityOpenVipCishuLayout,
            @NonNull TextView activityOpenVipCishuMinus,
            @NonNull EditText activityOpenVipCishuNumber,
            @NonNull TextView activityOpenVipCjNumber, @NonNull TextView activityOpenVipCjNumber1,
            @NonNull TextView activityOpenVipCjWeek, @NonNull TextView activityOpenVipCjYear,
            @NonNull TextView activityOpenVipCjtitle, @NonNull TextView activityOpenVipCjtitle1,
            @NonNull ImageView activityOpenVipHead,
            @NonNull LinearLayout activityOpenVipHebing,
            @NonNull LinearLayout activityOpenVipHutongLayout, @NonNull TextView activityOpenVipId,
            @NonNull TextView activityOpenVipNiandu,
            @NonNull TextView activityOpenVipOk,
            @NonNull TextView activityOpenVipOk1,
            @NonNull TextView activityOpenVipOk4,
            @NonNull LinearLayout activityOpenVipOther10Layout,
            @NonNull LinearLayout activityOpenVipOther34Layout,
            @NonNull LinearLayout activityOpenVipPayLayout,
            @NonNull LinearLayout activityOpenVipPiliang,
            @NonNull LinearLayout activityOpenVipPiliang1,
            @NonNull LinearLayout activityOpenVipPingjiaLayout,
            @NonNull RecyclerView activityOpenVipPingjiaRv, @NonNull RadioButton activityOpenVipRadiocishu,
            @NonNull RadioGroup activityOpenVipRadiogroup,
            @NonNull RadioButton activityOpenVipRadiotc, @NonNull RecyclerView activityOpenVipRv,
            @NonNull RecyclerView activityOpenVipRv1,
            @NonNull LinearLayout activityOpenVipRvLayout,
            @NonNull TextView activityOpenVipRvZengsong,
            @NonNull TextView activityOpenVipRvZengsong2,
            @NonNull LinearLayout activityOpenVipShuiyin,
            @NonNull TextView activityOpenVipSupSize, @NonNull TextView activityOpenVipSupSize1,
            @NonNull TextView activityOpenVipSupTime1,
            @NonNull RecyclerView activityOpenVipTequanRv,
            @NonNull TextView activityOpenVipTiaokuan,
            @NonNull TextView activityOpenVipTiaokuan4,
            @NonNull TextView activityOpenVipTime,
            @NonNull RadioGroup activityOpenVipTypegroup,
            @NonNull RadioGroup activityOpenVipTypegroup4,
            @NonNull ImageView activityOpenVipVipicon,
            @NonNull TextView activityOpenVipWeekDay1,
            @NonNull TextView activityOpenVipWeekNumber,
            @NonNull TextView activityOpenVipWeekNumber1,
            @NonNull TextView activityOpenVipWeekSize,
            @NonNull TextView activityOpenVipWeekSize1,
            @NonNull TextView activityOpenVipWeektitle,
            @NonNull TextView activityOpenVipWeektitle1,
            @NonNull RadioButton activityOpenVipWeixin,
            @NonNull RadioButton activityOpenVipWeixin4,
            @NonNull TextView activityOpenVipXufei1Money,
            @NonNull TextView activityOpenVipXufei4,
            @NonNull TextView activityOpenVipYearNumber,
            @NonNull TextView activityOpenVipYearNumber1,
            @NonNull TextView activityOpenVipYearSize,
            @NonNull TextView activityOpenVipYearSize1,
            @NonNull TextView activityOpenVipYearTime1,
            @NonNull TextView activityOpenVipYeartitle,
            @NonNull TextView activityOpenVipYeartitle1,
            @NonNull View activityOpenVipZhezhao1, @NonNull View activityOpenVipZhezhao2,
            @NonNull View activityOpenVipZhezhao3, @NonNull View activityOpenVipZhezhao4,
            @NonNull LinearLayout activityOpenVipZhezhaoLayout,
            @NonNull ImageView cjVipHebingIcon, @NonNull ImageView cjVipPiliangIcon,
            @NonNull ImageView cjVipPiliangIcon1, @NonNull ImageView cjVipShuiyinIcon,
            @NonNull LinearLayout laoutBottom, @NonNull View layoutStatusHeight, @NonNull NestedScrollView nested, @NonNull LinearLayout openVipBottomLayout, @NonNull LinearLayout payTypeLayout,
            @NonNull LinearLayout payTypeLayout2, @NonNull View pingjiaView, @NonNull LinearLayout vipLayoutVipTop,
            @NonNull LinearLayout vipLayoutVipTop1, @NonNull ImageView weekVipHebingIcon, @NonNull ImageView weekVipPiliangIcon,
            @NonNull ImageView weekVipPiliangIcon1, @NonNull ImageView weekVipShuiyinIcon, @NonNull ImageView yearVipHebingIcon,
            @NonNull ImageView yearVipPiliangIcon, @NonNull ImageView yearVipPiliangIcon1, @NonNull ImageView yearVipShuiyinIcon) {
        // Only assignments, with no null checks. The @NonNull marks are annotations and are not
        // enforced at runtime, so the non-null guarantee holds only for bindings built through
        // bind.
        this.rootView = rootView;
        this.activityOpenVipAlipay = activityOpenVipAlipay;
        this.activityOpenVipAlipay4 = activityOpenVipAlipay4;
        this.activityOpenVipBack = activityOpenVipBack;
        this.activityOpenVipBack4 = activityOpenVipBack4;
        this.activityOpenVipBanner = activityOpenVipBanner;
        this.activityOpenVipBuyAllmoney = activityOpenVipBuyAllmoney;
        this.activityOpenVipBuyAlltime = activityOpenVipBuyAlltime;
        this.activityOpenVipCheckBox = activityOpenVipCheckBox;
        this.activityOpenVipCishuAdd = activityOpenVipCishuAdd;
        this.activityOpenVipCishuLayout = activityOpenVipCishuLayout;
        this.activityOpenVipCishuMinus = activityOpenVipCishuMinus;
        this.activityOpenVipCishuNumber = activityOpenVipCishuNumber;
        this.activityOpenVipCjNumber = activityOpenVipCjNumber;
        this.activityOpenVipCjNumber1 = activityOpenVipCjNumber1;
        this.activityOpenVipCjWeek = activityOpenVipCjWeek;
        this.activityOpenVipCjYear = activityOpenVipCjYear;
        this.activityOpenVipCjtitle = activityOpenVipCjtitle;
        this.activityOpenVipCjtitle1 = activityOpenVipCjtitle1;
        this.activityOpenVipHead = activityOpenVipHead;
        this.activityOpenVipHebing = activityOpenVipHebing;
        this.activityOpenVipHutongLayout = activityOpenVipHutongLayout;
        this.activityOpenVipId = activityOpenVipId;
        this.activityOpenVipNiandu = activityOpenVipNiandu;
        this.activityOpenVipOk = activityOpenVipOk;
        this.activityOpenVipOk1 = activityOpenVipOk1;
        this.activityOpenVipOk4 = activityOpenVipOk4;
        this.activityOpenVipOther10Layout = activityOpenVipOther10Layout;
        this.activityOpenVipOther34Layout = activityOpenVipOther34Layout;
        this.activityOpenVipPayLayout = activityOpenVipPayLayout;
        this.activityOpenVipPiliang = activityOpenVipPiliang;
        this.activityOpenVipPiliang1 = activityOpenVipPiliang1;
        this.activityOpenVipPingjiaLayout = activityOpenVipPingjiaLayout;
        this.activityOpenVipPingjiaRv = activityOpenVipPingjiaRv;
        this.activityOpenVipRadiocishu = activityOpenVipRadiocishu;
        this.activityOpenVipRadiogroup = activityOpenVipRadiogroup;
        this.activityOpenVipRadiotc = activityOpenVipRadiotc;
        this.activityOpenVipRv = activityOpenVipRv;
        this.activityOpenVipRv1 = activityOpenVipRv1;
        this.activityOpenVipRvLayout = activityOpenVipRvLayout;
        this.activityOpenVipRvZengsong = activityOpenVipRvZengsong;
        this.activityOpenVipRvZengsong2 = activityOpenVipRvZengsong2;
        this.activityOpenVipShuiyin = activityOpenVipShuiyin;
        this.activityOpenVipSupSize = activityOpenVipSupSize;
        this.activityOpenVipSupSize1 = activityOpenVipSupSize1;
        this.activityOpenVipSupTime1 = activityOpenVipSupTime1;
        this.activityOpenVipTequanRv = activityOpenVipTequanRv;
        this.activityOpenVipTiaokuan = activityOpenVipTiaokuan;
        this.activityOpenVipTiaokuan4 = activityOpenVipTiaokuan4;
        this.activityOpenVipTime = activityOpenVipTime;
        this.activityOpenVipTypegroup = activityOpenVipTypegroup;
        this.activityOpenVipTypegroup4 = activityOpenVipTypegroup4;
        this.activityOpenVipVipicon = activityOpenVipVipicon;
        this.activityOpenVipWeekDay1 = activityOpenVipWeekDay1;
        this.activityOpenVipWeekNumber = activityOpenVipWeekNumber;
        this.activityOpenVipWeekNumber1 = activityOpenVipWeekNumber1;
        this.activityOpenVipWeekSize = activityOpenVipWeekSize;
        this.activityOpenVipWeekSize1 = activityOpenVipWeekSize1;
        this.activityOpenVipWeektitle = activityOpenVipWeektitle;
        this.activityOpenVipWeektitle1 = activityOpenVipWeektitle1;
        this.activityOpenVipWeixin = activityOpenVipWeixin;
        this.activityOpenVipWeixin4 = activityOpenVipWeixin4;
        this.activityOpenVipXufei1Money = activityOpenVipXufei1Money;
        this.activityOpenVipXufei4 = activityOpenVipXufei4;
        this.activityOpenVipYearNumber = activityOpenVipYearNumber;
        this.activityOpenVipYearNumber1 = activityOpenVipYearNumber1;
        this.activityOpenVipYearSize = activityOpenVipYearSize;
        this.activityOpenVipYearSize1 = activityOpenVipYearSize1;
        this.activityOpenVipYearTime1 = activityOpenVipYearTime1;
        this.activityOpenVipYeartitle = activityOpenVipYeartitle;
        this.activityOpenVipYeartitle1 = activityOpenVipYeartitle1;
        this.activityOpenVipZhezhao1 = activityOpenVipZhezhao1;
        this.activityOpenVipZhezhao2 = activityOpenVipZhezhao2;
        this.activityOpenVipZhezhao3 = activityOpenVipZhezhao3;
        this.activityOpenVipZhezhao4 = activityOpenVipZhezhao4;
        this.activityOpenVipZhezhaoLayout = activityOpenVipZhezhaoLayout;
        this.cjVipHebingIcon = cjVipHebingIcon;
        this.cjVipPiliangIcon = cjVipPiliangIcon;
        this.cjVipPiliangIcon1 = cjVipPiliangIcon1;
        this.cjVipShuiyinIcon = cjVipShuiyinIcon;
        this.laoutBottom = laoutBottom;
        this.layoutStatusHeight = layoutStatusHeight;
        this.nested = nested;
        this.openVipBottomLayout = openVipBottomLayout;
        this.payTypeLayout = payTypeLayout;
        this.payTypeLayout2 = payTypeLayout2;
        this.pingjiaView = pingjiaView;
        this.vipLayoutVipTop = vipLayoutVipTop;
        this.vipLayoutVipTop1 = vipLayoutVipTop1;
        this.weekVipHebingIcon = weekVipHebingIcon;
        this.weekVipPiliangIcon = weekVipPiliangIcon;
        this.weekVipPiliangIcon1 = weekVipPiliangIcon1;
        this.weekVipShuiyinIcon = weekVipShuiyinIcon;
        this.yearVipHebingIcon = yearVipHebingIcon;
        this.yearVipPiliangIcon = yearVipPiliangIcon;
        this.yearVipPiliangIcon1 = yearVipPiliangIcon1;
        this.yearVipShuiyinIcon = yearVipShuiyinIcon;
    }

    /**
     * Implements ViewBinding by returning the root with the narrower LinearLayout type. Callers
     * get the concrete root class without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same object that bind received as rootView, already cast to LinearLayout
        // there.
        return rootView;
    }

    /**
     * Inflates the layout with no parent and does not attach it. The caller can place the root
     * itself later, for example through getRoot.
     */
    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater cannot build layout parameters from a container, so the
        // root keeps no parent-specific layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds the root to parent. When attachToParent is true, the
     * caller must also pass a non-null parent, since addView is called on it directly.
     */
    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching. LayoutInflater then returns the
        // layout's own root instead of parent, and bind needs that root to cast to LinearLayout. A
        // non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
        // Attaching is done by hand after inflation, so the returned root is the inflated
        // LinearLayout whichever way the flag is set.
        if (attachToParent) {
            parent.addView(root);
        }
        // If any required child is missing from the inflated tree, the exception from bind comes
        // out of inflate too, after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Builds a binding from an existing tree. rootView must be a LinearLayout, because the
     * constructor call casts it. ViewBindings.findChildViewById searches only below rootView, so a
     * required id placed on the root itself counts as missing.
     */
    @NonNull
    public static ActivityOpenVipBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first missing one is reported by its id.
        int id;
        // The labeled block acts as a single exit for every failed lookup. Each break skips the
        // constructor call and falls through to the code that turns the current id into a readable
        // name and throws.
        missingId: {
            // id is assigned before each lookup so that, on a break, it still holds the id that
            // failed. If this first lookup fails, the message names activity_open_vip_alipay.
            id = R.id.activity_open_vip_alipay;
            RadioButton activityOpenVipAlipay = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipAlipay == null) {
                break missingId;
            }

            // The id is reassigned here, so a failure at this step reports
            // activity_open_vip_alipay4 and not the id that passed just before.
            id = R.id.activity_open_vip_alipay4;
            RadioButton activityOpenVipAlipay4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipAlipay4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_back;
            ImageView activityOpenVipBack = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipBack == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_back4;
            ImageView activityOpenVipBack4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipBack4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_banner;
            // findChildViewById is generic, and the result is cast to Banner at this assignment. A
            // view of another class under this id throws ClassCastException here instead of taking
            // the missing-id path.
            Banner activityOpenVipBanner = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipBanner == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_buy_allmoney;
            TextView activityOpenVipBuyAllmoney = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipBuyAllmoney == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_buy_alltime;
            TextView activityOpenVipBuyAlltime = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipBuyAlltime == null) {
                break missingId;
            }

            // The mixed-case id activity_open_vip_CheckBox is used exactly as it stands in R.
            id = R.id.activity_open_vip_CheckBox;
            CheckBox activityOpenVipCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCheckBox == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cishu_add;
            TextView activityOpenVipCishuAdd = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCishuAdd == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cishu_layout;
            LinearLayout activityOpenVipCishuLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCishuLayout == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cishu_minus;
            TextView activityOpenVipCishuMinus = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCishuMinus == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cishu_number;
            // If the view under activity_open_vip_cishu_number is a TextView but not an EditText,
            // this assignment throws ClassCastException. A missing view, by contrast, leads to the
            // NullPointerException below.
            EditText activityOpenVipCishuNumber = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCishuNumber == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cj_number;
            TextView activityOpenVipCjNumber = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjNumber == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cj_number1;
            TextView activityOpenVipCjNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjNumber1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cj_week;
            TextView activityOpenVipCjWeek = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjWeek == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cj_year;
            TextView activityOpenVipCjYear = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjYear == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cjtitle;
            TextView activityOpenVipCjtitle = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjtitle == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_cjtitle1;
            TextView activityOpenVipCjtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipCjtitle1 == null) {
                break missingId;
            }

            // The head ImageView comes after the cj ids in this sequence. Lookups run one at a
            // time, so only the first failure in this order is ever reported.
            id = R.id.activity_open_vip_head;
            ImageView activityOpenVipHead = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipHead == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_hebing;
            LinearLayout activityOpenVipHebing = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipHebing == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_hutong_layout;
            LinearLayout activityOpenVipHutongLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipHutongLayout == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_id;
            TextView activityOpenVipId = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipId == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_niandu;
            TextView activityOpenVipNiandu = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipNiandu == null) {
                break missingId;
            }

            // The ok, ok1 and ok4 lookups each stand alone. For example, a layout that has ok and
            // ok1 but not ok4 stops at this third check with activity_open_vip_ok4 in the message.
            id = R.id.activity_open_vip_ok;
            TextView activityOpenVipOk = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipOk == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_ok1;
            TextView activityOpenVipOk1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipOk1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_ok4;
            TextView activityOpenVipOk4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipOk4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_other10_layout;
            LinearLayout activityOpenVipOther10Layout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipOther10Layout == null) {
                break missingId;
            }

            // The resource name is other3_4_layout, while the field and local variable drop the
            // inner underscore as activityOpenVipOther34Layout.
            id = R.id.activity_open_vip_other3_4_layout;
            LinearLayout activityOpenVipOther34Layout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipOther34Layout == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_pay_layout;
            LinearLayout activityOpenVipPayLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipPayLayout == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_piliang;
            LinearLayout activityOpenVipPiliang = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipPiliang == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_piliang1;
            LinearLayout activityOpenVipPiliang1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipPiliang1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_pingjia_layout;
            LinearLayout activityOpenVipPingjiaLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipPingjiaLayout == null) {
                break missingId;
            }

            // Only presence and class are checked. The RecyclerView comes back with no adapter or
            // layout manager set by this code.
            id = R.id.activity_open_vip_pingjia_rv;
            RecyclerView activityOpenVipPingjiaRv = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipPingjiaRv == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_radiocishu;
            RadioButton activityOpenVipRadiocishu = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRadiocishu == null) {
                break missingId;
            }

            // The group is looked up directly under rootView, the same as its buttons, so no
            // parent–child relation between them is checked.
            id = R.id.activity_open_vip_radiogroup;
            RadioGroup activityOpenVipRadiogroup = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRadiogroup == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_radiotc;
            RadioButton activityOpenVipRadiotc = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRadiotc == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_rv;
            RecyclerView activityOpenVipRv = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRv == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_rv1;
            RecyclerView activityOpenVipRv1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRv1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_rv_layout;
            LinearLayout activityOpenVipRvLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRvLayout == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_rv_zengsong;
            TextView activityOpenVipRvZengsong = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRvZengsong == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_rv_zengsong2;
            TextView activityOpenVipRvZengsong2 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipRvZengsong2 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_shuiyin;
            LinearLayout activityOpenVipShuiyin = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipShuiyin == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_sup_size;
            TextView activityOpenVipSupSize = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipSupSize == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_sup_size1;
            TextView activityOpenVipSupSize1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipSupSize1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_sup_time1;
            TextView activityOpenVipSupTime1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipSupTime1 == null) {
                break missingId;
            }

            // activity_open_vip_tequan_rv is the fourth RecyclerView bind requires, after
            // pingjia_rv, rv and rv1.
            id = R.id.activity_open_vip_tequan_rv;
            RecyclerView activityOpenVipTequanRv = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTequanRv == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_tiaokuan;
            TextView activityOpenVipTiaokuan = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTiaokuan == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_tiaokuan4;
            TextView activityOpenVipTiaokuan4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTiaokuan4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_time;
            TextView activityOpenVipTime = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTime == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_typegroup;
            RadioGroup activityOpenVipTypegroup = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTypegroup == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_typegroup4;
            RadioGroup activityOpenVipTypegroup4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipTypegroup4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_vipicon;
            ImageView activityOpenVipVipicon = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipVipicon == null) {
                break missingId;
            }

            // The mixed-case id activity_open_vip_weekDay1 must match the R field exactly.
            id = R.id.activity_open_vip_weekDay1;
            TextView activityOpenVipWeekDay1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeekDay1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_week_number;
            TextView activityOpenVipWeekNumber = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeekNumber == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_week_number1;
            TextView activityOpenVipWeekNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeekNumber1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_week_size;
            TextView activityOpenVipWeekSize = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeekSize == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_week_size1;
            TextView activityOpenVipWeekSize1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeekSize1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_weektitle;
            TextView activityOpenVipWeektitle = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeektitle == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_weektitle1;
            TextView activityOpenVipWeektitle1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeektitle1 == null) {
                break missingId;
            }

            // The weixin buttons are checked in their own place in the sequence, apart from the
            // alipay buttons at the start, so a failure names whichever of the four comes first.
            id = R.id.activity_open_vip_weixin;
            RadioButton activityOpenVipWeixin = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeixin == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_weixin4;
            RadioButton activityOpenVipWeixin4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipWeixin4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_xufei1_money;
            TextView activityOpenVipXufei1Money = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipXufei1Money == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_xufei4;
            TextView activityOpenVipXufei4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipXufei4 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_year_number;
            TextView activityOpenVipYearNumber = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYearNumber == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_year_number1;
            TextView activityOpenVipYearNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYearNumber1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_year_size;
            TextView activityOpenVipYearSize = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYearSize == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_year_size1;
            TextView activityOpenVipYearSize1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYearSize1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_year_time1;
            TextView activityOpenVipYearTime1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYearTime1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_yeartitle;
            TextView activityOpenVipYeartitle = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYeartitle == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_yeartitle1;
            TextView activityOpenVipYeartitle1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipYeartitle1 == null) {
                break missingId;
            }

            // The local type is View, so any view class at this id passes. Only a missing id can
            // fail this check and the next three.
            id = R.id.activity_open_vip_zhezhao1;
            View activityOpenVipZhezhao1 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipZhezhao1 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_zhezhao2;
            View activityOpenVipZhezhao2 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipZhezhao2 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_zhezhao3;
            View activityOpenVipZhezhao3 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipZhezhao3 == null) {
                break missingId;
            }

            id = R.id.activity_open_vip_zhezhao4;
            View activityOpenVipZhezhao4 = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipZhezhao4 == null) {
                break missingId;
            }

            // The layout around the zhezhao views must be a LinearLayout, unlike the four plain
            // View ids checked before it.
            id = R.id.activity_open_vip_zhezhao_layout;
            LinearLayout activityOpenVipZhezhaoLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityOpenVipZhezhaoLayout == null) {
                break missingId;
            }

            // First of the ids without the activity_open_vip_ prefix. Every prefixed id has passed
            // by the time this line runs.
            id = R.id.cj_vip_hebing_icon;
            ImageView cjVipHebingIcon = ViewBindings.findChildViewById(rootView, id);
            if (cjVipHebingIcon == null) {
                break missingId;
            }

            id = R.id.cj_vip_piliang_icon;
            ImageView cjVipPiliangIcon = ViewBindings.findChildViewById(rootView, id);
            if (cjVipPiliangIcon == null) {
                break missingId;
            }

            id = R.id.cj_vip_piliang_icon1;
            ImageView cjVipPiliangIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (cjVipPiliangIcon1 == null) {
                break missingId;
            }

            id = R.id.cj_vip_shuiyin_icon;
            ImageView cjVipShuiyinIcon = ViewBindings.findChildViewById(rootView, id);
            if (cjVipShuiyinIcon == null) {
                break missingId;
            }

            // Uses R.id.laout_bottom with the spelling it has in the layout.
            id = R.id.laout_bottom;
            LinearLayout laoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (laoutBottom == null) {
                break missingId;
            }

            // Plain View again, so this lookup fails only when layout_status_height is absent.
            id = R.id.layout_status_height;
            View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusHeight == null) {
                break missingId;
            }

            // The NestedScrollView is found like any other child. Being a scrolling container
            // gives it no special handling here.
            id = R.id.nested;
            NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
            if (nested == null) {
                break missingId;
            }

            id = R.id.open_vip_bottom_layout;
            LinearLayout openVipBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (openVipBottomLayout == null) {
                break missingId;
            }

            id = R.id.pay_type_layout;
            LinearLayout payTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (payTypeLayout == null) {
                break missingId;
            }

            id = R.id.pay_type_layout2;
            LinearLayout payTypeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (payTypeLayout2 == null) {
                break missingId;
            }

            // pingjia_view is another plain View check. Its class does not matter, only that a
            // view with this id exists.
            id = R.id.pingjia_view;
            View pingjiaView = ViewBindings.findChildViewById(rootView, id);
            if (pingjiaView == null) {
                break missingId;
            }

            id = R.id.vip_layout_vip_top;
            LinearLayout vipLayoutVipTop = ViewBindings.findChildViewById(rootView, id);
            if (vipLayoutVipTop == null) {
                break missingId;
            }

            id = R.id.vip_layout_vip_top1;
            LinearLayout vipLayoutVipTop1 = ViewBindings.findChildViewById(rootView, id);
            if (vipLayoutVipTop1 == null) {
                break missingId;
            }

            id = R.id.week_vip_hebing_icon;
            ImageView weekVipHebingIcon = ViewBindings.findChildViewById(rootView, id);
            if (weekVipHebingIcon == null) {
                break missingId;
            }

            id = R.id.week_vip_piliang_icon;
            ImageView weekVipPiliangIcon = ViewBindings.findChildViewById(rootView, id);
            if (weekVipPiliangIcon == null) {
                break missingId;
            }

            id = R.id.week_vip_piliang_icon1;
            ImageView weekVipPiliangIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (weekVipPiliangIcon1 == null) {
                break missingId;
            }

            id = R.id.week_vip_shuiyin_icon;
            ImageView weekVipShuiyinIcon = ViewBindings.findChildViewById(rootView, id);
            if (weekVipShuiyinIcon == null) {
                break missingId;
            }

            id = R.id.year_vip_hebing_icon;
            ImageView yearVipHebingIcon = ViewBindings.findChildViewById(rootView, id);
            if (yearVipHebingIcon == null) {
                break missingId;
            }

            id = R.id.year_vip_piliang_icon;
            ImageView yearVipPiliangIcon = ViewBindings.findChildViewById(rootView, id);
            if (yearVipPiliangIcon == null) {
                break missingId;
            }

            id = R.id.year_vip_piliang_icon1;
            ImageView yearVipPiliangIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (yearVipPiliangIcon1 == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the constructor call means every required id was
            // found with the expected class.
            id = R.id.year_vip_shuiyin_icon;
            ImageView yearVipShuiyinIcon = ViewBindings.findChildViewById(rootView, id);
            if (yearVipShuiyinIcon == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if rootView is not a LinearLayout. Arguments
            // go in by position. Swapping two of the same type, such as two TextViews, still
            // compiles but stores each view in the wrong field, so the order must follow the
            // constructor's parameter list.
            return new ActivityOpenVipBinding((LinearLayout) rootView,
                    activityOpenVipAlipay, activityOpenVipAlipay4, activityOpenVipBack,
                    activityOpenVipBack4, activityOpenVipBanner,
                    activityOpenVipBuyAllmoney, activityOpenVipBuyAlltime, activityOpenVipCheckBox,
                    activityOpenVipCishuAdd,
                    activityOpenVipCishuLayout, activityOpenVipCishuMinus, activityOpenVipCishuNumber,
                    activityOpenVipCjNumber, activityOpenVipCjNumber1, activityOpenVipCjWeek,
                    activityOpenVipCjYear, activityOpenVipCjtitle, activityOpenVipCjtitle1,
                    activityOpenVipHead,
                    activityOpenVipHebing, activityOpenVipHutongLayout, activityOpenVipId,
                    activityOpenVipNiandu, activityOpenVipOk, activityOpenVipOk1, activityOpenVipOk4,
                    activityOpenVipOther10Layout, activityOpenVipOther34Layout, activityOpenVipPayLayout,
                    activityOpenVipPiliang, activityOpenVipPiliang1, activityOpenVipPingjiaLayout,
                    activityOpenVipPingjiaRv, activityOpenVipRadiocishu, activityOpenVipRadiogroup,
                    activityOpenVipRadiotc, activityOpenVipRv, activityOpenVipRv1,
                    activityOpenVipRvLayout, activityOpenVipRvZengsong, activityOpenVipRvZengsong2,
                    activityOpenVipShuiyin, activityOpenVipSupSize, activityOpenVipSupSize1,
                    activityOpenVipSupTime1, activityOpenVipTequanRv, activityOpenVipTiaokuan,
                    activityOpenVipTiaokuan4, activityOpenVipTime, activityOpenVipTypegroup,
                    activityOpenVipTypegroup4, activityOpenVipVipicon, activityOpenVipWeekDay1,
                    activityOpenVipWeekNumber, activityOpenVipWeekNumber1, activityOpenVipWeekSize,
                    activityOpenVipWeekSize1, activityOpenVipWeektitle, activityOpenVipWeektitle1,
                    activityOpenVipWeixin, activityOpenVipWeixin4, activityOpenVipXufei1Money,
                    activityOpenVipXufei4, activityOpenVipYearNumber, activityOpenVipYearNumber1,
                    activityOpenVipYearSize, activityOpenVipYearSize1, activityOpenVipYearTime1,
                    activityOpenVipYeartitle, activityOpenVipYeartitle1, activityOpenVipZhezhao1,
                    activityOpenVipZhezhao2, activityOpenVipZhezhao3, activityOpenVipZhezhao4,
                    activityOpenVipZhezhaoLayout,
                    cjVipHebingIcon, cjVipPiliangIcon, cjVipPiliangIcon1, cjVipShuiyinIcon,
                    laoutBottom, layoutStatusHeight, nested, openVipBottomLayout,
                    payTypeLayout, payTypeLayout2, pingjiaView, vipLayoutVipTop,
                    vipLayoutVipTop1, weekVipHebingIcon, weekVipPiliangIcon,
                    weekVipPiliangIcon1, weekVipShuiyinIcon, yearVipHebingIcon,
                    yearVipPiliangIcon, yearVipPiliangIcon1, yearVipShuiyinIcon);
        }
        // Runs only after a break, when id holds the failed lookup's id. getResourceName turns it
        // into the "package:type/entry" form; for example, a missing nested gives a name ending in
        // ":id/nested".
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException whose message carries the
        // resource name, so the first absent id shows up directly in the stack trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
