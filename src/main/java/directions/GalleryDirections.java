/*
 * Builds the argument-free navigation action that leaves the gallery screen, ready for a
 * NavController.
 */
package directions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dratara.camera.location.tagging.R;

public class GalleryDirections {

    public static NavDirections actionBack() {
        return new ActionOnlyNavDirections(R.id.action_gallery_back);
    }
}
