/*
 * Stateless static helpers: they build and prefix log text, load a received reply into a buffer
 * and read its first value, and hand errors to an RxJava observer.
 */
package support.helper;

import app.core.util.ByteUtils;

import java.nio.ByteBuffer;

import rx.Observer;
import rx.exceptions.Exceptions;

/**
 * Small helpers for log text, reply decoding and error delivery.
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends the class's simple name, then the text.
     */
    public static StringBuilder appendClassHeader(Class<?> type, StringBuilder builder, String text) {
        return builder.append(type.getSimpleName()).append(text);
    }

    /**
     * Puts the reply into the buffer, flips it and reads the one-byte result code; the caller
     * goes on reading the buffer after it.
     */
    public static int readInt(ByteBuffer buffer, byte[] received) {
        // put throws BufferOverflowException when received is longer than the space left; flip
        // then sets the limit to the end of the bytes written and the position to 0.
        buffer.put(received);
        buffer.flip();
        return ByteUtils.readInt(buffer, 1);
    }

    public static void reportError(Throwable error, Observer<?> subscriber) {
        // RxJava rethrows fatal errors and passes the others to the subscriber's onError.
        Exceptions.throwOrReport(error, subscriber);
    }
}
