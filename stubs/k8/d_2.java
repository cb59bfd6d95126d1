// Stand-in for a camera library enum whose values the camera screen asks for; it needs none here.
package k8;

public enum d_2 {
}
