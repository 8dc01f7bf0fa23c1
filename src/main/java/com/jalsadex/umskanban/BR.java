/*
 * Integer ids for binding variables; DataBinderMapperImpl maps each back to its name.
 */
package com.jalsadex.umskanban;

public class BR {
    public static final int _all = 0;
    public static final int appVm = 1;
    public static final int click = 2;
    public static final int vm = 3;
}
