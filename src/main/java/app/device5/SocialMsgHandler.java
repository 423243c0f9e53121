/*
 * Tracks which call, text and social apps the device supports for message alerts, and builds the
 * packets that set those flags and carry message content. handler merges incoming support packets
 * into the cached socialSupport, picking block A or block B from the last byte, reports the result
 * and saves it through DataManager. onJResponse writes block A and, when any block B app is
 * supported, block B; onRResponse turns a ContentSetting into payloads with buildMessagePayloads
 * and sends at most the configured number of them.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.SocialMsgConverter;
import app.model.SocialMsgFunctions;
import app.prefs.DataManager;
import app.prefs.DeviceFeatures;
import app.setting.ContentPhoneSetting;
import app.setting.ContentSetting;
import app.setting.ContentSmsSetting;
import app.setting.ContentSocialSetting;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ESocailMsg;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SocialMsgHandler extends BaseOperate {
    public ISocialMsgDataListener socialListener;
    /**
     * Kept across packets so block A and block B replies fill the same object.
     */
    public SocialMsgFunctions socialSupport;

    public byte writeOpCode = 0x01;

    @Override
    public void onRawDataListener(byte[] v, IListener listener) {
        this.socialListener = (ISocialMsgDataListener) listener;
        this.handler(v);
    }

    @Override
    public void handler(byte[] v) {
        // A short packet is answered with a fresh SocialMsgFunctions and the cached object is left
        // as it is.
        if(v.length < 20) {
            SocialMsgFunctions support = new SocialMsgFunctions();
            this.socialListener.onSocialMsgSupportDataChange(support);
            return;
        }
        if(this.socialSupport == null) {
            this.socialSupport = new SocialMsgFunctions();
        }
        // the upper nibble of the last byte tells which support block the packet carries
        byte high = v[19];
        // The byte is signed, so 0x10 gives 1 while any byte from 0x80 up gives a negative type
        // and the packet is not applied.
        int dataType = high >> 0x04;
        if(dataType == 0) {
            this.applySupportBlockA(v);
            this.socialListener.onSocialMsgSupportDataChange(this.socialSupport);
            DataManager.getInstance(this.context).saveSocialMsgSupport(this.socialSupport);
        } else if(dataType == 1) {
            this.applySupportBlockB(v);
            this.socialListener.onSocialMsgSupportDataChange2(this.socialSupport);
            DataManager.getInstance(this.context).saveSocialMsgSupport2(this.socialSupport);
        }
    }
    /**
     * Byte 19 is read both for the block type and as the status for other apps; in a block A
     * packet its upper nibble is zero, so a last byte of 0x01 means other apps are supported and
     * open.
     */
    public final void applySupportBlockA(byte[] v) {
        byte phoneSupport = v[2];
        byte msgSupport = v[3];
        byte wechatSupport = v[4];
        byte qqSupport = v[5];
        byte weiboSupport = v[6];
        byte facebookSupport = v[7];
        byte twitterSupport = v[8];
        byte flickrSupport = v[9];
        byte linkedinSupport = v[10];
        byte whatsappSupport = v[11];
        byte lineSupport = v[12];
        byte instagramSupport = v[13];
        byte snapchatSupport = v[14];
        byte skypeSupport = v[15];
        byte gmailSupport = v[16];
        byte dingdingSupport = v[17];
        byte wxWorkSupport = v[18];
        byte otherSupport = v[19];
        // Phone and text use two states only: 1 is open and every other value, 0 included, is
        // closed, never UNSUPPORT.
        if(phoneSupport == 1) {
            this.socialSupport.setPhone(EFunctionStatus.SUPPORT_OPEN);
        } else {
            this.socialSupport.setPhone(EFunctionStatus.SUPPORT_CLOSE);
        }
        if(msgSupport == 1) {
            this.socialSupport.setMsg(EFunctionStatus.SUPPORT_OPEN);
        } else {
            this.socialSupport.setMsg(EFunctionStatus.SUPPORT_CLOSE);
        }
        this.socialSupport.setWechat(this.toFunctionStatus(wechatSupport));
        this.socialSupport.setQq(this.toFunctionStatus(qqSupport));
        this.socialSupport.setSina(this.toFunctionStatus(weiboSupport));
        this.socialSupport.setFacebook(this.toFunctionStatus(facebookSupport));
        this.socialSupport.setTwitter(this.toFunctionStatus(twitterSupport));
        this.socialSupport.setFlickr(this.toFunctionStatus(flickrSupport));
        this.socialSupport.setLinkedIn(this.toFunctionStatus(linkedinSupport));
        this.socialSupport.setWhatsapp(this.toFunctionStatus(whatsappSupport));
        this.socialSupport.setLine(this.toFunctionStatus(lineSupport));
        this.socialSupport.setInstagram(this.toFunctionStatus(instagramSupport));
        this.socialSupport.setSnapchat(this.toFunctionStatus(snapchatSupport));
        this.socialSupport.setSkype(this.toFunctionStatus(skypeSupport));
        this.socialSupport.setGmail(this.toFunctionStatus(gmailSupport));
        this.socialSupport.setDingding(this.toFunctionStatus(dingdingSupport));
        this.socialSupport.setWxWork(this.toFunctionStatus(wxWorkSupport));
        this.socialSupport.setOther(this.toFunctionStatus(otherSupport));
    }
    /**
     * Reads bytes 2 to 7 of a block B packet, in the order buildSupportSummary writes them.
     */
    public final SocialMsgFunctions applySupportBlockB(byte[] v) {
        byte iTalkSup = v[2];
        byte telegramSup = v[3];
        byte connectedMeSup = v[4];
        byte kakaotalkSup = v[5];
        byte shieldpoliceSup = v[6];
        byte messengerSup = v[7];

        this.socialSupport.setTikTok(this.toFunctionStatus(iTalkSup));
        this.socialSupport.setTelegram(this.toFunctionStatus(telegramSup));
        this.socialSupport.setConnected2Me(this.toFunctionStatus(connectedMeSup));
        this.socialSupport.setKakaoTalk(this.toFunctionStatus(kakaotalkSup));
        this.socialSupport.setShieldPolice(this.toFunctionStatus(shieldpoliceSup));
        this.socialSupport.setMessenger(this.toFunctionStatus(messengerSup));
        return this.socialSupport;
    }
    /**
     * SUPPORT and SUPPORT_OPEN both encode as 1; statuses with no case encode as 0.
     */
    public final byte toStatusByte(EFunctionStatus status) {
        switch(status) {
            case UNSUPPORT:
                return 0x00;
            case SUPPORT:
                return 0x01;
            case SUPPORT_OPEN:
                return 0x01;
            case SUPPORT_CLOSE:
                return 0x02;
            default:
                return 0x00;
        }
    }
    /**
     * 0 and any unknown byte give UNSUPPORT, so toStatusByte writes 0 back for them.
     */
    public final EFunctionStatus toFunctionStatus(byte status) {
        if(status == 0x00) {
            return EFunctionStatus.UNSUPPORT;
        } else if(status == 0x01) {
            return EFunctionStatus.SUPPORT_OPEN;
        } else if(status == 0x02) {
            return EFunctionStatus.SUPPORT_CLOSE;
        } else {
            return EFunctionStatus.UNSUPPORT;
        }
    }

    /**
     * Looks only at the block B apps; block A apps have no effect on the result.
     */
    public final boolean hasAnySupport(SocialMsgFunctions sup) {
        boolean tikTod = sup.getTikTok() != EFunctionStatus.UNSUPPORT;
        boolean telegram = sup.getTelegram() != EFunctionStatus.UNSUPPORT;
        boolean connectedMe = sup.getConnected2Me() != EFunctionStatus.UNSUPPORT;
        boolean kakaotalk = sup.getKakaoTalk() != EFunctionStatus.UNSUPPORT;
        boolean shieldpolice = sup.getShieldPolice() != EFunctionStatus.UNSUPPORT;
        boolean messenger = sup.getMessenger() != EFunctionStatus.UNSUPPORT;
        return tikTod ||telegram ||connectedMe ||kakaotalk ||shieldpolice || messenger;
    }
    /**
     * Byte 0 is 0xad, byte 1 the operation, bytes 2 to 7 the block B statuses, and byte 19 is
     * 0x10, whose upper nibble 1 marks block B as handler reads it.
     */
    public final byte[] buildSupportSummary(SocialMsgFunctions sup, byte opCode) {
        byte[] newData = new byte[20];
        newData[0] = (byte) 0xad;
        newData[0x01] = opCode;
        newData[0x02] = toStatusByte(sup.getTikTok());
        newData[0x03] = toStatusByte(sup.getTelegram());
        newData[0x04] = toStatusByte(sup.getConnected2Me());
        newData[0x05] = toStatusByte(sup.getKakaoTalk());
        newData[0x06] = toStatusByte(sup.getShieldPolice());
        newData[0x07] = toStatusByte(sup.getMessenger());
        newData[19] = 0x10;
        return newData;
    }
    /**
     * Same header as buildSupportSummary with the block A statuses in bytes 2 to 19; the
     * other-apps status in byte 19 is at most 2, so its upper nibble stays 0 and marks block A.
     */
    public final byte[] buildSupportPacket(SocialMsgFunctions socialSupport, byte opCode) {
        SocialMsgFunctions sup = socialSupport;
        byte[] data = new byte[20];
        data[0] = (byte) 0xad;
        data[1] = opCode;
        data[0x02] = toStatusByte(sup.getPhone());
        data[0x03] = toStatusByte(sup.getMsg());
        data[0x04] = toStatusByte(sup.getWechat());
        data[0x05] = toStatusByte(sup.getQq());
        data[0x06] = toStatusByte(sup.getSina());
        data[0x07] = toStatusByte(sup.getFacebook());
        data[0x08] = toStatusByte(sup.getTwitter());
        data[0x09] = toStatusByte(sup.getFlickr());
        data[0x0a] = toStatusByte(sup.getLinkedIn());
        data[0x0b] = toStatusByte(sup.getWhatsapp());
        data[0x0c] = toStatusByte(sup.getLine());
        data[0x0d] = toStatusByte(sup.getInstagram());
        data[0x0e] = toStatusByte(sup.getSnapchat());
        data[0x0f] = toStatusByte(sup.getSkype());
        data[0x10] = toStatusByte(sup.getGmail());
        data[0x11] = toStatusByte(sup.getDingding());
        data[0x12] = toStatusByte(sup.getWxWork());
        data[0x13] = toStatusByte(sup.getOther());
        return data;
    }

    @Override
    public void onJResponse(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, SocialMsgFunctions socialMsgFunctions) {
        super.onJResponse(mClient, mac, writeRsp, socialMsgFunctions);
        // The block A packet always goes first; block B follows only when hasAnySupport finds a
        // supported app in it.
        byte[] command = this.buildSupportPacket(socialMsgFunctions, this.writeOpCode);
        super.send(command, mClient, mac, writeRsp);
        boolean send = this.hasAnySupport(socialMsgFunctions);
        if(send){
            byte[] supportCommand = this.buildSupportSummary(socialMsgFunctions, this.writeOpCode);
            super.send(supportCommand, mClient, mac, writeRsp);
        }
    }
   @Override
