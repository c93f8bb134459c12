// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (that library is
// not served): a one-level picker shown in a Dialog at the bottom of the screen. Its wheel is an
// android.widget.NumberPicker: the one the custom layout holds as R.id.options1, else one added below the layout. returnData() reports the
// chosen index to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers one wheel only: setPicker takes a single list, and where the library's picker links up to
 * three wheels, this one hides any options2 and options3 views in the custom layout and reports 0
 * for them. The constructor builds the whole dialog from the builder's fields at once, so builder
 * changes made afterwards have no effect. setUpWheel first fills the wheel from the empty list,
 * and setPicker refills it later.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final Context context;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
        this.context = builder.context;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor != 0 ? builder.bgColor : Color.WHITE);

        NumberPicker found = null;
        if (builder.layoutRes != 0) {
            LayoutInflater.from(context).inflate(builder.layoutRes, content);
            found = findWheel(content);
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
        } else {
            content.addView(createTitleBar());
        }
        if (found == null) {
            found = new NumberPicker(context);
            ViewGroup holder = content;
            View optionsPicker = findById(content, "optionspicker");
            if (optionsPicker instanceof ViewGroup) {
                holder = (ViewGroup) optionsPicker;
            }
            holder.addView(found, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheel = found;
        setUpWheel();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The one-level list; each item shows getPickerViewText() (or toString()). */
    public void setPicker(List<T> options1Items) {
        items = options1Items == null ? new ArrayList<T>() : options1Items;
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        String label = options.label1 == null ? "" : options.label1;
        for (int i = 0; i < items.size(); i++) {
            texts[i] = textOf(items.get(i)) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(options.option1, texts.length - 1)));
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the chosen index; with an empty list there is nothing to report. */
    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            // Passes 0 for the second and third index and null for the view, where the library
            // passes its other wheels' indices and the clicked view.
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    private NumberPicker findWheel(ViewGroup root) {
        View first = findById(root, "options1");
        for (String other : new String[]{"options2", "options3"}) {
            View view = findById(root, other);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        return first instanceof NumberPicker ? (NumberPicker) first : null;
    }

    private View findById(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private void setUpWheel() {
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below API 29, NumberPicker has no setTextSize or setTextColor, so contentTextSize and
        // textColorCenter are ignored there, unlike the library, which draws its wheel itself and
        // applies them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (options.contentTextSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            if (options.textColorCenter != 0) {
                wheel.setTextColor(options.textColorCenter);
            }
        }
        setPicker(items);
    }

    /** The library's own top bar: 取消 on the left, 确定 on the right. */
    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBgColor != 0 ? options.titleBgColor : 0xFFF5F5F5);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(options.cancelColor != 0 ? options.cancelColor : 0xFF057DFF);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(options.submitColor != 0 ? options.submitColor : 0xFF057DFF);
        submit.setPadding(padding, padding, padding, padding);
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });

        if (options.titleSize > 0) {
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        }
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            method.setAccessible(true);
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return item.toString();
        }
    }
}
