/*
 * Adds raw reply bytes to BoolResult. toString concatenates the array directly, printing its
 * identity string rather than its bytes.
 */
package sensor.frame.base;

public abstract class FrameResponse extends BoolResult {
    public byte[] received;

    public FrameResponse() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{received=" + received + "}";
    }
}
