// Stand-in for the Facebook SDK's LoginManager: with no Facebook app or login page here, a sign-in comes back cancelled; a test may hand an approved result to the CallbackManager (REQUEST_CODE, RESULT_OK, extras access_token, user_id).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private final List<CallbackManager> managers = new ArrayList<>();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginBehavior(LoginBehavior behavior) {
        loginBehavior = behavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!managers.contains(callbackManager)) managers.add(callbackManager);
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                        data.getStringExtra("user_id"), System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onError(new FacebookException("login result without a token"));
            } else {
                callback.onCancel();
            }
        });
    }

    /** Signs in with read permissions: the login screen is missing, so the attempt ends cancelled. */
    public void m(Activity activity, Collection<String> permissions) {
        List<CallbackManager> targets = new ArrayList<>(managers);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CallbackManager cm : targets) cm.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
        });
    }

    /** Signs out. */
    public void n() {
        AccessToken.setCurrentAccessToken(null);
    }
}
