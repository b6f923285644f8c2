package com.garvarex.tutor.updatesoft;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarex.tutor.R;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.SoftUpdate;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.http.OkHttpUtil;
import com.garvarex.tutor.ui.http.ProgressListener;
import com.garvarex.tutor.util.GetAppVersion;
import com.garvarex.tutor.util.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 版本更新提示：启动页存下的最新版本比本机新、且用户没有忽略时，在 mParent 上弹出提示；
 * “忽略”记住不再提示，“立即更新”下载安装包并显示进度，下载完打开安装界面。
 */
public class UpdateManager {

    private final Activity mContext;
    private final View mParent;
    private final SharePreferenceUtil mSpUtil;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupWindow mPopupWindow;
    private ProgressBar mProgress;
    private TextView mTvPercent;

    public UpdateManager(Activity context, View parent) {
        mContext = context;
        mParent = parent;
        mSpUtil = CustomApplcation.getInstance().getSpUtil();
    }

    /**
     * @param type 1: the automatic check of a home tab, silent when there is nothing new.
     */
    public void checkUpdate(int type) {
        SoftUpdate softUpdate = mSpUtil.getSoftUpdate(mContext);
        if (softUpdate != null && !mSpUtil.getIsIgnore()
                && isNewer(softUpdate.getAppv(), GetAppVersion.getVersion(mContext))) {
            showNoticeDialog(softUpdate);
        }
    }

    /** Compares dotted versions part by part as numbers: 1.10.0 is newer than 1.9.2. */
    static boolean isNewer(String server, String local) {
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        String[] s = server.trim().split("\\.");
        String[] l = (local == null ? "" : local.trim()).split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? number(s[i]) : 0;
            int b = i < l.length ? number(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void showNoticeDialog(final SoftUpdate softUpdate) {
        if (mContext.isFinishing()) {
            return;
        }
        View view = mContext.getLayoutInflater().inflate(R.layout.update_pop_soft, null);
        ((TextView) view.findViewById(R.id.update_title)).setText(
                mContext.getString(R.string.update_title, softUpdate.getAppv()));
        TextView tvContent = (TextView) view.findViewById(R.id.update_content);
        if (TextUtils.isEmpty(softUpdate.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(softUpdate.getContent());
        }
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        mTvPercent = (TextView) view.findViewById(R.id.update_percent);
        final View buttons = view.findViewById(R.id.update_buttons);
        view.findViewById(R.id.update_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忽略此版本：直到启动页拿到另一个版本号前不再提示
                mSpUtil.setIsIgnore(true);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mTvPercent.setVisibility(View.VISIBLE);
                downloadApk(softUpdate);
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }

    private void downloadApk(final SoftUpdate softUpdate) {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        final File apkFile = new File(dir, "tutor_" + softUpdate.getAppv() + ".apk");
        OkHttpUtil.downloadFile(HttpConstant.apkHttpHead + softUpdate.getUrl(), new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                if (contentLength > 0) {
                    int progress = (int) (currentBytes * 100 / contentLength);
                    mProgress.setProgress(progress);
                    mTvPercent.setText(progress + "%");
                }
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                downloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    downloadFailed();
                    return;
                }
                InputStream is = response.body().byteStream();
                FileOutputStream fos = new FileOutputStream(apkFile, false);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    downloadFailed();
                    return;
                } finally {
                    fos.close();
                    is.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                        installApk(apkFile);
                    }
                });
            }
        });
    }

    private void downloadFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
                CustomToast.ImageToast(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /** 打开系统安装界面 */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
