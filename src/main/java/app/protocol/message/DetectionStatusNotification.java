/*
 * Response holding five public int codes: requestResult alongside the area and error states.
 * toString builds a single line: the ErrorHelper header with the class fixed to
 * DetectionStatusNotification, then each field as name=value.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

/**
 * Detection status reply. It holds microwave, AIR and microwave pre-area states plus an error
 * status, each as a raw integer code that defaults to 0.
 */
public class DetectionStatusNotification extends FrameResponse {
    public int requestResult;
    public int detectionStatusMicroWaveArea;
    public int detectionStatusAIRArea;

    public int detectionStatusMicroWavePreArea;
    public int operationStatusErrorStatus;

    public DetectionStatusNotification() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(DetectionStatusNotification.class, builder, "{ requestResult=");
        // Fields appear in declaration order, each after a space except the first, and a closing
        // brace ends the line.
        return builder.append(this.requestResult).append(" detectionStatusMicroWaveArea=").append(this.detectionStatusMicroWaveArea).append(" detectionStatusAIRArea=").append(this.detectionStatusAIRArea).append(" detectionStatusMicroWavePreArea=").append(this.detectionStatusMicroWavePreArea).append(" operationStatusErrorStatus=").append(this.operationStatusErrorStatus).append('}').toString();
    }
}
