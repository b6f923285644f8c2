/*
 * Builds the server addresses the app calls: base URLs are computed once when the class loads,
 * optionally rewritten to point at another host, and each endpoint constant is the API base
 * httpHead plus a fixed path. Two getPhoneInfo overloads build a query string of device and app
 * details, but only when the phone-state permission check passes; otherwise they return an empty
 * string. The Context passed in is cast to Activity, so both must be called with an Activity.
 */
package com.garvarex.tutor.net;

import android.app.Activity;
import android.content.Context;

import com.garvarex.tutor.util.GetAppVersion;
import com.garvarex.tutor.util.MNetworkUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.PhoneInfo;
import com.orhanobut.logger.Logger;

/**
 * httpHead sits above the endpoint constants because static initializers run in source order and a
 * simple-name reference to a field declared later does not compile.
 */
public class HttpConstant {
    /**
     * httpHead, imgHttpHead and apkHttpHead are not final, but the endpoint constants take
     * httpHead's value when the class initializes, so assigning a new httpHead later changes none
     * of them.
     */
    public static String httpHead = local("http://service.example/beats_beans_system/do/api/");
    /**
     * Each base address goes through local() once, during class initialization, so the
     * tutor.server property must be set before this class is first used; setting it afterwards has
     * no effect.
     */
    public static String imgHttpHead = local("http://203.0.113.10:9082/images/upload");
    public static String apkHttpHead = local("http://203.0.113.10:9082");
    public static final String xieyi = local("http://service.example:9082/agreement/userAgreement/index.html");
    public static final String yinshi = local("http://service.example:9082/agreement/policyAgreement/index.html");
    public static final String CREATE_PDF = local("http://203.0.113.10:8001/renderpdf");
    /**
     * SESSIONID and TOKEN are plain key names, not URLs, so they skip local().
     */
    public static final String SESSIONID = "sessionid";
    public static final String TOKEN = "token";

