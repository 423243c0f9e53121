/*
 * Command that sends parser.encode(240) and reports success only after the send completes. It
 * reads the result from the parser instead of the handleResult argument. Both success and failure
 * are posted to the main thread, and a null callback drops them.
 */
package talbeto.command;

import com.talbeto.sdk.Callback;
import com.talbeto.sdk.TGAPI;

import message.BaseMessage;

import ui.handler.MainThreadHandler;

public class CompletionCallbackCommand<T> extends SendCommand<T> {
   public Callback<T> callback;

   private void notifyFailure(Throwable t) {
      if (this.callback != null) {
         this.callback.onFailure(t);
      }

   }

   private void notifySuccess() {
      // When the parser holds no value, neither onSuccess nor onFailure is called.
      if (this.callback != null && this.parser.getValue() != null) {
         this.callback.onSuccess((T) this.parser.getValue());
      }

   }

   @Override
   public void onError(final Throwable throwable) {
      MainThreadHandler.getInstance().post(() -> {
         this.notifyFailure(throwable);
      });
   }

   public CompletionCallbackCommand(TGAPI api, BaseMessage parser) {
      super(api, parser);
   }

   /**
    * Response packets are ignored here, and the result is delivered from onCompleted.
    */
   @Override
   public void handleResult(T unit) {
   }

   @Override
   public byte[] buildRequest() {
      return this.parser.encode(240);
   }

   @Override
   public void onCompleted() {
      MainThreadHandler.getInstance().post(() -> {
         this.notifySuccess();
      });
   }
}
