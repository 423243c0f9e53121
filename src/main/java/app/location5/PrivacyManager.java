/*
 * Stores the user's privacy-policy consent as a boolean in shared preferences and decides whether
 * to ask for it. checkPrivacyPolicy saves its two flags in static fields, then acts on them. If
 * the policy was not accepted, it writes refusal; if accepted and not updated, it writes
 * agreement. Only when the policy was accepted and updated does it show a dialog whose buttons
 * save the answer through AgreeListener or DisagreeListener. isPrivacyAgreed reads the stored
 * value, which is false until something is written.
 */
package app.location5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class PrivacyManager {
    /**
     * Last flags passed to checkPrivacyPolicy.
     */
    public static boolean policyAccepted;
    public static boolean policyUpdated;

    public static boolean readPrivacyAgreed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        return sp.getBoolean("SP_KEY_PRIVACY_AGREE", false);
    }

    public static void writePrivacyAgreed(Context context, boolean agreed) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SP_KEY_PRIVACY_AGREE", agreed);
        editor.apply();
    }

    /**
     * In the updated-policy case the Context must be able to show an AlertDialog. Closing the
     * dialog without pressing a button leaves the stored consent unchanged.
     */
    public static void checkPrivacyPolicy(final Context context, boolean policyAccepted, boolean policyUpdated) {
        PrivacyManager.policyAccepted = policyAccepted;
        PrivacyManager.policyUpdated = policyUpdated;

        if (!policyAccepted) {
            savePrivacyAgreed(context, false);
            return;
        }

        if (!policyUpdated) {
            savePrivacyAgreed(context, true);
            return;
        }

        String content = "感谢您对示例一直以来的信任！我们依据最新的监管要求更新了示例《隐私权政策》，特向您说明如下\n" +
                "1.为向您提供定位相关基本功能，我们会收集、使用必要的信息；\n" +
                "2.基于您的明示授权，我们可能会获取您的位置信息，您有权拒绝或取消授权；\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n";

        String keyword = "《隐私权政策》";
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // Colours the last occurrence of the policy title blue. lastIndexOf would return -1 if the
        // keyword were missing, making setSpan throw, so the content and the keyword must stay in
        // step.
        style.setSpan(new ForegroundColorSpan(Color.BLUE), content.lastIndexOf(keyword), content.lastIndexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage(style)
                .setPositiveButton("同意", new AgreeListener(context))
                .setNegativeButton("不同意", new DisagreeListener(context))
                .show();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return PrivacyManager.readPrivacyAgreed(context);
    }

    public static void savePrivacyAgreed(Context context, boolean agree) {
        PrivacyManager.writePrivacyAgreed(context, agree);
    }
}
