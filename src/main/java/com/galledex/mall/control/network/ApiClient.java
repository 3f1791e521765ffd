/*
 * Turns each server operation of the app into one named, queued HTTP request, sent through a
 * single shared client. Every public method funnels into get or post (both via send) or into
 * upload. The request name selects a shared NetworkRequest from RequestManager, createRequestInfo
 * packs the path, query values, callback arguments, token mode, result shape and bean class, and
 * sendRequest yields the URL or null. When there is a URL, the caller's callback is wrapped in a
 * CallBackHolder added to the shared holders list, and the built request, answering through a
 * ResponseHandler on that holder, goes to the NetworkCore queue. Holders leave the list when
 * finish is delivered, when their request was cancelled at construction, or when removeCallback
 * detaches them, and every access to that list locks on it.
 */
package com.galledex.mall.control.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galledex.mall.control.callback.FileUpLoadCallBack;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.callback.LaunchImageCallBack;
import com.galledex.mall.control.network.core.Endpoint;
import com.galledex.mall.control.network.core.NetworkCore;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.ResultEnum;
import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.network.handler.ResponseHandler;
import com.galledex.mall.control.network.request.ApiRequest;
import com.galledex.mall.control.network.request.FileUploadRequest;
import com.galledex.mall.control.network.request.RequestManager;
import com.galledex.mall.entity.Address;
import com.galledex.mall.entity.AlipayData;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.ArticleDetail;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.entity.Attention;
import com.galledex.mall.entity.Balance;
import com.galledex.mall.entity.BalanceDetail;
import com.galledex.mall.entity.Cart;
import com.galledex.mall.entity.Category;
import com.galledex.mall.entity.CategoryIndex;
import com.galledex.mall.entity.CenterMessge;
import com.galledex.mall.entity.ProductComment;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.entity.Exchange;
import com.galledex.mall.entity.Express;
import com.galledex.mall.entity.ExpressType;
import com.galledex.mall.entity.FlashSale;
import com.galledex.mall.entity.FlashSaleInfo;
import com.galledex.mall.entity.HomeIndex;
import com.galledex.mall.entity.HomeMain;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.LaunchImage;
import com.galledex.mall.entity.LongArticleDetail;
import com.galledex.mall.entity.Message;
import com.galledex.mall.entity.MessageCount;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.entity.Order;
import com.galledex.mall.entity.OrderChange;
import com.galledex.mall.entity.OrderCommentEntity;
import com.galledex.mall.entity.OrderDetail;
import com.galledex.mall.entity.OrderSubmit;
import com.galledex.mall.entity.PayType;
import com.galledex.mall.entity.PayecoPay;
import com.galledex.mall.entity.Product;
import com.galledex.mall.entity.ProductDetail;
import com.galledex.mall.entity.SalesProduct;
import com.galledex.mall.entity.ShowProduct;
import com.galledex.mall.entity.Tag;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.entity.VerifyCode;
import com.galledex.mall.entity.VersionInfo;
import com.galledex.mall.entity.WeiXinPay;
import com.galledex.mall.entity.other.ProductDetailFloorSwiper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One method per server operation. Each operation has its own request name (one NetworkRequest
 * per name, see RequestManager), its path under the Endpoint base URL, and returns that
 * NetworkRequest even when nothing is sent (no token for a USE operation). Query values go into
 * the URL for GET and POST alike; uploads send their fields and files as a multipart body.
 */
public class ApiClient {

    /**
     * Created on the first getInstance call and never reset afterwards, so the holders list below
     * is shared by every caller of the client.
     */
    private static ApiClient instance;

    /**
     * Callbacks of requests still in flight. removeCallback detaches them, so results that
     * arrive later are dropped.
     */
    private final List<CallBackHolder> holders = new ArrayList<CallBackHolder>();

