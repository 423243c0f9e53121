/*
 * Describes a text-message notification whose number and body come from the constructor, on top of
 * the repeat count and delay inherited from ContentSetting.
 */
package app.setting;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSmsSetting extends ContentSetting {
    public String contactName;
    public String phoneNumber;
    public String content;

    public ContentSmsSetting(ESocailMsg msgType, String phoneNumber, String content) {
        super(msgType);
        // The contact name is not a constructor argument and has no setter, so it starts as the
        // empty string rather than null, and getContactName() on a new instance returns that empty
        // string.
        this.contactName = "";
        this.phoneNumber = phoneNumber;
        this.content = content;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ContentSmsSetting{" +
                "contactName='" + contactName + '\'' +
                ", contectPhoneNumber='" + phoneNumber + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
