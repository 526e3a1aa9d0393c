/*
 * Plain data holder for a detection and operation status reply. It has a request result, three
 * area detection values and six operation status values, all public ints that stay 0 until code
 * outside this class assigns them. toString is its only logic: it starts a line with
 * ErrorHelper.appendClassHeader and then appends each label and value in field order.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

public class DetectionStatusResponse extends FrameResponse {
    public int requestResult;
    public int detectionStatusMicroWaveArea;//detectionStatus_microwave_area
    public int detectionStatusAirArea;
    public int detectionStatusMicroWavePreArea;
    public int operationStatusErrorStatus;
    public int operationStatusOperatingHours ;
    public int operationStatusOperatingTimeActivation;
    public int operationStatusOperatingTimeSuppl;
    public int operationStatusOperatingTimeAux;
    public int operationStatusTotalNumberOfErrors;

    public DetectionStatusResponse() {}

    @Override
    public String toString() {
        // The prefix passed to the header helper ends in "requestResult=", and the chain appends
        // requestResult first, so each label stays beside its value only while that order holds.
        Class<DetectionStatusResponse> type = DetectionStatusResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // The air-area value is printed under the label detectionStatusAIRArea, whose case differs
        // from the field name, so anything that searches logs must match the printed label.
        return builder.append(requestResult).append(" detectionStatusMicroWaveArea=").append(detectionStatusMicroWaveArea).append(" detectionStatusAIRArea=")
                .append(detectionStatusAirArea).append(" detectionStatusMicroWavePreArea=").append(detectionStatusMicroWavePreArea).append(" operationStatusErrorStatus=")
                .append(operationStatusErrorStatus).append(" operationStatusOperatingHours=").append(operationStatusOperatingHours)
                .append(" operationStatusOperatingTimeActivation=").append(operationStatusOperatingTimeActivation)
                .append(" operationStatusOperatingTimeSuppl=").append(operationStatusOperatingTimeSuppl).append(" operationStatusOperatingTimeAux=")
                .append(operationStatusOperatingTimeAux).append(" operationStatusTotalNumberOfErrors=").append(operationStatusTotalNumberOfErrors).append('}').toString();
    }
}
