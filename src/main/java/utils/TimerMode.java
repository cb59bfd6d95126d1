/*
 * Three constants for the timer setting; OFF is ordinal 0.
 */
package utils;

public enum TimerMode {
    OFF, S3, S10
}
