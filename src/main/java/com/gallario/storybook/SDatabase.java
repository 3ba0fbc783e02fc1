/*
 * Holds a Database and forwards title and body reads to it; the constructor-called init is empty.
 */
package com.gallario.storybook;

public class SDatabase {
    private Database mDesign;

    public SDatabase( Database design ) {
        mDesign = design;
        init();
    }

    public void init() {

    }

    public String getTitle() { return mDesign.getTitle(); }
    public String getBody() { return mDesign.getBody(); }
}
