package com.zenvolix.xintai.network

import app.config3.AppConfig
import app.session2.AppSettings
import rxhttp.wrapper.annotation.DefaultDomain

/**
 * Endpoint roots and web page addresses shared by the app.
 */
object Api {
    object Url {
        /**
         * RxHttp's default domain. Test builds may use a saved non-empty baseUrl; otherwise the
         * fixed server is used. "/admin" is appended in both cases.
         */
        @DefaultDomain
        @JvmField
        var BASE_URL = if (AppConfig.IS_TEST_BUILD && !AppSettings.baseUrl.isNullOrEmpty()) AppSettings.baseUrl + "/admin" else ("https://server.sample-health.example" + "/admin")
        /**
         * Root for the web pages below. Test builds may override it with a non-empty domainUrl.
         * Unlike BASE_URL, it gets no suffix.
         */
        var URL_IP = if (AppConfig.IS_TEST_BUILD && !AppSettings.domainUrl.isNullOrEmpty()) AppSettings.domainUrl else "https://web.sample-health.example"
        /**
         * Root for the shop page only. Test builds may override it with a non-empty storeUrl.
         */
        var URL_IP_STORE = if (AppConfig.IS_TEST_BUILD && !AppSettings.storeUrl.isNullOrEmpty()) AppSettings.storeUrl else "https://shop.sample-health.example"

        /**
         * These vals are built once, when Url is first initialized, from URL_IP at that moment.
         * Reassigning URL_IP later leaves them unchanged. Page paths follow "/#/", so routing
         * happens in the page's fragment, not on the server.
         */
        val H5_HEALTH_MAIN = URL_IP + "/#/pages/health/health";
        /**
         * The steward chat pages below use their own fixed host and ignore the URL_IP override.
         */
        val H5_DISCOVER_MAIN = URL_IP + "/#/pages/index/index";
        //问卷列表
        val H5_QUESTIONNAIRE = URL_IP + "/#/pages/questionnaire/questionnaire";
        //问卷结果
        val H5_QUESTIONNAIRE_RESULT = URL_IP + "/#/pages/questionnaireResult/questionnaireResult";
        //健康画像
        val H5_HEALTH_PORTRAIT = URL_IP + "/#/pages/healthPortrait/healthPortrait";
        //运动详情-运动结束
        val H5_SPORT_DETAIL = URL_IP + "/#/pages/sportDetail/sportDetail";
        //报表
        val H5_SPORT_STATISTIC = URL_IP + "/#/pages/sportStatistics/sportStatistics";
        //帮助中心
        val H5_HELP_CENTER = URL_IP + "/#/pages/helpCenter/helpCenter";
        //食物仓库
        val H5_FOOD_WAREHOUSE = URL_IP + "/#/pages/foodWarehouse/foodWarehouse";
        //减重计划详情
        val H5_PLAN = URL_IP + "/#/pages/planDetail/index";
        //用户协议和隐私政策
        val H5_USER_AGREEMENT = URL_IP + "/#/pages/privacyAgreement/privacyAgreement";
        //新闻详情
        val H5_ARTICLE_URL = URL_IP + "/#/pages/newsDetail/newsDetail";
        //家庭健康页
        val H5_FAMILY_HEALTH = URL_IP + "/#/pages/familyHealthReport/familyHealthReport";
        //报告列表
        val H5_HEALTH_REPORT = URL_IP + "/#/pages/healthReport/index";
        //会员中心
        val H5_VIP_CENTER = URL_IP + "/#/pages/member/index";
        //解锁报告及明细
        val H5_REPORT_DETAIL = URL_IP + "/#/pages/unlockReport/index";
        //AI高级检测
        val H5_UNLOCK_ECG_RECORD = URL_IP + "/#/pages/pay/pay";
        //智能客服
        val H5_ONLINE_SERVICE = URL_IP + "/#/pages/intelligent/index";
        //随访模块
        val H5_FOLLOW_UP = URL_IP + "/#/pages/followUp/detail";
        //健管h5沟通页-先入列表页
        val H5_HEALTH_STEWARD_CHAT_LIST = "https://care.sample-health.example/#/pages/message/list";
        //健管h5沟通页
        val H5_HEALTH_STEWARD_CHAT = "https://care.sample-health.example/#/pages/message/chat";
        //日报列表
        val H5_DAILY_REPORT = URL_IP + "/#/pages/dailyReport/list";
        //日报详情
        val H5_DAILY_REPORT_DETAIL = URL_IP + "/#/pages/dailyReport/detail";
        //心功能
        val H5_HEART = URL_IP + "/#/pagesA/heartHealth/index";
        //睡觉呼吸监测
        val H5_SLEEP = URL_IP + "/#/pagesA/sleepHealth/index";
        //运动测试
        val H5_STEP = URL_IP + "/#/pagesA/step/index";
        //血脂检测
        val H5_BF = URL_IP + "/#/pagesA/bloodFat/index";
        //压力检测
        val H5_STRESS = URL_IP + "/#/pagesA/pressure/index";
        //情绪检测
        val H5_Emotion = URL_IP + "/#/pagesA/emotion/index";
        //血氧检测
        val H5_BRILEVIO = URL_IP + "/#/pagesA/spo2/index";
        //血压检测
        val H5_BP = URL_IP + "/#/pagesA/bloodPressure/index";
        //血糖检测
        val H5_BS = URL_IP + "/#/pagesA/bloodSugar/index";
        //体重检测
        val H5_WEIGHT = URL_IP + "/#/pagesA/weight/index";
        //体温检测
        val H5_TEMP = URL_IP + "/#/pagesA/temperature/index";
        //医嘱
        val DOCTOR_ORDER = URL_IP + "/#/pages/medical/index";
        //我的发现-》找医生
        val FIND_DOC =  URL_IP + "/#/pages/companion/seekDoc";
        //我的发现-》看护人
        val CAREGIVER =  URL_IP + "/#/pages/companion/index";
        //陪护服务
        val ACCOMPANYING_SERVICES =  URL_IP + "/#/pages/companionService/index";
        //心梗模块
        val MY_OCARDIAL_INFARCTION =  URL_IP + "/#/pagesA/myocardialInfarction/index";
        //心梗分享
        val MY_OCARDIAL_SHARE =  URL_IP + "/#/pagesA/myocardialInfarction/shareReport";
        //睡眠呼吸报告分享
        val MY_SLEEP_REPORT =  URL_IP + "/#/pagesA/sleepHealth/shareSleepReport";

        //体脂报告分享
        val BODY_FAT_REPORT =  URL_IP + "/#/pagesA/weight/bodyFat/shareBodyFatReport";

        //商城
        val SHOP_MAIN = URL_IP_STORE + "/#/pages/index/index";
        //意见反馈
        val FEEDBACK =  URL_IP + "/#/pages/feedback/feedback";
        //保险服务
        val H5_INSURANCE_SERVICE =  URL_IP + "/#/pagesA/insurance/index";
    }

}
