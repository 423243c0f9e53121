/*
 * Records which message sources a device can notify for, with one EFunctionStatus per app or
 * channel, each starting as UNSUPPORT. Values are written through the setters or the public fields
 * and read back either way. toString prints all of them in declaration order, and no method
 * relates one flag to another.
 */
package app.model;

import com.evmero.protocol.model.enums.EFunctionStatus;

import static com.evmero.protocol.model.enums.EFunctionStatus.UNSUPPORT;

/**
 * A new instance reports no source as supported. A device's list is built by setting each
 * supported entry, and any entry left alone stays UNSUPPORT.
 */
public class SocialMsgFunctions {

    /**
     * 电话
     */

    public EFunctionStatus phone = UNSUPPORT;
    /**
     * 短信
     */

    public EFunctionStatus msg = UNSUPPORT;
    /**
     * 微信
     */

    public EFunctionStatus wechat = UNSUPPORT;

    /**
     * QQ
     */
    public EFunctionStatus qq = UNSUPPORT;
    /**
     * 新浪微博
     */

    public EFunctionStatus sina = UNSUPPORT;
    /**
     * Facebook
     */

    public EFunctionStatus facebook = UNSUPPORT;
    /**
     * Twitter
     */

    public EFunctionStatus twitter = UNSUPPORT;
    /**
     * Flickr
     */

    public EFunctionStatus flickr = UNSUPPORT;
    /**
     * Linkedin
     */
    public EFunctionStatus linkedIn = UNSUPPORT;
    /**
     * Whatsapp
     */
    public EFunctionStatus whatsapp = UNSUPPORT;
    /**
     * Line
     */

    public EFunctionStatus line = UNSUPPORT;
    /**
     * Instagram
     */

    public EFunctionStatus instagram = UNSUPPORT;
    /**
     * Snapchat
     */

    public EFunctionStatus snapchat = UNSUPPORT;

    /**
     * Skype
     */
    public EFunctionStatus skype = UNSUPPORT;
    /**
     * Gmail
     */

    public EFunctionStatus gmail = UNSUPPORT;
    /**
     * Dingding
     */

    public EFunctionStatus dingding = UNSUPPORT;
    /**
     * WxWork
     */
    public EFunctionStatus wxWork = UNSUPPORT;

    /**
     * Other
     */
    public EFunctionStatus other = UNSUPPORT;

    /***
     * 抖音
     */
    public EFunctionStatus tikTok = UNSUPPORT;

    /**
     * 电报
     */
    public EFunctionStatus telegram = UNSUPPORT;

    /**
     * These last four flags, like the rest, start as UNSUPPORT, and toString prints them last, in
     * this order.
     */
    public EFunctionStatus connected2Me = UNSUPPORT;
    public EFunctionStatus kakaoTalk = UNSUPPORT;
    public EFunctionStatus shieldPolice = UNSUPPORT;
    public EFunctionStatus messenger = UNSUPPORT;


    /**
     * Each setter stores its argument unchanged, null included, and touches no other flag; a null
     * value then prints as null in toString.
     */
    public void setFacebook(EFunctionStatus facebook) {
        this.facebook = facebook;
    }

    public void setFlickr(EFunctionStatus flickr) {
        this.flickr = flickr;
    }

    public void setGmail(EFunctionStatus gmail) {
        this.gmail = gmail;
    }

    public void setInstagram(EFunctionStatus instagram) {
        this.instagram = instagram;
    }

    public void setKakaoTalk(EFunctionStatus kakaoTalk) {
        this.kakaoTalk = kakaoTalk;
    }

    public void setLine(EFunctionStatus line) {
        this.line = line;
    }

    public void setLinkedIn(EFunctionStatus linkedIn) {
        this.linkedIn = linkedIn;
    }

    public void setMessenger(EFunctionStatus messenger) {
        this.messenger = messenger;
    }

    public void setMsg(EFunctionStatus msg) {
        this.msg = msg;
    }

    public void setOther(EFunctionStatus other) {
        this.other = other;
    }

    public void setPhone(EFunctionStatus phone) {
        this.phone = phone;
    }

    public void setQq(EFunctionStatus qq) {
        this.qq = qq;
    }

