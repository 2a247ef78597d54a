/*
 * Creates one process-wide UserPF when the application starts, so any screen can read and write
 * the stored user name, avatar and login flag through the static field.
 */
package com.obveria.gxjx.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    //保存的用户
    public static UserPF userPF;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field stays null until this runs, so it can only be used once the Application has
        // been created.
        userPF = new UserPF(this);
    }

    /**
     * 用户信息：用户名、头像、是否登录
     */
    public static class UserPF {
        private final SharedPreferences sp;

        UserPF(Context context) {
            // All three values live in the private "user" preferences file; reads return "" or
            // false for a key that was never saved.
            sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        }

        public String readUserName() {
            return sp.getString("user_name", "");
        }

        public String readUserPic() {
            return sp.getString("user_pic", "");
        }

        public boolean readIsLogin() {
            return sp.getBoolean("is_login", false);
        }

        public void saveUserName(String userName) {
            sp.edit().putString("user_name", userName).apply();
        }

        public void saveUserPic(String userPic) {
            sp.edit().putString("user_pic", userPic).apply();
        }

        public void saveIsLogin(boolean isLogin) {
            sp.edit().putBoolean("is_login", isLogin).apply();
        }
    }
}
