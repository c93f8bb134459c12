package com.jalrotor.carsafe.permisson;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runtime permissions. The screens do not pass permission results on, so the helper receives them
 * itself: it adds a small fragment without a view to the activity, which asks for the permissions
 * (one request at a time) and calls the callback with the result.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "com.jalrotor.carsafe.permisson.PermissionHelper";

    private static PermissionHelper instance;

    /** Fragments added but perhaps not yet attached (an add is not always carried out at once). */
    private final Map<FragmentActivity, PermissionFragment> fragments = new WeakHashMap<>();

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean hasSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasSelfPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!hasSelfPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not granted yet, then calls callback with all of permissions and a
     * result for each (a refused or dismissed request counts as denied). When every permission is
     * already granted, the callback is called at once without asking.
     */
    public void requestPermissions(Activity activity, int requestCode, IPermissionCallback callback,
                                   String... permissions) {
        Request request = new Request(requestCode, callback, permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasSelfPermission(activity, permission) && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.deliver(activity);
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            // Without a live fragment host the answer could never come back: report the current
            // state.
            request.deliver(activity);
            return;
        }

        FragmentActivity host = (FragmentActivity) activity;
        FragmentManager manager = host.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = fragments.get(host);
        }
        if (fragment == null) {
            fragment = new PermissionFragment();
            fragments.put(host, fragment);
            fragment.enqueue(request);
            try {
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // The manager is in the middle of a transaction: add later, the fragment starts
                // asking when it is created.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        } else {
            fragment.enqueue(request);
        }
    }

    /** One call of requestPermissions. */
    private static class Request {
        final int requestCode;
        final IPermissionCallback callback;
        final String[] permissions;

        Request(int requestCode, IPermissionCallback callback, String[] permissions) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.permissions = permissions;
        }

        /** Calls the callback with the current state of every permission. */
        void deliver(Activity activity) {
            deliver(activity, new String[0], new int[0]);
        }

        /**
         * Calls the callback with a result for every permission: granted when the answer
         * (answered, answers) grants it or it is granted now.
         */
        void deliver(Activity activity, String[] answered, int[] answers) {
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
                for (int j = 0; j < answered.length && j < answers.length; j++) {
                    if (permissions[i].equals(answered[j]) && answers[j] == PackageManager.PERMISSION_GRANTED) {
                        results[i] = PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            if (callback != null) {
                callback.onPermissionCallback(requestCode, permissions, results);
            }
        }
    }

    /** The fragment without a view that asks for the permissions and gets the answers. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5E1;

        private final ArrayDeque<Request> queue = new ArrayDeque<>();
        private Request current;

        public PermissionFragment() {
        }

        void enqueue(Request request) {
            queue.add(request);
            if (isAdded()) {
                next();
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            next();
        }

        /** Starts the next request unless one is being answered. */
        private void next() {
            while (current == null && !queue.isEmpty()) {
                Request request = queue.poll();
                List<String> missing = new ArrayList<>();
                for (String permission : request.permissions) {
                    if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED
                            && !missing.contains(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    request.deliver(requireActivity());
                } else {
                    current = request;
                    requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || current == null) {
                return;
            }
            Request request = current;
            current = null;
            // A dismissed request (empty results) leaves the permissions denied.
            request.deliver(requireActivity(), permissions, grantResults);
            next();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            queue.clear();
            current = null;
        }
    }
}
