/*
 * Serializable holder for one public integer result code, with no checks.
 */
package app.telrozo.list;

import java.io.Serializable;

public class SendResult implements Serializable {
    public int resultCode;
}
