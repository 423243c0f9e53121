// Stand-in for androidx.viewbinding (ViewBinding), written from the project's calls.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
