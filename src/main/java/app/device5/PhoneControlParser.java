/*
 * Turns control frames from a device into calls on an IDeviceControlPhoneModelState listener.
 * onCommand picks the frame family by its key and tests the type bytes with the is* checks to
 * choose one listener method. Music and push-to-talk frames are first converted to an int array
 * and routed through dispatch or handlePtt. A frame that matches no test produces no call, and
 * neither does an unknown key.
 */
package app.device5;

import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;

import app.log2.ByteUtils;

public class PhoneControlParser {

    /**
     * Music frames need byte 2 equal to 1, and byte 3 then selects the action: 1 is next, 2 is
     * pause/play and 4 is previous.
     */
    public final void dispatch(IDeviceControlPhoneModelState listener, int[] buffer) {
        if (isNextMusic(buffer)) {
            listener.nextMusic();
        } else if (isPreviousMusic(buffer)) {
            listener.previousMusic();
        } else if (isPauseMusic(buffer)) {
            listener.pauseAndPlayMusic();
        }
    }

    public void onCommand(String key, byte[] data, IDeviceControlPhoneModelState listener) {
        // The 20-byte minimum keeps every fixed index used below in range, up to index 19 in
        // isRejectCall. Shorter frames are ignored.
        if (data.length < 20) return;
        switch (key) {
            case "pnone_message":
                // A type-2 frame whose body is not all zero fails the reject test. Hang-up and
                // answer need types 3 and 4, so such a frame triggers nothing.
                if (isRejectCall(data)) {
                    listener.rejectPhone();
                } else if (isHangUp(data)) {
                    listener.cliencePhone();
                } else if (isAppAnswer(data)) {
                    listener.appAnswerCall();
                }
                break;
            case "auto_callback_oprate":
                int[] buffer = ByteUtils.toIntArray(data);
                // Byte 1 selects the sub-command: 2 is push-to-talk and 1 is music control. Any
                // other value is ignored.
                switch (buffer[1]) {
                    case 2:
                        handlePtt(listener, buffer);
                        break;
                    case 1:
                        dispatch(listener, buffer);
                        break;
                }
                break;
            case "sos_oprate":
                if (isSos(data)) {
                    listener.sos();
                }
                break;
            case "knock_notify_oprate":
                if (isKnockNotify(data)) {
                    int[] b = ByteUtils.toIntArray(data);
                    listener.knocknotify(b[2]);
                }
                break;
        }
    }

    public final void handlePtt(IDeviceControlPhoneModelState listener, int[] buffer) {
        switch (buffer[3]) {
            case 1:
                listener.inPttModel();
                break;
            case 2:
                listener.outPttModel();
                break;
        }
    }

    public boolean isNextMusic(int[] b) {
        return b[2] == 1 && b[3] == 1;
    }

    public boolean isPreviousMusic(int[] b) {
        return b[2] == 1 && b[3] == 4;
    }

    public boolean isPauseMusic(int[] b) {
        return b[2] == 1 && b[3] == 2;
    }

    public boolean isHangUp(byte[] b) {
        return b[1] == 3;
    }

    // A reject frame carries type 2 followed by an all-zero body.
    public boolean isRejectCall(byte[] b) {
        if (b[1] == 2) {
            for (int i = 2; i <= 19; i++) {
                if (b[i] != 0) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public boolean isAppAnswer(byte[] b) {
        return b[1] == 4;
    }

    public boolean isKnockNotify(byte[] b) {
        return b[1] == 1;
    }

    public boolean isSos(byte[] b) {
        // Because && binds tighter than ||, this matches type 1 with byte 2 equal to 1, or type 4
        // whatever byte 2 holds.
        return b[1] == 1 && b[2] == 1 || b[1] == 4;
    }

}
