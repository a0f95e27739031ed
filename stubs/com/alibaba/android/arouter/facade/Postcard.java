// Replacement for ARouter's Postcard (com.alibaba.android.arouter.facade). ARouter (com.alibaba:arouter-api 1.5.2) is served, but finds its route table only by scanning an
// installed APK's dex files or through a Gradle plugin, neither of which exists under Maven and Robolectric.
// This is a replacement (a stand-in), not the library. Instead of a generated route table it
// reads the app's manifest activities (once) and keeps those whose class carries @Route;
// navigation starts the one whose path matches, with FLAG_ACTIVITY_NEW_TASK when the context is
// not an Activity. An unknown path, or a null context, opens nothing (logged), and navigation
// returns null.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class Postcard {
    private static final String TAG = "ARouter";
    private static volatile Map<String, String> routes;

    private final String path;
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation(Context context) {
        if (context == null) {
            Log.w(TAG, "no context to open " + path);
            return null;
        }
        String className = routes(context).get(path);
        if (className == null) {
            Log.w(TAG, "no route matched " + path);
            return null;
        }
        Intent intent = new Intent().setClassName(context, className).addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    private static Map<String, String> routes(Context context) {
        if (routes == null) {
            synchronized (Postcard.class) {
                if (routes == null) {
                    routes = readRoutes(context);
                }
            }
        }
        return routes;
    }

    private static Map<String, String> readRoutes(Context context) {
        Map<String, String> table = new HashMap<>();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest", e);
            return table;
        }
        if (info.activities == null) return table;
        for (ActivityInfo activity : info.activities) {
            try {
                Route route = Class.forName(activity.name, false, context.getClassLoader()).getAnnotation(Route.class);
                if (route != null) table.put(route.path(), activity.name);
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "cannot load " + activity.name, e);
            }
        }
        return table;
    }
}
