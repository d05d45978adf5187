/*
 * Immutable holder for a single string, the only state it carries from sender to listener.
 */
package com.fentenex.coolfont.event;

/**
 * Carries the text typed in TryFontActivity to the font list.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
