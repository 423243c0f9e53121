/*
 * Holds a stored data block: a date, a total count, a slot, a level, a flag, four values, and a
 * list of points that each carry a qualifier, a sequence, flags, an offset and a value. Getters
 * and setters copy values through unchecked. The points list is kept by reference and is null
 * until setPoints is called. totalCount is never derived from the list's size, so the two can
 * differ.
 */
package model;

/**
 * 存储数据: the date, the number of points, the slot, the level, the flag, the four values and the points.
 */
public class StorageSummary {
    public java.util.Date date;
    /**
     * The declared number of points. It is read through both getTotalCount and getCount, which
     * return the same field.
     */
    public int totalCount;
    public int slot;
    public int level;
    /**
     * The flag, the level, the slot and the four values are plain ints whose meanings are not
     * defined here; each is stored as given.
     */
    public int flag;
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public java.util.List<StoragePoint> points;

    public StorageSummary() {
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSlot() {
        return slot;
    }

    public int getLevel() {
        return level;
    }

    public int getFlag() {
        return flag;
    }

    public int getValueA() {
        return valueA;
    }

    public int getValueB() {
        return valueB;
    }

    public int getValueC() {
        return valueC;
    }

    public int getValueD() {
        return valueD;
    }

    public java.util.List<StoragePoint> getPoints() {
        return points;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setValueA(int valueA) {
        this.valueA = valueA;
    }

    public void setValueB(int valueB) {
        this.valueB = valueB;
    }

    public void setValueC(int valueC) {
        this.valueC = valueC;
    }

    public void setValueD(int valueD) {
        this.valueD = valueD;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setPoints(java.util.List<StoragePoint> points) {
        this.points = points;
    }

    /**
     * Alias of getTotalCount: both return totalCount, so either can be used.
     */
    public int getCount() {
        return totalCount;
    }

    /**
     * One stored point. Like the other nested records it has setters only, so readers use its
     * public fields directly.
     */
    public static class StoragePoint {
        public int qualifier;
        public int sequence;
        public int flags;
        public int offset;
        public int value;

        public void setQualifier(int qualifier) {
            this.qualifier = qualifier;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints only sequence, offset and value. qualifier and flags are left out, so two
            // points that differ only in those print the same text.
            return "StoragePoint{sequence=" + sequence + ", offset=" + offset + ", value=" + value + '}';
        }
    }

    @Override
    public String toString() {
        // Points print through List.toString and therefore through each StoragePoint.toString; a
        // null date or list shows as "null".
        return "StorageSummary{date=" + date +
                ", totalCount=" + totalCount +
                ", slot=" + slot +
                ", level=" + level +
                ", flag=" + flag +
                ", valueA=" + valueA +
                ", valueB=" + valueB +
                ", valueC=" + valueC +
                ", valueD=" + valueD +
                ", points=" + points +
                '}';
    }
}
