/*
 * Plain data holder for an output configuration reply. After the request result come launch,
 * safety and assist groups, each with microwave, air and logic values and an off delay. Launch
 * also has an on delay and assist has a pre-notification value. All fields are public ints that
 * stay 0 until assigned.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class OutputConfigResponse extends FrameResponse {
    public int requestResult;
    public int launchOutputMw;
    public int launchOutputAir;
    public int launchOutputLogic;
    public int launchOffDelay;
    public int launchOnDelay;
    public int safetyOutputMw;
    public int safetyOutputAir;
    public int safetyOutputLogic;
    public int safetyOffDelay;
    public int assistOutputMw;
    public int assistOutputAir;
    public int assistMwSensePreNotification;
    public int assistOutputLogic;
    public int assistOffDelay;

    public OutputConfigResponse() {}

    @Override
    public String toString() {
        Class<OutputConfigResponse> type = OutputConfigResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // Labels match the field names exactly and follow the declaration order, so a new field
        // should be declared and appended at the same position to keep the output in step.
        return builder.append(requestResult).append(" launchOutputMw=").append(launchOutputMw).append(" launchOutputAir=").append(launchOutputAir)
                .append(" launchOutputLogic=").append(launchOutputLogic).append(" launchOffDelay=").append(launchOffDelay).append(" launchOnDelay=")
                .append(launchOnDelay).append(" safetyOutputMw=").append(safetyOutputMw).append(" safetyOutputAir=").append(safetyOutputAir)
                .append(" safetyOutputLogic=").append(safetyOutputLogic).append(" safetyOffDelay=").append(safetyOffDelay).append(" assistOutputMw=")
                .append(assistOutputMw).append(" assistOutputAir=").append(assistOutputAir).append(" assistMwSensePreNotification=").append(assistMwSensePreNotification)
                .append(" assistOutputLogic=").append(assistOutputLogic).append(" assistOffDelay=").append(assistOffDelay).append('}').toString();
    }
}
