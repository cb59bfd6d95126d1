package common;

/**
 * Keys and values of the other screens. The first three are the camera screen's own values from
 * utils.Constants, so both sides read and write the same entries.
 */
public class Constants {
    public static final String appFolder = utils.Constants.appFolderName;
    public static final String folderKey = utils.Constants.keyFolderIndex;
    public static final String saveOriginalKey = utils.Constants.keyStoreLastPhoto;
    public static final String MAP_OPTION = "map_option";
    public static final String MANUAL_DATA = "manual_data";

    public static boolean locationPermissionGranted;
}
