/*
 * Same table logic as AniDBAdapter, kept in its own storypsy file and table for the psychology
 * tests.
 */
package com.gallario.storybook;

import android.content.Context;

public class PsyDBAdapter extends AniDBAdapter {
    public PsyDBAdapter(Context context) {
        super(context, "storypsy.db", "storypsy", PsyStoryDatabase.designList);
    }
}
