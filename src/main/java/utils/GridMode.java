/*
 * Four grid overlay settings, from off to the Phi grid.
 */
package utils;

public enum GridMode {
    GridOFF, Grid3, Grid4, GridPhi
}
