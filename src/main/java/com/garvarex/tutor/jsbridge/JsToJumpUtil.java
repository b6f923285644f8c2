/*
 * Turns a link string from web content into in-app navigation. Web links open a page that shows
 * the URL with a title, and links with any other scheme are dispatched on their path to a fixed
 * set of screens. JsTo parses the string once, builds one Intent, picks a slide-from-right or
 * slide-from-bottom animation and starts the target. islogin gates most targets on whether a user
 * is stored in preferences. The two static fields are shared state that JsTo refreshes on every
 * non-empty call and islogin reads, so islogin depends on JsTo having run at least once with a
 * non-empty link.
 */
package com.garvarex.tutor.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvarex.tutor.R;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.SwitchTabEvent;
import com.garvarex.tutor.ui.Confirm_List_Activity;
import com.garvarex.tutor.ui.Guide_Activity;
import com.garvarex.tutor.ui.LearningReportActivity;
import com.garvarex.tutor.ui.MClassroom_Details_Activity;
import com.garvarex.tutor.ui.MContract_Activity;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MRegister_Activity;
import com.garvarex.tutor.ui.MTime_Consumption_Activity;
import com.garvarex.tutor.ui.MainTabActivity;
import com.garvarex.tutor.ui.Message_Activity;
import com.garvarex.tutor.ui.TestExerciseActivity;
import com.garvarex.tutor.ui.User_LiveList_Activity;
import com.garvarex.tutor.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class JsToJumpUtil {
    /**
     * Reassigned from CustomApplcation.getInstance() on each JsTo call with a non-empty Url; being
     * static, every caller shares the latest value.
     */
    protected static CustomApplcation mApplication; //可以直接调用自己的application
    /**
     * Preferences helper taken from mApplication; islogin reads its stored user, so this must be
     * set by JsTo before islogin runs.
     */
    protected static SharePreferenceUtil spUtil;

    public static void JsTo(String Url, Context context, String title,boolean is_push) {


        if(!TextUtils.isEmpty(Url)){
            // Both animation bundles are built before the target is known: right is used for most
            // screens, bottom for the login screen, and the main-tab cases start without either.
            Bundle right=ActivityOptionsCompat.makeCustomAnimation(context, R.anim.in_from_right, R.anim.out_to_left).toBundle();
            Bundle bottom=ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).toBundle();
            // Refreshing the shared fields here is what lets islogin, called further down, see the
            // current preferences helper.
            mApplication= CustomApplcation.getInstance();
            spUtil = mApplication.getSpUtil();
            Uri uri = Uri.parse(Url);
            String TheSchema = uri.getScheme();       //URI模式
            String authority = uri.getAuthority();   //解析获得Authority
            String path = uri.getPath();
            Intent intent = new Intent();
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context; without it such a start throws.
            if(is_push){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A link with no scheme, such as a bare relative path, is ignored entirely.
            if (!TextUtils.isEmpty(TheSchema)){
                // Web links bypass the path switch: the whole original string and the title go to
                // Guide_Activity, and the return skips everything else. The comparison is
                // case-sensitive, so a scheme written as "HTTP" falls through to the path switch.
                if(TheSchema.equals("http")||TheSchema.equals("https")){
                    intent.setClass(context, Guide_Activity.class);
                    intent.putExtra("url", Url);
                    intent.putExtra("title", title);
                    context.startActivity(intent, right);
                    return;
                }

                // Opaque URIs such as "app:login" have a null path; mapping null to "" lets the
                // switch run and match nothing instead of throwing. Only the path chooses the
                // target, not the authority.
                switch (path == null ? "" : path){
                    //登录
                    case "/login":
                        if (!islogin(context)) {
                                intent.setClass(context, MLogin_Activity.class);
                                context.startActivity(intent,bottom);
                            } else {
                                CustomToast.ImageToast(context, "您已登录", Toast.LENGTH_LONG);
                            }

                        break;

                    //注册
                    case "/register":
                        if (!islogin(context)) {
                                intent.setClass(context, MRegister_Activity.class);
                                context.startActivity(intent, right);
                            } else {
                                CustomToast.ImageToast(context, "您已登录", Toast.LENGTH_LONG);
                            }
                        break;
                    //消息
                    case "/my_msg":
                        if (islogin(context)) {
                            intent.setClass(context, Message_Activity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //课时统计
                    case "/time_consumption":
                        if (islogin(context)) {
                            intent.setClass(context, MTime_Consumption_Activity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;

                    //我的合约
                    case "/my_contract":
                        if (islogin(context)) {
                            intent.setClass(context, MContract_Activity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //课程表
                    case "/course_calendar":
                        if (islogin(context)) {
                            intent.setClass(context, MClassroom_Details_Activity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //课堂列表
                    case "/video_list":
                        if (islogin(context)) {
                            String classroomCode= uri.getQueryParameter("classroomCode");
                            if(!TextUtils.isEmpty(classroomCode)){
                                intent.setClass(context, User_LiveList_Activity.class);
                                intent.putExtra("classroomCode",classroomCode);
                                context.startActivity(intent, right);
                            }

                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //测试列表
                    case "/test_list":
                        if (islogin(context)) {
                            intent.setClass(context, TestExerciseActivity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //课程确认
                    case "/confirm_list":
                        // classroomId is read before the login check but used only on the
                        // logged-in path; an empty value again starts nothing.
                        String classroomId = uri.getQueryParameter("classroomId");
                        if (islogin(context)) {
                            if(!TextUtils.isEmpty(classroomId)){
                                intent.setClass(context, Confirm_List_Activity.class);
                                intent.putExtra("classroomId",classroomId);
                                context.startActivity(intent, right);
                            }

                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //学习报告
                    case "/learning_report":
                        if (islogin(context)) {
                            intent.setClass(context, LearningReportActivity.class);
                            context.startActivity(intent, right);
                        } else {
                            intent.setClass(context, MLogin_Activity.class);
                            context.startActivity(intent,bottom);
                        }
                        break;
                    //主页
                    case "/nav_home":
                        intent.setClass(context, MainTabActivity.class);
                        EventBus.getDefault().post(new SwitchTabEvent(0));
                        context.startActivity(intent);
                        break;
                    //课程
                    case "/nav_course":
                        intent.setClass(context, MainTabActivity.class);
                        EventBus.getDefault().post(new SwitchTabEvent(1));
                        context.startActivity(intent);
                        break;
                    //测试
                    case "/nav_test":
                        intent.setClass(context, MainTabActivity.class);
                        EventBus.getDefault().post(new SwitchTabEvent(2));
                        context.startActivity(intent);
                        break;
                    //我的
                    case "/nav_my":
                        intent.setClass(context, MainTabActivity.class);
                        EventBus.getDefault().post(new SwitchTabEvent(3));
                        context.startActivity(intent);
                        break;

                }

            }
        }


    }

    //判断是否登录
    public static boolean islogin(Context context) {
        // Logged in means only that the preferences helper returns a non-null user; the user's
        // content is not inspected. spUtil is assigned only inside JsTo, so this requires an
        // earlier JsTo call with a non-empty Url.
        boolean is_login = true;
        if (spUtil.getUser() == null) {
            is_login = false;
        }
        return is_login;
    }}
