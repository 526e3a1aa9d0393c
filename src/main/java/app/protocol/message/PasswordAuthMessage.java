/*
 * Password authentication request; the password field is public and set directly.
 */
package app.protocol.message;

import sensor.frame.base.FrameRequest;

/**
 * Holds only a password string and defines no toBytes here.
 */
public class PasswordAuthMessage extends FrameRequest {
    public String password;

    public PasswordAuthMessage() {}
}
