// Stand-in for the application base class: androidx.multidex.MultiDexApplication.
package q0;

import androidx.multidex.MultiDexApplication;

public class b_2 extends MultiDexApplication {
}
