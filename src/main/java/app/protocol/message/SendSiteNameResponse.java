/*
 * A FrameResponse subclass that adds only one public int field, errorCount.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * Single int errorCount, 0 until assigned; no toString override.
 */
public class SendSiteNameResponse extends FrameResponse {
    public int errorCount;

    public SendSiteNameResponse() {
    }
}
