package common;

import utils.Prefs;

/**
 * The same store as Prefs, under the name the map screen uses.
 */
public class PreferenceHelper extends Prefs {
}
