/*
 * Holds the relative endpoint paths of the HTTP API. init registers, in the ResponseTypeProvider
 * singleton, the Gson Type into which each endpoint's response body is parsed. Most types wrap a
 * payload class in the generic Response envelope; a few use the raw envelope with no typed
 * payload. The provider has these mappings only after init has run. The mapping keys are the path
 * strings exactly as declared here.
 */
package com.alvovel.bbheadline.common;

import com.google.gson.reflect.TypeToken;
import com.alvovel.bbheadline.api.request.PostPictureRequest;
import com.alvovel.bbheadline.api.response.BbstopiclistResponse;
import com.alvovel.bbheadline.api.response.ExchangeHomeResonse;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.api.response.GalleryReplyResponse;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.api.response.LoveRecordListResponse;
import com.alvovel.bbheadline.api.response.MessageResponse;
import com.alvovel.bbheadline.api.response.PalteTopResponse;
import com.alvovel.bbheadline.api.response.PostDetailResponse;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.RecommendResponse;
import com.alvovel.bbheadline.api.response.RecorDetailResponse;
import com.alvovel.bbheadline.api.response.RegeisterResponse;
import com.alvovel.bbheadline.api.response.RepleyPostResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.SectionResponse;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.api.response.VideoInfoResponse;
import com.alvovel.bbheadline.api.response.VideolistResponse;

import java.util.List;

import org.fans.http.frame.ResponseTypeProvider;

/**
 * Each constant is used both as a request path and as the key under which init registers its
 * response type. SEND_VIDEO, VIEW_COUNT, FEEDBACK and PRIVATE_SEND are not registered in init, so
 * they are left to the provider's default type.
 */
public class ServiceApi {
    /**
     * 首页URL
     */
    public static final String HOME_PAGE_DATA = "/bbtt/load";
    /**登录*/
    public static final String LOGIN = "bbtt/login";
    /**
     * 获取验证码
     */
    public static final String REGISTER_SENDMESSAGE = "bbtt/sms/send";

    /**
     * bbs主题信息获取
     */
    public static final String POST_DETAIL_HEAD = "bbtt/bbsTopic/get";

    /**
     * 获取七牛token
     */
    public static final String GET_QN_TOKEN = "bbtt/api/getQnToken";

    /**
     * 图片详情
     */
    public static final String GALLERY_DETAIL = "bbtt/bbsPhotoTopic/get";

    /**
     * 视频信息
     */
    public static final String VIDEO_INFO = "bbtt/bbsVideoTopic/get";

    /**
     * 主题列表
     */
    public static final String POST_LIST = "bbtt/bbsTopic/section";

    /**
     * 图片点赞
     */
    public static final String GALLERY_LIKE = "bbtt/bbsPhotoTopic/like";

    /**
     * 图片回复
     */
    public static final String GALLERY_REPLY = "bbtt/bbsPhotoTopic/reply";

    /**
     * 发布帖子
     */
    public static final String SEND_POST = "bbtt/bbsTopic/send";
    /**
     * 回复帖子
     */
    public static final String REPLY_POST = "bbtt/bbsTopic/reply";

    /**
     * 发布图片
     */
    public static final String POST_PICTURE = "bbtt/bbsPhotoTopic/send";

    /*** 注册*/
    public static final String REGISTER = "bbtt/register";

    /**
     * 视频列表
     */
    public static final String VIDEO_LIST = "bbtt/bbsVideoTopic/section";

    /**
     * 视频点赞
     */
    public static final String VIDEO_LIKE = "bbtt/bbsVideoTopic/like";
    /**
     * 视频回复
     */
    public static final String VIDEO_REPLY = "bbtt/bbsVideoTopic/reply";
    /**
     * 修改用户信息
     */
    public static final String UPDATEUSERINFO = "bbtt/user/updateUserInfo";

    /**视频发送*/
    public static final String SEND_VIDEO = "bbtt/bbsVideoTopic/send";
    /**
     * 图片列表
     */
    public static final String GALLERY_LIST = "bbtt/bbsPhotoTopic/section";
    /**
     * 用户主页
     */
    public static final String USER_HOME = "bbtt/user/home";
    /**
     * 我的页面
     */
    public static final String USER_ME = "bbtt/user/me";

