/*
 * Builds the argument-free action_map_back navigation; ManualDataAdapter navigates the same id
 * directly, with a bundle.
 */
package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dratara.camera.location.tagging.R;

public class MapFragmentDirections {

    public static NavDirections actionBack() {
        return new ActionOnlyNavDirections(R.id.action_map_back);
    }
}
