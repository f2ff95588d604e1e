/*
 * Gathers app-wide settings in one place: server endpoints for three environments, the active
 * endpoint choice, request and payment values, price tables, default image resources, aspect
 * ratios and the string keys that screens use to pass data. Because it extends the download
 * framework's Constants class, that class's inherited static members can also be reached through
 * this class name. Most values are compile-time constants. The endpoint groups and TITLESLIST are
 * plain static fields that code can reassign at run time.
 */
package com.alvovel.bbheadline;

import com.alvovel.bbheadline.api.entity.TitlesEntity;

import java.util.List;

/**
 * Subclassing lets call sites use a single Constants name for both these values and the
 * framework's inherited ones.
 */
public class Constants extends com.quaberio.framework.download.Constants {
    /**
     * Released endpoint group: URL, UPLOAD_URL and XMPP_HOST below are set from these three fields
     * when the class is initialised. They are not final, but reassigning them later does not
     * change the final copies.
     */
    public static String RELEASED_URL = "http://203.0.113.10:8086/dateExp/ex.do";
    public static String RELEASED_UPLOAD_URL = "http://203.0.113.10:8086/dateExp/fileUpload.do";
    public static String RELEASED_XMPP_HOST = "203.0.113.10";

    /**
     * Test endpoint group. To use it, URL, UPLOAD_URL and XMPP_HOST must be set from these fields
     * instead of the released ones.
     */
    public static String TEST_URL = "http://203.0.113.20:8080/dateExp/ex.do";
    public static String TEST_UPLOAD_URL = "http://203.0.113.20:8080/dateExp/fileUpload.do";
    public static String TEST_XMPP_HOST = "203.0.113.20";

    /**
     * Endpoint group on a private LAN address. It is chosen the same way as the test group, and
     * the three values must stay consistent with each other.
     */
    public static String TEST_URL_LAN = "http://172.17.27.1:8080/dateExp/ex.do";
    public static String TEST_UPLOAD_URL_LAN = "http://172.17.27.1:8080/dateExp/fileUpload.do";
    public static String TEST_XMPP_HOST_LAN = "172.17.27.1";


    // WXAPPID 微信开放平台标识
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * These three finals fix the active environment at class initialisation. They must be switched
     * together, so that requests, uploads and chat all reach the same server group.
     */
    public static final String URL = RELEASED_URL;// 接口地址
    public static final String UPLOAD_URL = RELEASED_UPLOAD_URL;// 上传接口
    public static final String XMPP_HOST = RELEASED_XMPP_HOST;// xmpp host
    public static final String ROSE_URL = "http://www.app-site.example";// 红豆下载地址
    public static final int VALIDATE_CODE_LENGTH = 4;// 验证码长度
    /**
     * 1000 * 30 * 60 = 1,800,000; read as milliseconds, that is 30 minutes.
     */
    public static final int KEEP_ALIVE_INTERVAL = 1000 * 30 * 60;
    public static final int COINS_PAY = -1;
    /**
     * ------------------------------------ 接口调用所需参数 -------------------------------------
     */
    public static final String QINNU = "http://img.media-cdn.example/";
    public static final String QINNUVIDEO = "http://video.media-cdn.example/";
    public static final String USER_PROTOCOL_URL = "http://test.app-site.example:8080/dateExp/zcxy.html";
    public static final String BSMM_USE_INTRODUCE = "http://www.intro-site.example:8082/baby_m/zmblog.do?open_type=1&id=698";
    public static final String VIDEO_DIR_NAME = "video_cache";

    public static final String INVITE_POST_ID = "163";