    /**
     * 系统属性 tutor.server（如 http://127.0.0.1:8080）把写死的服务器地址指向本机；未设置时地址不变
     */
    public static String local(String url) {
        // System.getProperty returns null when the property is unset, which selects the unchanged
        // url.
        String server = System.getProperty("tutor.server");
        // The pattern matches the scheme and everything up to the first slash, so host and port
        // are replaced and the path kept: for imgHttpHead everything before /images/upload is
        // swapped for the property value and /images/upload stays. A url without an http or https
        // prefix comes back as is. The property value is a replaceFirst replacement, so a '$' or
        // backslash in it is read as a group reference or escape.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * 校验验证码
     */
    public static final String CHECK_CODE = httpHead + "msgCode/checkMsgCode";
    /**
     * 家长注册
     */
    public static final String REGISTER = httpHead + "apiCampusParentsLogin/parentsRegister";
    /**
     * 发送验证码
     */
    public static final String SEND_CODE = httpHead + "msgCode/sendMsgCode";
    /**
     * 校验手机号
     */
    public static final String CHECK_PHONE = httpHead + "apiCampusParentsLogin/checkLoginName";

    /**
     * 家长登陆
     */
    public static final String LOGINAPP = httpHead + "apiCampusParentsLogin/parentsLogin";

    /**
     * 忘记密码
     */
    public static final String FINDPWD_APP = httpHead + "apiCampusParentsLogin/retrievePassword";
    /**
     * 家长退出
     */
    public static final String LOGIN_OUT = httpHead + "apiCampusParentsLogin/exit";
    /**
     * 获取最新版本号
     */
    public static final String UTIL_APKVERSION = httpHead + "v1/appVersion/getNewAppVersion";

    /**
     * 获取班级列表
     */
    public static final String CLASSROOM_LIST = httpHead + "v1/apiClassRoom/queryClassRoomListByParentsLongName";

    /**
     * 获取班级状态和教师信息
     */
    public static final String LEARN_HEADERINFO = httpHead + "apiCampusParentsLogin/getLearnHeaderInfo";


    /**
     * Like every endpoint here, this is httpHead plus a fixed path, computed once at class load;
     * the path is appended directly, so httpHead has to keep its trailing slash.
     */
    public static final String GET_PUNCH_CARDLIST = httpHead + "apiClassRecord/getEvaluationListByClassroomIdAndTime";

    /**
     * 打卡提交接口
     */
    public static final String UPDATE_CLASSROOM = httpHead + "v1/apiClassRecord/updateClassRoomEvaluation";

    /**
     * 获取课时余额
     */
    public static final String CLASS_CONSUMPTION = httpHead + "apiCampusParentsLogin/getClassConsumption";
    /**
     * 查询课时消费列表
     */
    public static final String CONSUMPTION_RECORDS = httpHead + "apiCampusParentsLogin/getConsumptionRecords";

    /**
     * 查询课时消费记录详情
     */
    public static final String CONSUMPTION_DETAIL = httpHead + "apiCampusParentsLogin/getClassConsumptionDetail";
    //获取字典数据

    public static final String DICTBY_TYPE = httpHead + "dict/queryDictByType";
    /**
     * 获取家长信息
     */
    public static final String GET_PARENTINFO = httpHead + "apiCampusParentsLogin/getParentsInfo";

    /**
     * Some paths begin with v1/ and others do not; the version segment is part of each path
     * string, not of httpHead, so changing the API version means editing each affected constant.
     */
    public static final String HISTORY_URL = httpHead + "video/queryVideoHistoryUrls";
    public static final String LIVE_URL = httpHead + "video/queryVideoLiveUrls";

    /**
     * 家长电子合同列表
     */
    public static final String GET_CONTRACT = httpHead + "elecContract/getParentEtlContract";
    /**
     * 获取合同详情
     */
    public static final String GET_DETAIL = httpHead + "elecContract/getEtcContractDetail";

    /**
     * 上传图片接口
     */
    public static final String UPLOAD_IMAGE = httpHead + "FileUpload/uploadImage";
    /**
     * 家长客户签字接口
     */
    public static final String CUSTOMER_SIGNATURE = httpHead + "elecContract/updateParentSign";

    /**
     * 生成并保存pdf
     */
    public static final String SAVE_PDF = httpHead + "elecContract/createPdf";
    /**
     * 更新注册手机号
     */
    public static final String UPDATE_REGISTER_PHONE = httpHead + "common/updateRegisterePhone";
    /**
     * 获取消息通知列表
     */
    public static final String MSG_NOTIFYS = httpHead + "msgNotify/getMsgNotifys";
    /**
     * 读取消息通知
     */
    public static final String READ_MSG_NOTIFY = httpHead + "msgNotify/readMsgNotify";


    /**
     * 待确认的上课记录
     */
    public static final String NO_CONFIRM = httpHead + "apiClassRecord/getClassRoomNoConfirmRecord";
    /**
     * 家长确认上课记录
     */
    public static final String PARENT_CONFIRM = httpHead + "v1/apiClassRecord/updateParentConfirm";
    /**
     * 提交意见
     */
    public static final String PARENT_OPINION = httpHead + "apiClassRecord/updateParentOpinion";
    /**
     * 课程日历
     */
    public static final String COURSE_CALENDAR = httpHead + "apiClassCourse/getCourseCalendar";
    /**
     * 课程详情
     */
    public static final String GET_COURSE_DETAILS = httpHead + "apiClassCourse/getCourseDetails";
    /**
     * 调整课程
     */
    public static final String ADJUST_COURSE = httpHead + "apiClassCourse/adjustCourse";
    /**
     * 课程单详情
     */
    public static final String RECORD_INFO = httpHead + "apiClassRecord/getClassRecordInfo";

    /**
     * 课程计划列表
     */
    public static final String PLANLIST = httpHead + "apiClassCourse/getCoursePlanList";

    /**
     * T视界列表
     */
    public static final String QUERY_TSTLIST = httpHead + "information/dataList";

    /**
     * 轮播图地址
     */
    public static final String GET_BANNER = httpHead + "apiAdvertising/queryAdverTisings";

    /**
     * Endpoint strings carry no query parameters, so a string beginning with '?', such as the
     * output of getPhoneInfo, can follow them directly.
     */
    public static final String STUDENT_SUBJECTS = httpHead + "subject/queryStudentSubjects";

    /**
     * 学习报告
     */
    public static final String LEARNING_REPORT = httpHead + "subject/queryLearningReport";
    //  查询知识点正确率
    public static final String QUERY_KNOWLEDGE = httpHead + "subject/queryKnowledgeAccuracy";
    //    查询测试列表
    public static final String QUERY_STUDENT_TESTLIST = httpHead + "subject/queryStudentTestList";
    //    查询答题有效性
    public static final String ANSWER_VALIDITY = httpHead + "subject/queryAnswerValidity";
    //    查询题组详情
    public static final String QUESTION_DETAILS = httpHead + "subject/queryGroupQuestionDetails";


    //    申请换老师
    public static final String CHAGNE_TEACHER = httpHead + "changeTeacherApply/addChangeTeacherApply";

    /**
     * 学生课时消费列表
     */
    public static final String STUDENT_COMSUMPTION = httpHead + "studentConsumption/dataList";

    /**
     * 老师风采
     */
    public static final String FAMOUS_TEACHER = httpHead + "famousTeacher/dataList";
    /**
     * 名师详情
     */
    public static final String FAMOUS_TEACHER_DETAIL = httpHead + "famousTeacher/detail";

    /**
     * 成功案例
     */
    public static final String CASE_LIST = httpHead + "famousTeacher/caseList";
    /**
     * 预约老师
     */
    public static final String RESERVE = httpHead + "famousTeacher/reserve";
    /**
     * 资料下载
     */
    public static final String DOWNLOAD_METERIALS = httpHead + "document/home";
    /**
     * 资料下载列表
     */
    public static final String DOWNLOAD_METERIALS_LIST = httpHead + "document/list";
    /**
     * 热门资料下载列表
     */
    public static final String HOT_LIST = httpHead + "document/hotList";
    /**
     * 活动列表
     */
    public static final String ACTIVITY_LIST = httpHead + "activity/list";
    /**
     * 活动大厅轮播
     */
    public static final String ACTIVITY_POSITION = httpHead + "activity/position";
    /**
     * 活动详情
     */
    public static final String ACTIVITY_DETAIL = httpHead + "activity/detail";
    /**
     * 收藏活动
     */
    public static final String ACTIVITY_COLLECTION = httpHead + "activity/collection";

    /**
     * 我的收藏
     */
    public static final String COLLECTION_LIST = httpHead + "activity/collectionList";
    /**
     * 已参加活动列表
     */
    public static final String PARTAKE_LIST = httpHead + "activity/partakeList";
    /**
     * 报名参加活动
     */
    public static final String PARTAKE = httpHead + "activity/partake";
    /**
     * 活动报名详情
     */
    public static final String PARTAKE_DETAIL = httpHead + "activity/partakeDetail";
    /**
     * 我要签到
     */
    public static final String SIGN = httpHead + "activity/sign";

    /**
     * 获取手机信息
     *
     * @param registerMetho 注册方式
     */
    public static String getPhoneInfo(Context mContext, String registerMetho, String registerChannel) {
        // Both the log line and the if call isReadPhonePermission, so the check runs twice; the
        // cast to Activity throws ClassCastException if mContext is, for example, an application
        // Context.
        Logger.i("ReadPhonePermission=" + PermissionUtils.isReadPhonePermission((Activity) mContext));
        // Starts empty, so without the permission the method returns "" and no device details are
        // read.
        String phoneInfo = "";
        if (PermissionUtils.isReadPhonePermission((Activity) mContext)) {
            MNetworkUtil mNetworkUtil = new MNetworkUtil(mContext);
            PhoneInfo pInfo = new PhoneInfo(mContext);
            // The string begins with '?', so it starts a query and fits a URL that has no
            // parameters yet; registerPlatform is always 1 and the two arguments are inserted as
            // given, with no encoding here. Example: with "1" and "2" the result begins
            // ?registerPlatform=1&registerMetho=1&registerChannel=2&brand=...
            phoneInfo = "?registerPlatform=1"//注册平台
                    + "&registerMetho=" + registerMetho//注册方式
                    + "&registerChannel=" + registerChannel//注册渠道
                    + "&brand=" + pInfo.getBrandAndModel()//手机品牌及型号
                    + "&os=" + pInfo.getOS()//移动操作系统
                    + "&osv=" + pInfo.getSystemVersion()//移动操作系统版本号
                    + "&network=" + mNetworkUtil.GetNetworkType()//联网方式
                    + "&appv=" + GetAppVersion.getVersion(mContext)//应用版本号
                    + "&imei=" + pInfo.getIMEI();//IMEI

        }
        // Returns either "" or the full query string, never a partial one, since the value is
        // assigned only after the whole concatenation completes.
        return phoneInfo;
    }

    /**
     * 获取手机信息
     */
    public static String getPhoneInfo(Context mContext) {
        // Same permission check and Activity cast as the three-argument overload.
        Logger.i("ReadPhonePermission=" + PermissionUtils.isReadPhonePermission((Activity) mContext));
        String phoneInfo = "";
        if (PermissionUtils.isReadPhonePermission((Activity) mContext)) {
            MNetworkUtil mNetworkUtil = new MNetworkUtil(mContext);
            PhoneInfo pInfo = new PhoneInfo(mContext);
            // Builds the same device fields as the other overload but without registerPlatform,
            // registerMetho and registerChannel, so brand comes first after the '?'.
            phoneInfo = "?brand=" + pInfo.getBrandAndModel()//手机品牌及型号
                    + "&os=" + pInfo.getOS()//移动操作系统
                    + "&osv=" + pInfo.getSystemVersion()//移动操作系统版本号
                    + "&network=" + mNetworkUtil.GetNetworkType()//联网方式
                    + "&appv=" + GetAppVersion.getVersion(mContext)//应用版本号
                    + "&imei=" + pInfo.getIMEI();//IMEI

        }
        // Empty when the permission check fails.
        return phoneInfo;
    }

}
