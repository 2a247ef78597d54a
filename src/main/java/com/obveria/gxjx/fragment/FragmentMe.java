/*
 * Builds the "me" tab: it inflates the layout, fills in the version and cache size, and sends row
 * taps to other activities or to popups. The fragment itself is the click listener for the menu
 * rows and dispatches on view id in onClick, while the avatar, share, collect and follow-up
 * entries get their own anonymous listeners. Three popups (share, clear cache and log out) are
 * built again on every open and anchored to the share row. Login state, name and avatar come from
 * MyApplication.userPF; the logout and clear-cache confirms call onResume directly so the header
 * reflects the changed state.
 */
package com.obveria.gxjx.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obveria.gxjx.R;
import com.obveria.gxjx.activity.ActivityCollectList;
import com.obveria.gxjx.activity.ActivityFeedback;
import com.obveria.gxjx.activity.ActivityFollowUp;
import com.obveria.gxjx.activity.ActivityMsgList;
import com.obveria.gxjx.activity.ActivityShareList;
import com.obveria.gxjx.activity.ActivityThreeSidesRegister;
import com.obveria.gxjx.activity.ActivityWebShow;
import com.obveria.gxjx.app.MyApplication;
import com.obveria.gxjx.base.BaseShareFragment;
import com.obveria.gxjx.utils.DataCleanManager;
import com.obveria.gxjx.utils.SystemUtils;
import com.obveria.gxjx.utils.ToastUtils;
import com.obveria.gxjx.widget.BasePopupWindow;
import com.obveria.gxjx.widget.RoundImageView;

public class FragmentMe extends BaseShareFragment implements View.OnClickListener {

