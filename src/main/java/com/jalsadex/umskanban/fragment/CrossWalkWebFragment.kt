/*
 * Declares a fragment with no members, so it creates no view.
 */
package com.jalsadex.umskanban.fragment

import androidx.fragment.app.Fragment

class CrossWalkWebFragment:Fragment()
