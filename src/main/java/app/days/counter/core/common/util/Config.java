/*
 * Holds one static int that any class can read or overwrite; it starts at 0.
 */
package app.days.counter.core.common.util;

/**
 * App-wide flag that the activities set as they go.
 */
public class Config {

    public static int flag;
}
