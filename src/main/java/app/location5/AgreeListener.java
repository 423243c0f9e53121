/*
 * Dialog button handler that records the user's privacy consent as granted when the positive
 * button is pressed.
 */
package app.location5;

import android.content.Context;
import android.content.DialogInterface;

public final class AgreeListener implements DialogInterface.OnClickListener {

    public final Context context;

    public AgreeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        PrivacyManager.savePrivacyAgreed(context, true);
    }
}
