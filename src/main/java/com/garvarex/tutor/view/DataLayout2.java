package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the course fragments use for {@link DataLayout}; same views and listeners.
 */
public class DataLayout2 extends DataLayout {

    public DataLayout2(Context context) {
        super(context);
    }

    public DataLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