public void onRResponse(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, ContentSetting contentSetting) {
    super.onRResponse(mClient, mac, writeRsp, contentSetting);
    List<byte[]> arrs = null;
    // Any exception while building payloads is printed and leaves arrs null, so nothing is sent.
    try {
        arrs = this.buildMessagePayloads(contentSetting);
    } catch (Exception e) {
        e.printStackTrace();
    }
    if (arrs != null && !arrs.isEmpty()) {
        // The repeat count is read after buildMessagePayloads because that call sets it from the
        // device's message post count. Only the first repeatCount payloads go out: five payloads
        // with a count of 3 send three, and a count of 0 sends none.
        int repeatCount = contentSetting.getRepeatCount();
        for (int i = 0, arrsSize = arrs.size(); i < arrsSize; i++) {
            if (i < repeatCount) {
                super.send(arrs.get(i), mClient, mac, writeRsp);
            }
        }
    }
}

public final List<byte[]> buildMessagePayloads(ContentSetting contentSetting) throws UnsupportedEncodingException {
    List<byte[]> arrs = null;

    // Both counts come from DeviceFeatures and are written onto the setting; a nonzero nickname
    // post count selects the converters that include a nickname.
    int repeatCount = DeviceFeatures.getInstance(context).getMessagePostCount();
    int delayCount = DeviceFeatures.getInstance(context).getNicknamePostCount();

    contentSetting.setRepeatCount( repeatCount);
    contentSetting.setDelay( delayCount);

    switch (contentSetting.getMsgType()) {
        // The setting's class must match its message type: PHONE needs ContentPhoneSetting, SMS
        // ContentSmsSetting and every other type ContentSocialSetting, or the cast throws
        // ClassCastException.
        case PHONE:
            ContentPhoneSetting phone = (ContentPhoneSetting) contentSetting;

            if (delayCount == 0) {
                arrs = SocialMsgConverter.phoneToBytes(phone);
            } else {
                arrs = SocialMsgConverter.phoneToBytesWithNickname(phone);
            }
            break;
        case SMS:
            ContentSmsSetting sms = (ContentSmsSetting) contentSetting;
            if (delayCount == 0) {
                arrs = SocialMsgConverter.smsToBytes(sms);
            } else {
                arrs = SocialMsgConverter.smsToBytesWithNickname(sms);
            }
            break;
        default:
            ESocailMsg msgType = contentSetting.getMsgType();
            ContentSocialSetting contentSocialSetting = (ContentSocialSetting) contentSetting;
            // G15MSG has its own converter; all other social types share socialToBytes.
            if (msgType == ESocailMsg.G15MSG) {
                arrs = SocialMsgConverter.g15MsgToBytes(contentSocialSetting);
            } else {
                arrs = SocialMsgConverter.socialToBytes(contentSocialSetting);
            }
            break;
    }
    return arrs;
}
}
