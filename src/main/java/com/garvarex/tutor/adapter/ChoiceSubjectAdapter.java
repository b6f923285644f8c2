package com.garvarex.tutor.adapter;

import android.app.Activity;

/**
 * The subject tags of a teacher in the teachers list, one small label per grid cell, as on the
 * teacher's detail.
 */
public class ChoiceSubjectAdapter extends SubjectTagAdapter {

    public ChoiceSubjectAdapter(Activity context) {
        super(context);
    }
}
