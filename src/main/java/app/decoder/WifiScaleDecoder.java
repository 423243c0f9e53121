/*
 * Adds Wi-Fi provisioning to BleScaleDecoder. sendWIFIInfo checks and chunks the SSID and
 * password, then posts retryTask, which announces the SSID chunk count with opcode 0x60 and
 * reposts itself every 400 ms until a 0x61 reply cancels it. The scale's replies then pace the
 * upload: 0x61 and 0x63 send SSID chunks, the last SSID reply announces the password with 0x64,
 * 0x65 and 0x67 send password chunks, and 0x68 carries the connect result. chunkIndex is shared by
 * both phases and reset at each phase start; a failed reply to any provisioning step sets measure
 * state 21.
 */
package app.decoder;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import codec.ByteUtils;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import scale.data.DeviceInfo;
import scale.data.UserInfo;
import scale.protocol.PacketBuilder;

import java.util.ArrayList;
import java.util.UUID;

public class WifiScaleDecoder extends BleScaleDecoder implements DoubleDecoderAdapter {

    public ArrayList<byte[]> wifiSsidChunks;     // WIFI账号数据块
    public ArrayList<byte[]> wifiPasswordChunks; // WIFI密码数据块
    public int wifiParamA, wifiParamB;

    public WifiScaleDecoder(DeviceInfo deviceInfo, UserInfo userInfo, QNDecoderCallback callback) {
        super(deviceInfo, userInfo, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void decode(UUID uuid, byte[] value) {
        // The superclass decodes the frame first; these cases add to its handling.
        super.decode(uuid, value);
        if (value == null) return;
        if (uuid.equals(BleConst.UUID_BATTERY_INFO_READER) && value.length == 1) {
            return;
        }
        byte firstByte = value[0];
        switch (firstByte){
          case 0x12:
            // State 23 is set only for frames of at least 15 bytes whose byte 10 has bit 7 clear.
            if (value.length < 15) return;
            boolean heartException = ((value[10] >> 7) & 0x01) == 1;  // 获取心率异常
            if (heartException) return;
            setMeasureState(23);
            break;
          case 0x61:
            // The first reply stops the announcement loop and restores the retry budget.
            retryCount = 3;
            handler.removeCallbacks(retryTask);
            // 设置WIFI账号回复
            if (value[2] != 01) setMeasureState(21);
            else sendNextChunk(uuid, true);
            break;
          case 0x63:
            if (value[2] != 01) {
                setMeasureState(21);
                return;
            }
            if (wifiSsidChunks == null) return;
            // Index 0 means no SSID chunk has gone out, so the reply is ignored; once the index
            // equals the chunk count, every SSID chunk has been sent. With 2 chunks: 0x61 sends
            // chunk 1, the first 0x63 sends chunk 2, and the second 0x63 starts the password
            // phase.
            if (chunkIndex == 0) return;
            if (chunkIndex == wifiSsidChunks.size()) {
                if (wifiPasswordChunks == null || wifiPasswordChunks.isEmpty()) {
                    setMeasureState(21);
                    return;
                }
                chunkIndex = 0;
                byte[] sendBytes = PacketBuilder.buildCommand(0x64, wifiPasswordChunks.size(), wifiParamA, wifiParamB);
                decoderCallback.onWriteScaleData(uuid, sendBytes);
            } else sendNextChunk(uuid, true);
            break;
          case 0x65:
            // 设置WIFI密码的回复
            if (value[2] != 01) setMeasureState(21);
            else sendNextChunk(uuid, false);
            break;
          case 0x67:
            // {0x67,0x01,状态值}
            if (value[2] != 01) {
                setMeasureState(21);
                return;
            }
            if (wifiPasswordChunks == null) return;
            if (chunkIndex == 0) return;
            // After the last password chunk nothing more is sent; the flow waits for the 0x68
            // reply.
            if (chunkIndex == wifiPasswordChunks.size()) return;
            sendNextChunk(uuid, false);
            break;
          case 0x68:
            // 连接回复
            if (value[2] != 01) setMeasureState(21);
            else setMeasureState(22);
            // The connect status byte is echoed back as opcode 0x69 whether or not the connection
            // succeeded.
            byte[] sendBytes = PacketBuilder.buildCommand(0x69, value[2]);
            decoderCallback.onWriteScaleData(uuid, sendBytes);
            break;
          case 0x6C:
            // 测量指令
            if (value[2] == 01) setMeasureState(24);
            else setMeasureState(25);
            break;
        }
    }

    public int retryCount = 3;
    public Runnable retryTask = new Runnable() {

        @Override
        public void run() {
            // With a budget of 3, the announcement goes out three times, 400 ms apart, and the
            // next run sets state 21. wifiSsidChunks must already have been set by sendWIFIInfo.
            if (retryCount <= 0) {
                setMeasureState(21);
                return;
            }
            chunkIndex = 0;
            byte[] sendBytes = PacketBuilder.buildCommand(0x60, wifiSsidChunks.size());
            decoderCallback.onWriteScaleData(null, sendBytes);
            retryCount--;
            handler.postDelayed(retryTask,400);
        }
    };

    public int chunkIndex;

    public final void sendNextChunk(UUID uuid, boolean flag) {
        ArrayList<byte[]> list;
        int sendIndex;
        if (flag) {
            sendIndex = 0x62;
            list = wifiSsidChunks;
        } else {
            sendIndex = 0x66;
            list = wifiPasswordChunks;
        }
        // An empty list or out-of-range index sends nothing; chunkIndex advances only on a send
        // and doubles as a 1-based sequence number, so chunk 0 goes out numbered 1.
        if (list == null || list.isEmpty()) return;
        if (chunkIndex > list.size() - 1) return;
        byte[] sendBytes = list.get(chunkIndex);
        int[] intData = ByteUtils.toIntArray(sendBytes);
        sendBytes = PacketBuilder.buildCommand(sendIndex, ++chunkIndex, intData);
        decoderCallback.onWriteScaleData(uuid, sendBytes);
    }

    @Override
    public boolean sendWIFIInfo(@NonNull String wifiSsid, @NonNull String wifiPassword,int paramA, int paramB) {
        if (TextUtils.isEmpty(wifiSsid)) {
            // WIFI 账号为空
            setMeasureState(201);
            return false;
        }
        // WIFI 密码为空
        if (TextUtils.isEmpty(wifiPassword)) {
            // An empty password is replaced by a fixed 8-character default, which passes the
            // length check below.
            wifiPassword = "12345678";
        }
        // getBytes uses the default charset, so the limits below count bytes, not characters.
        byte[] ssidBytes = wifiSsid.getBytes();
        byte[] pwdBytes = wifiPassword.getBytes();
        if (ssidBytes.length > 32) {
            // WIFI 账号超过最大长度
            setMeasureState(201);
            return false;
        }
        // WIFI 密码长度范围
        if (pwdBytes.length < 8 || pwdBytes.length > 64) {
            setMeasureState(202);
            return false;
        }
        ArrayList<byte[]> ssidList = ByteUtils.splitIntoChunks(ssidBytes, 16,16);
        ArrayList<byte[]> pwdList = ByteUtils.splitIntoChunks(pwdBytes, 16,16);
        wifiSsidChunks = ssidList;
        wifiPasswordChunks = pwdList;
        wifiParamA = paramA;
        wifiParamB = paramB;
        setMeasureState(20);
        retryCount = 3;
        handler.post(retryTask);
        return true;
    }
}
