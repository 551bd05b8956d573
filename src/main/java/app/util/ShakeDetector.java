/*
 * Detects shakes from accelerometer readings and reports them to a ShakeListener. The constructor
 * registers for accelerometer events at game rate. Each event that arrives at least 50 ms after
 * the last accepted sample is compared with that sample, and a fast enough change fires onShake,
 * after which shakes are ignored for 2 seconds.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /**
     * Time of the last accepted sample. It starts at 0, so the first interval is huge and the
     * first computed speed is near zero.
     */
    public long lastUpdateTime;
    public long lastShakeTime;
    public float lastX;
    public float lastY;
    public float lastZ;
    public Context context;

    /**
     * Set by the caller. While it is null, shakes are detected but dropped and lastShakeTime does
     * not change.
     */
    public ShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    public SensorManager sensorManager;

    public Sensor accelerometer;

    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            // The listener is registered only when both the sensor service and an accelerometer
            // exist; otherwise no events arrive.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int SHAKE_INTERVAL = 50;// 每次震动时间间隔
        final int SHAKE_SPEED = 8000;// 震动力度
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;// 每次摇动时间间隔
        if (timeInterval < SHAKE_INTERVAL)
            return;
        lastUpdateTime = currentTime;
        float x = event.values[0];// x轴方向的重力加速度，向右为正
        float y = event.values[1];// y轴方向的重力加速度，向前为正
        float z = event.values[2];// z轴方向的重力加速度，向上为正
        // 计算坐标轴变化数值
        float deltaX = x - lastX;// x轴方向的重力加速度变化
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        // The previous values are stored before the cooldown check, so the first sample after a
        // cooldown is compared with fresh data.
        lastX = x;
        lastY = y;
        lastZ = z;
        // 根据三个方向上的变化值来匹配是否有“摇一摇”这个动作
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 10000;

        // Speed is the size of the change per millisecond, scaled by 10000. Over 50 ms, reaching
        // 8000 needs a combined change of at least 40, while a change of 4 gives only 800.
        if (currentTime - lastShakeTime < 2000) {
            return;
        }
        // 达到速度阀值，发出提示
        if (speed >= SHAKE_SPEED) {
            if (listener != null) {
                listener.onShake();
                // The cooldown starts only when a listener actually received the shake.
                lastShakeTime = currentTime;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public interface ShakeListener {
        void onShake();
    }
}
