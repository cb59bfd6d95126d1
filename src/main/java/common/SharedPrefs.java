package common;

import utils.Prefs;

/**
 * The same store as Prefs, under the name the folder screen uses.
 */
public class SharedPrefs extends Prefs {
}
