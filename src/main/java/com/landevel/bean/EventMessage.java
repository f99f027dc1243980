/*
 * Adds only a constructor, so code, content and progress behave exactly as in the parent.
 */
package com.landevel.bean;

/**
 * The message that MainActivity subscribes to; subscribers of Content.EventMessage receive it too.
 */
public class EventMessage extends Content.EventMessage {

    public EventMessage(int code) {
        super(code);
    }
}
