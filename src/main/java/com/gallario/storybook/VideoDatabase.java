/*
 * Holds one video story's type, title, question, image URL and body, fixed at construction;
 * getType parses the type string on every call.
 */
package com.gallario.storybook;

public class VideoDatabase {
    private String mType;
    private String mTitle;
    private String mQuestion;
    private String mImageURL;
    private String mBody;

    public VideoDatabase( String type, String title, String question, String imageurl, String body ) {
        mType = type;
        mTitle = title;
        mQuestion = question;
        mImageURL = imageurl;
        mBody = body;
    }

    /**
     * Throws NumberFormatException unless the type is a decimal integer string; for example, "3"
     * gives 3.
     */
    public int getType() {
        return Integer.parseInt(mType);
    }
    public String getTitle() { return mTitle; }
    public String getQuestion() { return mQuestion; }
    public String getImageURL() { return mImageURL; }
    public String getBody() { return mBody; }
}
