/*
 * Reuses AniCategory's list for the psychology tests, with the "_psy" key suffix, PsyFunStory,
 * PsyDBAdapter and PsyStoryDatabase.designList. PsyGameEngine's constructor appends new tests to
 * the table before the list queries it.
 */
package com.gallario.storybook;

import java.util.List;

public class PsyCategory extends AniCategory {
    public PsyCategory() {
        super("_psy", PsyFunStory.class);
    }

    @Override
    protected void createEngine() {
        new PsyGameEngine(this);
    }

    @Override
    protected AniDBAdapter createAdapter() {
        return new PsyDBAdapter(getApplicationContext());
    }

    @Override
    protected List<? extends VideoDatabase> designList() {
        return PsyStoryDatabase.designList;
    }
}
