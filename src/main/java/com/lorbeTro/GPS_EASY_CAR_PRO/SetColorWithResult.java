/*
 * Lets the user mix a color with red, green and blue seek bars and returns it to the calling
 * activity. onCreate builds the listener before looking up the views because instantiatingViews
 * attaches mySeekBarListener, which would otherwise still be null. Each progress change posts
 * setLayoutImageColor to the handler, which rebuilds rgbColorInt and paints the preview. The
 * accept button returns rgbColorInt under "COLOR_RESULT" with RESULT_OK, and the cancel button
 * finishes without setting a result.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SetColorWithResult extends Activity{
	private SeekBar redSeekBar ;
	private SeekBar greenSeekBar ;
	private SeekBar blueSeekBar ;
	private RelativeLayout layoutRelative;
	/**
	 * Stays 0 until a bar moves, so accepting without touching a bar returns 0.
	 */
	private int rgbColorInt;
	private final String ITEM_COLOR_NAME = "COLOR_RESULT";
    private final Handler myHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_color_layout);
		
		instantiatingListeners();
		instantiatingViews();
	}
	
	
	public void instantiatingViews(){
		redSeekBar =  (SeekBar) findViewById(R.id.set_color_layout_red_seekBar);
		redSeekBar.setOnSeekBarChangeListener(mySeekBarListener);
		
		greenSeekBar =  (SeekBar) findViewById(R.id.set_color_layout_green_seekBar);
		greenSeekBar.setOnSeekBarChangeListener(mySeekBarListener);
		
		blueSeekBar =  (SeekBar) findViewById(R.id.set_color_layout_blue_seekBar);
		blueSeekBar.setOnSeekBarChangeListener(mySeekBarListener);
		
		layoutRelative = (RelativeLayout) findViewById(R.id.set_color_layout_imageview);
	}
	
	
	public void instantiatingListeners(){
		//Primero inicializamos el listener de los seekBars para poder utilizarlo directamente.
		mySeekBarListener = new SeekBar.OnSeekBarChangeListener(){
			public void onStopTrackingTouch(SeekBar seekBar) { }
			
			public void onStartTrackingTouch(SeekBar seekBar) { }
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				//Aqui es donde actualizamos el valor de los rgb en cada seekBar para mostrar el color de la imagen.
				myHandler.post(new Runnable() {
		            public void run() {
		                setLayoutImageColor();
		            }
		        });
			}
		};
	}
	
	
	//Metodo que se encarga d efijar el color deseado en la direccion de la imagen.
	private void setLayoutImageColor(){
		// The returned color carries alpha 127.
		rgbColorInt= Color.argb(127, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
		// The preview shows the same RGB fully opaque, not with the half alpha that is returned.
		layoutRelative.setBackgroundColor(Color.argb(255, Color.red(rgbColorInt), Color.green(rgbColorInt), Color.blue(rgbColorInt)));
	}
	
	
	public void onAcceptButtonClicked(View view){
		Intent i = new Intent();
		i.putExtra(ITEM_COLOR_NAME, rgbColorInt);
		// When this activity runs inside a parent, the result is set on the parent so the caller
		// receives it.
		if (getParent() == null) {
			setResult(RESULT_OK, i);
		}
		else {
			getParent().setResult(RESULT_OK, i);
		}
		finish();
	}
	
	
	public void onCancelButtonClicked(View view){
		finish();
	}
	
	public SeekBar.OnSeekBarChangeListener mySeekBarListener;
}
