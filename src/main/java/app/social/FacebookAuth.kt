/*
 * Wraps Facebook login in one shared object. signIn registers a callback on the shared
 * LoginManager, and the host activity must pass its results to onActivityResult so the
 * CallbackManager can route them to that callback. After a successful login, a Graph "me" request
 * fetches id, name and email and hands the JSON to the caller. A cancelled or failed login shows a
 * toast instead. revokePermissions sends a DELETE Graph request to a permissions path built from
 * the current token.
 */
package app.social

import android.content.Intent
import android.os.Bundle
import com.welvaria.za.R
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.util4.Toaster
import org.json.JSONObject

object FacebookAuth {

    /**
     * Created once and shared, so the manager that signIn registers with is the same one
     * onActivityResult feeds results into.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    private val fbLoginManager: LoginManager by lazy { LoginManager.getInstance() }

    fun getLoginManager(): LoginManager = fbLoginManager

    /**
     * Returns false when there is no current access token; otherwise the result depends on the
     * token's own check.
     */
    fun isLoggedIn(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken != null && !accessToken.o()
    }

    private fun handleRevokeResponse(response: GraphResponse) {
        fbLoginManager.n()
    }

    fun revokePermissions() {
        val accessToken = AccessToken.getCurrentAccessToken()
        val request = GraphRequest(
            accessToken,
            "/${accessToken?.m()}/permissions",
            null,
            HttpMethod.DELETE,
            GraphRequest.Callback { response ->
                handleRevokeResponse(response)
            }
        )
        request.k()
    }

    /**
     * Call this before the login flow starts, because results only reach this callback when
     * onActivityResult forwards them through the same callbackManager.
     */
    fun signIn(FBSignInSuccess: (JSONObject) -> Unit) {
        fbLoginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                // When the request yields no JSON, FBSignInSuccess is not called and no message is
                // shown.
                val request = GraphRequest.newMeRequest(loginResult?.accessToken) { fresult, response ->
                    fresult?.let {
                        FBSignInSuccess(it)
                    }
                }
                val parameters = Bundle()
                // The Graph "fields" parameter limits the returned JSON to these keys.
                parameters.putString("fields", "id, name, email")
                request.parameters = parameters
                request.k()
            }

            override fun onCancel() {
                Toaster.showText(R.string.login_canceled)
            }

            override fun onError(exception: FacebookException?) {
                Toaster.showText(R.string.login_failure)
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
