/*
 * Describes a notification from a messaging or social app, identified by its message type,
 * carrying a title and a body on top of the inherited repeat count and delay.
 */
package app.setting;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSocialSetting extends ContentSetting {
   public String title;
   public String content;

    public ContentSocialSetting(ESocailMsg msgType, String title, String content) {
        super(msgType);
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ContentSocailSetting{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
