/*
 * Declares no fields or behavior of its own; FrameRequest supplies everything.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

public class GetErrorHistoryMessage extends FrameRequest {
}
