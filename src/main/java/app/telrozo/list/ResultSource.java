/*
 * Declares one accessor through which implementers hand back a SendResult.
 */
package app.telrozo.list;

public interface ResultSource
{
    SendResult getResult();
}
