/*
 * Picks the first screen from the stored session: login without a user or uid, the profile setup
 * form while a body measure or the birthday is missing, otherwise home.
 */
package app.util

import android.content.Context
import android.content.Intent

import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.launch.SetPersonalInfoActivity
import com.zenvolix.xintai.module.login.LoginXtActivity

import app.session2.UserSession

/**
 * 跳转到登录页、资料设置页或者首页
 */
fun openHomeOrSetup(context: Context, isFromGuidance: Boolean = false) {
    val currentUser = UserSession.user
    if (currentUser != null && currentUser.uid.isNotEmpty()) {
        // A height, weight or waist of 0.0 counts as unset, as does a null or empty birthday.
        if (currentUser.height != 0.0 && currentUser.weight != 0.0 && currentUser.waistLine != 0.0 && !currentUser.birthday.isNullOrEmpty()) {
            val intent = Intent(context, HomeXtActivity::class.java)
            intent.putExtra("arg1", isFromGuidance)
            context.startActivity(intent)
            return
        }
        context.startActivity(Intent(context, SetPersonalInfoActivity::class.java))
        return
    }
    context.startActivity(Intent(context, LoginXtActivity::class.java))
}
