/*
 * Callbacks for when fast scrolling starts and when it stops.
 */
package com.jalsadex.umskanban.widget.fastscroll.interfaces;

public interface OnFastScrollStateChangeListener {
    void onFastScrollStart();
    void onFastScrollStop();
}
