/*
 * Holds one settings record in public mutable fields: a name that starts empty and four ints that
 * start at zero. Three of the ints also have plain setters. Callers that edit a clone leave the
 * original's values unchanged.
 */
package app.device.config;

/**
 * clone copies every field. The copy shares the name String, which cannot be modified, and its
 * ints change independently.
 */
public class OuSettings implements Cloneable {
    public String name = "";

    public int outputTarget = 0;

    public int outputLogic = 0;

    public int outputHoldTime = 0;

    /**
     * No setter exists for this field, so it changes only by direct assignment.
     */
    public int operationStatus = 0;

    public void setOutputHoldTime(int value) {
        this.outputHoldTime = value;
    }

    public void setOutputLogic(int value) {
        this.outputLogic = value;
    }

    public void setOutputTarget(int value) {
        this.outputTarget = value;
    }

    @Override
    public OuSettings clone() {
        try {
            return (OuSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
