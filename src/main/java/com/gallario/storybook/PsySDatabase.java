/*
 * Wraps the PsyDatabase passed in and forwards each getter to it; the constructor calls init,
 * whose body is empty.
 */
package com.gallario.storybook;

public class PsySDatabase {
    private PsyDatabase mDesign;

    public PsySDatabase( PsyDatabase design ) {
        mDesign = design;
        init();
    }

    public void init() {

    }

    public String getTitle() { return mDesign.getTitle(); }
    public String getQuestion() { return mDesign.getQuestion(); }
    public String getImageURL() { return mDesign.getImageURL(); }
    public String getBody() { return mDesign.getBody(); }
}
