/*
 * A message posted on the EventBus: its type says what changed (for example "courseId") and
 * content carries the new value.
 */
package com.rentevik.bg.event_bus;

public class BaseEventBusMessage {
    public final String type;
    public final String content;

    public BaseEventBusMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
