/*
 * Stand-in for com.alibaba.mobileim.channel.util.WXUtil from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve.
 */
package com.alibaba.mobileim.channel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class WXUtil {

    private WXUtil() {
    }

    /**
     * True when the calling process is the app's main process (named like the package).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
