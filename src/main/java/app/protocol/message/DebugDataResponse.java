/*
 * Holds a debug-data reply: a request status and a list of integer debug values appended one at a
 * time from a ByteBuffer. toString prints the status and list contents.
 */
package app.protocol.message;

import app.core.util.ByteUtils;
import sensor.frame.base.FrameResponse;
import support.helper.ErrorHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugDataResponse extends FrameResponse {
    public int requestResult;
    public List<Integer> debugDataList;

    public DebugDataResponse() {

        // The list starts empty so addDebugData can append without a null check.
        this.debugDataList = new ArrayList<>();

    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(DebugDataResponse.class, builder, "{ requestResult=");
        List<Integer> list = this.debugDataList;
        return builder.append(this.requestResult).append(" debugDataList=").append(list == null ? "null" : Arrays.toString(list.toArray())).append('}').toString();

    }

    /**
     * Reads one value with length 2 from the buffer's current position and appends it. List order
     * follows call order.
     */
    public void addDebugData(ByteBuffer buf, Integer index) {
        debugDataList.add(ByteUtils.readInt(buf, 2));
    }
}
