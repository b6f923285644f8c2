/*
 * Screen with two buttons: one downloads a fixed document and the other opens a local file. The
 * download goes through OkHttpUtil.downloadFile, whose progress callback fills a progress bar and
 * a percentage text. Its response callback copies the body into basePath under the URL's last path
 * segment and then asks the media scanner to index that file. The field path starts as a preset
 * file location and is replaced by the saved location during each download, so the open button
 * shows the most recent download.
 */
package com.garvarex.tutor.ui.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.net.HttpConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    public static  final String TAG=MainActivity2.class.getName();
    /**
     * Computed once when the class loads, as the external storage root followed by "/Pictures";
     * the downloaded file is saved there.
     */
    public static String basePath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures";
    private ProgressBar download_progress;
    private TextView download_text;
    /**
     * Opened by the open button until a download replaces this value.
     */
    String path="/storage/emulated/0/DownLoadFiles/4cc97e12-7d72-43f4-86c0-007e667d516e.pdf";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        download_progress= (ProgressBar) findViewById(R.id.download_progress);
        download_text= (TextView) findViewById(R.id.download_text);
        findViewById(R.id.ok_download).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //下载文件
            case R.id.ok_download:
                final String url=HttpConstant.local("http://files.example/activity-files/2017%E5%B9%B4%E5%AE%89%E5%BE%BD%E7%9C%81%E5%90%88%E8%82%A5%E5%B8%82%E9%AB%98%E8%80%83%E6%95%B0%E5%AD%A6%E4%B8%80%E6%A8%A1%E8%AF%95%E5%8D%B7%EF%BC%88%E6%96%87%E7%A7%91%EF%BC%89%20Word%E7%89%88---.doc");
                // The name is the text after the last "/" of the URL string, so any
                // percent-escapes stay in the saved file name.
                final String fileName=url.split("/")[url.split("/").length-1];
                OkHttpUtil.downloadFile(url, new ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {
                        Log.i(TAG,"currentBytes=="+currentBytes+"=="+"contentLength=="+contentLength+"==done=="+done);
                        // Multiplying before dividing keeps integer division from truncating to 0.
                        // For example, 51200 bytes of 204800 gives 5120000 / 204800 = 25.
                        int progress= (int) ((currentBytes*100)/contentLength);
                        download_progress.setProgress(progress);
                        download_text.setText(progress+"%");
                    }
                }, new Callback() {
                    @Override
                    public void onFailure( Call call,  IOException e) {
                        Log.i(TAG,"error=="+e.getMessage());
                    }

                    @Override
                    public void onResponse( Call call, Response response) throws IOException {
                        if (null!=response){
                            InputStream is = response.body().byteStream();
                                // Writes to basePath plus the file name, replacing any existing
                                // file of the same name.
                                FileOutputStream fos = new FileOutputStream(new File(basePath+"/"+fileName));
                            Log.i(TAG,"path=="+basePath+"/"+fileName);
                            // path changes before the copy below begins, so the open button
                            // switches to this file from this point on.
                            path=basePath+"/"+fileName;
                            byte[] buffer = new byte[2048];
                            int len = 0;
                            // Copies in 2048-byte chunks until read returns -1 at the end of the
                            // stream; len limits each write to the bytes actually read.
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            is.close();
                            //通知相册更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(basePath+"/"+fileName + File.separator));
                            intent.setData(uri);
                            sendBroadcast(intent);
                        }

                    }
                });
                break;
            case R.id.open:
                // Opens whatever path currently holds, either the preset file or the last
                // download.
                FileDisplayActivity.show(MainActivity2.this,path);
                break;
            default:break;
        }
    }
}
