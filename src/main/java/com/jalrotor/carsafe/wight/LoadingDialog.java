/*
 * Builds a loading dialog entirely in code: a vertical card with a translucent black rounded
 * background holds an indeterminate spinner, plus a white caption below it when msg is non-empty.
 * The dialog has no title and a transparent window, so only the card shows. Back closes it but a
 * tap outside does not. It is shown at once unless the context is a finishing activity, and it is
 * returned either way so the caller can dismiss it.
 */
package com.jalrotor.carsafe.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog: a spinner (with msg under it when not empty) on a dark rounded card.
 */
public class LoadingDialog {

    /** Creates the dialog and shows it at once; the caller dismisses it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled by density: 20 dp of padding is 60 px at density 3.
        int pad = (int) (20 * density);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xCC (204 of 255) makes the black card about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        card.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        card.addView(spinner);

        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            // A plain float size on a TextView is in sp.
            text.setTextSize(14);
            text.setPadding(0, (int) (10 * density), 0, 0);
            card.addView(text);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(card);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window background so only the rounded card shows, not a rectangle
            // around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A finishing activity's window is going away, so showing is skipped there and the dialog
        // is returned unshown; any other context, such as the application, is shown without this
        // check.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
