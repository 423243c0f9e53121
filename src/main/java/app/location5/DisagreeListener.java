/*
 * Dialog button handler that records the privacy consent as refused when the negative button is
 * pressed, overwriting any earlier agreement.
 */
package app.location5;

import android.content.Context;
import android.content.DialogInterface;

public final class DisagreeListener implements DialogInterface.OnClickListener {

    public final Context context;

    public DisagreeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivacyManager.savePrivacyAgreed(context, false);
    }
}
