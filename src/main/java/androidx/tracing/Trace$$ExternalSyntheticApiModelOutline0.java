/*
 * Static one-line helpers that each build a platform media-routing builder or an ArraySet, or
 * forward one call to a ViewPager2, so callers reach these APIs through a single static method;
 * nothing is stored and calls may come in any order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaRoute2Info;
import android.media.RouteDiscoveryPreference;
import android.media.RoutingSessionInfo;
import android.util.ArraySet;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Has an empty body, so calling it has no effect and returns at once.
     */
    public static /* synthetic */ void m_2() {
    }

    public static /* synthetic */ MediaRoute2Info.Builder m(String str, CharSequence charSequence) {
        return new MediaRoute2Info.Builder(str, charSequence);
    }

    /**
     * Passes the preferred route features and the active-scan flag straight to the
     * RouteDiscoveryPreference.Builder constructor.
     */
    public static /* synthetic */ RouteDiscoveryPreference.Builder m(List list, boolean z) {
        return new RouteDiscoveryPreference.Builder(list, z);
    }

    /**
     * Starts a builder from the values of an existing session, through the copy constructor of
     * RoutingSessionInfo.Builder.
     */
    public static /* synthetic */ RoutingSessionInfo.Builder m(RoutingSessionInfo routingSessionInfo) {
        return new RoutingSessionInfo.Builder(routingSessionInfo);
    }

    public static /* synthetic */ RoutingSessionInfo.Builder m(String str, String str2) {
        return new RoutingSessionInfo.Builder(str, str2);
    }

    public static /* synthetic */ void m$1() {
    }

    /**
     * Returns a new empty ArraySet with no element type.
     */
    public static /* synthetic */ ArraySet m() {
        return new ArraySet();
    }

    /**
     * Forwards all six arguments unchanged to saveAttributeDataForStyleable on the given
     * ViewPager2.
     */
    public static /* synthetic */ void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }
}
