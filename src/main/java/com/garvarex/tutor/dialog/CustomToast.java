/*
 * Shows a centred toast built from a custom layout holding the given text. The last toast is kept
 * in a static field, so each new call and cancleMyToast can cancel the one still showing.
 */
package com.garvarex.tutor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarex.tutor.R;

public class CustomToast {

	private static Toast toast = null;

	public static void ImageToast(Context context,CharSequence text,int length){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.custom_toast_layout, null);
		TextView tvTitle = (TextView)layout.findViewById(R.id.tv_toast);

		// The previous toast is cancelled first, so rapid calls replace the message rather than
		// queue several toasts.
		if (toast != null) {
			toast.cancel();
		}
		
		tvTitle.setText(text);
		toast = new Toast(context);
		toast.setDuration(length);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
	    toast.show();
	}
	
	public static void cancleMyToast(){
		if(toast!=null){
			toast.cancel();
		}
	}
}
