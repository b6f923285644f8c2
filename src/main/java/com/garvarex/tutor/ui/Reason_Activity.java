/*
 * Edits one reschedule reason. initView puts the passed reason in the text box with the cursor at
 * its end and shows a length counter, the text watcher keeps that counter current, and the button
 * returns the trimmed text. Blank text is refused with a toast and nothing is returned, and
 * leaving through the header button finishes without calling setResult.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.view.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 调课原因: edits the reason of a reschedule request. Started for result by Lecture_Activity with
 * the current "reason"; returns result code 110 with the new "reason".
 */
public class Reason_Activity extends Base_SwipeBackActivity {

    private final String mPageName = "Reason_Activity";
    EditText et_reason;
    TextView tv_hint;
    Button btn_next;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_reason);
    }

    @Override
    public void initView() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("调课原因", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        btn_next = (Button) findViewById(R.id.btn_next);
        String reason = getIntent().getStringExtra("reason");
        if (reason != null) {
            et_reason.setText(reason);
            // Moves the cursor after the prefilled text so that typing continues it.
            et_reason.setSelection(et_reason.getText().length());
        }
        // Example: a passed reason "生病" shows "2/100". The counter only shows the count; nothing
        // in this class stops input past 100.
        tv_hint.setText(et_reason.getText().length() + "/100");
    }

    @Override
    public void initLinstener() {
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text with spaces included, while the button sends the trimmed
                // text, so "  ab  " shows 6/100 and returns "ab".
                tv_hint.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString().trim();
                // Input made only of whitespace trims to empty and is refused.
                if (reason.equals("")) {
                    CustomToast.ImageToast(mContext, "请输入调课原因", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                // Only the trimmed text goes back under "reason", the same key the request used.
                intent.putExtra("reason", reason);
                // Lecture_Activity takes the reason on result code 110.
                setResult(110, intent);
                AnimFinsh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd, so analytics counts only the time this screen is shown.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
