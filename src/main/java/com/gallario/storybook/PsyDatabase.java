/*
 * Psychology test entry type with VideoDatabase's fields and no behaviour of its own.
 */
package com.gallario.storybook;

public class PsyDatabase extends VideoDatabase {
    public PsyDatabase( String type, String title, String question, String imageurl, String body ) {
        super(type, title, question, imageurl, body);
    }
}
