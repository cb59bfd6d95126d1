/*
 * Feeds accelerometer events to the camera screen and checks how it turns: the folder icon's
 * bitmap and the angle of the RotateLayout that holds the location overlay. turn() builds a
 * gravity vector for a given tilt and returns the overlay angle. check() runs pairs of tilt and
 * expected angle against one display rotation. Native graphics mode makes the bitmap comparisons
 * work on real pixels.
 */
package com.dratara.camera.location.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.widget.ImageView;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrientationTest extends AppTest {
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private Activity start(int rotation) {
        // The sensor is registered before launch so that the screen finds an accelerometer to
        // listen to.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        return startCamera();
    }

    /** Tilts the device so the orientation listener reads this angle (-1: lying flat); the overlay's angle. */
    private int turn(Activity a, int angle) {
        double r = Math.toRadians(angle);
        // At 90 degrees gravity is about (-9.8, 0, 0) and at 180 about (0, -9.8, 0); angle -1 puts
        // all of it on z.
        float[] g = angle < 0 ? new float[] {0, 0, 9.8f} : new float[] {(float) (-9.8 * Math.sin(r)), (float) (9.8 * Math.cos(r)), 0};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, g).build());
        return ((RotateLayout) a.findViewById(R.id.location_update_lay)).getAngle();
    }

    private void check(int rotation, int... angleThenOverlay) {
        Activity a = start(rotation);
        for (int i = 0; i < angleThenOverlay.length; i += 2)
            assertEquals("angle " + angleThenOverlay[i], angleThenOverlay[i + 1], turn(a, angleThenOverlay[i]));
    }

    @Test // each of the four states turns the icons and the location overlay
    public void turningRotatesIconsAndOverlay() {
        Activity a = start(Surface.ROTATION_0);
        // Each row is tilt, icon rotation and overlay angle; for example, tilting to 90 rotates
        // the icon by 270 and sets the overlay to -270.
        int[][] cases = {{90, 270, -270}, {270, 90, 270}, {180, 180, 180}, {0, 0, 0}};
        Bitmap map = BitmapFactory.decodeResource(a.getResources(), R.drawable.map);
        for (int[] c : cases) {
            assertEquals(c[2], turn(a, c[0]));
            Matrix m = new Matrix();
            m.postRotate(c[1]);
            Bitmap icon = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.id_mapfolder)).getDrawable()).getBitmap();
            // The expected icon is the top-left 120 × 120 of the map drawable, rotated by the
            // row's angle and compared pixel by pixel.
            assertTrue(icon.sameAs(Bitmap.createBitmap(map, 0, 0, 120, 120, m, true)));
        }
        a.findViewById(R.id.id_mapdata).performClick(); // the camera screen leaves, then returns
        idle();
        // Leaving the camera screen unregisters its sensor listener. Coming back registers it
        // again, so tilting to 90 works once more.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        a.onBackPressed();
        idle();
        assertEquals(-270, turn(a, 90));
    }

    @Test // display rotation 0: 45 changes nothing, flat (-1) is upright
    public void mapsAnglesUpright() {
        // Read as tilt and overlay pairs. From 46 to 134 gives -270, from 135 to 224 gives 180,
        // from 225 to 314 gives 270, and 315 or 44 gives 0. 45 keeps the previous state and flat
        // gives 0.
        check(Surface.ROTATION_0, 46, -270, 44, 0, 134, -270, 135, 180, 45, 180, 224, 180, 225, 270, 314, 270,
                315, 0, 314, 270, -1, 0);
    }

    @Test // non-zero display rotation: the states move round; 45 changes nothing, flat (-1) is state 1
    public void mapsAnglesTurnedDisplay() {
        // With the display at ROTATION_90 the ranges map one state on. 46 to 134 gives 180, 135 to
        // 224 gives 270, 225 to 314 gives 0, and 315 or 44 gives -270. 45 keeps the previous state
        // and flat gives -270.
        check(Surface.ROTATION_90, 315, -270, 314, 0, 225, 0, 224, 270, 45, 270, 135, 270, 134, 180, 46, 180,
                44, -270, 46, 180, -1, -270);
    }
}
