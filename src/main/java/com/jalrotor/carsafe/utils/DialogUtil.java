/*
 * Builds a picture viewer dialog entirely in code: a black FrameLayout holding a ViewPager with
 * one ImageView per URL, with a counter text on top. The adapter creates each page on demand and
 * loads its picture with Glide after passing the URL through OkGoUtils.serverUrl, while a
 * page-change listener keeps the counter in step.
 */
package com.jalrotor.carsafe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs built in code.
 */
public class DialogUtil {

    /**
     * A full-screen picture viewer: one picture per page, swiped sideways, starting with the first
     * of imageUrls, with a "n/total" counter. A tap closes it.
     */
    public static void showdialog(Activity activity, List<String> imageUrls) {
        // Returns silently for a null or finishing activity or a null or empty list, so callers
        // need not check.
        if (activity == null || activity.isFinishing() || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        // The list is copied so later changes to the caller's list cannot change getCount() under
        // the pager.
        final List<String> urls = new ArrayList<>(imageUrls);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView counter = new TextView(activity);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        // 12 dp converted to pixels with the screen density, e.g. 36 px at density 3.0.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(counter, counterParams);
        counter.setText("1/" + urls.size());

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its ImageView itself, so identity comparison matches it to
                // its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every page dismisses the same dialog, captured from the enclosing
                        // method.
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(container.getContext()).load(OkGoUtils.serverUrl(urls.get(position))).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops from its window are removed from the container;
                // instantiateItem builds and loads them anew when they come back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page shows 1/n.
                counter.setText((position + 1) + "/" + urls.size());
            }
        });
        // Starting at page 0 matches the counter's initial text set above.
        pager.setCurrentItem(0);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // The window is forced to full size and a black background in addition to the
            // full-screen theme.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }
}
