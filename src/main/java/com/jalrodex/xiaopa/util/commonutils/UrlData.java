/*
 * Holds the network request addresses as public static final strings, grouped by feature with a
 * Chinese label above most of them. Every constant declared after BASE_URL is BASE_URL followed by
 * a path, so the host is written once and the path selects the endpoint. The class declares no
 * methods and no instance state, only these constants. Several pairs of names resolve to the same
 * string, so editing one path leaves its twin as it was. For example, SCHOOL_SEARCH_URL and
 * SEARCH_SCHOOL_URL are both BASE_URL + "/school/search", and MODIFY_INFO_URL and MODIFY_USER_DATA
 * are both BASE_URL + "/user_me/changeinfo".
 */
package com.jalrodex.xiaopa.util.commonutils;

/**
 * 网络请求中地址数据
 */
public class UrlData {

    //    主界面请求数据

    /**
     * 热门数据请求地址
     */
    public static final String INDEX_HOT_URL = "http://service.example";

    public static final String BASE_URL = "http://service.example";

//    举报动态

    public static final String KID_CONTENT_COMPLAIN_URL = BASE_URL + "/feed_report";

//    动态列表：请求数据

    public static final String KID_CONTENT_URL = BASE_URL + "/feed_content/";

//    果园首页数据

    public static final String GUOYUAN_HOME_URL = BASE_URL + "/reward_orchard";

//   设置请求

    public static final String REQUEST_SETTING_URL = BASE_URL + "/setting";

//    果园：账户数据

    public static final String CHARD_ACCOUNT_DETAIL_URL = BASE_URL + "/reward_orchard/account";

//    果园：提现明细数据

    public static final String WITHDRAW_DETAIL_URL = BASE_URL + "/reward_orchard/withdraw";

//   排行榜数据：

    public static final String WATER_LIST_URL = BASE_URL + "/reward_rank";

//    上传图片：请求

    public static final String UPLOAD_IMAGE_URL = BASE_URL + "/upload/img";

//    此app信息的获取：请求地址

    public static final String REQUEST_SETTING_INFO_URL = BASE_URL + "/setting/info";

//    发布动态配置

    public static final String PUBLISH_CONFIG_URL = BASE_URL + "/config/index_publish";

//    意见反馈

    public static final String ADVICE_GIVEN_URL = BASE_URL + "/support";

//    动态隐私

    public static final String KID_CONTENT_VISIBILITY_URL = BASE_URL + "/feed_content/visibility";

//    发布动态 发布权利

    public static final String RELEASE_AUTH_URL = BASE_URL + "/feed_publish/visible";

//    发布动态  搜索tag

    public static final String RELEASE_TAG_SEARCH_URL = BASE_URL + "/search_tag/search";

//    发布动态  推荐tag

    public static final String RELEASE_TAG_URL = BASE_URL + "/feed_publish/tags";

//    发布动态提交资料

    public static final String RELEASE_SUBMIT_URL = BASE_URL + "/feed_publish/publish";

//  设置：黑名单数据请求

    public static final String BLACK_NAME_URL = BASE_URL + "/user_friends/blocked";

//  设置：移除黑名单请求

    public static final String DEL_BLACK_NAME_URL = BASE_URL + "/user_friends/unblock";

//    举报用户请求

    public static final String COMPLAIN_USER_URL = BASE_URL + "/user_report";

//  关注用户
    public static final String MINE_FRIENDS_FOLLOW_URL = BASE_URL+"/user_friends/follow";
//  取消关注用户
    public static final String MINE_FRIENDS_UNFOLLOW_URL = BASE_URL+"/user_friends/unfollow";

//    绑定phone码

    public static final String BIND_PHONE_URL = BASE_URL + "/user_user/bind";

//    获得绑定支付宝账号数据：果园

    public static final String BIND_ZHIFUBAO_ACCOUNT_URL = BASE_URL + "/reward_orchard/bind";

//    获得绑定支付宝账号数据：金币

    public static final String BIND_ZHIFUBAO_GOLD_ACCOUNT_URL = BASE_URL + "/reward_gold/bind";

//    金币：账户数据

    public static final String CHARD_ACCOUNT_GOLD_DETAIL_URL = BASE_URL + "/reward_gold/account";

//    金币：提现明细数据

    public static final String WITHDRAW_GOLD_DETAIL_URL = BASE_URL + "/reward_gold/withdraw";

//    获取验证码

    public static final String REQUEST_VERIFY_URL = BASE_URL + "/user_user/code";

//    手机号登录

    public static final String LOGIN_URL = BASE_URL + "/user_user/login";

//    第三方登录

    public static final String LOGIN_3_URL = BASE_URL + "/user_user/quick";

//    学校类型

    public static final String SCHOOL_TYPE_URL = BASE_URL + "/school/type";

//    学校检索

