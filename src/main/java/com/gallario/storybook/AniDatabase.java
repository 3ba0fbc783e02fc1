/*
 * Animation entry type with VideoDatabase's fields and no behaviour of its own.
 */
package com.gallario.storybook;

public class AniDatabase extends VideoDatabase {
    public AniDatabase( String type, String title, String question, String imageurl, String body ) {
        super(type, title, question, imageurl, body);
    }
}
