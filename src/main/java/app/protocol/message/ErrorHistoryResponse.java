/*
 * Error history reply with a request result, an int array and two integer lists, all public for
 * direct assignment.
 */
package app.protocol.message;

import sensor.frame.base.FrameResponse;

import java.util.LinkedList;

/**
 * Plain holder. Nothing initialises the array or lists, so they start null.
 */
public class ErrorHistoryResponse extends FrameResponse {
    public int requestResult;
    public int[] blockValues;
    public LinkedList<Integer> secondaryList;
    public LinkedList<Integer> primaryList;

}
