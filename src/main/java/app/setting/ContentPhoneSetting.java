/*
 * Describes a phone-call notification for the given message type, adding a contact name and number
 * to the repeat count and delay inherited from ContentSetting.
 */
package app.setting;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentPhoneSetting extends ContentSetting {
    public String contactName;
    public String contactPhoneNumber;

    public ContentPhoneSetting(ESocailMsg msgType, String contactName, String contactPhoneNumber) {
        // The superclass constructor sets only msgType, so repeatCount stays 4 and delay stays 0
        // unless they are changed through the inherited setters.
        super(msgType);
        this.contactName = contactName;
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    @Override
    public String toString() {
        return "ContentPhoneSetting{" +
                "contactName='" + contactName + '\'' +
                ", contectPhoneNumber='" + contactPhoneNumber + '\'' +
                '}';
    }

}
