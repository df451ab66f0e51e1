/*
 * Lets the user enter a custom photo width and height, a file-size range and a DPI, checks each
 * field as it is typed, and resizes a preview frame to match. Every field has a TextWatcher that
 * parses the text, shows or hides a hint label when the value leaves its range, and then calls
 * updateStartButton, which restyles the start button from the width/height hint and fields. All
 * views are fetched through findCachedViewById, which relies on the viewCache map the constructor
 * creates. onStartClick repeats the width/height check before passing the entered size on in an
 * Intent and closing this screen.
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

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.R$id;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoZiDingYiActivity extends BaseActivity<ActivityPresenter> {
    /**
     * Maps view ids to views already found. findCachedViewById fills it on demand and nothing
     * clears it, so entries last as long as the activity.
     */
    public Map<Integer, View> viewCache;

    /**
     * Sets the start button's look from the shared width/height hint and the two dimension fields.
     * A visible hint wins and forces the inactive style; otherwise the active style needs both
     * fields to be non-empty. Every watcher calls this last, after adjusting its own hint.
     * Example: width "300" with height empty gives inactive; typing height "400" while the hint is
     * hidden gives active.
     */
    public final void updateStartButton() {
        // The early return keeps the inactive style even when both fields hold text. Example:
        // width "300" then height "50" leaves the hint visible and the button inactive.
        if (((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).getVisibility() == View.VISIBLE) {
            ((LinearLayout) findCachedViewById(R$id.activity_photo_zidingyi_start)).setBackgroundResource(R.drawable.btn_ecebf1_bg_15);
            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_start_tx)).setTextColor(Color.parseColor("#C9C7D5"));
            return;
        }
        if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().length() > 0 &&
                ((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().length() > 0) {
                ((LinearLayout) findCachedViewById(R$id.activity_photo_zidingyi_start)).setBackgroundResource(R.drawable.bg_4159d9_15);
            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_start_tx)).setTextColor(Color.parseColor("#ffffff"));
        } else {
            ((LinearLayout) findCachedViewById(R$id.activity_photo_zidingyi_start)).setBackgroundResource(R.drawable.btn_ecebf1_bg_15);
            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_start_tx)).setTextColor(Color.parseColor("#C9C7D5"));
        }
    }

    /**
     * Returns the view with id i and searches the layout only on the first request. A found view
     * is stored in viewCache; a miss stores nothing and returns null, so the next call searches
     * again.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(i, findViewById);
            } else {
                findViewById = null;
            }
            view = findViewById;
        }
        return view;
    }

    /**
     * The cache has to exist before onCreate runs, because every view lookup there goes through
     * it.
     */
    public PhotoZiDingYiActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Sets the preview container's size in pixels, since layout parameter width and height are
     * pixel values. Passing the params back through setLayoutParams makes the container lay itself
     * out again. The watchers call this with the typed values once both fields have text and the
     * edited one is in range, and with 520 by 756 when a field is emptied.
     */
    public final void setImageLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = ((RelativeLayout) findCachedViewById(R$id.activity_photo_zidingyi_image_layout)).getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "activity_photo_zidingyi_…_layout.getLayoutParams()");
        layoutParams.width = width;
        layoutParams.height = height;
        ((RelativeLayout) findCachedViewById(R$id.activity_photo_zidingyi_image_layout)).setLayoutParams(layoutParams);
    }

    public static final void onBackClick(PhotoZiDingYiActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Start is acted on only when the dimension hint is hidden and both width and height hold
     * text; otherwise the tap does nothing. The file-size and DPI fields are not read here.
     */
    public static final void onStartClick(PhotoZiDingYiActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (((TextView) this$0.findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).getVisibility() == View.GONE &&
                ((EditText) this$0.findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().length() > 0 &&
                ((EditText) this$0.findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().length() > 0) {
            Intent intent = new Intent(this$0, PhotoSizeDetailActivity.class);
            intent.putExtra("name", "自定义寸照");
            Editable text = ((EditText) this$0.findCachedViewById(R$id.activity_photo_zidingyi_width)).getText();
            Editable text2 = ((EditText) this$0.findCachedViewById(R$id.activity_photo_zidingyi_height)).getText();
            // The raw texts are joined without parsing. Example: width "300" and height "400" give
            // "300x400px".
            intent.putExtra("px", ((Object) text) + "x" + ((Object) text2) + "px");
            intent.putExtra("size", "");
            this$0.startActivity(intent);
            // Finishing right after startActivity takes this form off the back stack, so going
            // back from the next screen does not return here.
            this$0.finish();
        }
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any lookup, because findCachedViewById searches this
        // content view.
        setContentView(R.layout.activity_photo_zidingyi);
        // The spacer's params are changed in place before the first layout pass, so its status-bar
        // height takes effect when that pass runs.
        ViewGroup.LayoutParams layoutParams = findCachedViewById(R$id.layout_status_height).getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeightCompat(this);
        ((ImageView) findCachedViewById(R$id.activity_photo_zidingyi_back)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoZiDingYiActivity.onBackClick(PhotoZiDingYiActivity.this, view);
            }
        });
        ((LinearLayout) findCachedViewById(R$id.activity_photo_zidingyi_start)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoZiDingYiActivity.onStartClick(PhotoZiDingYiActivity.this, view);
            }
        });
        // The preview starts at 520 by 756 pixels. This is the same size it falls back to whenever
        // a dimension field is emptied.
        ViewGroup.LayoutParams layoutParams2 = ((RelativeLayout) findCachedViewById(R$id.activity_photo_zidingyi_image_layout)).getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams2, "activity_photo_zidingyi_…_layout.getLayoutParams()");
        layoutParams2.width = 520;
        layoutParams2.height = 756;
        ((RelativeLayout) findCachedViewById(R$id.activity_photo_zidingyi_image_layout)).setLayoutParams(layoutParams2);
        // Width watcher. The height watcher below mirrors it with the two fields' roles swapped,
        // and both drive the single cicun_tishi hint.
        EditText editText = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_width);
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    // Valid values run from 100 to 1000 inclusive. An in-range value hides the
                    // hint unless height holds an out-of-range value and, if height has text,
                    // resizes the preview to width by height; any other value shows the hint.
                    // Partial values are checked too: typing "300"
                    // passes through "3" and "30", which show the hint, before "300" hides it.
                    // Because the hint is shared, it stays shown while either field is out of range.
                    if (s.length() > 0) {
                        if (Integer.parseInt(s.toString()) >= 100 && Integer.parseInt(s.toString()) <= 1000) {
                            if (s.length() > 0 && ((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().length() > 0) {
                                setImageLayoutSize(Integer.parseInt(s.toString()),
                                        Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().toString()));
                            }
                            EditText heightField = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_height);
                            boolean heightBad = heightField.getText().length() > 0 && (Integer.parseInt(heightField.getText().toString()) < 100 ||
                                    Integer.parseInt(heightField.getText().toString()) > 1000);
                                       ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(heightBad ? View.VISIBLE : View.GONE);
                        } else if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().length() > 0 && (Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().toString()) < 100 ||
                                Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_height)).getText().toString()) > 1000)) {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Clearing the field restores the default preview size. The hint is left
                        // for afterTextChanged to handle.
                        setImageLayoutSize(520, 756);
                    }
                    // This runs on every change, including the empty case, so clearing either
                    // dimension field makes the button inactive.
                    updateStartButton();
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    // afterTextChanged runs after onTextChanged, so an emptied field hides the
                    // hint only after updateStartButton has already run. The button stays inactive
                    // anyway, because the field is now empty.
                    if (s.length() == 0) {
                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.GONE);
                    }
                }
            });
        }
        // Mirrors the width watcher: an in-range height resizes the preview using the width
        // field's current text, and an empty height resets the preview to 520 by 756.
        EditText editText2 = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_height);
        if (editText2 != null) {
            editText2.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() > 0) {
                        if (Integer.parseInt(s.toString()) >= 100 && Integer.parseInt(s.toString()) <= 1000) {
                            if (s.length() > 0 && ((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().length() > 0) {
                                setImageLayoutSize(Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().toString()),
                                        Integer.parseInt(s.toString()));
                            }
                            EditText widthField = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_width);
                            boolean widthBad = widthField.getText().length() > 0 && (Integer.parseInt(widthField.getText().toString()) < 100 ||
                                    Integer.parseInt(widthField.getText().toString()) > 1000);
                                       ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(widthBad ? View.VISIBLE : View.GONE);
                        } else if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().length() > 0 &&
                                (Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().toString()) < 100 ||
                                        Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_width)).getText().toString()) > 1000)) {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.VISIBLE);
                        }
                    } else {
                        setImageLayoutSize(520, 756);
                    }
                    updateStartButton();
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() == 0) {
                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_cicun_tishi)).setVisibility(View.GONE);
                    }
                }
            });
        }
        // Lower file-size bound. Values from 5 to 2048 inclusive hide the separate size_tishi
        // hint, and any other value shows it. updateStartButton never reads this hint, so it does
        // not affect the button.
        EditText editText3 = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s);
        if (editText3 != null) {
            editText3.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() > 0) {
                        if (Integer.parseInt(s.toString()) >= 5 && Integer.parseInt(s.toString()) <= 2048) {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.GONE);
                        } else if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b)).getText().length() > 0 && (Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b)).getText().toString()) < 5 ||
                                Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b)).getText().toString()) > 2048)) {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        } else {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        }
                        // This check runs after the range check, so it can undo a hide. Example:
                        // lower "300" with upper "200" is in range, yet the hint ends up shown.
                        if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b)).getText().length() > 0 &&
                                Integer.parseInt(s.toString()) > Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b)).getText().toString())) {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        }
                    }
                    // Because size_tishi is ignored there, this call only re-applies the dimension
                    // state.
                    updateStartButton();
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() == 0) {
                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.GONE);
                    }
                }
            });
        }
        // Upper file-size bound, the counterpart of the watcher above. It uses the same 5 to 2048
        // range and forces the hint visible when this value is below the lower bound.
        EditText editText4 = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_b);
        if (editText4 != null) {
            editText4.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() > 0) {
                        if (Integer.parseInt(s.toString()) >= 5 && Integer.parseInt(s.toString()) <= 2048) {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.GONE);
                        } else if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s)).getText().length() > 0 && (Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s)).getText().toString()) < 5 ||
                                Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s)).getText().toString()) > 2048)) {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        } else {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        }
                        // Example: upper "100" with lower "500" shows the hint even though 100 is
                        // within range.
                        if (((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s)).getText().length() > 0 &&
                                Integer.parseInt(s.toString()) < Integer.parseInt(((EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_s)).getText().toString())) {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.VISIBLE);
                        }
                    }
                    updateStartButton();
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() == 0) {
                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_size_tishi)).setVisibility(View.GONE);
                    }
                }
            });
        }
        // DPI field. Values from 72 to 600 inclusive hide dpi_tishi and any other value shows it;
        // no other field is compared.
        EditText editText5 = (EditText) findCachedViewById(R$id.activity_photo_zidingyi_size_dpi);
        if (editText5 != null) {
            editText5.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    // An empty DPI field changes nothing here; afterTextChanged hides the hint
                    // once the text is gone.
                    if (s.length() > 0) {
                        if (Integer.parseInt(s.toString()) >= 72 && Integer.parseInt(s.toString()) <= 600) {
                                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_dpi_tishi)).setVisibility(View.GONE);
                        } else {
                            ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_dpi_tishi)).setVisibility(View.VISIBLE);
                        }
                    }
                    updateStartButton();
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    if (s.length() == 0) {
                        ((TextView) findCachedViewById(R$id.activity_photo_zidingyi_dpi_tishi)).setVisibility(View.GONE);
                    }
                }
            });
        }

    }
}
