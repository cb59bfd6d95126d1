/*
 * Wraps the camera screen's three outgoing navigation actions (map data, saved images and map
 * folder) as argument-free NavDirections. Each call returns a new object for
 * NavController.navigate.
 */
package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dratara.camera.location.tagging.R;

public class CameraDirections {

    public static NavDirections actionToMapData() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_map_data);
    }

    public static NavDirections actionToSavedImages() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_saved_images);
    }

    public static NavDirections actionToMapFolder() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_map_folder);
    }
}
