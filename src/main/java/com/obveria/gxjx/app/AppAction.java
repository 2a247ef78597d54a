/*
 * Wraps the app's server requests, each a public method that runs in two steps: it asks
 * GetHttpMainUrl.getUrl for an address, passing one of the static key strings, and only when that
 * lookup succeeds does it build an HttpParams set and post it through OKHttpUtils. The response
 * goes to the caller's StringCallback. Most requests add a uuid from SystemUtils.getIMEI, read
 * when the address arrives rather than when the method is called. One shared instance comes from
 * getInstance. The inner callbacks override only onSuccess, so if the lookup does not succeed
 * nothing is posted and the caller's callback is not called from here.
 */
package com.obveria.gxjx.app;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.obveria.gxjx.http.GetHttpMainUrl;
import com.obveria.gxjx.http.OKHttpUtils;
import com.obveria.gxjx.utils.SystemUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AppAction {
    /**
     * Written under the lock and read without it in getInstance; volatile makes a fully built
     * instance visible to threads that skip the lock.
     */
    private static volatile AppAction INSTANCE = null;
    //主页精选
    private static String main_funny = "main_funny";
    //栏目切换
    private static String cate_list = "cate_list";
    //用户收藏文章list列表
    private static String user_collect_list = "user_collect_list";
    //用户点赞文章/文章点赞接口
    private static String user_liked = "user_liked";
    //用户文章收藏添加接口
    private static String user_collect_add = "user_collect_add";
    //文章收藏删除接口
    private static String user_collect_del = "user_collect_del";
    //回复与我list列表接口
    private static String my_reply = "my_reply";
    //用户反馈接口
    private static String feedback = "feedback";
    // 系统消息接口
    private static String system_message = "system_message";
    // 用户评论添加接口
    private static String user_comment_add = "user_comment_add";
    //文章评论列表接口
    private static String comment_list = "comment_list";
    // 文章评论点赞接口
    private static String user_comment_liked = "user_comment_liked";
    // 文章分享数据接口
    private static String user_share = "user_share";
    // 文章收藏判断接口
    private static String user_collect_judge = "user_collect_judge";
    // 用户数据录入接口
    private static String user_data = "user_data";

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AppAction getInstance() {
        if (INSTANCE == null) {
            synchronized (AppAction.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppAction();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 主页精选
     */
    public void GetChoiceness(final Context context, final int page, final String t_id, final String type, final String c_id, final CacheMode cacheMode, final StringCallback callback) {
        // The only method here that passes the caller's cacheMode through; every other request
        // uses FIRST_CACHE_THEN_REQUEST. The captured page, t_id, type and c_id are read only once
        // the lookup succeeds.
        GetHttpMainUrl.getInstance().getUrl(context, main_funny, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                // The int becomes text by concatenation, so page 3 is sent as "3" and a negative
                // page as, for example, "-1".
                httpParams.put("page", "" + page);
                httpParams.put("t_id", t_id);
                httpParams.put("type", type);
                httpParams.put("c_id", c_id);
                // Fetched inside the callback, so the captured context must still be usable when
                // the lookup finishes.
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                // The response goes straight to the caller's callback; this method adds no
                // handling of its own.
                OKHttpUtils.getInstance().postHttp(s, httpParams, cacheMode, callback);
            }
        });
    }

    /**
     * 栏目请求接口
     */
    public void GetChoicenessCate(final Context context, final StringCallback callback) {
        // Sends no fields at all: the HttpParams below stays empty, and unlike most requests no
        // uuid is added.
        GetHttpMainUrl.getInstance().getUrl(context, cate_list, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                // With FIRST_CACHE_THEN_REQUEST the cached copy is read first and the network is
                // requested after it.
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 获取用户收藏list列表接口
     */
    public void GetCollectList(final Context context, final int dataPage, final StringCallback callback) {
        // Pages with dataPage rather than page; the int becomes text the same way, so dataPage 1
        // is sent as "1".
        GetHttpMainUrl.getInstance().getUrl(context, user_collect_list, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("dataPage", "" + dataPage);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 文章点赞
     */
    public void PostLike(final Context context, final String token_id, final StringCallback callback) {
        // Like, collect and delete-collect all send the same two fields, uuid and token_id, and
        // differ only in the key handed to getUrl.
        GetHttpMainUrl.getInstance().getUrl(context, user_liked, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("token_id", token_id);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 用户收藏文章
     */
    public void PostCollect(final Context context, final String token_id, final StringCallback callback) {
        // Adds the article named by token_id for this uuid; PostDelCollect below sends exactly the
        // same fields.
        GetHttpMainUrl.getInstance().getUrl(context, user_collect_add, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("token_id", token_id);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 删除收藏
     */
    public void PostDelCollect(final Context context, final String token_id, final StringCallback callback) {
        // Same request shape as PostCollect; only the user_collect_del key given to getUrl changes
        // which address receives it.
        GetHttpMainUrl.getInstance().getUrl(context, user_collect_del, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("token_id", token_id);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 回复与我list
     */
    public void GetFollowUp(final Context context, final int dataPage, final StringCallback callback) {
        // Resolves the my_reply key and sends uuid plus dataPage as text, so dataPage 2 becomes
        // "2".
        GetHttpMainUrl.getInstance().getUrl(context, my_reply, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("dataPage", "" + dataPage);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 分享与我list
     */
    public void GetShareList(final Context context, final int dataPage, final StringCallback callback) {
        // Resolves the same my_reply key and sends the same uuid and dataPage fields as
        // GetFollowUp.
        GetHttpMainUrl.getInstance().getUrl(context, my_reply, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("dataPage", "" + dataPage);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 用户反馈
     */
    public void PostFeedBack(final Context context, final String content, final String qq, final StringCallback callback) {
        // content and qq are put in as given; nothing here checks their length or emptiness before
        // posting.
        GetHttpMainUrl.getInstance().getUrl(context, feedback, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("content", content);
                httpParams.put("qq", qq);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }


    /**
     * 系统通知
     */
    public void GetSystemMsg(final Context context, final String type, final StringCallback callback) {
        // Keyed only by type; no uuid is sent, so nothing in the request identifies the device.
        GetHttpMainUrl.getInstance().getUrl(context, system_message, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("type", type);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 评论上传接口
     */
    public void PostComment(final Context context, final String comment, final String token_id, final StringCallback callback) {
        // comment carries the text and token_id the item it belongs to; both travel together with
        // uuid.
        GetHttpMainUrl.getInstance().getUrl(context, user_comment_add, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("comment", comment);
                httpParams.put("token_id", token_id);
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 评论列表接口
     */
    public void GetCommentList(final Context context, final String token_id, final StringCallback callback) {
        // Only token_id and uuid are sent, with no page field, so the list is whatever one
        // response returns.
        GetHttpMainUrl.getInstance().getUrl(context, comment_list, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("token_id", token_id);
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 评论点赞接口
     */
    public void PostCommentLike(final Context context, final String token_id, final StringCallback callback) {
        // Here token_id names the comment being liked, sent with uuid under the user_comment_liked
        // key.
        GetHttpMainUrl.getInstance().getUrl(context, user_comment_liked, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("token_id", token_id);
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 分享数据统计接口
     */
    public void PostShareData(final Context context, final String token_id, final String share_name, final StringCallback callback) {
        // share_name is passed through unchanged next to token_id and uuid for the share count.
        GetHttpMainUrl.getInstance().getUrl(context, user_share, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("token_id", token_id);
                httpParams.put("share_name", share_name);
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 用户数据录入系统
     */
    public void PostUserData(final Context context, final String third_key, final StringCallback callback) {
        // The third_key value is sent as given, next to the stored profile fields read below.
        GetHttpMainUrl.getInstance().getUrl(context, user_data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("third_key", third_key);
                // Name and picture are read from MyApplication.userPF when the address arrives,
                // not when PostUserData is called, so they must be stored before the lookup
                // finishes.
                httpParams.put("user_name", MyApplication.userPF.readUserName());
                httpParams.put("user_pic", MyApplication.userPF.readUserPic());
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }

    /**
     * 文章收藏判断接口
     */
    public void GetCollectJudge(final Context context, final String token_id, final StringCallback callback) {
        // Asks about the article in token_id for this uuid; the answer reaches the caller only
        // through its callback.
        GetHttpMainUrl.getInstance().getUrl(context, user_collect_judge, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("uuid", SystemUtils.getIMEI(context));
                httpParams.put("token_id", token_id);
                OKHttpUtils.getInstance().postHttp(s, httpParams, CacheMode.FIRST_CACHE_THEN_REQUEST, callback);
            }
        });
    }
}
