/*
 * Holds one story's type, title and body as strings. getType parses the type on every call, so a
 * non-numeric type throws NumberFormatException at that point.
 */
package com.gallario.storybook;

public class Database {
    private String mType;
    private String mTitle;
    private String mBody;

    public Database( String type, String title, String body ) {
        mType = type;
        mTitle = title;
        mBody = body;
    }

    public int getType() { return Integer.parseInt(mType); }
    public String getTitle() { return mTitle; }
    public String getBody() { return mBody; }
}
