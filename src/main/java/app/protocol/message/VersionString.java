package app.protocol.message;

import sensor.frame.base.FrameRequest;

/**
 * Holds only a version string and defines no toBytes here.
 */
public class VersionString extends FrameRequest {
    public String version;

    public VersionString() {}
}