    public void setShieldPolice(EFunctionStatus shieldPolice) {
        this.shieldPolice = shieldPolice;
    }

    public void setSina(EFunctionStatus sina) {
        this.sina = sina;
    }

    public void setSkype(EFunctionStatus skype) {
        this.skype = skype;
    }

    public void setSnapchat(EFunctionStatus snapchat) {
        this.snapchat = snapchat;
    }

    public void setTelegram(EFunctionStatus telegram) {
        this.telegram = telegram;
    }

    public void setTikTok(EFunctionStatus tikTok) {
        this.tikTok = tikTok;
    }

    public void setTwitter(EFunctionStatus twitter) {
        this.twitter = twitter;
    }

    public void setWechat(EFunctionStatus wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(EFunctionStatus whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setWxWork(EFunctionStatus wxWork) {
        this.wxWork = wxWork;
    }


    /**
     * Getters return the field as it is, so a value written straight to the public field shows up
     * here too.
     */
    public EFunctionStatus getConnected2Me() {
        return connected2Me;
    }

    public EFunctionStatus getDingding() {
        return dingding;
    }

    public EFunctionStatus getFacebook() {
        return facebook;
    }

    public EFunctionStatus getFlickr() {
        return flickr;
    }

    public EFunctionStatus getGmail() {
        return gmail;
    }

    public EFunctionStatus getInstagram() {
        return instagram;
    }

    public EFunctionStatus getKakaoTalk() {
        return kakaoTalk;
    }

    public EFunctionStatus getLine() {
        return line;
    }

    public EFunctionStatus getLinkedIn() {
        return linkedIn;
    }

    public EFunctionStatus getMessenger() {
        return messenger;
    }

    public EFunctionStatus getMsg() {
        return msg;
    }

    public EFunctionStatus getOther() {
        return other;
    }

    public EFunctionStatus getPhone() {
        return phone;
    }

    public EFunctionStatus getQq() {
        return qq;
    }

    public EFunctionStatus getShieldPolice() {
        return shieldPolice;
    }

    public EFunctionStatus getSina() {
        return sina;
    }

    public EFunctionStatus getSkype() {
        return skype;
    }

    public EFunctionStatus getSnapchat() {
        return snapchat;
    }

    public EFunctionStatus getTelegram() {
        return telegram;
    }

    public EFunctionStatus getTikTok() {
        return tikTok;
    }

    public EFunctionStatus getTwitter() {
        return twitter;
    }

    public EFunctionStatus getWechat() {
        return wechat;
    }

    public EFunctionStatus getWhatsapp() {
        return whatsapp;
    }

    public EFunctionStatus getWxWork() {
        return wxWork;
    }

    /**
     * These two setters sit after the getters but work like the others, each assigning only its
     * own field.
     */
    public void setConnected2Me(EFunctionStatus connected2Me) {
        this.connected2Me = connected2Me;
    }

    public void setDingding(EFunctionStatus dingding) {
        this.dingding = dingding;
    }


    /**
     * Some printed labels differ from the field names: linkedIn prints as Linkin, whatsapp as
     * whats and connected2Me as connected2_me. The prefix is FunctionSocailMsgData rather than the
     * class name, so searches in logs have to use these printed labels.
     */
    @Override
    public String toString() {
        return "FunctionSocailMsgData{" +
                "phone=" + phone +
                ", msg=" + msg +
                ", wechat=" + wechat +
                ", qq=" + qq +
                ", sina=" + sina +
                ", facebook=" + facebook +
                ", twitter=" + twitter +
                ", flickr=" + flickr +
                ", Linkin=" + linkedIn +
                ", whats=" + whatsapp +
                ", line=" + line +
                ", instagram=" + instagram +
                ", snapchat=" + snapchat +
                ", skype=" + skype +
                ", gmail=" + gmail +
                ", dingding=" + dingding +
                ", wxWork=" + wxWork +
                ", other=" + other +
                ", tikTok=" + tikTok +
                ", telegram=" + telegram +
                ", connected2_me=" + connected2Me +
                ", kakaoTalk=" + kakaoTalk +
                ", shieldPolice=" + shieldPolice +
                ", messenger=" + messenger +
                '}';
    }
}
