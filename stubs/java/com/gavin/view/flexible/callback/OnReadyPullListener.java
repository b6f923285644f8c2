// Stand-in for FlexibleLayout's OnReadyPullListener: this project's own small replacement; not the library's code.
package com.gavin.view.flexible.callback;

public interface OnReadyPullListener {
    /** True when a downward drag may stretch the header (e.g. the content is scrolled to its top). */
    boolean isReady();
}
