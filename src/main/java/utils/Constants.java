package utils;

import java.io.File;

/**
 * Preference keys and values of the camera screen. common.Constants shares the keys and folder
 * name that other screens read.
 */
public class Constants {
    public static final String keyFlashMode = "flash_mode";
    public static final String keyStoreLastPhoto = "store_last_photo";
    public static final String keyPrimaryFlag = "primary_flag";
    public static final String keySecondaryFlag = "secondary_flag";
    public static final String keyFolderIndex = "folder_index";
    public static final String appFolderName = "GeoPhotos";

    public static String currentFolderPath;
    public static File lastPhotoFile;
    public static boolean locationGranted;
}
