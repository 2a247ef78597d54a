/*
 * Shows one article and lets the user like it, collect or uncollect it, and read and post
 * comments. onCreate reads the Intent extras into fields and shows them at once. It then asks the
 * server for the real collect state and the comment list. liked, collected, likeNum and commentNum
 * are kept in fields, and showCount and showCollect redraw the screen from them after each change.
 * Each comment row keeps its own like state inside the JSONObject it was built from.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.R;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.FastJsonUtils;
import com.obveria.gxjx.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：文章详情（段子 / 趣图 / 视频），点赞、收藏、评论列表、发表评论
 */
public class ActivityComment extends Activity implements View.OnClickListener {

    private TextView mTitle, mArticleTitle, mTime, mJokes, mLikeNum, mCommentNum, mIntransitNum, mCollect;
    private ImageView mImg, mLikeImg;
    private JCVideoPlayerStandard mVideo;
    private LinearLayout mCommentLayout;
    private EditText mEdit;
    /**
     * The flags use the same string convention as the list record: "1" means set and any other
     * value means not set.
     */
    private String token_id, liked, collected;
    /**
     * Local counters, filled from the extras and raised only after a like or a comment succeeds.
     */
    private int likeNum, commentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initInfo();
        initEvent();
    }

    private void initView() {
        mTitle = findViewById(R.id.title_text);
        mArticleTitle = findViewById(R.id.comment_title);
        mTime = findViewById(R.id.comment_time);
        mJokes = findViewById(R.id.comment_jokes);
        mImg = findViewById(R.id.comment_img);
        mVideo = findViewById(R.id.comment_video);
        mLikeImg = findViewById(R.id.comment_like_img);
        mLikeNum = findViewById(R.id.comment_like_num);
        mCommentNum = findViewById(R.id.comment_comment_num);
        mIntransitNum = findViewById(R.id.comment_intransit_num);
        mCollect = findViewById(R.id.comment_collect);
        mCommentLayout = findViewById(R.id.comment_list);
        mEdit = findViewById(R.id.comment_edit);
    }

    private void initInfo() {
        // getExtra turns a missing extra into an empty string, so the length checks below and in
        // loadImg do not fail on null.
        token_id = getExtra("token_id");
        liked = getExtra("liked");
        collected = getExtra("collected");
        likeNum = toInt(getExtra("like"));
        commentNum = toInt(getExtra("comment"));
        String type = getExtra("type");
        String title = getExtra("title");
        String commentTitle = getExtra("commentTitle");
        // If there is no commentTitle extra, the screen title falls back to a generic detail
        // label.
        mTitle.setText(commentTitle.length() == 0 ? "详情" : commentTitle);
        mArticleTitle.setText(title);
        mTime.setText(getExtra("timeTitle"));
        mIntransitNum.setText(toInt(getExtra("intransit")) + "");
        // Only one content view is made visible. Type "2" shows the image, "3" shows the video
        // player with its thumbnail, and anything else shows the joke text.
        if ("2".equals(type)) { //趣图
            mImg.setVisibility(View.VISIBLE);
            loadImg(getExtra("imgUrl"), mImg);
        } else if ("3".equals(type)) { //视频
            mVideo.setVisibility(View.VISIBLE);
            mVideo.setUp(getExtra("videoUrl"), title);
            loadImg(getExtra("videoImg"), mVideo.thumbImageView);
        } else { //段子
            mJokes.setVisibility(View.VISIBLE);
            mJokes.setText(getExtra("jokes"));
        }
        // The screen first draws from the extras, so counts and collect state appear before any
        // network reply.
        showCount();
        showCollect();
        //收藏状态以服务器为准
        AppAction.getInstance().GetCollectJudge(this, token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String c = FastJsonUtils.getStr(s, "collected");
                if (c != null) {
                    collected = c;
                    showCollect();
                }
            }
        });
        getCommentList();
    }

    private void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.comment_like).setOnClickListener(this);
        mCollect.setOnClickListener(this);
        findViewById(R.id.comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.comment_like: //文章点赞
                // A like can be sent only once per screen. liked is set before the request, so the
                // icon changes at once and a second tap is blocked. likeNum goes up only when the
                // request succeeds.
                if ("1".equals(liked)) {
                    ToastUtils.show(this, "您已赞过");
                    break;
                }
                liked = "1";
                showCount();
                AppAction.getInstance().PostLike(this, token_id, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        likeNum++;
                        showCount();
                    }
                });
                break;
            case R.id.comment_collect: //收藏 / 取消收藏
                // The tap either removes or adds the collect depending on the current flag. The
                // flag and label change only in the success handler, so the label always shows the
                // last confirmed state.
                if ("1".equals(collected)) {
                    AppAction.getInstance().PostDelCollect(this, token_id, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            collected = "0";
                            showCollect();
                            ToastUtils.show(ActivityComment.this, "取消收藏");
                        }
                    });
                } else {
                    AppAction.getInstance().PostCollect(this, token_id, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            collected = "1";
                            showCollect();
                            ToastUtils.show(ActivityComment.this, "收藏成功");
                        }
                    });
                }
                break;
            case R.id.comment_send: //发表评论
                // Text made only of spaces trims to nothing and is rejected below.
                String comment = mEdit.getText().toString().trim();
                if (comment.length() == 0) {
                    ToastUtils.show(this, "评论内容不能为空");
                    break;
                }
                AppAction.getInstance().PostComment(this, comment, token_id, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // After a successful post, the input is cleared, the count goes up by one,
                        // and the whole comment list is fetched again so the new comment appears.
                        mEdit.setText("");
                        commentNum++;
                        showCount();
                        getCommentList();
                    }
                });
                break;
        }
    }

    /**
     * 功能：获取评论列表
     */
    private void getCommentList() {
        AppAction.getInstance().GetCommentList(this, token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply's comment_list string is parsed as an array. If the key is missing the
                // array is null, the loop does not run, and the list is left empty.
                JSONArray array = JSON.parseArray(FastJsonUtils.getStr(s, "comment_list"));
                // Old rows are removed before new ones are added, so a reload after posting does
                // not show comments twice.
                mCommentLayout.removeAllViews();
                for (int i = 0; array != null && i < array.size(); i++) {
                    addCommentItem(array.getJSONObject(i));
                }
            }
        });
    }

    /**
     * The row's like button changes the same JSONObject that built the row. That object holds the
     * row's liked flag and zan_num count for later taps and redraws.
     */
    private void addCommentItem(final JSONObject obj) {
        final View item = getLayoutInflater().inflate(R.layout.item_comment, mCommentLayout, false);
        ((TextView) item.findViewById(R.id.item_comment_name)).setText(obj.getString("user_name"));
        ((TextView) item.findViewById(R.id.item_comment_text)).setText(obj.getString("comment"));
        ((TextView) item.findViewById(R.id.item_comment_time)).setText(obj.getString("add_time"));
        View like = item.findViewById(R.id.item_comment_like);
        like.setVisibility(View.VISIBLE);
        showCommentLike(item, obj);
        like.setOnClickListener(new View.OnClickListener() { //评论点赞
            @Override
            public void onClick(View v) {
                // Each comment can be liked only once, using the same set-first pattern as the
                // article like.
                if ("1".equals(obj.getString("liked"))) {
                    ToastUtils.show(ActivityComment.this, "您已赞过");
                    return;
                }
                obj.put("liked", "1");
                showCommentLike(item, obj);
                AppAction.getInstance().PostCommentLike(ActivityComment.this, obj.getString("comment_id"), new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The count is stored back as a string. For example, "4" becomes 4 + 1,
                        // which is stored as "5"; a missing count is read as 0 and becomes "1".
                        obj.put("zan_num", toInt(obj.getString("zan_num")) + 1 + "");
                        showCommentLike(item, obj);
                    }
                });
            }
        });
        mCommentLayout.addView(item);
    }

    private void showCommentLike(View item, JSONObject obj) {
        ((TextView) item.findViewById(R.id.item_comment_zan)).setText(toInt(obj.getString("zan_num")) + "");
        ((ImageView) item.findViewById(R.id.item_comment_like_img)).setImageResource(
                "1".equals(obj.getString("liked")) ? R.mipmap.fabulous_sel : R.mipmap.fabulous);
    }

    private void showCount() {
        mLikeNum.setText(likeNum + "");
        mCommentNum.setText(commentNum + "");
        // The like icon follows the liked flag, not the count.
        mLikeImg.setImageResource("1".equals(liked) ? R.mipmap.fabulous_sel : R.mipmap.fabulous);
    }

    private void showCollect() {
        mCollect.setText("1".equals(collected) ? "已收藏" : "收藏");
    }

    private void loadImg(String url, ImageView view) {
        // An empty URL is skipped, so no image request is made for records without one.
        if (url.length() > 0) Glide.with(this).load(url).into(view);
    }

    private String getExtra(String key) {
        String s = getIntent().getStringExtra(key);
        return s == null ? "" : s;
    }

    /**
     * Turns text into an int and returns 0 on any failure. " 12 " gives 12, "abc" gives 0, and
     * null gives 0 because the exception from trim is caught.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
