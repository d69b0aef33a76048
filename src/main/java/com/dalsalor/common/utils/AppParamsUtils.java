package com.dalsalor.common.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalsalor.common.db.entity.UserDataBean;
import com.google.gson.Gson;

/**
 * What the host stored at login ("user", "cid", "token"), as the requests send it.
 */
public class AppParamsUtils {

    private static UserDataBean userData;
    private static int cid = -1;
    private static String token = "";
    private static int versionCode;

    /**
     * Reads the stored values. Signed out, the user is an empty bean; with no stored channel id
     * cid stays -1.
     */
    public static void init(Application application) {
        String user = SpUtils.getString(application, "user");
        userData = TextUtils.isEmpty(user) ? new UserDataBean() : new Gson().fromJson(user, UserDataBean.class);
        String storedCid = SpUtils.getString(application, "cid");
        cid = TextUtils.isEmpty(storedCid) ? -1 : Integer.parseInt(storedCid);
        token = SpUtils.getString(application, "token");
        try {
            versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    public static UserDataBean getUserData() {
        return userData;
    }

    public static boolean isLogin() {
        return userData != null && !TextUtils.isEmpty(userData.getId());
    }

    public static int getCid() {
        return cid;
    }

    public static String getToken() {
        return token;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static boolean isSetPayPwd() {
        return userData != null && "1".equals(userData.getPaypwd());
    }
}
