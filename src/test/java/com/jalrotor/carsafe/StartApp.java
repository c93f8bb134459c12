/*
 * Finds the package's launcher activity through the package manager, starts it with AppTest's
 * start helper, and prints the backend address, the activity's simple name, its texts and a list
 * of its visible controls.
 */
package com.jalrotor.carsafe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity under Robolectric against the backend
 * stand-in and prints what the screen shows. Kept out of the default test run; README names the command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // The first resolved activity is taken; with no MAIN/LAUNCHER match for this package,
        // get(0) throws IndexOutOfBoundsException.
        ResolveInfo info = context().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        main.setClassName(context(), info.activityInfo.name);
        Activity activity = start(launcher, main);
        System.out.println("backend: " + backend.url(""));
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("texts: " + screen(activity));
        StringBuilder controls = new StringBuilder();
        controls(activity.getWindow().getDecorView(), controls);
        System.out.println("controls:" + controls);
    }

    /**
     * Walks the view tree depth first in child order; a view that is not VISIBLE is skipped
     * together with all its children.
     */
    private static void controls(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            out.append(" [field ").append(((EditText) v).getHint()).append(']');
        } else if (v instanceof CompoundButton || v instanceof Button || v.isClickable() && v.getId() != View.NO_ID) {
            out.append(" [").append(v.getResources().getResourceEntryName(v.getId())).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                controls(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
