package app.device.config;

/**
 * clone copies every field. The copy shares the name String, which cannot be modified, and its
 * ints change independently.
 */
public class AccessInfo implements Cloneable {
    public String name = "";

    public int totalAccess = 0;

    public int previousAccess = 0;

    public int lastAccess = 0;

    public int accessTime = 0;

    public void setLastAccess(int value) {
        this.lastAccess = value;
    }

    public void setPreviousAccess(int value) {
        this.previousAccess = value;
    }

    public void setTotalAccess(int value) {
        this.totalAccess = value;
    }

    @Override
    public AccessInfo clone() {
        try {
            return (AccessInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
