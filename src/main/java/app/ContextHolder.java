/*
 * Holds the application context for the whole process; getContext returns null until setContext
 * receives a non-null context.
 */
package app;

import android.content.Context;

public class ContextHolder {
   public static volatile Context appContext;

   public static Context getContext() {
       return appContext;
   }

   public static void setContext(Context context) {
       if (context != null) {
           appContext = context.getApplicationContext();
       }
   }
}
