// Stand-in for the ad SDK's start status: nothing to report here.
package p2;

public final class b_2 {
}
