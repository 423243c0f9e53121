/*
 * Mutable holder for a log level, output directory and tag, filled through plain setters and
 * extending LogBase.
 */
package push.message;

import base.LogBase;

public class LogSettings extends LogBase {

    public int level;

    public String directory;

    public String tag;

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
