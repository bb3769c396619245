/*
 * Reads five motion sensors, keeps the latest sample of each in three-element arrays, and forwards
 * them to Device.handleNativeOnMotion at most once per mInterval seconds. Accelerometer and
 * magnetometer samples are fused into an orientation whose yaw is measured from a first reference
 * heading, while gravity and linear acceleration are converted from m/s² to g. Callers construct
 * it, may check isAvailable, then call start and later stop. The reference heading lives in a
 * static field shared by all instances.
 */
package org.prirotix.device;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Motion implements SensorEventListener {

	private Activity mActivity = null;
	
	/**
	 * Seconds between dispatches; the default 0.1 allows at most about ten dispatches per second.
	 */
	private double mInterval = 0.1f;
	private long	mLastCallBackTime = 0;
	
	/**
	 * 加速度传感器数据，m/s^2
	 */
	private final float[] accelerometerValues = new float[3];

	/**
	 * 地磁场数据
	 */
	private final float[] compassFieldValues = new float[3];

	/**
	 * 陀螺仪数据 弧度/秒
	 */
	private final float[] gyroscopeValues = new float[3];

	/**
	 * 负重力分量值
	 */
	private final float[] gravityValues = new float[3];

	/**
	 * 线性加速度，单位 g
	 */
	private final float[] lineAccelerValues = new float[3];
	
	/**
	 * 姿态角数据（弧度），偏航角相对初始值
	 */
	private final float[] eulorValues = new float[3];

	private final SensorManager mSensorManager;
	/**
	 * Any of these may be null when the device lacks that sensor type; isAvailable reports whether
	 * all five exist.
	 */
	private final Sensor mAccelerometer;
	private final Sensor mGyroscope;
	private final Sensor mCompass;
	private final Sensor mGravity;
	private final Sensor mLineAccelerometer;
	
	private boolean isFirstEulor = false;

	/**
	 * Static and never reset in the shown code, so once set, later instances and restarts keep
	 * measuring yaw from the same heading.
	 */
	private static float mInitYaw = Float.MAX_VALUE;
	/**
	 * Divisor turning m/s² into g: a reading of 9.81 becomes 1.0.
	 */
	private static final float EARCH_G = 9.8100f;
	private static final float NS2S = 1.0f / 1000000000.0f;

	public Motion(Activity activity) {	
		
		mActivity = activity;
		
		mSensorManager = (SensorManager) mActivity
				.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		mGravity = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		mLineAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
	}

	public boolean isAvailable() {
		try {
			if (mSensorManager != null) {
				boolean isHasAccelerometer = mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
				boolean isHasCompass = mSensorManager
						.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
				boolean isHasGyroscope = mSensorManager
						.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
				boolean isHasGravity = mSensorManager
						.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
				boolean isHasLineAccelerometer = mSensorManager
						.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null;

				return isHasAccelerometer && isHasCompass && isHasGyroscope
						&& isHasGravity && isHasLineAccelerometer;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * All registrations share one try block, so an exception skips the remaining registrations
	 * while earlier ones stay active.
	 */
	public void start() {
		try {
			mSensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_GAME);
			mSensorManager.registerListener(this, mCompass,
					SensorManager.SENSOR_DELAY_GAME);
			mSensorManager.registerListener(this, mGyroscope,
					SensorManager.SENSOR_DELAY_GAME);
			mSensorManager.registerListener(this, mGravity,
					SensorManager.SENSOR_DELAY_GAME);
			mSensorManager.registerListener(this, mLineAccelerometer,
					SensorManager.SENSOR_DELAY_GAME);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes every sensor registered for this listener; stored values and the yaw reference are
	 * kept.
	 */
	public void stop() {
		try {
			mSensorManager.unregisterListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No range check: zero or a negative value makes every sensor event trigger a dispatch.
	 */
	public void setInterval(double interval) {
		try {
			mInterval = interval;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public double getInterval() {
		return mInterval;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean isChanged = false;
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// android: x=0; y=1; z=2
			accelerometerValues[0] = event.values[0]; 
			accelerometerValues[1] = event.values[1];
			accelerometerValues[2] = event.values[2];
			isChanged = true;
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			// android: x=0; y=1; z=2
			compassFieldValues[0] = event.values[0];
			compassFieldValues[1] = event.values[1];
			compassFieldValues[2] = event.values[2];
			isChanged = true;
		}
		// Orientation is recomputed only on accelerometer or magnetometer events, from the latest
		// stored copy of each, and only when they give a rotation matrix; else the last is kept.
		float R[] = new float[9];
		if (isChanged == true && SensorManager.getRotationMatrix(R, null, accelerometerValues,
				compassFieldValues)) {
			SensorManager.getOrientation(R, eulorValues);
			// The first fused reading with a nonzero azimuth becomes the reference, and yaw is
			// reported as 0 for that event and for any before it.
			if (mInitYaw ==  Float.MAX_VALUE && !isFirstEulor && eulorValues[0] != 0) {
				mInitYaw = (float) Math.toDegrees(eulorValues[0]);
				eulorValues[0] = 0;
				isFirstEulor = true;
			} else {
				// Worked case: reference 170°, current azimuth -170° gives -340, wrapped to 20,
				// stored as -0.349 rad since the sign is flipped; with no reference yet, yaw stays
				// 0.
				float yaw = mInitYaw == Float.MAX_VALUE ? 0 : (float) Math.toDegrees(eulorValues[0]) - mInitYaw;
				if (yaw < -180) {
					yaw = 360 + yaw;
				} else if (yaw > 180) {
					yaw = yaw - 360;
				}
				eulorValues[0] = -1.0f * (float) Math.toRadians(yaw);
			}
		}

		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			// 陀螺仪数据 弧度/秒
			gyroscopeValues[0] = event.values[0];
			gyroscopeValues[1] = event.values[1];
			gyroscopeValues[2] = event.values[2];
		}

		if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			// Sign flipped and scaled: a raw (0, 9.81, 0) is stored as (0, -1, 0).
			gravityValues[0] = (float) (event.values[0] * -1.0 / EARCH_G);
			gravityValues[1] = (float) (event.values[1] * -1.0 / EARCH_G);
			gravityValues[2] = (float) (event.values[2] * -1.0 / EARCH_G);
		}

		if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
			// Scaled to g but not negated, unlike gravity.
			lineAccelerValues[0] = event.values[0] / EARCH_G;
			lineAccelerValues[1] = event.values[1] / EARCH_G;
			lineAccelerValues[2] = event.values[2] / EARCH_G;
		}

		final long t = System.nanoTime();
		float dt = (t - mLastCallBackTime) * NS2S;
		// Any sensor type can trigger the dispatch, which sends the newest stored values of all
		// four arrays, including those this event did not update.
		if (dt >= mInterval) {
			Device.handleNativeOnMotion(eulorValues, gyroscopeValues, 
					gravityValues, lineAccelerValues);
			// Taken after the handler returns, so the next interval starts from the end of this
			// dispatch.
			mLastCallBackTime = System.nanoTime();
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
