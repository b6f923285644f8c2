/*
 * Shows a swipeable gallery of images whose URLs arrive in the launching intent as one
 * comma-separated string, and saves the currently shown image to external storage. initView reads
 * the extras, splits the string into imgPath and calls setBanner, which creates one ImageView per
 * URL, starts Picasso loads tagged "PicDetail" and binds MyAdapter to the gallery. The selection
 * listener keeps location as a 1-based index that both the counter text and the download button
 * read. A download runs on a worker thread, writes the file through saveFile and reports success
 * to the main thread through handler.
 */
package com.garvarex.tutor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.MyGallery;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片相册
 */
public class PicAlbum_Activity extends Base_SwipeBackActivity implements
		View.OnClickListener {
	private MyGallery gallery;
	private Bitmap bitmap;
	private ImageView[] mImageViews;
	private TextView tv_picNum;
	private ImageView tv_picdown;
	private final String mPageName = "PicAlbum_Activity";
	private String imgs = "";
	/**
	 * Holds the 0-based start index from the intent until the first selection; onItemSelected then
	 * overwrites it with a 1-based position, which the download turns back into an index with
	 * location - 1.
	 */
	private int location = 0;
	String titles = "";
	/**
	 * Message code the worker thread sends after a successful save; handleMessage shows the
	 * success toast only for this value.
	 */
	private int GETPIC_OK = 291;

	private MyDialog myDialog = null;

	/**
	 * Base folder for saved pictures, computed once when the class loads.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/tutor/";

	@Override
	public void loadLayout() {
		setContentView(R.layout.activity_business_album);
	}

	@Override
	public void initView() {
		myDialog = new MyDialog(this, R.style.FullHeightDialog);
		HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
		common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		Intent intent = getIntent();
		titles = intent.getStringExtra("titles");
		try {
			location = intent.getIntExtra("location", 0);
		} catch (Exception e) {
			location = 0;
		}

		common_actionbar.setTitleAndLeftImageButton(titles, R.mipmap.ic_left,
				new Base_SwipeBackActivity.OnLeftButtonClickListener() {

					@Override
					public void onClick() {
						AnimFinsh();
					}
				});

		gallery = (MyGallery) findViewById(R.id.viewgallery_banner);
		gallery.setOnItemSelectedListener(selectListener);
		tv_picNum = (TextView) findViewById(R.id.tv_picNum);
		tv_picdown = (ImageView) findViewById(R.id.tv_picdown);
		tv_picdown.setOnClickListener(this);
		imgs = intent.getStringExtra("adver_imgs");
		Log.i("imgs==", "" + imgs);
		// Without the extra there is nothing to show, so the activity reports this and closes.
		if (imgs == null) {
			CustomToast.ImageToast(mContext, "暂无图片", Toast.LENGTH_SHORT);
			finish();
		} else {
			// String.split drops trailing empty strings, so "a.jpg,b.jpg" gives two entries while
			// a string of only commas gives a zero-length array.
			imgPath = imgs.trim().split(",");
			tv_picdown.setVisibility(View.GONE);
			if (imgPath.length > 0) {
				tv_picdown.setVisibility(View.VISIBLE);
			} else {
				tv_picNum.setText(location + "");
			}
			setBanner();
		}
	}

	@Override
	public void initLinstener() {

	}

	@Override
	public void onDestroy() {
		// 取消所有TAG为PicDetail的请求
		Picasso.with(mContext).cancelTag("PicDetail");
		myDialog.dialogDismiss();
		super.onDestroy();
	}

	public void setBanner() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clears the views from any earlier call so the list matches the new imgPath.
		views.removeAll(views);

		try {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);
			// The adapter returns these ImageViews directly, one slot per entry in imgPath.
			mImageViews = new ImageView[imgPath.length];
			for (int i = 0; i < imgPath.length; i++) {
				View convertView = inflater.inflate(R.layout.item_banner2, null);
				ImageView v = (ImageView) convertView
						.findViewById(R.id.img_banner2);
				v.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				String temp = imgPath[i];
				Log.i("图片地址：", temp);
				// An empty entry, as in "a,,b", gets no load but still takes a slot, so gallery
				// indexes stay aligned with imgPath.
				if (!temp.equals("")) {
					// 使用Picasso加载图片
					Picasso.with(mContext).load(temp).fit().tag("PicDetail")
							.centerInside().error(R.mipmap.default_pic)
							.into(v);
				}
				mImageViews[i] = v;
				views.add(convertView);
			}

			gallery.setAdapter(pagerAdapter);
			// Here location is still the 0-based index taken from the intent.
			gallery.setSelection(location);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// With three or more images the count is Integer.MAX_VALUE, so the gallery seems to
			// scroll without end; one or two images report their real count, and a missing array
			// reports zero.
			if (mImageViews != null) {
				if (mImageViews.length <= 2)
					return mImageViews.length;
				else
					return Integer.MAX_VALUE;
			} else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Maps a virtual position to a real index; with 3 images, position 7 gives 7 % 3 = 1,
			// and the same ImageView object is returned for every position that maps to it.
			if (position >= mImageViews.length)
				mItemSelectIndex = position % mImageViews.length;
			else
				mItemSelectIndex = position;
			return mImageViews[mItemSelectIndex];
		}
	}

	private List<View> views = new ArrayList<View>();
	private String[] imgPath;
	private MyAdapter pagerAdapter = new MyAdapter();
	private int mItemSelectIndex = -1;

	private AdapterView.OnItemSelectedListener selectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Uses the same modulo mapping as getView; with 3 images, position 7 gives k = 1, so
			// the counter reads "2/3".
			int k = position >= imgPath.length ? position % imgPath.length
					: position;
			location = k + 1;
			tv_picNum.setText(location + "/" + imgPath.length);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onResume() {
		// Resumes the loads paused in onPause; the tag must match the one used in setBanner.
		Picasso.with(mContext).resumeTag("PicDetail");
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		Picasso.with(mContext).pauseTag("PicDetail");
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_picdown:
			if (imgPath.length > 0) {
				myDialog.dialogShow();

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// location is 1-based here, so this bound keeps imgPath[location - 1]
							// inside the array.
							if(location<=imgPath.length){
								URL url = new URL(imgPath[location - 1]);
								InputStream is = url.openStream();
								try {
									bitmap = BitmapFactory.decodeStream(is);
									// Content that is not a picture decodes to null.
									if (bitmap == null) {
										throw new IOException("not a picture: " + url);
									}
									// A timestamp in the name keeps repeated saves of the same
									// image from overwriting each other.
									String picName = "tutor_"+ System.currentTimeMillis() +".jpg";
									saveFile(bitmap, picName );
									handler.sendEmptyMessage(GETPIC_OK);
								} finally {
									// Closes the stream even when decoding fails and the
									// IOException is thrown.
									is.close();
								}
							}else{
								// Failure paths dismiss the dialog directly; only success goes
								// through handler, which dismisses it too.
								myDialog.dialogDismiss();
							}
						} catch (MalformedURLException e) {
							myDialog.dialogDismiss();
							e.printStackTrace();
						} catch (IOException e) {
							myDialog.dialogDismiss();
							e.printStackTrace();
						}
					}
				}).start();
			}

			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread and dismisses the dialog for any message, while the toast
			// appears only for GETPIC_OK.
			myDialog.dialogDismiss();
			if (msg.what == GETPIC_OK) {
				CustomToast.ImageToast(mContext, "图片下载成功", Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * 保存信息
	 * @throws IOException
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			// mkdir creates only the last folder level, so the storage root must already exist.
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Always writes JPEG at quality 80, whatever the format of the source.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

		// Asks the media scanner to index the new file so gallery apps can list it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(myCaptureFile);
		intent.setData(uri);
		sendBroadcast(intent);
	}
}