    public static final String OFFICIAL_ID = "100000";        //官方动态用户ID
    public static final String USER_PROTOCOL = "使用条款";
    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String DEFAULT_PASSWORD = "DEFAULT_PASSWORD_PLACEHOLDER";
    /**
     * 5222 is the standard XMPP client port. It is used together with XMPP_HOST and
     * XMPP_SERVER_NAME.
     */
    public static final int XMPP_PORT = 5222;
    public static final String XMPP_SERVER_NAME = "redrose";
    public static final String BSMM_SKILLED_LIST_ID = "000000";//老司机列表id
    /**
     * HTML entity text for an escaped ampersand, followed on the next line by escaped angle
     * brackets.
     */
    public static final String ESCAPECHARACTERFIR = "&amp;";
    public static final String ESCAPECHARACTERSEC = "&lt;&gt;";

    public static final String EVALUATION_OK = "evaluation_ok";                //评论良好
    public static final String PAY_SUCCESS = "pay_success";                //支付成功
    public static final String REFRESH_TIME_CACHE = "refresh_time_cache";
    public static final String ROSE_NUMBER = "rose_number";                    //红豆数量

    public static final String POST_SUCCESS = "post_success";                //帖子发表成功
    public static final String RPOST_SUCCESS = "re_post_success";                //帖子回复成功

    /**
     * Payment method codes. The two values must stay distinct so that a chosen method can be told
     * apart by comparing ints.
     */
    public static final int ZFB_WAY = 0;    //支付方式
    public static final int WX_WAY = 1;
    /**
     * Declared as a float, so comparisons against amounts with fractions work without a cast.
     */
    public static final float MIN_MONEY = 50;
    public static final String ATTENTIONS = "my_attentions";
    public static final String DEFAULT_ADDRESS_ID = "52013";            //默认地址
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Parallel to the price array that follows: the same index pairs a coin count with its price,
     * e.g. index 0 gives 480 for 48 and index 3 gives 2000 for 140. Both arrays must keep the same
     * length.
     */
    public static final int[] DEFAULT_COIN_COUNT_ARRAY = new int[]{480, 1000, 1500, 2000};
    public static final int[] DEFAULT_COIN_PRICE_ARRAY = new int[]{48, 90, 120, 140};
    /**
     * Parallel to the VIP price array: 1 month for 30, 3 for 80, 6 for 146, 12 for 258. Adding a
     * term means adding to both arrays at the same index.
     */
    public static final int[] DEFAULT_VIP_MONTH_ARRAY = new int[]{1, 3, 6, 12};
    public static final int[] DEFAULT_VIP_PRICE_ARRAY = new int[]{30, 80, 146, 258};
    /**
     * Shared mutable list that is null until assigned, so readers must handle null. It is not
     * final, so any code can replace it.
     */
    public static List<TitlesEntity> TITLESLIST = null;

    /**
     * Ratio constants as floats. 18f / 14 uses float division, giving about 1.286 rather than the
     * integer result 1.
     */
    public interface PicDefRatio {
        float PIC_ORDER_LIST = 18f / 14;
        float PIC_GOODS_DETAIL_HEADER = 250f / 160;
        float PIC_BABY_PLAN_COVER = 1f;
        float PIC_HAITAO_LIST = 3f;
        float PIC_SPECIAL_HEADER = 3f;
    }

    /**
     * Android resource ids for placeholder images. All four gendered and sized avatar entries
     * point at the same icon, as do both rectangle entries.
     */
    public interface ImageDefault {

        // 默认头像
        int AVATAR = R.mipmap.icon_avatar;
        int AVATAR_OFFICIAL = R.mipmap.icon_avatar_official;
        int AVATAR_MALE_SMALL = R.mipmap.icon_avatar;
        int AVATAR_FEMALE_SMALL = R.mipmap.icon_avatar;
        int AVATAR_MALE_NORMAL = R.mipmap.icon_avatar;
        int AVATAR_FEMALE_NORMAL = R.mipmap.icon_avatar;

        // 默认图片
        int RECTANGLE_MINI = R.mipmap.loading_zanwei;
        int RECTANGLE_AUTO_FIT = R.mipmap.loading_zanwei;
    }

    /**
     * 数据库相关
     */
    public static final String DB_NAME = "rose.db";// 数据库名
    public static final int DB_VERSION = 1;// 数据库版本

