/*
 * Constructing a message fixes its code, while content and progress are plain mutable fields
 * filled in afterwards, so a receiver reads the code to know which of them were set.
 */
package com.landevel.bean;

/**
 * Holds the EventBus message type that the screens and the update service exchange.
 */
public class Content {

    /**
     * An event code, with the text and progress that the update events carry.
     */
    public static class EventMessage {
        private final int code;
        /**
         * Stays null, and progress stays 0, until a setter runs.
         */
        private String content;
        private int progress;

        public EventMessage(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