    /**
     * 热门页面
     */
    public static final String BBSTOPIC_LIST = "bbtt/bbsTopic/list";
    /**
     * 关注
     */
    public static final String BBSCONCERN_CONCERN = "bbtt/bbsConcern/concern";
    /**消息*/
    public static final String SYSTEM_MESSAGE = "bbtt/bbsSystemMessage/get";
    /**清空消息*/
    public static final String DEL_MESSAGE = "bbtt/bbsSystemMessage/empty";
    /**
     * 帖吧
     */
    public static final String PLATE_TOP ="bbtt/bbsTopic/loadSimpleSection";

    /**
     * 推荐
     */
    public static final String RECOMMEND="bbtt/bbsRecommend/recommend";
    /**
     * 点赞
     */
    public static final String LIKE_POST ="bbtt/bbsTopic/like";
    /**
     * 交流推荐
     */
    public static final String RECOMMENDLOAD="bbtt/recommendLoad";
    /**
     *观看人数
     */
    public static final String VIEW_COUNT="bbtt/bbsVideoTopic/viewCount";
    /**
     * 修改密码
     */
    public static final  String MODIFY_PWD="bbtt/user/modifyPwd";
    /**
     * 找回密码
     */
    public static final  String RETRIEVE_PWD="bbtt/user/retrievePwd";
    /**
     * 反馈
     */
    public static final  String FEEDBACK="bbtt/bbsFeedback/feedback";

    /**
     * 爱情记录列表
     */
    public static final  String LOVE_RECORD_LIST="bbtt/bbsPrivateTopic/list";
    /**
     * 私密主题发送
     */
    public static final  String PRIVATE_SEND="bbtt/bbsPrivateTopic/send";
    /**
     * 私密话题详情
     */
    public static final  String PRIVATE_TOP="bbtt/bbsPrivateTopic/get";

