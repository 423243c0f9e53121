package app.log2;

import app.setting.ContentPhoneSetting;
import app.setting.ContentSmsSetting;
import app.setting.ContentSocialSetting;

import com.evmero.protocol.model.enums.ESocailMsg;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone notification as the watch takes it: the text in UTF-8, cut into 16-byte pieces, each
 * sent as a 20-byte packet 0xC1, message type, total packets, packet number (from 1), then the
 * piece. The message type is the ESocailMsg ordinal. The handler sends only as many packets as
 * the watch allows.
 */
public class SocialMsgConverter {
    public static final int PIECE = 16;

    public static List<byte[]> phoneToBytes(ContentPhoneSetting phone) throws UnsupportedEncodingException {
        return toPackets(ESocailMsg.PHONE, phone.getContactPhoneNumber());
    }

    /**
     * The contact's name when there is one, else the number.
     */
    public static List<byte[]> phoneToBytesWithNickname(ContentPhoneSetting phone) throws UnsupportedEncodingException {
        String name = phone.getContactName();
        return toPackets(ESocailMsg.PHONE, isEmpty(name) ? phone.getContactPhoneNumber() : name);
    }

    public static List<byte[]> smsToBytes(ContentSmsSetting sms) throws UnsupportedEncodingException {
        return toPackets(ESocailMsg.SMS, sms.getPhoneNumber() + ":" + sms.getContent());
    }

    public static List<byte[]> smsToBytesWithNickname(ContentSmsSetting sms) throws UnsupportedEncodingException {
        String name = sms.getContactName();
        return toPackets(ESocailMsg.SMS, (isEmpty(name) ? sms.getPhoneNumber() : name) + ":" + sms.getContent());
    }

    public static List<byte[]> socialToBytes(ContentSocialSetting social) throws UnsupportedEncodingException {
        return toPackets(social.getMsgType(), social.getTitle() + ":" + social.getContent());
    }

    /**
     * G15 messages carry the content only.
     */
    public static List<byte[]> g15MsgToBytes(ContentSocialSetting social) throws UnsupportedEncodingException {
        return toPackets(ESocailMsg.G15MSG, social.getContent());
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static List<byte[]> toPackets(ESocailMsg type, String text) throws UnsupportedEncodingException {
        byte[] bytes = (text == null ? "" : text).getBytes("UTF-8");
        int total = Math.max(1, (bytes.length + PIECE - 1) / PIECE);
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) 0xC1;
            packet[1] = (byte) type.ordinal();
            packet[2] = (byte) total;
            packet[3] = (byte) (i + 1);
            int length = Math.min(PIECE, bytes.length - i * PIECE);
            if (length > 0) {
                System.arraycopy(bytes, i * PIECE, packet, 4, length);
            }
            packets.add(packet);
        }
        return packets;
    }
}
