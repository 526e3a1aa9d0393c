/*
 * Plain data holder for an output status reply: a request result, the output target, its logic, a
 * hold time and an error status flag, all public ints that default to 0.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class OutputStatusResponse extends FrameResponse {
    public int requestResult;
    public int ouOutputTarget;
    public int ouOutputLogic;
    public int ouOutputHoldTime;
    public int ouErrorStatusFlag;

    public OutputStatusResponse() {}

    @Override
    public String toString() {
        Class<OutputStatusResponse> type = OutputStatusResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // The header prefix ends in "requestResult=", so requestResult has to be the first value
        // appended.
        return builder.append(requestResult).append(" ouOutputTarget=").append(ouOutputTarget).append(" ouOutputLogic=").append(ouOutputLogic)
                .append(" ouOutputHoldTime=").append(ouOutputHoldTime).append(" ouErrorStatusFlag=").append(ouErrorStatusFlag).append('}').toString();
    }
}