    /**
     * Every call repeats the same registrations on the shared provider singleton. Each anonymous
     * TypeToken subclass keeps the full generic type at runtime, which a plain class literal
     * cannot do for types like Response<List<X>>.
     */
    public static void init() {
        // The raw Response type set here carries the envelope without a typed payload. It is what
        // the provider holds for any path that init does not register.
        ResponseTypeProvider.getInstance().setDefaultType(
                new TypeToken<Response>() {
                }.getType());
        // LOGIN, UPDATEUSERINFO and USER_ME all parse into Response<UserInfoResponse>, so a change
        // to that class affects all three endpoints.
        ResponseTypeProvider.getInstance().registerResponseType(
                LOGIN, new TypeToken<Response<UserInfoResponse>>() {
                }.getType());
        // Registered with the same raw envelope as the default type.
        ResponseTypeProvider.getInstance().registerResponseType(
                RETRIEVE_PWD, new TypeToken<Response>() {
                }.getType());
        // Sending and replying to a post share the RepleyPostResponse payload. Registrations below
        // that reuse one payload class for several paths are tied to each other in the same way.
        ResponseTypeProvider.getInstance().registerResponseType(
                SEND_POST, new TypeToken<Response<RepleyPostResponse>>() {
                }.getType());
        ResponseTypeProvider.getInstance().registerResponseType(
                REPLY_POST, new TypeToken<Response<RepleyPostResponse>>() {
                }.getType());

        // Registration parses into RegeisterResponse, spelled as the class is named.
        ResponseTypeProvider.getInstance().registerResponseType(
                REGISTER, new TypeToken<Response<RegeisterResponse>>() {
                }.getType());
        ResponseTypeProvider.getInstance().registerResponseType(
                UPDATEUSERINFO, new TypeToken<Response<UserInfoResponse>>() {
                }.getType());
        // The gallery list is parsed with the same payload class as VIDEO_LIST.
        ResponseTypeProvider.getInstance().registerResponseType(
                GALLERY_LIST, new TypeToken<Response<VideolistResponse>>() {
                }.getType());
        // A raw envelope: callers of this path get no typed payload.
        ResponseTypeProvider.getInstance().registerResponseType(
                REGISTER_SENDMESSAGE, new TypeToken<Response>() {
                }.getType());
        // The topic list of a section parses into SectionResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                POST_LIST, new TypeToken<Response<SectionResponse>>() {
                }.getType());
        // Topic detail is parsed into PostDetailResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                POST_DETAIL_HEAD, new TypeToken<Response<PostDetailResponse>>() {
                }.getType());
        // The upload token response is parsed into QiNiuTokenResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                GET_QN_TOKEN, new TypeToken<Response<QiNiuTokenResponse>>() {
                }.getType());
        // The payload type for picture posting is PostPictureRequest, imported from the request
        // package.
        ResponseTypeProvider.getInstance().registerResponseType(
                POST_PICTURE, new TypeToken<Response<PostPictureRequest>>() {
                }.getType());
        // Photo topic detail is parsed into GalleryDetailResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                GALLERY_DETAIL, new TypeToken<Response<GalleryDetailResponse>>() {
                }.getType());
        // Same payload type as GALLERY_LIST.
        ResponseTypeProvider.getInstance().registerResponseType(
                VIDEO_LIST, new TypeToken<Response<VideolistResponse>>() {
                }.getType());
        // Replies to photo topics and to video topics both parse into GalleryReplyResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                GALLERY_REPLY, new TypeToken<Response<GalleryReplyResponse>>() {
                }.getType());
        // The key is HOME_PAGE_DATA as declared, including its leading slash.
        ResponseTypeProvider.getInstance().registerResponseType(
                HOME_PAGE_DATA, new TypeToken<Response<HomePageResponse>>() {
                }.getType());
        // Video topic detail is parsed into VideoInfoResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                VIDEO_INFO, new TypeToken<Response<VideoInfoResponse>>() {
                }.getType());
        // Shares the reply payload with GALLERY_REPLY.
        ResponseTypeProvider.getInstance().registerResponseType(
                VIDEO_REPLY, new TypeToken<Response<GalleryReplyResponse>>() {
                }.getType());

        // The three like endpoints (video, gallery and post) all parse into GallerLikeResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                VIDEO_LIKE, new TypeToken<Response<GallerLikeResponse>>() {
                }.getType());
        ResponseTypeProvider.getInstance().registerResponseType(
                GALLERY_LIKE, new TypeToken<Response<GallerLikeResponse>>() {
                }.getType());
        // Another user's home page is parsed into UserHomeResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                USER_HOME, new TypeToken<Response<UserHomeResponse>>() {
                }.getType());

        // Shares the UserInfoResponse payload with LOGIN and UPDATEUSERINFO.
        ResponseTypeProvider.getInstance().registerResponseType(
                USER_ME, new TypeToken<Response<UserInfoResponse>>() {
                }.getType());

        // The payload is a list, so the response body's data is read as an array of
        // BbstopiclistResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                BBSTOPIC_LIST, new TypeToken<Response<List<BbstopiclistResponse>>>() {
                }.getType());
        // The payload is a single Integer rather than an object.
        ResponseTypeProvider.getInstance().registerResponseType(
                BBSCONCERN_CONCERN, new TypeToken<Response<Integer>>() {
                }.getType());
        // Recommendations arrive as a list of RecommendResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                RECOMMEND, new TypeToken<Response<List<RecommendResponse>>>() {
                }.getType());
        // System messages arrive as a list of MessageResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                SYSTEM_MESSAGE, new TypeToken<Response<List<MessageResponse>>>() {
                }.getType());
        // Clearing messages returns only the raw envelope.
        ResponseTypeProvider.getInstance().registerResponseType(
                DEL_MESSAGE, new TypeToken<Response>() {
                }.getType());
        // The simple section load parses into PalteTopResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                PLATE_TOP, new TypeToken<Response<PalteTopResponse>>() {
                }.getType());
        ResponseTypeProvider.getInstance().registerResponseType(
                LIKE_POST, new TypeToken<Response<GallerLikeResponse>>() {
                }.getType());
        // The exchange home data is parsed into ExchangeHomeResonse.
        ResponseTypeProvider.getInstance().registerResponseType(
                RECOMMENDLOAD, new TypeToken<Response<ExchangeHomeResonse>>() {
                }.getType());
        // Changing the password returns only the raw envelope.
        ResponseTypeProvider.getInstance().registerResponseType(
                MODIFY_PWD, new TypeToken<Response>() {
                }.getType());
        // The record list endpoint is parsed into LoveRecordListResponse.
        ResponseTypeProvider.getInstance().registerResponseType(
                LOVE_RECORD_LIST, new TypeToken<Response<LoveRecordListResponse>>() {
                }.getType());
        // Private topic detail is parsed into RecorDetailResponse; PRIVATE_SEND has no entry here.
        ResponseTypeProvider.getInstance().registerResponseType(
                PRIVATE_TOP, new TypeToken<Response<RecorDetailResponse>>() {
                }.getType());
    }
}
