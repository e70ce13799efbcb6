/*
 * Keeps one SensorListener per Android sensor type and registers this object for each type's
 * default sensor at game rate. setItem replaces or removes a listener, and the paused flag keeps
 * setItem from registering. pause unregisters everything and resume re-registers every stored
 * type. Each reading is copied and handed to the activity's postRunnable, so listeners are not
 * called from the sensor callback itself.
 */
package graphics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.game.core.activity.BaseGameActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sensors for the game: one listener per sensor type (Sensor.TYPE_*). Readings are handed to the
 * listener on the render thread. Registration is dropped on pause and restored on resume.
 */
public class DisplayHelper implements SensorEventListener {
    private final BaseGameActivity activity;
    private final SensorManager manager;
    private final Map<Integer, SensorListener> listeners = new HashMap<>();
    private boolean paused;

    public DisplayHelper(BaseGameActivity activity) {
        this.activity = activity;
        this.manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * A null listener removes the one registered for that type.
     */
    public void setItem(int type, SensorListener listener) {
        // Removing first unregisters a replaced listener's sensor; registration below happens only
        // for a non-null listener.
        if (listeners.remove(type) != null) {
            unregister(type);
        }
        if (listener != null) {
            listeners.put(type, listener);
            if (!paused) {
                register(type);
            }
        }
    }

    public void pause() {
        paused = true;
        if (manager != null) {
            // Drops this object from all sensors at once; the map is kept so resume can restore
            // every type.
            manager.unregisterListener(this);
        }
    }

    public void resume() {
        paused = false;
        for (int type : listeners.keySet()) {
            register(type);
        }
    }

    private void register(int type) {
        if (manager == null) {
            // manager is null when the system gives no sensor service; register and unregister
            // then do nothing.
            return;
        }
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregister(int type) {
        if (manager == null) {
            return;
        }
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor != null) {
            manager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int type = event.sensor.getType();
        final SensorListener listener = listeners.get(type);
        if (listener == null) {
            return;
        }
        // Android may reuse event.values after this callback returns, so a copy goes to the posted
        // Runnable.
        final float[] values = event.values.clone();
        activity.postRunnable(new Runnable() {
            @Override
            public void run() {
                listener.onSensorChanged(type, values);
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
