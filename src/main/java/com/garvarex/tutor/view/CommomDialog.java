/*
 * Builds a styled notice dialog. The Builder collects the title, message, type and up to two
 * buttons. create() then inflates the layout, sets whether the dialog can be cancelled, shows the
 * title only if one was given, wires each button that has text, and shows the divider only when
 * both buttons are present. It returns the dialog without showing it, so the caller calls show().
 */
package com.garvarex.tutor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garvarex.tutor.R;

/**
 * A notice dialog with an optional title, a message and up to two buttons, made by its Builder.
 */
public class CommomDialog extends Dialog {

    public CommomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Defaults to 0, so a dialog cannot be cancelled by back or an outside touch unless
         * setType gives another value.
         */
        private int mType;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** 0: the dialog closes only through its buttons; any other type also closes on back or an outside touch. */
        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * A null text leaves that button untouched by create().
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CommomDialog create() {
            // The theme comes from the app's ViewCommomDialog style.
            final CommomDialog dialog = new CommomDialog(mContext, R.style.ViewCommomDialog);
            dialog.setContentView(R.layout.view_commom_dialog);
            // The same type rule governs both the back key and outside touches.
            dialog.setCancelable(mType != 0);
            dialog.setCanceledOnTouchOutside(mType != 0);

            TextView title = (TextView) dialog.findViewById(R.id.view_dialog_title);
            // Without a title the title view keeps the visibility it has in the layout.
            if (mTitle != null) {
                title.setText(mTitle);
                title.setVisibility(View.VISIBLE);
            }
            ((TextView) dialog.findViewById(R.id.view_dialog_message)).setText(mMessage);
            bindButton(dialog, R.id.view_dialog_positive, mPositiveText, mPositiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, R.id.view_dialog_negative, mNegativeText, mNegativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            // The divider between the buttons is shown only when both have text.
            if (mPositiveText != null && mNegativeText != null) {
                dialog.findViewById(R.id.view_dialog_button_divider).setVisibility(View.VISIBLE);
            }
            return dialog;
        }

        /**
         * Binds one button; which is BUTTON_POSITIVE or BUTTON_NEGATIVE and is passed back to the
         * listener.
         */
        private void bindButton(final Dialog dialog, int id, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the click does not dismiss the dialog by itself,
                    // so the listener must dismiss it to close it; with no listener, the click
                    // just closes it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
