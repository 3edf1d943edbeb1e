/*
 * Stand-in for Fabric's kit starter (crash-reporting service, not served by any registry). It
 * accepts the kits it is given and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