    // 意见和反馈
    private LinearLayout me_feedback;
    // 消息列表
    private LinearLayout message_lists;
    // 清除缓存
    private LinearLayout me_clear;
    // 分享好友
    private LinearLayout share_friend;
    // 使用帮助
    private LinearLayout use_help;
    // 当前版本
    private LinearLayout current_version;
    // 关于APP
    private LinearLayout app_about;
    private View sharePop;
    private View cachePop;
    /**
     * Each popup field holds the most recent instance; every show method overwrites it, and the
     * popup's own button listeners dismiss through this field.
     */
    private BasePopupWindow popShare;
    private BasePopupWindow popCache;
    private BasePopupWindow popExit;
    /**
     * In this class it appears only in log output; the page shown is picked by the "type" extra
     * passed in onClick.
     */
    private String aboutURL = "http://www.baidu.com";
    private String helpURL = "http://www.baidu.com";
    private Context context = getActivity();
    private TextView mVersions;
    private TextView mCache;
    private String shareName = "搞笑精选";
    private String shareLink = "http://www.baidu.com";
    /**
     * Image address sent with every social-platform share from the share popup, alongside
     * shareLink and shareName.
     */
    private String imgAddress = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/logo_white_fe6da1ec.png";
    private LinearLayout edit_app;
    private View exitPop;
    private RoundImageView mPic;
    private TextView userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initInfo and initEvent both use the row and text fields
        // it assigns.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initView(view);
        initInfo(view);
        initEvent(view);
        return view;
    }

    private void initView(View view) {
        message_lists = view.findViewById(R.id.message_lists);
        me_clear = view.findViewById(R.id.me_clear);
        share_friend = view.findViewById(R.id.share_friend);
        use_help = view.findViewById(R.id.use_help);
        // The help row starts hidden, although initEvent still registers a listener on it and
        // onClick still has a case for it.
        use_help.setVisibility(View.GONE);
        me_feedback = view.findViewById(R.id.me_feedback);
        current_version = view.findViewById(R.id.current_version);
        app_about = view.findViewById(R.id.app_about);
        edit_app = view.findViewById(R.id.edit_app);
        mVersions = view.findViewById(R.id.me_versions);
        mCache = view.findViewById(R.id.me_cache);
        mPic = view.findViewById(R.id.my_pic);
        userName = view.findViewById(R.id.user_name);

    }

    private void initInfo(View view) {
        // Prefixes the version name, so a version of 1.0 displays as V1.0.
        mVersions.setText("V" + SystemUtils.getVersion(getActivity()));
        // getTotalCacheSize is declared to throw; on failure the label keeps its layout text and
        // only the stack trace is printed.
        try {
            mCache.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.person_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user tapping the avatar area only gets a toast; otherwise the
                // registration screen opens.
                if (MyApplication.userPF.readIsLogin()) {
                    ToastUtils.show(getActivity(), "您已经登录");
                } else {
                    startActivity(new Intent(getActivity(), ActivityThreeSidesRegister.class));
                }
            }
        });
        view.findViewById(R.id.me_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityShareList.class));
            }
        });
        view.findViewById(R.id.me_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityCollectList.class));
            }
        });
        view.findViewById(R.id.me_follow_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityFollowUp.class));
            }
        });
        try {
            DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvent(View view) {
        // Every menu row shares this fragment as its listener, so each tap lands in onClick and is
        // told apart by view id.
        message_lists.setOnClickListener(FragmentMe.this);
        me_clear.setOnClickListener(FragmentMe.this);
        share_friend.setOnClickListener(FragmentMe.this);
        use_help.setOnClickListener(FragmentMe.this);
        me_feedback.setOnClickListener(FragmentMe.this);
        current_version.setOnClickListener(FragmentMe.this);
        app_about.setOnClickListener(FragmentMe.this);
        edit_app.setOnClickListener(FragmentMe.this);

    }


    @Override
    public void onClick(View view) {
        // current_version is registered in initEvent but has no case here, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.message_lists:
                //消息列表
                startActivity(new Intent(getActivity(), ActivityMsgList.class));
                break;
            case R.id.me_clear:
                //清除缓存
                showPopClearCachePop();
                break;
            case R.id.share_friend:
                //分享好友
                showSharePop("", shareLink, shareName);
                break;
            case R.id.use_help:
                //使用帮助
                startActivity(new Intent(getActivity(), ActivityWebShow.class).putExtra("type", "1"));
                Log.i("dana", "helpURL" + helpURL);
                break;
            case R.id.me_feedback:
                //意见反馈
                startActivity(new Intent(getActivity(), ActivityFeedback.class));
                break;
            case R.id.app_about:
                //关于APP
                startActivity(new Intent(getActivity(), ActivityWebShow.class).putExtra("type", "2"));
                Log.i("dana", "aboutURL" + aboutURL);
                break;
            case R.id.edit_app:
                //退出APP
                showExitAppPop();
                break;
        }
    }

    private void showSharePop(final String token_id, final String shareLink, final String shareName) {
        // The content is inflated again on every call with no parent, since a popup window's
        // content view has none.
        sharePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
        popShare = new BasePopupWindow(getActivity());
        popShare.setContentView(sharePop);
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popShare.setOutsideTouchable(true);
        popShare.setFocusable(true);
        popShare.setAnimationStyle(R.style.GrowFromBottom);
        // The share row serves only as the anchor that supplies a window token; Gravity.BOTTOM
        // with zero offsets pins the sheet to the bottom of the window.
        popShare.showAtLocation(share_friend, Gravity.BOTTOM, 0, 0);
        sharePop.findViewById(R.id.pop_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Every button dismisses the sheet before acting, so the popup is gone before any
                // share screen or intent appears.
                popShare.dismiss();
                // customShare, emailShare, smsShare and copyLink are inherited from
                // BaseShareFragment; each social button differs only in the SHARE_MEDIA target.
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.SINA);
            }
        });
        sharePop.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN);
            }
        });
        sharePop.findViewById(R.id.pop_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sharePop.findViewById(R.id.pop_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QQ);
            }
        });
        sharePop.findViewById(R.id.pop_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QZONE);
            }
        });
        sharePop.findViewById(R.id.pop_yj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                emailShare(shareLink, shareName);
            }
        });
        sharePop.findViewById(R.id.pop_dx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                smsShare(shareLink);
            }
        });
        sharePop.findViewById(R.id.pop_lj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                copyLink(shareLink);
            }
        });
        // These two buttons and cancel only close the sheet.
        sharePop.findViewById(R.id.pop_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
            }
        });
        sharePop.findViewById(R.id.pop_jb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
            }
        });
        sharePop.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
            }
        });
    }

    private void showPopClearCachePop() {
        cachePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cache, null);
        popCache = new BasePopupWindow(getActivity());
        popCache.setContentView(cachePop);
        popCache.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popCache.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popCache.setOutsideTouchable(true);
        popCache.setFocusable(true);
        popCache.setAnimationStyle(R.style.GrowFromBottom);
        // Centered on the window rather than at the bottom like the share sheet, with both
        // dimensions wrapping the content.
        popCache.showAtLocation(share_friend, Gravity.CENTER, 0, 0);
        cachePop.findViewById(R.id._dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popCache.dismiss();
            }
        });
        cachePop.findViewById(R.id._dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // After clearing, the label is set to a fixed "0k" instead of being measured
                // again, and onResume re-runs the header refresh.
                popCache.dismiss();
                DataCleanManager.clearAllCache(getActivity());
                mCache.setText("0k");
                onResume();
            }
        });
    }


    private void showExitAppPop() {
        exitPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_exit, null);
        popExit = new BasePopupWindow(getActivity());
        popExit.setContentView(exitPop);
        popExit.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popExit.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popExit.setOutsideTouchable(true);
        popExit.setFocusable(true);
        popExit.setAnimationStyle(R.style.GrowFromBottom);
        popExit.showAtLocation(share_friend, Gravity.CENTER, 0, 0);
        exitPop.findViewById(R.id._exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popExit.dismiss();
            }
        });
        exitPop.findViewById(R.id._exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logging out resets all three stored values: login flag off, name to the
                // placeholder text and avatar to empty, so onResume then shows the default avatar
                // and hides this logout row.
                MyApplication.userPF.saveIsLogin(false);
                MyApplication.userPF.saveUserName("点击登录");
                MyApplication.userPF.saveUserPic("");
                popExit.dismiss();
                onResume();
            }
        });
    }

    /**
     * On becoming visible, avatar and name are reloaded only when non-empty; unlike onResume there
     * is no fallback, and the logout row is not touched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //调用刷新
            if (!MyApplication.userPF.readUserPic().isEmpty()) {
                Glide.with(getActivity()).load(MyApplication.userPF.readUserPic()).asBitmap().into(mPic);
            }
            if (!MyApplication.userPF.readUserName().isEmpty()) {
                userName.setText(MyApplication.userPF.readUserName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored avatar falls back to the bundled default image, so switching from logged
        // in to logged out replaces the old picture.
        if (!MyApplication.userPF.readUserPic().isEmpty()) {
            Glide.with(getActivity()).load(MyApplication.userPF.readUserPic()).asBitmap().into(mPic);
        } else {
            Glide.with(getActivity()).load(R.mipmap.touxiang).asBitmap().into(mPic);
        }
        if (!MyApplication.userPF.readUserName().isEmpty()) {
            userName.setText(MyApplication.userPF.readUserName());
        } else {
            userName.setText("点击登录");
        }
        // The logout row is shown only while the stored login flag is true.
        if (MyApplication.userPF.readIsLogin()) {
            edit_app.setVisibility(View.VISIBLE);
        } else {
            edit_app.setVisibility(View.GONE);
        }

    }
}
