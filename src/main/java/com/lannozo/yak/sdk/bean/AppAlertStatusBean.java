/*
 * Holds fifteen independent on/off flags, one per source named in its fields, from phone and SMS
 * through messaging apps to an "other" catch-all, as a BaseContentDataBean subtype. Values are set
 * either all at once through the fifteen-argument constructor or one by one through setters after
 * the no-argument constructor; getters read them back and toString prints all fifteen.
 */
package com.lannozo.yak.sdk.bean;

public class AppAlertStatusBean extends BaseContentDataBean {

    /**
     * Nothing in the class ties one flag to another, so any combination of the fifteen values can
     * be held.
     */
    private boolean phoneStatus;
    private boolean smsStatus;
    private boolean qqStatus;
    private boolean weChatStatus;
    private boolean facebookStatus;
    private boolean twitterStatus;
    private boolean whatsAppStatus;
    private boolean instagramStatus;
    private boolean linkedInStatus;
    private boolean messengerStatus;
    private boolean skypeStatus;
    private boolean lineStatus;
    private boolean snapchatStatus;
    private boolean gmailStatus;
    private boolean otherStatus;

    /**
     * Arguments follow field order: phone, sms, qq, weChat, facebook, twitter, whatsApp,
     * instagram, linkedIn, messenger, skype, line, snapchat, gmail, other. All are boolean, so two
     * swapped arguments still compile and silently set the wrong flags.
     */
    public AppAlertStatusBean(boolean phoneStatus, boolean smsStatus, boolean qqStatus, boolean weChatStatus, boolean facebookStatus, boolean twitterStatus, boolean whatsAppStatus, boolean instagramStatus, boolean linkedInStatus, boolean messengerStatus, boolean skypeStatus, boolean lineStatus, boolean snapchatStatus, boolean gmailStatus, boolean otherStatus) {
        this.phoneStatus = phoneStatus;
        this.smsStatus = smsStatus;
        this.qqStatus = qqStatus;
        this.weChatStatus = weChatStatus;
        this.facebookStatus = facebookStatus;
        this.twitterStatus = twitterStatus;
        this.whatsAppStatus = whatsAppStatus;
        this.instagramStatus = instagramStatus;
        this.linkedInStatus = linkedInStatus;
        this.messengerStatus = messengerStatus;
        this.skypeStatus = skypeStatus;
        this.lineStatus = lineStatus;
        this.snapchatStatus = snapchatStatus;
        this.gmailStatus = gmailStatus;
        this.otherStatus = otherStatus;
    }

    /**
     * Leaves every flag at Java's default of false until a setter changes it.
     */
    public AppAlertStatusBean() {

    }

    /**
     * Getters and setters below run in alphabetical order of field name, not constructor order;
     * each reads or writes exactly one flag.
     */
    public boolean isFacebookStatus() {
        return facebookStatus;
    }

    public boolean isGmailStatus() {
        return gmailStatus;
    }

    public boolean isInstagramStatus() {
        return instagramStatus;
    }

    public boolean isLineStatus() {
        return lineStatus;
    }

    public boolean isLinkedInStatus() {
        return linkedInStatus;
    }

    public boolean isMessengerStatus() {
        return messengerStatus;
    }

    public boolean isOtherStatus() {
        return otherStatus;
    }

    public boolean isPhoneStatus() {
        return phoneStatus;
    }

    public boolean isQqStatus() {
        return qqStatus;
    }

    public boolean isSkypeStatus() {
        return skypeStatus;
    }

    public boolean isSmsStatus() {
        return smsStatus;
    }

    public boolean isSnapchatStatus() {
        return snapchatStatus;
    }

    public boolean isTwitterStatus() {
        return twitterStatus;
    }

    public boolean isWeChatStatus() {
        return weChatStatus;
    }

    public boolean isWhatsAppStatus() {
        return whatsAppStatus;
    }

    public void setFacebookStatus(boolean facebookStatus) {
        this.facebookStatus = facebookStatus;
    }

    public void setGmailStatus(boolean gmailStatus) {
        this.gmailStatus = gmailStatus;
    }

    public void setInstagramStatus(boolean instagramStatus) {
        this.instagramStatus = instagramStatus;
    }

    public void setLineStatus(boolean lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setLinkedInStatus(boolean linkedInStatus) {
        this.linkedInStatus = linkedInStatus;
    }

    public void setMessengerStatus(boolean messengerStatus) {
        this.messengerStatus = messengerStatus;
    }

    public void setOtherStatus(boolean otherStatus) {
        this.otherStatus = otherStatus;
    }

    public void setPhoneStatus(boolean phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setQqStatus(boolean qqStatus) {
        this.qqStatus = qqStatus;
    }

    public void setSkypeStatus(boolean skypeStatus) {
        this.skypeStatus = skypeStatus;
    }

    public void setSmsStatus(boolean smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setSnapchatStatus(boolean snapchatStatus) {
        this.snapchatStatus = snapchatStatus;
    }

    public void setTwitterStatus(boolean twitterStatus) {
        this.twitterStatus = twitterStatus;
    }

    public void setWeChatStatus(boolean weChatStatus) {
        this.weChatStatus = weChatStatus;
    }

    public void setWhatsAppStatus(boolean whatsAppStatus) {
        this.whatsAppStatus = whatsAppStatus;
    }

    /**
     * Prints the flags in constructor order, which helps match a logged value to its constructor
     * argument.
     */
    @Override
    public String toString() {
        return "AppAlertStatusBean{" +
                "phoneStatus=" + phoneStatus +
                ", smsStatus=" + smsStatus +
                ", qqStatus=" + qqStatus +
                ", weChatStatus=" + weChatStatus +
                ", facebookStatus=" + facebookStatus +
                ", twitterStatus=" + twitterStatus +
                ", whatsAppStatus=" + whatsAppStatus +
                ", instagramStatus=" + instagramStatus +
                ", linkedInStatus=" + linkedInStatus +
                ", messengerStatus=" + messengerStatus +
                ", skypeStatus=" + skypeStatus +
                ", lineStatus=" + lineStatus +
                ", snapchatStatus=" + snapchatStatus +
                ", gmailStatus=" + gmailStatus +
                ", otherStatus=" + otherStatus +
                '}';
    }
}
