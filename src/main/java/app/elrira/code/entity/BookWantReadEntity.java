/*
 * Serializable bean with two int flags, isReaded and isWantRead, and two long counters,
 * readedCount and wantCount. Values are stored exactly as set, and nothing here links the flags to
 * the counts.
 */
package app.elrira.code.entity;

public class BookWantReadEntity extends BaseBean {
    private int isReaded;
    private int isWantRead;
    /**
     * The counts are longs that default to 0. A setter followed by its getter returns the same
     * value unchanged.
     */
    private long readedCount;
    private long wantCount;

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public void setIsWantRead(int isWantRead) {
        this.isWantRead = isWantRead;
    }

    public void setReadedCount(long readedCount) {
        this.readedCount = readedCount;
    }

    public void setWantCount(long wantCount) {
        this.wantCount = wantCount;
    }

    public int getIsReaded() {

        return isReaded;
    }

    public int getIsWantRead() {
        return isWantRead;
    }

    public long getReadedCount() {
        return readedCount;
    }

    public long getWantCount() {
        return wantCount;
    }
}
