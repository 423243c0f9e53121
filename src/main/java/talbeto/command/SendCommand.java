/*
 * Base for commands sent over the API connection. execute encodes the request through the
 * subclass's buildRequest, tries to send it up to three times, and returns status flags.
 * onRecvPacket and onSendPacket let the BaseMessage parser decide whether a packet belongs to this
 * command. Matching responses are parsed and passed to handleResult, and subclasses choose how
 * results reach their callbacks.
 */
package talbeto.command;

import androidx.annotation.NonNull;

import com.talbeto.sdk.Command;
import com.talbeto.sdk.TGAPI;

import message.BaseMessage;

public abstract class SendCommand<T> implements Command {
   public final TGAPI api;
   @NonNull
   public BaseMessage parser;

   public abstract void handleResult(T result);

   public abstract byte[] buildRequest();

   @Override
   public void onError(Throwable e) {
   }

   @Override
   public int getProtocolType() {
      return this.parser.getProtocolType();
   }

   /**
    * Return codes are 16 when not connected, 8 when buildRequest gives null, and 1 when every send
    * fails. Otherwise the result is a bit set: 2 when an ack is needed and 4 when the parser is
    * not done. For example, needing an ack while not done gives 6, and 0 means the request was
    * sent and finished.
    */
   @Override
   public int execute(int transport) {
      if (!this.api.getConnection().isConnected()) {
         return 16;
      } else {
         byte[] send = this.buildRequest();
         if (send != null) {
            boolean isSuccess = false;

            int result;
            // Makes up to three attempts with a 50 ms pause after each failed one, including the
            // last. An interrupt restores the thread's flag and stops retrying, which returns 1.
            for(result = 0; result < 3; ++result) {
               isSuccess = this.api.getConnection().send(send, transport);
               if (isSuccess) {
                  break;
               }

               try {
                  Thread.sleep(50L);
               } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
                  break;
               }
            }

            if (!isSuccess) {
               return 1;
            } else {
               // The loop counter is reused to hold the flags.
               result = 0;
               if (this.parser.needsAck()) {
                  result = 0 | 2;
               }

               if (!this.parser.isDone()) {
                  result |= 4;
               }

               return result;
            }
         } else {
            return 8;
         }
      }
   }

   @Override
   public void onCompleted() {
   }

   @Override
   public int getChannel() {
      return this.parser.channel;
   }

   public SendCommand(TGAPI api, @NonNull BaseMessage parser) {
      this.api = api;
      this.parser = parser;
   }

   @Override
   public int onRecvPacket(byte[] bytes) {
      // Returns 0 when the packet is not for this command, and 2 when it matches but parseHeader
      // does not return 1. It returns 1 once the result has been handed on.
      if (!this.parser.matches(bytes)) {
         return 0;
      } else {
         int pType = this.parser.parseHeader(bytes);
         if (pType != 1) {
            return 2;
         } else {
            Object resultData = this.parser.getValue();
            // The cast is unchecked because of erasure. A parser value of the wrong type surfaces
            // as a ClassCastException where the subclass or callback uses it.
            this.handleResult((T) resultData);
            return 1;
         }
      }
   }

   @Override
   public void onStart() {
   }

   @Override
   public int onSendPacket(byte[] bytes, boolean isOverTime) {
      // Returns 1 for a matching packet within time, 0 for a matching packet that is overtime, and
      // 2 for a packet that does not match.
      if (this.parser.matches(bytes)) {
         return !isOverTime ? 1 : 0;
      } else {
         return 2;
      }
   }
}
