/*
 * Keeps small settings in the SharedPreferences file named by the constructor. User and SoftUpdate
 * objects are stored there as fastjson text, and an empty string marks an absent object. Lists of
 * downloaded documents go instead into a JSON file per key in the app's external files directory,
 * or its internal one when external storage is unavailable. The static activity lists and
 * studentSubject are shared by the whole process, apart from any instance.
 */
package com.garvarex.tutor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garvarex.tutor.model.DocumentBean;
import com.garvarex.tutor.model.SoftUpdate;
import com.garvarex.tutor.model.StudentSubject;
import com.garvarex.tutor.model.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储：登录凭据、用户信息、各种开关，以及已下载资料的清单。
 * String getters never answer null: they default to "".
 */
public class SharePreferenceUtil {

    /**
     * A file name callers can pass to the constructor; instances built with different names read
     * separate stores.
     */
    public static final String SP_NAME = "tutor_sp";

    /** 登录、注册流程中的界面，登录成功后一并关闭 */
    public static List<Activity> loginActivity = new ArrayList<Activity>();
    /** 找回密码流程中的界面 */
    public static List<Activity> findPwdActivity = new ArrayList<Activity>();
    /** 修改手机号流程中的界面 */
    public static List<Activity> modifyPhoneActivity = new ArrayList<Activity>();
    /** 主界面，换号后关闭 */
    public static List<Activity> tempActivity = new ArrayList<Activity>();
    /** 学生的科目，进入报告页时复用 */
    public static StudentSubject studentSubject;

    /**
     * Stored key strings differ from some constant names; changing a string orphans the values
     * already saved under it.
     */
    private static final String KEY_TOKEN = "oneyKey";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private static final String KEY_USER = "user";
    private static final String KEY_AGREEMENT = "userAgreement";
    private static final String KEY_FRIST_COMING = "fristComing";
    private static final String KEY_SOFT_UPDATE = "softUpdate";
    private static final String KEY_IGNORE = "isIgnore";
    private static final String KEY_MSG_TIMESTAMP = "msgTimestamp";

    /**
     * The application context is kept so an instance does not pin an activity; it is only used to
     * find the storage directories.
     */
    private final Context mContext;
    private final SharedPreferences mSp;

    public SharePreferenceUtil(Context context, String file) {
        mContext = context.getApplicationContext();
        mSp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply() writes to memory at once and to disk in the background, so a read straight
        // afterwards already sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    // 接口令牌
    public String getOneyKey() {
        return mSp.getString(KEY_TOKEN, "");
    }

    public void setOneyKey(String key) {
        put(KEY_TOKEN, key);
    }

    public String getSessionId() {
        return mSp.getString(KEY_SESSION_ID, "");
    }

    public void setSessionId(String sessionId) {
        put(KEY_SESSION_ID, sessionId);
    }

    // 推送设备号
    public String getDeviceToken() {
        return mSp.getString(KEY_DEVICE_TOKEN, "");
    }

    /** 当前用户，未登录时为 null */
    public User getUser() {
        String json = mSp.getString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, User.class);
    }

    /** null 清除用户(退出登录) */
    public void setUser(User user) {
        // A null user is stored as an empty string, which getUser then reads back as null.
        put(KEY_USER, user == null ? "" : JSON.toJSONString(user));
    }

    /** Logged in while a user is stored: login and register store one, logout clears it. */
    public boolean isLogin() {
        return getUser() != null;
    }

    // 用户协议
    public boolean isUserAgreement() {
        return mSp.getBoolean(KEY_AGREEMENT, false);
    }

    public void setUserAgreement(boolean agree) {
        mSp.edit().putBoolean(KEY_AGREEMENT, agree).apply();
    }

    // 是否第一次进入
    public boolean isFristComing() {
        // True until setFristComing(false) has been saved.
        return mSp.getBoolean(KEY_FRIST_COMING, true);
    }

    public void setFristComing(boolean frist) {
        mSp.edit().putBoolean(KEY_FRIST_COMING, frist).apply();
    }

    // 服务器上的最新版本信息
    public SoftUpdate getSoftUpdate(Context context) {
        String json = mSp.getString(KEY_SOFT_UPDATE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, SoftUpdate.class);
    }

    public void setSoftUpdate(SoftUpdate softUpdate, Context context) {
        // Like setUser, a null value is stored as an empty string, which getSoftUpdate reads as
        // null.
        put(KEY_SOFT_UPDATE, softUpdate == null ? "" : JSON.toJSONString(softUpdate));
    }

    // 是否忽略了这个新版本
    public boolean getIsIgnore() {
        return mSp.getBoolean(KEY_IGNORE, false);
    }

    public void setIsIgnore(boolean ignore) {
        mSp.edit().putBoolean(KEY_IGNORE, ignore).apply();
    }

    // 上次刷新消息的时间(毫秒)
    public String getMsgTimestamp() {
        // Kept as text; an empty string means no refresh has been recorded.
        return mSp.getString(KEY_MSG_TIMESTAMP, "");
    }

    public void setMsgTimestamp(String timestamp) {
        put(KEY_MSG_TIMESTAMP, timestamp);
    }

    /**
     * 已下载资料的清单，保存在 SD 卡上本应用的目录里；没有时返回 null。
     */
    public ArrayList<DocumentBean.DataBean.DocumentListBean> getStorageEntities(String key) {
        File file = storageFile(key);
        // Returns null both when there is no file and, below, when reading or parsing fails, so
        // callers can't tell the two apart.
        if (!file.exists()) {
            return null;
        }
        try {
            String json = new String(readAll(file), "UTF-8");
            List<DocumentBean.DataBean.DocumentListBean> list =
                    JSON.parseArray(json, DocumentBean.DataBean.DocumentListBean.class);
            // The parsed List is copied into an ArrayList to match the return type.
            return list == null ? null : new ArrayList<DocumentBean.DataBean.DocumentListBean>(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the whole file for the key with the list as UTF-8 JSON; I/O errors are only
     * printed.
     */
    public void saveStorage2SDCard(ArrayList<DocumentBean.DataBean.DocumentListBean> list, String key) {
        OutputStream out = null;
        try {
            // false truncates rather than appends, so an earlier, longer list leaves no tail
            // behind.
            out = new FileOutputStream(storageFile(key), false);
            out.write(JSON.toJSONString(list).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File storageFile(String key) {
        // getExternalFilesDir returns null when external storage is unavailable; if that changes
        // between a save and a read, the two calls resolve to different directories.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // For example, key "math" maps to math.json in that directory.
        return new File(dir, key + ".json");
    }

    /**
     * Sizes the buffer from file.length() and loops because one read may return fewer bytes than
     * asked.
     */
    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // At end of file the loop stops early, and any unfilled bytes stay zero.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
