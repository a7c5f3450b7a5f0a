/*
 * Shows a radar screen with a car icon placed in the direction of a saved car location, seen from
 * the device's current position, together with the distance to it. onCreate reads the car point
 * from default shared preferences, adds a RadarView to the layout, looks up the accelerometer and
 * magnetic sensors and builds a location listener. onResume registers those listeners and onPause
 * removes them. Sensor events feed an azimuth and location events feed mGeoPoint, and both call
 * refreshCarScreenPosition. A RadarThread then repeatedly calls doDraw followed by updateView for
 * as long as the surface exists.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class RadarActivity extends Activity implements SensorEventListener {
	/**
	 * Device position in microdegrees (degrees times 1E6). It stays (0,0) until the first location
	 * update arrives.
	 */
	private GeoPoint mGeoPoint = new GeoPoint(0, 0);
	private GeoPoint carGeoPoint = new GeoPoint(0, 0);
	/**
	 * Set on the first location update and never cleared. doDraw uses it to choose between the
	 * distance text and the waiting message.
	 */
	private boolean locationStablished = false;
	private RadarView myradarView;
	/**
	 * Latest accelerometer and magnetometer readings. Both must have arrived at least once before
	 * any orientation is computed.
	 */
	private float[] mGravity;
	private float[] mGeomagnetic;

	private SensorManager mSensorManager;
	private Sensor accel;
	private Sensor magnetic;
	
	// custom provider
	private LocationManager mLocationManager;
	/**
	 * Chosen again on every onResume. When it is null, no location updates are requested and
	 * locationStablished stays false.
	 */
	private String provider;
	private LocationListener mLocationListener;
	
	/*
	 * AdMob stuff.
	 */
	private AdView adView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_radar);
		
		// Loading the last car saved localization.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Stored values are degrees as floats, scaled to int microdegrees the same way as
		// mGeoPoint so that refreshCarScreenPosition compares like units. Missing keys give (0,0).
		// For example, 40.4168 becomes 40416800.
		carGeoPoint = new GeoPoint((int) (settings.getFloat(StaticConstants.latitudFile,
				0) * 1E6), (int) (settings.getFloat(StaticConstants.longitudFile,
						0) * 1E6));

		// Constructed before any surface size is known, so its first position calculation uses a
		// width and height of 0.
		myradarView = new RadarView(this);
		// placing the view into the main layout.
		((RelativeLayout) findViewById(R.id.relative_layout_radar_activity))
				.addView(myradarView);

		/*
		 * Place here the ads if necessary.
		 */
		if (!StaticConstants._VERSION) 
			onCreateBanner();
		
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mLocationListener = new LocationListener() {
		    public void onLocationChanged(Location location) {
		      if (!locationStablished)
		    	  locationStablished = true;
		      
		      // Same microdegree scaling as carGeoPoint, so the atan2 in refreshCarScreenPosition
		      // works on matching units.
		      mGeoPoint = new GeoPoint((int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6));
	          // Recomputes the icon offset and the distance text at once instead of waiting for
	          // the next sensor event.
	          myradarView.refreshCarScreenPosition();
		    }
		    public void onProviderDisabled(String provider) {
		    }
		    public void onProviderEnabled(String provider) {
		    }
		    public void onStatusChanged(String provider, int status, Bundle extras) {
		    }
		  };
	}

	
	@Override
	protected void onResume() {
		super.onResume();
        // Both sensors deliver to onSensorChanged. Each event updates only its own array.
        mSensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        
        provider = StaticConstants.getCustomProvider(this, mLocationManager);
        if(provider != null)
           mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
        // Removes this listener from both sensors with one call.
        mSensorManager.unregisterListener(this);
        mLocationManager.removeUpdates(mLocationListener);
	}

	
    private void onCreateBanner(){
        // Index 0 puts the banner first in the layout's child order, ahead of the radar view added
        // earlier in onCreate.
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.relative_layout_radar_activity);
        layout.addView(adView, 0);
        adView.loadAd(new AdRequest());
    }
    
    
	public void onAccuracyChanged(Sensor sensor, int accuracy) {		
	}

	
	/**
	 * Once both arrays are set, every event from either sensor rebuilds the rotation matrix.
	 * getRotationMatrix returns false when the gravity reading cannot define a frame, for example
	 * in free fall, and then nothing changes.
	 */
	public void onSensorChanged(SensorEvent event) {
	      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
	          mGravity = event.values;
	        }
	        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
	            mGeomagnetic = event.values;
	        }
	        if (mGravity != null && mGeomagnetic != null) {
	          float RTmp[] = new float[9];
	          float I[] = new float[9];
	          boolean success = SensorManager.getRotationMatrix(RTmp, I, mGravity,
	                  mGeomagnetic);
	          if (success) {
	            float orientation[] = new float[3];
	            SensorManager.getOrientation(RTmp, orientation);
	            // orientation[0] is the azimuth in radians, in the range -π to π. It reaches the
	            // icon only after updateView copies it into azimuth.
	            myradarView.setDetectedAzimuth(orientation[0]);
	            myradarView.refreshCarScreenPosition();
	          }
	          
	        }
		
	}
	
	
	/**
	 * SurfaceView that is drawn by its own RadarThread rather than by onDraw. Width and height
	 * come only from surfaceChanged.
	 */
	class RadarView extends SurfaceView implements SurfaceHolder.Callback {
		
		private String distance = "";
		private RadarThread _thread;

		private int _VIEWHEIGHT = 0;
		private int _VIEWWIDTH = 0;
		/**
		 * Grid spacing in pixels.
		 */
		private final int tileLong = 40;
		
		// position of the car relative to user position.
		private float carX = 0;
		private float carY = 0;
		private Bitmap carBitmap;
		// Point out the center position, the user radar positioned in the view center.
		private final float radius = 30;
		// Time needed to check the circles radar from radius to accomplished radius size.
		private final float _SWEEP_RADAR_TIME = 5000;
		/**
		 * A new sweep ring is spawned once 2000 ms have accumulated. Each ring takes roughly
		 * _SWEEP_RADAR_TIME (5000 ms) to reach the edge, so about three rings are alive at once.
		 */
		private final float _SWEEP_RADAR_FREQ = 2000;

		private long currentTime = 0;
		private long storedSweepTime = 0;
		private long deltaTime = 0;
		/**
		 * Set at construction, so the first deltaTime also covers the time before the first frame.
		 */
		private long lastTime = new Date().getTime();
		
		/**
		 * Offset of the car icon from the view center in pixels, set by setCarXY.
		 */
		private double carXscreen = 0;
		private double carYscreen = 0;
		/**
		 * Written from sensor callbacks and copied into azimuth only in updateView, on the drawing
		 * thread.
		 */
		private double detectedAzimuth = 0;

		private double azimuth = 0; //showing the current orientation of device.
		/**
		 * Angular speed in radians per millisecond for the pulsing center disc. One pulse lasts
		 * 2π/0.005 ≈ 1257 ms.
		 */
		private final double omega = 0.005;
		
		private ArrayList<SweepCircle> circles = new ArrayList<SweepCircle>();
		/**
		 * Rings past the edge are collected here and removed after the index loop. Removing them
		 * inside that loop would shift indices and skip elements.
		 */
		private ArrayList<SweepCircle> pendingRemove = new ArrayList<SweepCircle>();
		private Random random = new Random();
		
		/*
		 * Paints for drawing the elements into the view.
		 */
		private Paint greyLinePaint;
		private Paint greenLinePaint;
		private Paint lightGrayLinePaint;
		private Paint blueCirclePaint;
		private Paint blackPaint;
		private Paint textPaint;
		private Paint dstInPaint;
		private Paint clearPaint;

		private Bitmap mutableBitmap;
		
		/**
		 * A ring starting at radius 30 that grows outward. thickness is the ring width in pixels,
		 * 0 to 59.
		 */
		class SweepCircle{
			public int currentRadius = (int) radius;
			public int thickness = 0;
			public SweepCircle(int _thickness){
				this.thickness = _thickness;
			}
		}
		
		public RadarView(Context context) {
			super(context);
			
			getHolder().addCallback(this);

			// At this point width and height are 0, so persRad is 0 and the icon offset starts at
			// the center. The distance text is also filled in.
			refreshCarScreenPosition();
			
			greyLinePaint = initializeLinePaint(Color.GRAY);
			greenLinePaint = initializeLinePaint(Color.rgb(50, 200, 0));
			lightGrayLinePaint = initializeLinePaint(Color.LTGRAY);
			blueCirclePaint = initializeCirclePaint(Color.CYAN);
			blackPaint = initializeLinePaint(Color.BLACK);
			
			textPaint = new Paint();
			textPaint.setColor(Color.GRAY);
			textPaint.setAntiAlias(true);
			textPaint.setLinearText(true);
			textPaint.setTextSize(30);

			dstInPaint = new Paint();
			dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			
			clearPaint = new Paint();
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			
			// The thread is only created here. surfaceCreated starts it.
			_thread = new RadarThread(getHolder(), this);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Stored drawable name of the chosen car icon, or car_icon006 when none is saved.
			carBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(prefs.getString(StaticConstants.carFile, "car_icon006"), "drawable", context.getPackageName()));
		}
		
		
		private Paint initializeCirclePaint(int colorDesired) {
			Paint myPaint = new Paint();
			// Alpha 80 out of 255 makes the fill translucent.
			myPaint.setColor(Color.argb(80,Color.red(colorDesired), Color.green(colorDesired), Color.blue(colorDesired)));
			return(myPaint);
		}


		private Paint initializeLinePaint(int colorDesired) {
			Paint myPaint = new Paint();
			myPaint.setDither(true);
			myPaint.setColor(colorDesired);
			return(myPaint);
		}

		
		/**
		 * Draws the fixed user marker at the center as alternating black and grey rings around a
		 * gradient disc, each ring slightly smaller than the last.
		 */
		private void drawPointDrawable(Canvas canvas){
			RadialGradient myRadialGradient = new RadialGradient(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius, Color.LTGRAY, Color.GRAY, Shader.TileMode.CLAMP);
			Paint p = new Paint();  
			p.setShader(myRadialGradient);
			
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius+1, blackPaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius-1, greyLinePaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius-4, blackPaint);
			canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius-6, p);
		}
		
		
		/**
		 * Draws three grid layers offset by 2, 1 and 0 pixels in light gray, grey and green. Sweep
		 * rings are drawn on a fresh offscreen bitmap, each as a translucent disc with its inner
		 * disc cleared, leaving an annulus. Compositing that bitmap with DST_IN keeps canvas
		 * pixels only where the bitmap has alpha, so the grid shows only inside the rings. With a
		 * width of 1080, the vertical loops draw up to 1080/40+1 = 28 lines.
		 */
		private void drawCanvasTiles(Canvas canvas, long time) {        
			mutableBitmap = Bitmap.createBitmap(_VIEWWIDTH, _VIEWHEIGHT, Bitmap.Config.ARGB_8888);
	        Canvas mTileCanvas = new Canvas(mutableBitmap);
	        int i;
	        
			for (i = 0; i <= _VIEWWIDTH / tileLong + 1; i++) {
				canvas.drawLine(i * tileLong + 2, 0, i * tileLong + 2, _VIEWHEIGHT, lightGrayLinePaint);
			}
			for (i = 0; i < _VIEWHEIGHT / tileLong + 1; i++) {
				canvas.drawLine(0, i * tileLong + 2,_VIEWWIDTH, i * tileLong + 2, lightGrayLinePaint);
			}
			for (i = 0; i <= _VIEWWIDTH / tileLong + 1; i++) {
				canvas.drawLine(i * tileLong + 1, 0, i * tileLong + 1, _VIEWHEIGHT, greyLinePaint);
			}
			for (i = 0; i < _VIEWHEIGHT / tileLong + 1; i++) {
				canvas.drawLine(0, i * tileLong + 1,_VIEWWIDTH, i * tileLong + 1, greyLinePaint);
			}
			for (i = 0; i < _VIEWWIDTH / tileLong + 1; i++) {
				canvas.drawLine(i * tileLong, 0, i * tileLong, _VIEWHEIGHT, greenLinePaint);
			}
			for (i = 0; i < _VIEWHEIGHT / tileLong + 1; i++) {
				canvas.drawLine(0, i * tileLong,_VIEWWIDTH, i * tileLong, greenLinePaint);
			}
			
			for(SweepCircle circle : circles){
				// Growth uses the deltaTime from the previous updateView. For example, with
				// max(w,h) = 1920 and a 16 ms frame, the growth is 16/5000·960 = 3.07, truncated
				// to 3 pixels.
				circle.currentRadius += (int) ((deltaTime / _SWEEP_RADAR_TIME) * Math.max(_VIEWWIDTH, _VIEWHEIGHT) / 2f);
				mTileCanvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, circle.currentRadius, blueCirclePaint);
				// The cleared inner radius is clamped at 0 for rings thinner than their current
				// radius.
				mTileCanvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, ((circle.currentRadius-circle.thickness<0)?0:circle.currentRadius-circle.thickness), clearPaint);
			}
			
			canvas.drawBitmap(mutableBitmap, 0, 0, dstInPaint);
			// Bottom eighth band with a grey line above it. The status text is drawn at 15/16 of
			// the height, inside this band.
			canvas.drawRect(0, _VIEWHEIGHT*7f/8f, _VIEWWIDTH,  _VIEWHEIGHT, lightGrayLinePaint);
			canvas.drawRect(0, _VIEWHEIGHT*7f/8f-3, _VIEWWIDTH, _VIEWHEIGHT*7f/8f-1, greyLinePaint);
		} 

		
		/**
		 * The local radius shadows the field. It swings between 0.5 and 1.5 times
		 * sphereCenterRadius, which is 15 to 45 pixels for 30.
		 */
		private void drawMiddlePoint(Canvas canvas, long time, float sphereCenterRadius) {        
	        int radius = (int) (sphereCenterRadius+(sphereCenterRadius * Math.sin(omega*time))/2f);
	        canvas.drawCircle(_VIEWWIDTH/2, _VIEWHEIGHT/2, radius, blueCirclePaint);
	        
		}

		
		public void doDraw(Canvas canvas) {
			// The size is 0 until surfaceChanged, and createBitmap needs it positive.
			if (canvas != null && _VIEWWIDTH > 0 && _VIEWHEIGHT > 0){
				canvas.drawColor(Color.BLACK);
		
				drawCanvasTiles(canvas, currentTime);
				drawMiddlePoint(canvas, currentTime, radius);
				drawPointDrawable(canvas);

				if (locationStablished)
					canvas.drawText(
						"distance [meters]: "+ distance,
						_VIEWWIDTH/32f,
						_VIEWHEIGHT*15f/16f + textPaint.getTextSize()/2f, textPaint);
				else
					canvas.drawText("Stablishing connection with "+provider+" provider...", _VIEWWIDTH/32f, _VIEWHEIGHT*15f/16f + textPaint.getTextSize()/2f, textPaint);
				
				// Drawn last so the car icon sits above the grid, rings and marker.
				canvas.drawBitmap(carBitmap, carX, carY, null);
			}
		}
		
		/**
		 * Called right after each doDraw. It advances time, spawns and retires rings, centers the
		 * car bitmap on the center-plus-offset point and takes the latest azimuth.
		 */
		public void updateView() {
			// Updating the times.
			currentTime  = new Date().getTime();
	    	deltaTime = currentTime-lastTime;
	    	storedSweepTime += deltaTime;

			// add circles to scann.
			if (storedSweepTime >= _SWEEP_RADAR_FREQ ){
				// Resetting to 0 drops any time beyond 2000 ms, so spawning never bursts after a
				// long frame.
				storedSweepTime = 0;
				circles.add(new SweepCircle(random.nextInt(60)));
			}
			
	    	// Releasing the circles should be deleted from the view
			for(int i = 0; i<circles.size(); i++){
				// A ring is retired once its radius passes half the larger dimension.
				if (circles.get(i).currentRadius > Math.max(_VIEWWIDTH, _VIEWHEIGHT) / 2f){
					pendingRemove.add(circles.get(i));
				}
			}
			for(SweepCircle circle: pendingRemove)
				circles.remove(circle);
			pendingRemove.clear();
			
			carX = (float)(_VIEWWIDTH / 2 + carXscreen - carBitmap.getWidth() / 2); 
			carY = (float)(_VIEWHEIGHT / 2 + carYscreen - carBitmap.getHeight() / 2); 
			azimuth=detectedAzimuth;
			lastTime = currentTime;
		}
		
		
	    /**
	     * Converts microdegrees back to degrees. Location.distanceBetween writes the distance in
	     * meters to result[0], which is then truncated to whole meters. Before the first fix it
	     * measures from (0,0), but doDraw shows it only after locationStablished.
	     */
	    private String getdistanceMeters(){
	    	float[] result = new float[1];
	    	
	    	Location.distanceBetween(
	    			mGeoPoint.getLatitudeE6()/1E6, mGeoPoint.getLongitudeE6()/1E6, 
	    			carGeoPoint.getLatitudeE6()/1E6, carGeoPoint.getLongitudeE6()/1E6, 
	    			result);
	    	
	    	return String.valueOf((int)result[0]);
	    }
		
	    
		public void setCarXY(double xscreen, double yscreen){
			carXscreen = xscreen;
			carYscreen = yscreen;
		}
		
		
		
		/**
		 * Only stores the size. The icon offset is recomputed with it on the next sensor or
		 * location event.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Metodo producto de la herencia.
			_VIEWWIDTH = width;
			_VIEWHEIGHT = height;
		}

		
		/**
		 * A Thread can be started only once, so a terminated one, for example after the surface
		 * was destroyed and recreated, is replaced. The else branch starts the thread built in the
		 * constructor.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			if (_thread.getState() == Thread.State.TERMINATED) {
				_thread = new RadarThread(getHolder(), this);
				_thread.setRunning(true);
				_thread.start();
			}else {
				_thread.setRunning(true);
				_thread.start();
			}
		}

		
		/**
		 * Clears the run flag and then joins, retrying after interruption, so that no frame is
		 * drawn after the surface is gone.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			boolean retry = true;
			_thread.setRunning(false);
			while (retry) {
				try {
					_thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		
		private void setDetectedAzimuth(float f) {
			detectedAzimuth = f;
		}
		
		
		// Calculate the whole normalized screen position of the user car position.
		private void refreshCarScreenPosition(){
			
			// The icon sits on a circle whose radius is a third of the smaller dimension, using
			// integer division. For 1080x1920 this is 360.
			double persRad = Math.min(_VIEWWIDTH, _VIEWHEIGHT)/3;
			
			// Determine the correct quadrant for calculate the angle. (considering slope=0/0 )
			double angle = Math.atan2(carGeoPoint.getLatitudeE6() - mGeoPoint.getLatitudeE6(), carGeoPoint.getLongitudeE6() - mGeoPoint.getLongitudeE6());

			// azimuth is copied from detectedAzimuth only in updateView. Screen y grows downward,
			// hence the minus. Example: car due east with azimuth 0 gives x = persRad and y = 0,
			// right of center.
			double x = persRad * Math.cos(azimuth+angle);
			double y = -persRad * Math.sin(azimuth+angle);
	
			setCarXY(x,y);
			distance = getdistanceMeters();
		}

	    
		/**
		 * Render loop. Drawing and state updates run under a lock on the holder. lockCanvas may
		 * return null, which doDraw ignores, and the canvas is posted only when one was obtained.
		 */
		class RadarThread extends Thread {
			private SurfaceHolder _surfaceHolder;
			private boolean _run = false;
			private RadarView _radarView;

			public RadarThread(SurfaceHolder surfaceHolder, RadarView radarView) {
				_surfaceHolder = surfaceHolder;
				_radarView = radarView;
			}

			public SurfaceHolder getSurfaceHolder() {
				return _surfaceHolder;
			}

			public void setRunning(boolean run) {
				_run = run;
			}

			@Override
			public void run() {
				Canvas c;
				while (_run) {
					c = null;
					try {
						c = _surfaceHolder.lockCanvas(null);
						synchronized (_surfaceHolder) {
							_radarView.doDraw(c);
							_radarView.updateView();
						}
					} finally {
						// do this in a finally so that if an exception is
						// thrown
						// during the above, we don't leave the Surface in an
						// inconsistent state
						if (c != null) {
							_surfaceHolder.unlockCanvasAndPost(c);
						}
					}
				}
			}
		}
	}
}