    public static final String SCHOOL_SEARCH_URL = BASE_URL + "/school/search";

//    购买钻石：商品列表
    public static final String BUY_WATER_ITEM_URL = BASE_URL + "/mall_item";

//    购买钻石
    public static final String BUY_WATER_URL = BASE_URL + "/reward_reward/watering";

//    购买金币：
    public static final String BUY_GOLD_URL = BASE_URL + "/reward_reward/give";

//    购买金币：商品列表

    public static final String BUY_GOLD_ITEM_URL = BASE_URL + "/mall_item/list";

//    动态点赞

    public static final String KID_CONTENT_LIKE = BASE_URL + "/feed_content/like";

//     动态取消点赞

    public static final String KID_CONTENT_UNLIKE = BASE_URL + "/feed_content/unlike";

    /**
     * Resolves to BASE_URL + "/feed_reduce", a top-level path segment. It sits among the
     * feed_content like, unlike and comment addresses, but unlike them it is not under
     * "/feed_content".
     */
    public static final String KID_CONTENT_REDUCE_URL = BASE_URL + "/feed_reduce";

//    查看更多评论

    public static final String KID_CONTENT_COMMENT_MORE_URL = BASE_URL + "/feed_content/comments";

//    好友列表

    public static final String FRIENDS_LIST_URL = BASE_URL + "/user_friends/friends";

//    提交评论

    public static final String KID_CONTENT_COMMENT_URL = BASE_URL + "/feed_content/comment";

//   粉丝页面关注操作

    public static final String NEWFANS_ATTENTION_URL = BASE_URL + "/user_friends/follow";

//  粉丝消息列表拉取

    public static final String NEWFANS_LIST_URL = BASE_URL + "/notify_dashboard/fans";

//    评论：新评论列表

    public static final String NEWCOMMENT_LIST_URL = BASE_URL + "/notify_dashboard/comments";

//    回复评论

    public static final String KID_CONTENT_COMMENT_REPLY_URL = BASE_URL + "/feed_content/reply";

//    点赞列表

    public static final String NEWZAN_LIST_URL = BASE_URL + "/notify_dashboard/likes";

//    动态点赞列表

    public static final String KID_CONTENT_LIKE_LIST_URL = BASE_URL + "/feed_content/likes";

//    关注

    public static final String KID_CONTENT_FOLLOW_URL = BASE_URL + "/follow_baby/follow";

//    取消关注

    public static final String KID_CONTENT_UN_FOLLOW_URL = BASE_URL + "/follow_baby/unfollow";

//    拉黑

    public static final String KID_CONTENT_DEFRIEND_URL = BASE_URL + "/user_friends/block";

//     动态操作列表： 删除

    public static final String KID_CONTENT_DELETE_URL = BASE_URL + "/feed_content/delete";

//     修改个人信息

    public static final String MODIFY_INFO_URL = BASE_URL+"/user_me/changeinfo";

//    修改用户数据

    public static final String MODIFY_USER_DATA = BASE_URL+"/user_me/changeinfo";

//    类别配置

    public static final String CONFIG_CATEGORY_URL = BASE_URL+"/config/categories";

//    类别动态列表

    public static final String CATEGORY_DETAIL_URL = BASE_URL+"/search_category/feed";

//    上传推送 token

    public static final String URL_UPLOAD_DEVICE_TOKEN_URL = BASE_URL+"/user_user/setpushtoken";

//    上传个推 cid

    public static final String GETUI_CID_UPLOAD_URL = BASE_URL+"/user_user/setpushtoken";

//     搜索用户

    public static final String SEARCH_USER_URL = BASE_URL+"/search_user/search";

//      搜索微博用户

    public static final String URL_SEARCH_WEIBO_USER = BASE_URL+"/search_user/weibo";

//      搜索手机通讯录

    public static final String URL_UPLOAD_PHONE_CONTACTS = BASE_URL+"/search_user/contacts";

//    学校动态列表

    public static final String SEARCH_SCHOOL_DETAIL_URL = BASE_URL+"/school/feed";

//    搜索学校

    public static final String SEARCH_SCHOOL_URL = BASE_URL+"/school/search";

//    地点详情：list列表

    public static final String SEARCH_ADDRESS_FEED_LIST_URL = BASE_URL+"/search_address/feeds";

//    检索地址列表

    public static final String SEARCH_ADDRESS_LIST_URL = BASE_URL+"/search_address/addresses";

//    搜索分享

    public static final String SEARCH_SHARE_URL = BASE_URL+"/search_share";

//    消息列表

    public static final String MSG_HOME_URL = BASE_URL+"/notify_dashboard";

//    @消息

    public static final String NEWAT_LIST_URL = BASE_URL+"/notify_dashboard/at";

//    私信消息

    public static final String PRIVACY_MSG_LIST_URL = BASE_URL+"/notify_message/";

//    私信信息 获取聊天详情

    public static final String PRIVACY_MSG_DETAIL_URL = BASE_URL+"/notify_message/chatting";

//    公告消息列表

