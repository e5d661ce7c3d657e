package com.teldalia.kt.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.teldalia.kt.activity.LoginActivity;
import com.teldalia.kt.loc.activity.ObjectManagementActivity;
import com.teldalia.kt.loc.activity.QueryChargeActivity;
import com.teldalia.kt.loc.activity.ScanCodeAddActivity;
import com.teldalia.kt.loc.activity.VoiceChatActivity;

import java.util.List;

/**
 * Activity Stack管理类
 */
public class ActivityTaskUtil {
    /**
     * Names other than the login one are built from this package prefix plus the class's simple name, so
     * each matches the running class name only when the class really lives in this package.
     */
    public static final String PACKAGE_NAME = "com.teldalia.kt.loc.activity.";
    public static final String ACTIVITY_TASK_AddChildActivity = PACKAGE_NAME + ScanCodeAddActivity.class.getSimpleName();
    public static final String ACTIVITY_TASK_ObjectManagementActivity = PACKAGE_NAME + ObjectManagementActivity.class.getSimpleName();
    public static final String ACTIVITY_TASK_LogInActivity = LoginActivity.class.getName();
    public static final String ACTIVITY_TASK_VOICE_CHAT = PACKAGE_NAME + VoiceChatActivity.class.getSimpleName();
    public static final String ACTIVITY_TASK_TARIFFS_QUERY = PACKAGE_NAME + QueryChargeActivity.class.getSimpleName();

    /**
     * @param context 上下文
     * @return String 栈顶Activity名称
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is requested; if the list is non-null but empty, get(0) throws.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        // A null task list yields an empty string, never null.
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.getClassName().toString();
        } else {
            return "";
        }
    }

    /**
     * 当前Activity是否在栈顶
     *
     * @param context      上下文
     * @param activityName Activity完整类名
     * @return 是否在栈顶
     */
    public static boolean isTopActivity(Context context, String activityName) {
        boolean isTopActivity = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);

        // When the task list is null the result stays false.
        if (runningTaskInfos != null) {
            isTopActivity = runningTaskInfos.get(0).topActivity.getClassName().toString().equals(activityName);
        }
        return isTopActivity;
    }

}
