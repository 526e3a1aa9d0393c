/*
 * Response frame with a single public int code and an empty constructor.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

/**
 * One int field, 0 until assigned; no toString override here.
 */
public class BackFactoryResponse extends FrameResponse {
    public int code;

    public BackFactoryResponse() {}
}
