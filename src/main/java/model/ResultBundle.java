/*
 * Holds a result: a sequence number, a boolean status, a date, a declared total and a list of
 * items, each item with a timestamp, a type and a value. The total is stored separately and is
 * never computed from the items. Setters keep references as given, so the date and the list stay
 * shared with the caller.
 */
package model;

/**
 * 配置结果: the sequence, the status, the date, the total and the items.
 */
public class ResultBundle {
    public int sequence;
    public boolean status;
    public java.util.Date date;
    public int total;
    /**
     * Null until setItems is called; getItems returns this same list rather than a copy.
     */
    public java.util.List<ResultItem> items;

    public ResultBundle() {
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isStatus() {
        return status;
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getTotal() {
        return total;
    }

    public java.util.List<ResultItem> getItems() {
        return items;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItems(java.util.List<ResultItem> items) {
        this.items = items;
    }

    /**
     * One item of the result. It has setters but no getters, so its values are read through the
     * public fields. Its timestamp is an int rather than a Date, so its unit and epoch are
     * whatever the code that filled it used.
     */
    public static class ResultItem {
        public int timestamp;
        public int type;
        public int value;

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ResultItem{timestamp=" + timestamp + ", type=" + type + ", value=" + value + '}';
        }
    }

    @Override
    public String toString() {
        // The date and the items print through their own toString, and a null list shows as
        // "null".
        return "ResultBundle{sequence=" + sequence +
                ", status=" + status +
                ", date=" + date +
                ", total=" + total +
                ", items=" + items +
                '}';
    }
}
