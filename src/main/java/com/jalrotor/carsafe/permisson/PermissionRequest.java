/*
 * Maps Android runtime permission names to short labels and joins the labels of several
 * permissions into one text. getPermissionDescriptions calls getPermissionDescription for each
 * name, drops empty labels, and keeps each label once, in the order first seen.
 */
package com.jalrotor.carsafe.permisson;

import android.Manifest;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Words for the runtime permissions, for the "no permission" message.
 */
public class PermissionRequest {

    /** What the permission gives access to, e.g. "相机" for CAMERA; the name itself if unknown. */
    public static String getPermissionDescription(String permission) {
        // A null name gives the empty string, which getPermissionDescriptions then skips.
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // Read and write storage share one label, so asking for both shows it only once in the
            // joined text.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.INTERNET:
                return "网络";
            default:
                // Unknown names fall back to the part after the last dot, e.g.
                // android.permission.SEND_SMS gives SEND_SMS; a name without a dot is returned
                // whole.
                int dot = permission.lastIndexOf('.');
                return dot >= 0 ? permission.substring(dot + 1) : permission;
        }
    }

    /** The descriptions of the permissions, each once, joined with "、". */
    public static String getPermissionDescriptions(String... permissions) {
        // LinkedHashSet drops repeated labels, e.g. from fine plus coarse location, while keeping
        // the order of first appearance.
        Set<String> descriptions = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                String description = getPermissionDescription(permission);
                if (!description.isEmpty()) {
                    descriptions.add(description);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String description : descriptions) {
            // The separator goes only between labels, so a single label has none and a null or
            // empty array gives the empty string.
            if (sb.length() > 0) {
                sb.append('、');
            }
            sb.append(description);
        }
        return sb.toString();
    }
}