    public static final String NOTIFICATION_LIST_URL = BASE_URL+"/notify_dashboard/announcement";

//    公告消息详情

    public static final String NOTIFICATION_DETAIL_URL = BASE_URL + "/notify_Announcement";

//    私信数据发送

    public static final String PRIVACY_MSG_SEND_URL = BASE_URL + "/notify_message/send";

//    话题动态列表

    public static final String SEARCH_TAG_FEED_LIST_URL = BASE_URL + "/search_topic/feeds";

//    搜索tag：搜索tag 列表数据请求 url

    public static final String SEARCH_TAG_URL = BASE_URL + "/search_topic/topics";

//    学校修改

    public static final String USER_ME_CHANGE_SCHOOL = BASE_URL + "/user_me/changeschool";

//    学校相关数据：请求地址

    public static final String USER_ME_SCHOOL_URL = BASE_URL + "/user_me/school";

//    修改背景图信息

    public static final String USER_CHANGEBACKGROUND_URL = BASE_URL + "/user_me/changebackground";

//    七牛上传 token

    public static final String QINIU_TOKEN = BASE_URL + "/utils_qiniu/gettoken";

//    用户喜欢列表

    public static final String USER_LIKE_URL = BASE_URL + "/user_user/likes";

//    用户粉丝

    public static final String USER_FANS_URL = BASE_URL + "/notify_dashboard/fans";

//    用户關注數據

    public static final String USER_FOCUS_URL = BASE_URL + "/user_friends";

//    金币排行榜

    public static final String GOLD_LIST_URL = BASE_URL + "/reward_rank/list";

//    动态排行榜

    public static final String VIDEO_PAIHANG_URL = BASE_URL + "/reward_rank/feed";

//    视频排行榜

    public static final String VIDEO_GOLD_PAIHANG_URL = BASE_URL + "/reward_rank/video";

//     金币首页数据

    public static final String GOLD_HOME_URL = BASE_URL + "/reward_gold";

//   金币余额

    public static final String GOLD_BALANCE_URL = BASE_URL + "/reward_reward/account";

//    水滴余额

    public static final String WATERING_BALANCE_URL = BASE_URL + "/reward_reward/balance";

//    金币提现检测

    public static final String GOLD_CASH_CHECK_URL = BASE_URL + "/reward_gold/check";

//    赠送给好友钻石数量请求地址

    public static final String GET_ZENG_WATER_NUM_URL = BASE_URL + "/gift/water";

//    赠送给好友金币

    public static final String GET_ZENG_GOLD_NUM_URL = BASE_URL + "/gift/gold";

//    更换学校类别

    public static final String NEW_SCHOOL_TYPE_URL = BASE_URL + "/config/student_type";

//    最新金币通知

    public static final String NEW_GOLD_URL = BASE_URL + "/notify_dashboard/gold";

//    最新水滴通知

    public static final String NEW_WATER_URL = BASE_URL + "/notify_dashboard/reward";

//    检测手机号是否已经注册

    public static final String URL_CHECK_REGISTER_URL = BASE_URL + "/user_user/check";

//     手机号：注册手机号

    public static final String REGISTER_URL = BASE_URL + "/user_user/register";

//    订单列表：请求数据

    public static final String MALL_ORDER_HISTORY_URL = BASE_URL + "/mall_order/history";

//    购买物品生成订单

    public static final String MAKE_ORDER_URL = BASE_URL + "/mall_order/generate";

//     更换手机号：原手机号信息

    public static final String OLD_PHONE_INFO_URL = BASE_URL + "/user_phone";

//    更换手机号：验证原手机号

    public static final String VERIFY_OLD_PHONE_URL = BASE_URL + "/user_phone/validate";

//    更换手机号：重新给当前老手机号发送验证码

    public static final String REQUEST_OLD_VERIFYCODE = BASE_URL + "/user_phone/code";

//    更换手机号

    public static final String CHANGE_PHONE_URL = BASE_URL + "/user_phone/change";

//    修改学生类型

    public static final String CHANGE_TYPE_URL = BASE_URL + "/config/student_type";

//    用户详情数据请求

    public static final String KID_DETAIL_URL = BASE_URL + "/user_user/overview";

//    发送弹幕

    public static final String SEND_DANMU_URL = BASE_URL + "/feed_content/barrage";

//    用户个人相关数据请求数据

    public static final String USER_INFO_URL = BASE_URL + "/user_me";

    /**
     * Holds the same string as USER_INFO_URL just above, BASE_URL + "/user_me", so either name
     * reaches the same endpoint. A change to one has to be repeated on the other to keep them
     * equal.
     */
    public static final String USER_ME_URL = BASE_URL + "/user_me";

//    地区编码列表

    public static final String AREA_LIST_URL = BASE_URL + "/utils_areacode";

//    记录学校

    public static final String RECORD_SCHOOL_URL = BASE_URL + "/school/record";

}
