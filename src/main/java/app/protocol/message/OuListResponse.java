/*
 * Response frame that holds a request result, a count and a list of OuInfo entries. ouNum and
 * ouList are separate fields, and nothing here keeps the count equal to the list size.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;

import java.util.List;

public class OuListResponse extends FrameResponse {
    public int requestResult;
    public int ouNum;
    public List<OuInfo> ouList;

    public OuListResponse() {}

    @Override
    public String toString() {
        Class<OuListResponse> type = OuListResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // A null ouList prints as "null"; otherwise List.toString prints each entry through
        // OuInfo.toString.
        return builder.append(requestResult).append(" ouNum=").append(ouNum).append(" OuList=").append(ouList).append("}").toString();
    }
}
