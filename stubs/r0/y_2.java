// Stand-in for the navigation finder: hands on to androidx.navigation.Navigation and its NavController.
package r0;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

public final class y_2 {
    private final NavController controller;

    private y_2(NavController controller) {
        this.controller = controller;
    }

    public static y_2 b(Activity activity, int viewId) {
        return new y_2(Navigation.findNavController(activity, viewId));
    }

    public static y_2 c(View view) {
        return new y_2(Navigation.findNavController(view));
    }

    public void N(NavDirections directions) {
        controller.navigate(directions);
    }

    public void J(int id, Bundle args) {
        controller.navigate(id, args);
    }
}
