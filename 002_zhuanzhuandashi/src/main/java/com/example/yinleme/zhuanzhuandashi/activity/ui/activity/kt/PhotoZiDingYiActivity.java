/*
 * Lets the user type a custom photo width and height in pixels, plus optional size and dpi values,
 * checks each field as it changes, and then opens PhotoSizeDetailActivity with the chosen
 * dimensions. onCreate inflates the binding that every getter reads, so no getter may run before
 * it. Each field's TextWatcher range-checks its own text, shows or hides a tip view it may share
 * with another field, and then calls updateStartButton to restyle the start button. The width and
 * height watchers also resize the preview box through applyImageSize, and they restore 520x756
 * when a field is cleared. The start click re-checks the width and height conditions itself before
 * launching.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPhotoZidingyiBinding;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;

public final class PhotoZiDingYiActivity extends BaseActivity<ActivityPresenter> {
    /**
     * Assigned in onCreate and null until then, so every getter below depends on onCreate having
     * run first.
     */
    public ActivityPhotoZidingyiBinding binding;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    public final ImageView getBackView() {
        return binding.activityPhotoZidingyiBack;
    }

    public final View getStatusHeightView() {
        return binding.layoutStatusHeight;
    }

    public final TextView getCicunTipView() {
        return binding.activityPhotoZidingyiCicunTishi;
    }

    public final TextView getSizeTipView() {
        return binding.activityPhotoZidingyiSizeTishi;
    }

    public final TextView getDpiTipView() {
        return binding.activityPhotoZidingyiDpiTishi;
    }

    public final LinearLayout getStartLayout() {
        return binding.activityPhotoZidingyiStart;
    }

    public final TextView getStartTextView() {
        return binding.activityPhotoZidingyiStartTx;
    }

    public final RelativeLayout getImageLayout() {
        return binding.activityPhotoZidingyiImageLayout;
    }

    public final EditText getWidthInput() {
        return binding.activityPhotoZidingyiWidth;
    }

    public final EditText getHeightInput() {
        return binding.activityPhotoZidingyiHeight;
    }

    public final EditText getSizeSInput() {
        return binding.activityPhotoZidingyiSizeS;
    }

    public final EditText getSizeBInput() {
        return binding.activityPhotoZidingyiSizeB;
    }

    public final EditText getSizeDpiInput() {
        return binding.activityPhotoZidingyiSizeDpi;
    }

    // 按输入的宽高调整预览区域大小
    public final void applyImageSize(int width, int height) {
        // The values are raw pixel counts taken from the inputs: a width of 300 and a height of
        // 400 give a 300x400 px preview box. Calling setLayoutParams again makes the view lay
        // itself out at the new size.
        ViewGroup.LayoutParams params = getImageLayout().getLayoutParams();
        params.width = width;
        params.height = height;
        getImageLayout().setLayoutParams(params);
    }

    public final void updateStartButton() {
        // The width/height tip outranks the field contents: while it is visible, the button stays
        // grey even when both fields hold text. Otherwise it turns blue only when both width and
        // height are non-empty. The size and dpi tips play no part here, although their watchers
        // also call this method.
        if (getCicunTipView().getVisibility() == View.VISIBLE) {
            getStartLayout().setBackgroundResource(R.drawable.btn_ecebf1_bg_15);
            getStartTextView().setTextColor(Color.parseColor("#C9C7D5"));
            return;
        }
        if (getWidthInput().getText().length() > 0 && getHeightInput().getText().length() > 0) {
            getStartLayout().setBackgroundResource(R.drawable.bg_4159d9_15);
            getStartTextView().setTextColor(Color.parseColor("#ffffff"));
        } else {
            getStartLayout().setBackgroundResource(R.drawable.btn_ecebf1_bg_15);
            getStartTextView().setTextColor(Color.parseColor("#C9C7D5"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated before setContentView and before any getter is called,
        // because all the getters read from it.
        binding = ActivityPhotoZidingyiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 动态设置状态栏高度
        View statusHeightView = getStatusHeightView();
        ViewGroup.LayoutParams params = statusHeightView.getLayoutParams();
        // Sets the spacer's height to the status bar height from FileTypeUtil, so the content
        // below starts under the status bar.
        params.height = CommonUtils.getStatusBarHeightCompat(this);

        // 设置返回按钮监听器
        getBackView().setOnClickListener(v -> finish());
        getStartLayout().setOnClickListener(v -> {
            // Uses the same rule as the blue button style: the width/height tip must be GONE and
            // both fields must be non-empty, or the tap does nothing. The size and dpi fields are
            // not checked and are not sent on.
            if (getCicunTipView().getVisibility() == View.GONE && getWidthInput().getText().length() > 0 && getHeightInput().getText().length() > 0) {
                //提交
                Intent intent = new Intent(PhotoZiDingYiActivity.this, PhotoSizeDetailActivity.class);
                intent.putExtra("name", "自定义寸照");
                // The extra is built from the raw text, e.g. width 300 and height 400 give
                // "300x400px". The size extra is always an empty string.
                intent.putExtra("px", getWidthInput().getText() + "x" + getHeightInput().getText() + "px");
                intent.putExtra("size", "");
                startActivity(intent);
                // Finishing removes this form, so going back from the detail screen skips past it.
                finish();
            }
        });
        ViewGroup.LayoutParams imageParams = getImageLayout().getLayoutParams();
        // The initial preview size in pixels, the same pair the watchers restore when the width or
        // height field is emptied.
        imageParams.width = 520;
        imageParams.height = 756;
        getImageLayout().setLayoutParams(imageParams);

        EditText widthInput = getWidthInput();
        if (widthInput != null) widthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An inclusive range of 100 to 1000 hides the tip unless the height holds a value
                // out of that range. The preview is resized only when the height field also has
                // text: width 1000 with height 500 gives a 1000x500 box. Any other value, such as
                // 99, shows the tip whatever the height holds.
                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString()) >= 100 && Integer.parseInt(s.toString()) <= 1000) {
                        if (s.length() > 0 && getHeightInput().getText().length() > 0) {
                            applyImageSize(Integer.parseInt(s.toString()), Integer.parseInt(getHeightInput().getText().toString()));
                        }
                        boolean heightBad = getHeightInput().getText().length() > 0 && (Integer.parseInt(getHeightInput().getText().toString()) < 100 || Integer.parseInt(getHeightInput().getText().toString()) > 1000);
                        getCicunTipView().setVisibility(heightBad ? View.VISIBLE : View.GONE);
                    } else if (getHeightInput().getText().length() > 0 && (Integer.parseInt(getHeightInput().getText().toString()) < 100 || Integer.parseInt(getHeightInput().getText().toString()) > 1000)) {
                        getCicunTipView().setVisibility(View.VISIBLE);
                    } else {
                        getCicunTipView().setVisibility(View.VISIBLE);
                    }
                } else {
                    // 输入为空时恢复默认预览尺寸
                    applyImageSize(520, 756);
                }
                // Runs after the tip visibility is updated, so the button style matches the new
                // tip state.
                updateStartButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged. Once the field is empty it hides the tip, and the
                // button is already grey because the field has no text.
                if (s.length() == 0) {
                    getCicunTipView().setVisibility(View.GONE);
                }
            }
        });

        EditText heightInput = getHeightInput();
        if (heightInput != null) heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the width watcher with the roles swapped: this value is checked against
                // 100 to 1000, and the width text supplies the other side of the preview size.
                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString()) >= 100 && Integer.parseInt(s.toString()) <= 1000) {
                        if (s.length() > 0 && getWidthInput().getText().length() > 0) {
                            applyImageSize(Integer.parseInt(getWidthInput().getText().toString()), Integer.parseInt(s.toString()));
                        }
                        boolean widthBad = getWidthInput().getText().length() > 0 && (Integer.parseInt(getWidthInput().getText().toString()) < 100 || Integer.parseInt(getWidthInput().getText().toString()) > 1000);
                        getCicunTipView().setVisibility(widthBad ? View.VISIBLE : View.GONE);
                    } else if (getWidthInput().getText().length() > 0 && (Integer.parseInt(getWidthInput().getText().toString()) < 100 || Integer.parseInt(getWidthInput().getText().toString()) > 1000)) {
                        getCicunTipView().setVisibility(View.VISIBLE);
                    } else {
                        getCicunTipView().setVisibility(View.VISIBLE);
                    }
                } else {
                    applyImageSize(520, 756);
                }
                updateStartButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    getCicunTipView().setVisibility(View.GONE);
                }
            }
        });
        EditText sizeSInput = getSizeSInput();
        if (sizeSInput != null) sizeSInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The inclusive range 5 to 2048 hides the shared size tip, and any other value
                    // shows it. The cross-check below can still show the tip afterwards: S = 100
                    // with B = 50 ends with the tip visible even though both values are in range.
                    if (Integer.parseInt(s.toString()) >= 5 && Integer.parseInt(s.toString()) <= 2048) {
                        getSizeTipView().setVisibility(View.GONE);
                    } else {
                        if (getSizeBInput().getText().length() > 0 && (Integer.parseInt(getSizeBInput().getText().toString()) < 5 || Integer.parseInt(getSizeBInput().getText().toString()) > 2048)) {
                            getSizeTipView().setVisibility(View.VISIBLE);
                        }else {
                            getSizeTipView().setVisibility(View.VISIBLE);
                        }
                    }
                    // 本值大于另一个大小输入时显示提示
                    if (getSizeBInput().getText().length() > 0 && Integer.parseInt(s.toString()) > Integer.parseInt(getSizeBInput().getText().toString())) {
                        getSizeTipView().setVisibility(View.VISIBLE);
                    }
                }
                // The size tip does not affect the start button, so this call only reflects the
                // width and height state.
                updateStartButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing this field hides the shared size tip even when the other size field
                // still holds an invalid value.
                if (s.length() == 0) {
                    getSizeTipView().setVisibility(View.GONE);
                }
            }
        });
        EditText sizeBInput = getSizeBInput();
        if (sizeBInput != null) sizeBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Uses the same 5 to 2048 range as the other size field, followed by the
                    // mirrored cross-check: the tip shows when this value is below the other one.
                    // For example, B = 50 with S = 100 shows the tip.
                    if (Integer.parseInt(s.toString()) >= 5 && Integer.parseInt(s.toString()) <= 2048) {
                        getSizeTipView().setVisibility(View.GONE);
                    } else {
                        if (getSizeSInput().getText().length() > 0 && (Integer.parseInt(getSizeSInput().getText().toString()) < 5 || Integer.parseInt(getSizeSInput().getText().toString()) > 2048)) {
                            getSizeTipView().setVisibility(View.VISIBLE);
                        }else {
                            getSizeTipView().setVisibility(View.VISIBLE);
                        }
                    }
                    // 本值小于另一个大小输入时显示提示
                    if (getSizeSInput().getText().length() > 0 && Integer.parseInt(s.toString()) < Integer.parseInt(getSizeSInput().getText().toString())) {
                        getSizeTipView().setVisibility(View.VISIBLE);
                    }
                }
                updateStartButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    getSizeTipView().setVisibility(View.GONE);
                }
            }
        });
        EditText sizeDpiInput = getSizeDpiInput();
        if (sizeDpiInput != null) sizeDpiInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // The dpi tip has its own view and an inclusive range of 72 to 600: 300 hides
                    // it and 50 shows it. No other field affects this tip.
                    if (Integer.parseInt(s.toString()) >= 72 && Integer.parseInt(s.toString()) <= 600) {
                        getDpiTipView().setVisibility(View.GONE);
                    } else {
                        getDpiTipView().setVisibility(View.VISIBLE);
                    }
                }
                updateStartButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty dpi field counts as no error, so the tip is hidden.
                if (s.length() == 0) {
                    getDpiTipView().setVisibility(View.GONE);
                }
            }
        });
    }
}
