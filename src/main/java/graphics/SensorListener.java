/*
 * Callback that receives a sensor id along with that sensor's current array of values.
 */
package graphics;

public interface SensorListener{
    void onSensorChanged(int sensorId, float[] values);
}