    /**
     * Private, so getInstance is the only way to obtain the client and only one holders list
     * exists.
     */
    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        // getInstance is synchronized, so two threads making the first call can't each create a
        // client with its own holders list.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Results, errors and finish calls of requests sent for callBack and not yet finished are
     * dropped from now on. Requests sent for it later are delivered as usual.
     */
    public void removeCallback(HandlerCallBack callBack) {
        // Locks the same list that hold and release lock, so a request being queued or finishing
        // on another thread can't change it during this scan; the iterator's own remove keeps the
        // scan valid while entries go.
        synchronized (holders) {
            Iterator<CallBackHolder> iterator = holders.iterator();
            while (iterator.hasNext()) {
                CallBackHolder holder = iterator.next();
                // Compared by identity: every pending holder of this very callback object is
                // detached (three page loads sent for one screen give three holders, all matched),
                // while a different object that merely equals it is left alone.
                if (holder.target == callBack) {
                    // Clearing target is what actually silences the request: its ResponseHandler
                    // still references the holder, so removing the holder from the list alone
                    // would still let results through.
                    holder.target = null;
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Empties the response cache of the request queue.
     */
    public void refreshCache() {
        // Holders and pending callbacks are not touched here; only NetworkCore's cache is asked to
        // clear.
        NetworkCore.getInstance().clearCache();
    }

    /**
     * Fetches the launch image; LaunchImageCallBack saves it into ConfigPrefs.
     */
    public NetworkRequest requestStartupData() {
        // The callback is a fresh LaunchImageCallBack made here, so no caller holds it and
        // removeCallback can never detach this request; no query values and no callback arguments
        // are passed.
        return get("STARTUP_DATA", "requestStartupData", null, null, TokenEnum.UNUSED,
                ResultEnum.OBJECT, LaunchImage.class, new LaunchImageCallBack());
    }

    // ---------------------------------------------------------------- articles, community

    public NetworkRequest getArticleDetail(String artId, HandlerCallBack callBack) {
        // artId goes both into the query as artid and into the callback arguments, so a handler
        // can tell which article a result belongs to when several are loaded.
        return get("ARTICLE_DETAIL", "getArticleDetail", params("artid", artId), args(artId),
                TokenEnum.UNUSED, ResultEnum.OBJECT, ArticleDetail.class, callBack);
    }

    public NetworkRequest requestLongArticleDetail(String artId, HandlerCallBack callBack) {
        // Same query as getArticleDetail but its own request name and path, so the two have
        // separate NetworkRequests and this result maps to LongArticleDetail instead.
        return get("LONG_ARTICLE_DETAIL", "requestLongArticleDetail", params("artid", artId),
                args(artId), TokenEnum.UNUSED, ResultEnum.OBJECT, LongArticleDetail.class, callBack);
    }

    public NetworkRequest getArticleComments(String artId, int page, HandlerCallBack callBack) {
        // The callback arguments are artId then page, so a handler can drop a late page that
        // belongs to another article; the result is an ARRAY mapped to ArticleComment.
        return get("ARTICLE_COMMENTS", "getArticleComments", params("artid", artId, "page", page),
                args(artId, page), TokenEnum.UNUSED, ResultEnum.ARRAY, ArticleComment.class, callBack);
    }

    public NetworkRequest addArticleComment(String artId, String content, String replayerId,
                                            String commentId, boolean isReply, HandlerCallBack callBack) {
        // USE token mode: without a token nothing is sent and the returned NetworkRequest gets no
        // delivery. isReply travels as "1" or "0" in the query, while the callback sees the
        // boolean itself, e.g. args[4] is Boolean.TRUE for a reply.
        return post("ARTICLE_COMMENT_ADD", "addArticleComment", params("artid", artId, "content",
                content, "replyuid", replayerId, "comid", commentId, "isreply", flag(isReply)),
                args(artId, content, replayerId, commentId, isReply), TokenEnum.USE, ResultEnum.CODE,
                null, callBack);
    }

    public NetworkRequest praiseArticle(String artId, String vote, HandlerCallBack callBack) {
        // Token mode DISPENSABLE, unlike the USE of commenting; what that means for the URL is
        // decided in RequestManager. CODE with no bean class, so no entity is mapped.
        return post("ARTICLE_PRAISE", "praiseArticle", params("artid", artId, "vote", vote),
                args(artId, vote), TokenEnum.DISPENSABLE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest reportShare(String artId, HandlerCallBack callBack) {
        // A POST whose artid still rides in the URL, with token mode UNUSED and a code-only
        // result.
        return post("ARTICLE_SHARE", "reportShare", params("artid", artId), args(artId),
                TokenEnum.UNUSED, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest informArticle(String artId, String reason, String deviceId,
                                        HandlerCallBack callBack) {
        // deviceId is sent to the server but left out of the callback arguments, which hold only
        // artId and reason.
        return post("ARTICLE_INFORM", "informArticle", params("artid", artId, "reason", reason,
                "deviceid", deviceId), args(artId, reason), TokenEnum.USE, ResultEnum.CODE, null,
                callBack);
    }

    public NetworkRequest requestArticleListByCategory(String categoryId, int page, int flag,
                                                       HandlerCallBack callBack) {
        // The int flag is boxed into the callback arguments as an Integer; the result is one
        // ArticleList OBJECT, unlike the ARRAY of Article returned by the keyword search below.
        return get("ARTICLES", "requestArticleListByCategory", params("catid", categoryId, "page",
                page, "flag", flag), args(categoryId, page, flag), TokenEnum.UNUSED, ResultEnum.OBJECT,
                ArticleList.class, callBack);
    }

    public NetworkRequest requestArticleListByKeyword(String keyword, int page,
                                                      HandlerCallBack callBack) {
        return get("ARTICLES_BY_KEYWORD", "requestArticleListByKeyword", params("keyword", keyword,
                "page", page), args(keyword, page), TokenEnum.UNUSED, ResultEnum.ARRAY, Article.class,
                callBack);
    }

    /**
     * The page comes first in the callback arguments.
     */
    public NetworkRequest loadUserArticleList(String type, String tagId, String lat, String lng,
                                              int page, HandlerCallBack callBack) {
        // Callback arguments are reordered against the query: page first, then type, tagId, lat,
        // lng; e.g. page 2 gives args[0] equal to Integer 2. Needs a token, while the guest
        // variant below sends the same query with token mode UNUSED.
        return get("USER_ARTICLE_LIST", "loadUserArticleList", params("type", type, "tagid", tagId,
                "lat", lat, "lng", lng, "page", page), args(page, type, tagId, lat, lng),
                TokenEnum.USE, ResultEnum.ARRAY, NewArticle.class, callBack);
    }

    /**
     * The page comes first in the callback arguments.
     */
    public NetworkRequest loadGuestArticleList(String type, String tagId, String lat, String lng,
                                               int page, HandlerCallBack callBack) {
        // Same query and argument order as loadUserArticleList, under its own name and path.
        return get("GUEST_ARTICLE_LIST", "loadGuestArticleList", params("type", type, "tagid", tagId,
                "lat", lat, "lng", lng, "page", page), args(page, type, tagId, lat, lng),
                TokenEnum.UNUSED, ResultEnum.ARRAY, NewArticle.class, callBack);
    }

    public NetworkRequest requestUserArticles(String uid, int page, int cid, boolean mine,
                                              HandlerCallBack callBack) {
        // mine is sent as "1" or "0" but reaches the callback as a Boolean; token mode
        // DISPENSABLE.
        return get("USER_ARTICLES", "requestUserArticles", params("uid", uid, "page", page, "cid",
                cid, "mine", flag(mine)), args(uid, page, cid, mine), TokenEnum.DISPENSABLE,
                ResultEnum.ARRAY, NewArticle.class, callBack);
    }

    /**
     * The callback arguments start with the page as a String.
     */
    public NetworkRequest getMyPosts(String uid, int page, int type, boolean mine,
                                     HandlerCallBack callBack) {
        // args[0] is String.valueOf(page), e.g. "3" for page 3, where the other list loads pass an
        // Integer; a handler shared with them must not cast it to Integer.
        return get("MY_POSTS", "getMyPosts", params("uid", uid, "page", page, "type", type, "mine",
                flag(mine)), args(String.valueOf(page), uid, type, mine), TokenEnum.USE,
                ResultEnum.ARRAY, NewArticle.class, callBack);
    }

    public NetworkRequest requestUserArticleList(int cid, int page, String uid, int pageSize,
                                                 HandlerCallBack callBack) {
        // pageSize travels as pagesize and comes last in the callback arguments; the whole page
        // maps to one ArticleList.
        return get("USER_CATEGORY_ARTICLES", "requestUserArticleList", params("cid", cid, "page",
                page, "uid", uid, "pagesize", pageSize), args(cid, page, uid, pageSize),
                TokenEnum.UNUSED, ResultEnum.OBJECT, ArticleList.class, callBack);
    }

    public NetworkRequest requestTalentShowList(int category, int page, int sort,
                                                HandlerCallBack callBack) {
        // The category int is sent under the key cid, with page and sort following in the same
        // order as the callback arguments.
        return get("TALENT_SHOW_LIST", "requestTalentShowList", params("cid", category, "page", page,
                "sort", sort), args(category, page, sort), TokenEnum.UNUSED, ResultEnum.ARRAY,
                NewArticle.class, callBack);
    }

    public NetworkRequest deletePost(String artId, HandlerCallBack callBack) {
        return post("POST_DELETE", "deletePost", params("artid", artId), args(artId), TokenEnum.USE,
                ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest loadTags(String type, HandlerCallBack callBack) {
        return get("TAGS", "loadTags", params("type", type), args(type), TokenEnum.UNUSED,
                ResultEnum.ARRAY, Tag.class, callBack);
    }

    public NetworkRequest requestShowTags(HandlerCallBack callBack) {
        return get("SHOW_TAGS", "requestShowTags", null, null, TokenEnum.UNUSED, ResultEnum.ARRAY,
                Tag.class, callBack);
    }

    public NetworkRequest loadGoddessBanner(HandlerCallBack callBack) {
        return get("GODDESS_BANNER", "loadGoddessBanner", null, null, TokenEnum.UNUSED,
                ResultEnum.ARRAY, ModuleDetail.class, callBack);
    }

    /**
     * Multipart upload: the text fields plus one file part per image, named by its key.
     */
    public NetworkRequest releaseShow(String title, String content, boolean anonymous, String gid,
                                      Map<String, String> images, FileUpLoadCallBack upLoadCallBack,
                                      HandlerCallBack callBack) {
        // Built with fields, not params, so null values become "" text parts instead of query
        // values; anonymous becomes "1" or "0".
        Map<String, String> fields = fields("title", title, "content", content, "anonymous",
                flag(anonymous), "gid", gid);
        // Only title and gid reach the callback; the image map becomes file parts inside upload,
        // and upLoadCallBack is handed to the FileUploadRequest.
        return upload("SHOW_RELEASE", "releaseShow", fields, images, args(title, gid),
                ResultEnum.CODE, null, upLoadCallBack, callBack);
    }

    /**
     * Multipart upload: the fields, the section texts ("file1".."file5") and one file part per
     * image ("file&lt;N&gt;pic&lt;i&gt;").
     */
    public NetworkRequest releaseLongArticle(String title, String lat, String lng, boolean anonymous,
                                             String gsn, String gid, String cityName, String tagId,
                                             boolean showLocation, Map<String, String> texts,
                                             Map<String, String> images,
                                             FileUpLoadCallBack upLoadCallBack,
                                             HandlerCallBack callBack) {
        // The fixed fields come first in this order; the section texts are appended after them.
        Map<String, String> fields = fields("title", title, "lat", lat, "lng", lng, "anonymous",
                flag(anonymous), "gsn", gsn, "gid", gid, "city", cityName, "tagid", tagId,
                "showlocation", flag(showLocation));
        // A null texts map sends only the fixed fields. A null text value becomes "", and a text
        // key equal to a fixed key such as "title" replaces that value in place, since
        // LinkedHashMap keeps the first insertion position.
        if (texts != null) {
            for (Map.Entry<String, String> text : texts.entrySet()) {
                fields.put(text.getKey(), text.getValue() == null ? "" : text.getValue());
            }
        }
        return upload("LONG_ARTICLE_RELEASE", "releaseLongArticle", fields, images,
                args(title, gid), ResultEnum.CODE, null, upLoadCallBack, callBack);
    }

    public NetworkRequest followUser(String targetUid, String myUid, HandlerCallBack callBack) {
        // touid is the user being followed and uid the caller's own id; both reach the callback in
        // that order.
        return post("FOLLOW", "followUser", params("touid", targetUid, "uid", myUid),
                args(targetUid, myUid), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest unfollowUser(String targetUid, String myUid, HandlerCallBack callBack) {
        // Same query and arguments as followUser under its own name, so a pending follow and a
        // pending unfollow have separate NetworkRequests.
        return post("UNFOLLOW", "unfollowUser", params("touid", targetUid, "uid", myUid),
                args(targetUid, myUid), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    /**
     * The page comes first in the callback arguments.
     */
    public NetworkRequest requestAttentionList(int type, String uid, int page,
                                               HandlerCallBack callBack) {
        // Page first in the callback arguments, then type and uid, while the query order is type,
        // uid, page.
        return get("ATTENTION_LIST", "requestAttentionList", params("type", type, "uid", uid, "page",
                page), args(page, type, uid), TokenEnum.USE, ResultEnum.ARRAY, Attention.class,
                callBack);
    }

    public NetworkRequest requestCenterInfo(String uid, HandlerCallBack callBack) {
        return get("CENTER_INFO", "requestCenterInfo", params("uid", uid), args(uid),
                TokenEnum.DISPENSABLE, ResultEnum.OBJECT, CenterMessge.class, callBack);
    }

    // ---------------------------------------------------------------- account, messages, points

    public NetworkRequest login(String username, String password, HandlerCallBack callBack) {
        // Goes to send directly because get and post always pass a null body. The password sits
        // only in the JSON body made by secret, and only username is in the callback arguments, so
        // handlers never see the password.
        return send(Request.Method.POST, "LOGIN", "login", params("username", username),
                secret(password), args(username), TokenEnum.UNUSED, ResultEnum.OBJECT, Token.class,
                callBack);
    }

    public NetworkRequest fastLogin(String mobile, String smsCode, HandlerCallBack callBack) {
        // The SMS code is sent in the URL but kept out of the callback arguments, which hold only
        // mobile.
        return post("FAST_LOGIN", "fastLogin", params("mobile", mobile, "code", smsCode),
                args(mobile), TokenEnum.UNUSED, ResultEnum.OBJECT, Token.class, callBack);
    }

    public NetworkRequest loginSocial(int type, String nickname, String openUid,
                                      HandlerCallBack callBack) {
        return post("LOGIN_SOCIAL", "loginSocial", params("type", type, "nickname", nickname,
                "openuid", openUid), args(type, nickname, openUid), TokenEnum.UNUSED,
                ResultEnum.OBJECT, Token.class, callBack);
    }

    public NetworkRequest register(String mobile, String password, String smsCode,
                                   HandlerCallBack callBack) {
        // Like login: mobile and code go in the query, the password in the JSON body, and only
        // mobile reaches the callback.
        return send(Request.Method.POST, "REG", "register", params("mobile", mobile, "code",
                smsCode), secret(password), args(mobile), TokenEnum.UNUSED, ResultEnum.OBJECT,
                Token.class, callBack);
    }

    public NetworkRequest requestImageCode(String mobile, HandlerCallBack callBack) {
        return get("IMAGE_CODE", "requestImageCode", params("mobile", mobile), args(mobile),
                TokenEnum.DISPENSABLE, ResultEnum.OBJECT, VerifyCode.class, callBack);
    }

    public NetworkRequest requestAuthCode(String mobile, int type, String orderId, String imageCode,
                                          HandlerCallBack callBack) {
        // imgcode is sent but left out of the callback arguments, which are mobile, type and
        // orderId.
        return post("AUTH_CODE", "requestAuthCode", params("mobile", mobile, "type", type, "oid",
                orderId, "imgcode", imageCode), args(mobile, type, orderId), TokenEnum.DISPENSABLE,
                ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest sendVerifyCode(String mobile, String imageCode, HandlerCallBack callBack) {
        return post("LOGIN_VERIFY_CODE", "sendVerifyCode", params("mobile", mobile, "imgcode",
                imageCode), args(mobile), TokenEnum.UNUSED, ResultEnum.CODE, null, callBack);
    }

    /**
     * The logged-in user's own data.
     */
    public NetworkRequest getUserInfo(HandlerCallBack callBack) {
        // Same path as the other getUserInfo overload but a different request name, so the
        // own-data and other-user requests hold separate NetworkRequests; the token mode is USE
        // here and UNUSED there.
        return get("USER_INFO", "getUserInfo", null, null, TokenEnum.USE, ResultEnum.OBJECT,
                UserInfo.class, callBack);
    }

    /**
     * Another user's public data.
     */
    public NetworkRequest getUserInfo(String uid, HandlerCallBack callBack) {
        return get("OTHER_USER_INFO", "getUserInfo", params("uid", uid), args(uid),
                TokenEnum.UNUSED, ResultEnum.OBJECT, UserInfo.class, callBack);
    }

    public NetworkRequest updateUserInfo(String field, String value, HandlerCallBack callBack) {
        return post("USER_INFO_UPDATE", "updateUserInfo", params("field", field, "value", value),
                args(field, value), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest changePassword(String newPassword, HandlerCallBack callBack) {
        // No query values and no callback arguments; the new password travels only in the JSON
        // body.
        return send(Request.Method.POST, "CHANGE_PASSWORD", "changePassword", null,
                secret(newPassword), null, TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest requestMessageCount(HandlerCallBack callBack) {
        return get("MESSAGE_COUNT", "requestMessageCount", null, null, TokenEnum.USE,
                ResultEnum.OBJECT, MessageCount.class, callBack);
    }

    public NetworkRequest requestMessageList(int page, HandlerCallBack callBack) {
        return get("MESSAGE_LIST", "requestMessageList", params("page", page), args(page),
                TokenEnum.USE, ResultEnum.ARRAY, Message.class, callBack);
    }

    public NetworkRequest requestMessageOperation(int operation, String id,
                                                  HandlerCallBack callBack) {
        return post("MESSAGE_OPERATION", "requestMessageOperation", params("op", operation, "id",
                id), args(operation, id), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest requestImInfos(List<String> imUids, HandlerCallBack callBack) {
        // The whole List goes in as one query value under uids, and args(imUids) yields a
        // one-element array holding the List itself.
        return get("IM_INFOS", "requestImInfos", params("uids", imUids), args(imUids),
                TokenEnum.USE, ResultEnum.ARRAY, Zuire.class, callBack);
    }

    public NetworkRequest getImUserInfo(String uid, HandlerCallBack callBack) {
        return get("IM_USER_INFO", "getImUserInfo", params("uid", uid), args(uid),
                TokenEnum.DISPENSABLE, ResultEnum.OBJECT, Zuire.class, callBack);
    }

    public NetworkRequest requestAliAccount(HandlerCallBack callBack) {
        return get("ALI_ACCOUNT", "requestAliAccount", null, null, TokenEnum.USE,
                ResultEnum.OBJECT, UserInfo.class, callBack);
    }

    public NetworkRequest requestNewAliAccount(HandlerCallBack callBack) {
        // Same UserInfo bean as requestAliAccount but sent as POST under its own name and path,
        // with no query values.
        return post("NEW_ALI_ACCOUNT", "requestNewAliAccount", null, null, TokenEnum.USE,
                ResultEnum.OBJECT, UserInfo.class, callBack);
    }

    public NetworkRequest checkLetterPay(String targetUid, HandlerCallBack callBack) {
        return get("LETTER_PAY_CHECK", "checkLetterPay", params("touid", targetUid),
                args(targetUid), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest payLetter(String targetUid, HandlerCallBack callBack) {
        return post("LETTER_PAY", "payLetter", params("touid", targetUid), args(targetUid),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest bindAccount(String uid, String type, String bankName, String accountNo,
                                      String accountName, HandlerCallBack callBack) {
        // bankName, accountNo and accountName are sent, but only uid and type reach the callback.
        return post("BIND_ACCOUNT", "bindAccount", params("uid", uid, "type", type, "bankname",
                bankName, "account", accountNo, "accountname", accountName), args(uid, type),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    /**
     * The page comes first in the callback arguments.
     */
    public NetworkRequest getBalanceList(String type, int page, HandlerCallBack callBack) {
        // Page first in the callback arguments and type second, while the query has type first.
        return get("BALANCE_LIST", "getBalanceList", params("type", type, "page", page),
                args(page, type), TokenEnum.USE, ResultEnum.ARRAY, Balance.class, callBack);
    }

    /**
     * The page comes first in the callback arguments.
     */
    public NetworkRequest getBalanceDetail(String date, int page, HandlerCallBack callBack) {
        return get("BALANCE_DETAIL", "getBalanceDetail", params("date", date, "page", page),
                args(page, date), TokenEnum.USE, ResultEnum.ARRAY, BalanceDetail.class, callBack);
    }

    public NetworkRequest requestExchangeList(HandlerCallBack callBack) {
        return get("EXCHANGE_LIST", "requestExchangeList", null, null, TokenEnum.USE,
                ResultEnum.ARRAY, Exchange.class, callBack);
    }

    public NetworkRequest exchangeCoupon(String uid, int value, HandlerCallBack callBack) {
        return post("EXCHANGE_COUPON", "exchangeCoupon", params("uid", uid, "value", value),
                args(uid, value), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest submitFeedback(int type, String text, String deviceId,
                                         HandlerCallBack callBack) {
        // deviceId is sent under deviceid but left out of the callback arguments, which are type
        // and text.
        return post("FEEDBACK", "submitFeedback", params("type", type, "content", text, "deviceid",
                deviceId), args(type, text), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    // ---------------------------------------------------------------- products, search, favourites

    public NetworkRequest getProductDetail(String gid, HandlerCallBack callBack) {
        return get("PRODUCT_DETAIL", "getProductDetail", params("gid", gid), args(gid),
                TokenEnum.DISPENSABLE, ResultEnum.OBJECT, ProductDetail.class, callBack);
    }

    public NetworkRequest getDailyProductDetail(String gid, String dailyId,
                                                HandlerCallBack callBack) {
        // Shares the ProductDetail bean with getProductDetail but has its own name, so the two
        // don't share a NetworkRequest; dailyId is sent as daily_id.
        return get("DAILY_PRODUCT_DETAIL", "getDailyProductDetail", params("gid", gid, "daily_id",
                dailyId), args(gid, dailyId), TokenEnum.DISPENSABLE, ResultEnum.OBJECT,
                ProductDetail.class, callBack);
    }

    /**
     * BeanParser maps this path's whole body, not its data field.
     */
    public NetworkRequest requestProductDetailAd(HandlerCallBack callBack) {
        // The path holds a slash, unlike the plain names elsewhere; Endpoint receives it as given.
        return get("PRODUCT_DETAIL_AD", "ad/goodsInfoAd", null, null, TokenEnum.UNUSED,
                ResultEnum.OBJECT, ProductDetailFloorSwiper.class, callBack);
    }

    public NetworkRequest requestCoupon(String gid, HandlerCallBack callBack) {
        // ResultEnum.STRING with String.class: the result reaches the callback as a String, and
        // any parsing of it is left to the caller.
        return get("PRODUCT_COUPON", "requestCoupon", params("gid", gid), args(gid),
                TokenEnum.UNUSED, ResultEnum.STRING, String.class, callBack);
    }

    public NetworkRequest requestShopDiscount(String gid, HandlerCallBack callBack) {
        return get("SHOP_DISCOUNT", "requestShopDiscount", params("gid", gid), args(gid),
                TokenEnum.UNUSED, ResultEnum.STRING, String.class, callBack);
    }

    public NetworkRequest requestRelatedProducts(String gid, HandlerCallBack callBack) {
        return get("RELATED_PRODUCTS", "requestRelatedProducts", params("gid", gid), args(gid),
                TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    public NetworkRequest requestCommentList(String gid, int page, int ping, int pageSize,
                                             HandlerCallBack callBack) {
        return get("PRODUCT_COMMENTS", "requestCommentList", params("gid", gid, "page", page, "ping",
                ping, "pagesize", pageSize), args(gid, page, ping, pageSize), TokenEnum.UNUSED,
                ResultEnum.ARRAY, ProductComment.class, callBack);
    }

    public NetworkRequest requestProductList(String cid, String brandId, int sort, int page,
                                             int pageSize, HandlerCallBack callBack) {
        // brandId travels as brid; all five values reach the callback in the same order as the
        // query.
        return get("PRODUCT_LIST", "requestProductList", params("cid", cid, "brid", brandId, "sort",
                sort, "page", page, "pagesize", pageSize), args(cid, brandId, sort, page, pageSize),
                TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    public NetworkRequest searchProducts(String keyword, int page, HandlerCallBack callBack) {
        return get("SEARCH_PRODUCTS", "searchProducts", params("keyword", keyword, "page", page),
                args(keyword, page), TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    /**
     * Looks up a product by keyword or goods number for a show post.
     */
    public NetworkRequest searchProduct(String keyword, HandlerCallBack callBack) {
        // Token mode USE, unlike searchProducts, and results map to ShowProduct instead of
        // Product.
        return get("SEARCH_SHOW_PRODUCT", "searchProduct", params("keyword", keyword),
                args(keyword), TokenEnum.USE, ResultEnum.ARRAY, ShowProduct.class, callBack);
    }

    public NetworkRequest requestOtherProducts(int page, HandlerCallBack callBack) {
        return get("OTHER_PRODUCTS", "requestOtherProducts", params("page", page), args(page),
                TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    /**
     * Type 0 recommended, 1 hot. The page comes first in the callback arguments.
     */
    public NetworkRequest getRecommendProducts(int type, int page, int pageSize,
                                               HandlerCallBack callBack) {
        // Callback arguments are page, type, pageSize; e.g. type 1, page 4, pageSize 20 give args
        // {4, 1, 20} while the query holds type first.
        return get("RECOMMEND_PRODUCTS", "getRecommendProducts", params("type", type, "page", page,
                "pagesize", pageSize), args(page, type, pageSize), TokenEnum.UNUSED,
                ResultEnum.ARRAY, Product.class, callBack);
    }

    /**
     * The cart's recommendations.
     */
    public NetworkRequest getRecommendProducts(int page, int pageSize, HandlerCallBack callBack) {
        // Same path as the overload above but named CART_RECOMMEND_PRODUCTS, so the two lists keep
        // separate NetworkRequests; no type is sent and the callback arguments keep query order.
        return get("CART_RECOMMEND_PRODUCTS", "getRecommendProducts", params("page", page,
                "pagesize", pageSize), args(page, pageSize), TokenEnum.UNUSED, ResultEnum.ARRAY,
                Product.class, callBack);
    }

    public NetworkRequest reloadList(int page, HandlerCallBack callBack) {
        return get("RELOAD_LIST", "reloadList", params("page", page), args(page),
                TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    public NetworkRequest requestStrollProducts(int page, HandlerCallBack callBack) {
        return get("STROLL_PRODUCTS", "requestStrollProducts", params("page", page), args(page),
                TokenEnum.UNUSED, ResultEnum.ARRAY, Product.class, callBack);
    }

    public NetworkRequest requestCategoryList(HandlerCallBack callBack) {
        return get("CATEGORY_LIST", "requestCategoryList", null, null, TokenEnum.UNUSED,
                ResultEnum.ARRAY, Category.class, callBack);
    }

    public NetworkRequest requestCategory(HandlerCallBack callBack) {
        return get("CATEGORY", "requestCategory", null, null, TokenEnum.UNUSED, ResultEnum.ARRAY,
                CategoryIndex.class, callBack);
    }

    public NetworkRequest requestHotSearch(HandlerCallBack callBack) {
        return get("HOT_SEARCH", "requestHotSearch", null, null, TokenEnum.UNUSED,
                ResultEnum.ARRAY, String.class, callBack);
    }

    public NetworkRequest setFavorite(String gid, boolean favorite, HandlerCallBack callBack) {
        // The query key is flag, holding the "1"/"0" form of favorite, e.g. flag=1 when favorite
        // is true; the callback sees the boolean.
        return post("FAVORITE_SET", "setFavorite", params("gid", gid, "flag", flag(favorite)),
                args(gid, favorite), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest requestFavoriteList(int page, HandlerCallBack callBack) {
        return get("FAVORITE_LIST", "requestFavoriteList", params("page", page), args(page),
                TokenEnum.USE, ResultEnum.ARRAY, Product.class, callBack);
    }

    // ---------------------------------------------------------------- home, promotions, app

    public NetworkRequest requestBanner(HandlerCallBack callBack) {
        return get("HOME_BANNER", "requestBanner", null, null, TokenEnum.UNUSED, ResultEnum.ARRAY,
                ModuleDetail.class, callBack);
    }

    public NetworkRequest requestHome(HandlerCallBack callBack) {
        return get("HOME", "requestHome", null, null, TokenEnum.UNUSED, ResultEnum.OBJECT,
                HomeIndex.class, callBack);
    }

    public NetworkRequest requestTimesShop(HandlerCallBack callBack) {
        return get("TIMES_SHOP", "requestTimesShop", null, null, TokenEnum.UNUSED,
                ResultEnum.OBJECT, FlashSale.class, callBack);
    }

    public NetworkRequest getDiyModel(HandlerCallBack callBack) {
        return get("DIY_MODEL", "getDiyModel", null, null, TokenEnum.UNUSED, ResultEnum.ARRAY,
                ModuleDetail.class, callBack);
    }

    public NetworkRequest requestHomeMain(HandlerCallBack callBack) {
        return get("HOME_MAIN", "requestHomeMain", null, null, TokenEnum.UNUSED, ResultEnum.OBJECT,
                HomeMain.class, callBack);
    }

    public NetworkRequest requestFastSales(HandlerCallBack callBack) {
        return get("FAST_SALES", "requestFastSales", null, null, TokenEnum.UNUSED,
                ResultEnum.ARRAY, SalesProduct.class, callBack);
    }

    public NetworkRequest requestSecKill(HandlerCallBack callBack) {
        return get("SEC_KILL", "requestSecKill", null, null, TokenEnum.UNUSED, ResultEnum.ARRAY,
                SalesProduct.class, callBack);
    }

    public NetworkRequest requestFlashSaleList(String activityId, String gid,
                                               HandlerCallBack callBack) {
        return get("FLASH_SALE_LIST", "requestFlashSaleList", params("activityid", activityId, "gid",
                gid), args(activityId, gid), TokenEnum.UNUSED, ResultEnum.OBJECT,
                FlashSaleInfo.class, callBack);
    }

    public NetworkRequest getLaunchDialog(HandlerCallBack callBack) {
        return get("LAUNCH_DIALOG", "getLaunchDialog", null, null, TokenEnum.UNUSED,
                ResultEnum.OBJECT, ModuleDetail.class, callBack);
    }

    public NetworkRequest checkVersion(HandlerCallBack callBack) {
        // The only operation in this class that asks for ResultEnum.SPECIAL_CHECK_VERSION;
        // VersionInfo is the bean class.
        return get("CHECK_VERSION", "checkVersion", null, null, TokenEnum.UNUSED,
                ResultEnum.SPECIAL_CHECK_VERSION, VersionInfo.class, callBack);
    }

    public NetworkRequest getAdBanner(HandlerCallBack callBack) {
        return get("AD_BANNER", "getAdBanner", null, null, TokenEnum.UNUSED, ResultEnum.STRING,
                String.class, callBack);
    }

    // ---------------------------------------------------------------- cart

    public NetworkRequest getCartList(HandlerCallBack callBack) {
        return get("CART_LIST", "getCartList", null, null, TokenEnum.USE, ResultEnum.OBJECT,
                Cart.class, callBack);
    }

    public NetworkRequest getFirstCartList(HandlerCallBack callBack) {
        // Same Cart bean as getCartList under its own name and path, so the two loads have
        // separate NetworkRequests.
        return get("FIRST_CART_LIST", "getFirstCartList", null, null, TokenEnum.USE,
                ResultEnum.OBJECT, Cart.class, callBack);
    }

    public NetworkRequest addToCart(String gid, String color, String size, int count,
                                    boolean buyNow, String goddessUid, String artId,
                                    HandlerCallBack callBack) {
        // Seven callback arguments in query order; buyNow is sent as "1"/"0" but reaches the
        // callback as a Boolean.
        return post("CART_ADD", "addToCart", params("gid", gid, "color", color, "size", size, "num",
                count, "buynow", flag(buyNow), "goddessuid", goddessUid, "artid", artId),
                args(gid, color, size, count, buyNow, goddessUid, artId), TokenEnum.USE,
                ResultEnum.CODE, null, callBack);
    }

    /**
     * Same operation with the daily-sale id of the product page.
     */
    public NetworkRequest addToCart(String gid, String color, String size, int count,
                                    boolean buyNow, String goddessUid, String artId, String dailyId,
                                    HandlerCallBack callBack) {
        // Shares the CART_ADD name with the overload above, so both return the same
        // NetworkRequest. The callback gets eight arguments with dailyId last, so a handler used
        // for both should check the length before reading args[7].
        return post("CART_ADD", "addToCart", params("gid", gid, "color", color, "size", size, "num",
                count, "buynow", flag(buyNow), "goddessuid", goddessUid, "artid", artId, "daily_id",
                dailyId), args(gid, color, size, count, buyNow, goddessUid, artId, dailyId),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    /**
     * A count of 0 removes the item.
     */
    public NetworkRequest updateCartCount(String gid, String caid, int count,
                                          HandlerCallBack callBack) {
        return post("CART_UPDATE_COUNT", "updateCartCount", params("gid", gid, "caid", caid, "num",
                count), args(gid, caid, count), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest updateCartState(List<String> caids, boolean selected,
                                          HandlerCallBack callBack) {
        // The list of cart ids is one query value; selected becomes "1" or "0".
        return post("CART_UPDATE_STATE", "updateCartState", params("caids", caids, "selected",
                flag(selected)), args(caids, selected), TokenEnum.USE, ResultEnum.CODE, null,
                callBack);
    }

    public NetworkRequest deleteCart(List<String> caids, HandlerCallBack callBack) {
        return post("CART_DELETE", "deleteCart", params("caids", caids), args(caids),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    // ---------------------------------------------------------------- checkout, orders, coupons

    public NetworkRequest getPayTypes(HandlerCallBack callBack, String addressId) {
        // The callback comes first in this signature; addressId is sent as addid and is the only
        // callback argument.
        return get("PAY_TYPES", "getPayTypes", params("addid", addressId), args(addressId),
                TokenEnum.USE, ResultEnum.ARRAY, PayType.class, callBack);
    }

    public NetworkRequest getAvailableCoupons(HandlerCallBack callBack) {
        return get("AVAILABLE_COUPONS", "getAvailableCoupons", null, null, TokenEnum.USE,
                ResultEnum.ARRAY, Coupon.class, callBack);
    }

    public NetworkRequest getAvailableExchanges(HandlerCallBack callBack) {
        // Same Coupon bean as getAvailableCoupons but its own name and path, so both can be
        // pending at once without sharing a NetworkRequest.
        return get("AVAILABLE_EXCHANGES", "getAvailableExchanges", null, null, TokenEnum.USE,
                ResultEnum.ARRAY, Coupon.class, callBack);
    }

    public NetworkRequest getExpressTypes(HandlerCallBack callBack) {
        return get("EXPRESS_TYPES", "getExpressTypes", null, null, TokenEnum.USE,
                ResultEnum.ARRAY, ExpressType.class, callBack);
    }

    public NetworkRequest getAddressList(HandlerCallBack callBack) {
        return get("ADDRESS_LIST", "getAddressList", null, null, TokenEnum.USE, ResultEnum.ARRAY,
                Address.class, callBack);
    }

    public NetworkRequest verifyOrder(int payId, String couponSn, String exchangeSn, int expressId,
                                      String addressId, HandlerCallBack callBack) {
        // A GET that sends every checkout choice and maps the answer to OrderChange; all five
        // values reach the callback in query order.
        return get("ORDER_VERIFY", "verifyOrder", params("payid", payId, "couponsn", couponSn,
                "exchangesn", exchangeSn, "expid", expressId, "addid", addressId),
                args(payId, couponSn, exchangeSn, expressId, addressId), TokenEnum.USE,
                ResultEnum.OBJECT, OrderChange.class, callBack);
    }

    public NetworkRequest submitOrder(int payId, int expressId, String addressId, String couponSn,
                                      String exchangeSn, String message, String deviceId,
                                      HandlerCallBack callBack) {
        // message and deviceId are sent, but only payId, expressId and addressId reach the
        // callback; the result maps to OrderSubmit.
        return post("ORDER_SUBMIT", "submitOrder", params("payid", payId, "expid", expressId,
                "addid", addressId, "couponsn", couponSn, "exchangesn", exchangeSn, "message",
                message, "deviceid", deviceId), args(payId, expressId, addressId), TokenEnum.USE,
                ResultEnum.OBJECT, OrderSubmit.class, callBack);
    }

    public NetworkRequest getOrderDetail(String osn, HandlerCallBack callBack) {
        return get("ORDER_DETAIL", "getOrderDetail", params("osn", osn), args(osn), TokenEnum.USE,
                ResultEnum.OBJECT, OrderDetail.class, callBack);
    }

    public NetworkRequest requestOrderList(int page, int state, HandlerCallBack callBack) {
        return get("ORDER_LIST", "requestOrderList", params("page", page, "state", state),
                args(page, state), TokenEnum.USE, ResultEnum.ARRAY, Order.class, callBack);
    }

    public NetworkRequest changeOrderState(String osn, int state, HandlerCallBack callBack) {
        return post("ORDER_STATE", "changeOrderState", params("osn", osn, "state", state),
                args(osn, state), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest deleteOrder(String osn, HandlerCallBack callBack) {
        return post("ORDER_DELETE", "deleteOrder", params("osn", osn), args(osn), TokenEnum.USE,
                ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest requestBuyAgain(String osn, HandlerCallBack callBack) {
        return post("BUY_AGAIN", "requestBuyAgain", params("osn", osn), args(osn), TokenEnum.USE,
                ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest getExpress(String expressName, String expressSn,
                                     HandlerCallBack callBack) {
        return get("EXPRESS", "getExpress", params("expname", expressName, "expsn", expressSn),
                args(expressName, expressSn), TokenEnum.USE, ResultEnum.OBJECT, Express.class,
                callBack);
    }

    public NetworkRequest requestAliPaySign(String osn, HandlerCallBack callBack) {
        // Each payment channel has its own name, path and bean, all keyed by the order number osn.
        return get("ALIPAY_SIGN", "requestAliPaySign", params("osn", osn), args(osn),
                TokenEnum.USE, ResultEnum.OBJECT, AlipayData.class, callBack);
    }

    public NetworkRequest requestWeiXinPay(String osn, HandlerCallBack callBack) {
        return get("WEIXIN_PAY", "requestWeiXinPay", params("osn", osn), args(osn),
                TokenEnum.USE, ResultEnum.OBJECT, WeiXinPay.class, callBack);
    }

    public NetworkRequest requestPayecoPay(String osn, HandlerCallBack callBack) {
        return get("PAYECO_PAY", "requestPayecoPay", params("osn", osn), args(osn),
                TokenEnum.USE, ResultEnum.OBJECT, PayecoPay.class, callBack);
    }

    public NetworkRequest requestOrderNotice(HandlerCallBack callBack) {
        return get("ORDER_NOTICE", "requestOrderNotice", null, null, TokenEnum.USE,
                ResultEnum.STRING, String.class, callBack);
    }

    public NetworkRequest requestOrderCashVerify(String orderId, String mobile, String smsCode,
                                                 HandlerCallBack callBack) {
        // The SMS code is sent under code but kept out of the callback arguments, which are
        // orderId and mobile.
        return post("ORDER_CASH_VERIFY", "requestOrderCashVerify", params("oid", orderId, "mobile",
                mobile, "code", smsCode), args(orderId, mobile), TokenEnum.USE, ResultEnum.CODE,
                null, callBack);
    }

    /**
     * Multipart upload of one good's comment images; the result is the list of their URLs.
     */
    public NetworkRequest uploadCommentImages(String osn, Map<String, String> images,
                                              FileUpLoadCallBack upLoadCallBack,
                                              HandlerCallBack callBack) {
        // osn is the one text field, sent as a multipart part instead of a query value; ARRAY of
        // String yields the uploaded image URLs.
        return upload("COMMENT_IMAGES_UPLOAD", "uploadCommentImages", fields("osn", osn), images,
                args(osn), ResultEnum.ARRAY, String.class, upLoadCallBack, callBack);
    }

    /**
     * The comments travel as one JSON array.
     */
    public NetworkRequest commitOrderComment(boolean anonymous, String osn,
                                             List<OrderCommentEntity> comments,
                                             HandlerCallBack callBack) {
        // The list is turned into one JSON string with fastjson before it enters params, so it
        // travels as a single query value named comments; anonymous goes in as "1"/"0" but reaches
        // the callback as a Boolean.
        return post("ORDER_COMMENT", "commitOrderComment", params("anonymous", flag(anonymous),
                "osn", osn, "comments", JSON.toJSONString(comments)), args(anonymous, osn),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest getCouponList(HandlerCallBack callBack) {
        return get("COUPON_LIST", "getCouponList", null, null, TokenEnum.USE, ResultEnum.ARRAY,
                Coupon.class, callBack);
    }

    public NetworkRequest receiveCoupon(String couponId, HandlerCallBack callBack) {
        // The coupon id travels as coid and is the only callback argument.
        return post("COUPON_OBTAIN", "receiveCoupon", params("coid", couponId), args(couponId),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    // ---------------------------------------------------------------- addresses

    /**
     * Body: a bare JSON array of {regid, regname}.
     */
    public NetworkRequest loadRegionList(int level, int parentId, HandlerCallBack callBack) {
        // STRING with String.class, so the caller receives the array text as a String and parses
        // it itself.
        return get("REGION_LIST", "loadRegionList", params("level", level, "pid", parentId),
                args(level, parentId), TokenEnum.USE, ResultEnum.STRING, String.class, callBack);
    }

    public NetworkRequest addAddress(String consignee, String mobile, int provinceId, int cityId,
                                     int districtId, String address, HandlerCallBack callBack) {
        // Passes null instead of args(...), so this request carries no callback arguments.
        return post("ADDRESS_ADD", "addAddress", params("consignee", consignee, "mobile", mobile,
                "province", provinceId, "city", cityId, "district", districtId, "address", address),
                null, TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    public NetworkRequest updateAddress(String addid, String consignee, String mobile,
                                        int provinceId, int cityId, int districtId, String address,
                                        HandlerCallBack callBack) {
        // Only addid reaches the callback, although every address field is sent.
        return post("ADDRESS_UPDATE", "updateAddress", params("addid", addid, "consignee", consignee,
                "mobile", mobile, "province", provinceId, "city", cityId, "district", districtId,
                "address", address), args(addid), TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    /**
     * The result is the remaining address list.
     */
    public NetworkRequest deleteAddress(String addid, HandlerCallBack callBack) {
        // A POST whose result is an ARRAY mapped to Address, unlike the CODE results of the other
        // address changes.
        return post("ADDRESS_DELETE", "deleteAddress", params("addid", addid), args(addid),
                TokenEnum.USE, ResultEnum.ARRAY, Address.class, callBack);
    }

    public NetworkRequest setDefaultAddress(String addid, HandlerCallBack callBack) {
        return post("ADDRESS_DEFAULT", "setDefaultAddress", params("addid", addid), args(addid),
                TokenEnum.USE, ResultEnum.CODE, null, callBack);
    }

    // ---------------------------------------------------------------- sending

    private NetworkRequest get(String name, String path, Map<String, Object> params, Object[] args,
                               TokenEnum tokenEnum, ResultEnum resultEnum, Class resultBean,
                               HandlerCallBack callBack) {
        // Fixes the method to GET and the body to null; get and post differ only in the method
        // constant.
        return send(Request.Method.GET, name, path, params, null, args, tokenEnum, resultEnum,
                resultBean, callBack);
    }

    private NetworkRequest post(String name, String path, Map<String, Object> params, Object[] args,
                                TokenEnum tokenEnum, ResultEnum resultEnum, Class resultBean,
                                HandlerCallBack callBack) {
        // A POST with a null body, so its params still go in the URL as they do for GET.
        return send(Request.Method.POST, name, path, params, null, args, tokenEnum, resultEnum,
                resultBean, callBack);
    }

    /**
     * A password goes in the JSON body, so no URL carries it.
     */
    private static String secret(String password) {
        // params gives a one-entry map, e.g. secret("pw1") yields {"password":"pw1"} as the body
        // text.
        return JSON.toJSONString(params("password", password));
    }

    /**
     * A request whose URL can't be built (USE without a token) is not sent; its NetworkRequest is
     * still returned and nothing is delivered for it. A non-null body is sent as JSON.
     */
    @SuppressWarnings("rawtypes")
    private NetworkRequest send(int method, String name, String path, Map<String, Object> params,
                                String body, Object[] args, TokenEnum tokenEnum, ResultEnum resultEnum,
                                Class resultBean, HandlerCallBack callBack) {
        // RequestManager is asked three times in a fixed order: the shared NetworkRequest for the
        // name, then the RequestParams built around it, then the URL.
        RequestManager manager = RequestManager.getInstance();
        // The same name yields the same NetworkRequest, so the two addToCart overloads share one
        // while the two getUserInfo overloads, with different names, do not.
        NetworkRequest networkRequest = manager.getOrCreate(name);
        RequestParams requestParams = manager.createRequestInfo(name, new Endpoint(path),
                networkRequest, params, args, tokenEnum, resultEnum, resultBean);
        // A null URL means the request must not go out; the javadoc above names the
        // USE-without-token case.
        String url = manager.sendRequest(requestParams);
        if (url == null) {
            // Returned before hold, so a request that is never sent leaves no holder in the list.
            return networkRequest;
        }
        // Held before the request is built and queued, so a removeCallback made right after this
        // method returns still finds and detaches it.
        CallBackHolder holder = hold(callBack);
        // The ResponseHandler is given the holder, not the caller's callback, which is what lets
        // removeCallback silence it later.
        ApiRequest request = new ApiRequest(method, url, null, body, requestParams,
                new ResponseHandler(requestParams, holder));
        // enqueue drops the request if it is already cancelled, and then releases the holder
        // itself.
        enqueue(request, holder);
        return networkRequest;
    }

    /**
     * Always a USE request. The fields go as text parts, each image as a file part named by its
     * key; the URL carries only the token.
     */
    @SuppressWarnings("rawtypes")
    private NetworkRequest upload(String name, String path, Map<String, String> fields,
                                  Map<String, String> files, Object[] args, ResultEnum resultEnum,
                                  Class resultBean, FileUpLoadCallBack upLoadCallBack,
                                  HandlerCallBack callBack) {
        RequestManager manager = RequestManager.getInstance();
        NetworkRequest networkRequest = manager.getOrCreate(name);
        // No query map: every field goes into the multipart body, and the token mode is USE
        // whatever the caller passes.
        RequestParams requestParams = manager.createRequestInfo(name, new Endpoint(path),
                networkRequest, null, args, TokenEnum.USE, resultEnum, resultBean);
        // Same null-URL rule as send: nothing is held or queued, and the NetworkRequest is
        // returned as is.
        String url = manager.sendRequest(requestParams);
        if (url == null) {
            return networkRequest;
        }
        CallBackHolder holder = hold(callBack);
        // fields and upLoadCallBack go into the FileUploadRequest; the file parts are added
        // afterwards, before queueing.
        FileUploadRequest request = new FileUploadRequest(url, null, requestParams, fields,
                new ResponseHandler(requestParams, holder), upLoadCallBack);
        // A null files map sends only the text fields; otherwise the parts follow the map's own
        // iteration order.
        if (files != null) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                request.addFile(file.getKey(), file.getKey(), file.getValue());
            }
        }
        enqueue(request, holder);
        return networkRequest;
    }

    /**
     * A request cancelled at construction (USE while logged out) delivers nothing, so its holder
     * is let go at once.
     */
    @SuppressWarnings("rawtypes")
    private void enqueue(Request request, CallBackHolder holder) {
        // Checked before queueing, because a request cancelled while it was being built never
        // reaches its ResponseHandler.
        if (request.isCanceled()) {
            // Without this the holder would stay in the list for good, since apart from
            // removeCallback only a finish delivery removes it.
            release(holder);
            return;
        }
        // Only requests that are not cancelled reach the NetworkCore queue.
        NetworkCore.getInstance().addRequest(request);
    }

    private CallBackHolder hold(HandlerCallBack callBack) {
        // Each call makes a new holder, even for a callback already held, so one callback can have
        // several pending holders at once.
        CallBackHolder holder = new CallBackHolder(callBack);
        synchronized (holders) {
            holders.add(holder);
        }
        return holder;
    }

    private void release(CallBackHolder holder) {
        synchronized (holders) {
            // Removing a holder that is no longer there does nothing, so removeCallback and a
            // later finish can both run for the same holder. CallBackHolder keeps Object's equals,
            // so removal is by identity.
            holders.remove(holder);
        }
    }

    /**
     * Query values in the given key/value order. A null value is sent as an empty value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        // Insertion order is kept, so the query lists keys as the caller wrote them.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Walks pairs; an odd trailing key has no value and is dropped, e.g. params("a", 1, "b")
        // gives {a=1}. A later duplicate key overwrites the value but keeps the first position,
        // and each key must be a String or the cast throws.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Multipart text fields in the given key/value order; null values become "".
     */
    private static Map<String, String> fields(String... keyValues) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Same pairing as params, with an odd trailing key dropped; e.g. fields("gid", null)
            // gives {gid=""}.
            fields.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return fields;
    }

    private static Object[] args(Object... args) {
        // Returns the array that varargs built, e.g. args(page, type) gives {Integer page, type};
        // a single List argument becomes a one-element array holding that List.
        return args;
    }

    /**
     * RequestUrlBuilder writes only strings and integers, so flags travel as "1"/"0".
     */
    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Forwards to its callback until removeCallback detaches it; lets itself go once the request
     * has finished.
     */
    private class CallBackHolder implements HandlerCallBack {
        /**
         * volatile because removeCallback may clear it on a thread other than the one delivering
         * results, and the next delivery must see the null.
         */
        private volatile HandlerCallBack target;

        CallBackHolder(HandlerCallBack target) {
            this.target = target;
        }

        @Override
        public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
            // Read once into a local, so a removeCallback between the null check and the call
            // can't turn this into a call on null.
            HandlerCallBack callBack = target;
            if (callBack != null) {
                callBack.onHandlerResult(args, request, result);
            }
        }

        @Override
        public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
            // Same single read as onHandlerResult, so a detach racing with an error can't cause a
            // call on null.
            HandlerCallBack callBack = target;
            if (callBack != null) {
                callBack.onHandlerError(args, request, error);
            }
        }

        @Override
        public void onHandlerFinish(Object[] args, NetworkRequest request) {
            HandlerCallBack callBack = target;
            // Released before forwarding, so the holder leaves the list even if the callback's
            // finish throws; target was read first, so a detached holder still skips the call.
            release(this);
            if (callBack != null) {
                callBack.onHandlerFinish(args, request);
            }
        }
    }
}
