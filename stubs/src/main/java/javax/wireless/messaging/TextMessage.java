/*
 * Stand-in for the phone's messaging API (JSR 120), which no registry serves: only the members
 * that the game calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
