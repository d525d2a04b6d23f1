// Stand-in for com.gensee.vod.VodSite (Gensee live-class SDK, not served by a registry): init accepts the
// application context and listener the SDK is started with; nothing is downloaded or played.
package com.gensee.vod;

import android.content.Context;

public class VodSite {
    public static void init(Context appContext, Object siteListener) {
    }
}