    /**
     * Fields in an interface are implicitly public, static and final, so the explicit modifiers
     * change nothing. USER_ID and TYPE have the same string values as the matching ActivityExtra
     * keys.
     */
    public interface FragmentExtra {
        static final String USER_ID = "user_id";
        static final String TYPE = "type";

    }

    public interface ActivityExtra {
        static final String ID = "id";
        static final String TYPE = "type";
        static final String ADDRESS = "address";
        static final String TITLE = "title";
        static final String CONTENT = "content";
        static final String URL = "url";
        static final String LIMIT = "limit";
        static final String REFRESH = "refresh";
        static final String REFRESH_PRIVATE_ALBUM = "refresh_private_album";
        static final String REFRESH_DYNAMIC = "refresh_dynamic";
        static final String REFRESH_HEADER = "refresh_header";
        static final String INDEX = "index";
        static final String INPUT_TYPE = "input_type";
        static final String PRICE_INPUT = "price_input";
        static final String CHECK_POSITION = "check_position";
        static final String ROSE_ITEM = "rose_item";
        static final String VIP_ITEM = "vip_item";
        static final String COIN_ITEM = "coin_item";
        static final String GOODS_ITEM = "goods_item";
        static final String FREEZE_AMOUNT = "freeze_amount";
        static final String ERROR_TOAST = "error_toast";
        static final String RESULT = "result";
        static final String IS_FROM_CHAT = "is_from_chat";
        static final String IS_FROM_VIDEO_AUTH = "is_from_video_auth";
        static final String THUMB_PATH = "thumbPath";
        static final String IS_NEED_AREA = "is_need_area";
        static final String IS_SELLER = "is_seller";
        static final String CHAT_ENABLE = "chat_enable";
        static final String FLOWER_COUNT = "flower_count";
        static final String CHAT_CONTACT = "chat_contact";
        static final String GOODS_ID = "goods_id";
        static final String USER_AVATAR = "user_avatar";
        static final String USER_NAME = "user_name";
        static final String USER_SEX = "user_sex";
        static final String USER_AREA = "user_area";
        static final String USER_INFO = "user_info";
        static final String USER_BIRTHDAY = "user_birthday";
        static final String IS_MINE = "is_mine";
        static final String IS_FEMALE = "is_female";
        static final String LOCAL_URL = "localUrl";
        static final String CITY_NAME = "city_name";
        static final String GOODS_INFO = "goods_info";
        static final String GENDER = "gender";
        static final String VIDEO_PLAY_TIME = "play_time";
        static final String USER_ID = "user_id";
        static final String LAUNCH_HOME = "launch_home";
        static final String FEATURE = "feature";
        static final String PROFESSION = "profession";
        static final String HINT_CONTENT = "hint_content";
        /**
         * Three consecutive distinct int codes, so that each of the province, city and area
         * selections can be identified when it returns.
         */
        static final int SELECT_PROVINCE_NAME = 0x1110;
        static final int SELECT_CITY_NAME = 0x1111;
        static final int SELECT_AREA_NAME = 0x1112;
        /**
         * Declared as Object rather than String, so callers must cast it to use it as a string
         * key. It is still implicitly final.
         */
        static Object CLOSE_GUIDE = "close_guide";
    }

    /**
     * CHAT_ENABLE here has the same value as ActivityExtra.CHAT_ENABLE, so both names refer to the
     * same key.
     */
    public interface ApplicationExtra {
        static final String FINISH_GOODS_DETAIL = "finish_goods_detail";
        static final String COIN_ITEMS = "coinItems";
        static final String VIP_ITEMS = "vipItems";
        static final String SHOW_VIDEO_AUTH_DIALOG = "show_video_auth_dialog";
        static final String FINISH_SELECT_PHOTO = "finish_select_photo";
        static final String CHAT_ENABLE = "chat_enable";
        static final String IS_UPDATED = "is_updated";
    }
}
