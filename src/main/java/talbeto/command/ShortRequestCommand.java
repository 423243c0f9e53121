/*
 * Sends parser.encode(20) and delivers each matching response, parsed by the inherited
 * onRecvPacket, to the callback on the main thread. Errors are posted the same way, and a null
 * callback drops both.
 */
package talbeto.command;

import androidx.annotation.NonNull;

import com.talbeto.sdk.Callback;
import com.talbeto.sdk.TGAPI;

import message.BaseMessage;

import ui.handler.MainThreadHandler;

public class ShortRequestCommand<T> extends SendCommand<T> {
   public Callback<T> callback;

   private void notifyFailure(Throwable t) {
      if (this.callback != null) {
         this.callback.onFailure(t);
      }

   }

   private void notifySuccess(T res) {
      if (this.callback != null) {
         this.callback.onSuccess(res);
      }

   }

   @Override
   public void onError(final Throwable throwable) {
      MainThreadHandler.getInstance().post(() -> {
         this.notifyFailure(throwable);
      });
   }

   public ShortRequestCommand(TGAPI api, @NonNull BaseMessage parser) {
      super(api, parser);
   }

   @Override
   public void handleResult(T unit) {
      MainThreadHandler.getInstance().post(() -> {
         this.notifySuccess(unit);
      });
   }

   @Override
   public byte[] buildRequest() {
      // This encode argument, 20 instead of 240, is the only difference from
      // ResponseCallbackCommand.
      return this.parser.encode(20);
   }
}
