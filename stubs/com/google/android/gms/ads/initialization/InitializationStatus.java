// Stand-in for the ad SDK's start status: nothing to report here.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
