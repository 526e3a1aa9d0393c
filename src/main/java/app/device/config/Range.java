/*
 * Holds an int start and end, both 0 by default, read and written through public fields or the
 * accessors; clone copies both values, and nothing checks their order.
 */
package app.device.config;

public class Range implements Cloneable {

    public int start = 0;

    public int end = 0;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public Range clone() {
        try {
            return (Range) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
