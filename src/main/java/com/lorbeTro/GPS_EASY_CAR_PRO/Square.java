package com.lorbeTro.GPS_EASY_CAR_PRO;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured 1x1 quad showing the selected car icon. It is placed _M units from the origin along the
 * direction given by angle and faces back toward the origin.
 */
public class Square {
	private FloatBuffer vertexBuffer; //buffer holding the vertices
	private FloatBuffer textureBuffer; // buffer holding the texture coordinates
	private float vertices[] = {
			//A-B-C-D 
			-1.0f, -1.0f,  -8.0f,	// 0. left-bottom-front
			-1.0f,  1.0f,  -8.0f,	// 1. left-top-front
			1.0f, -1.0f,  -8.0f,	// 2. right-bottom-front
			1.0f,  1.0f,  -8.0f, // 3. right-top-front
	};

	// The texture coordinates (u, v)
	private float texture[] = { 
			// Mapping coordinates for the vertices
			0.0f, 1.0f, // top left (V2) 	// A
			0.0f, 0.0f, // bottom left (V1) // B
			1.0f, 1.0f, // top right (V4)	// C
			1.0f, 0.0f, // bottom right (V3)// D
	};

	// The texture pointer
	private int[] textures = new int[1];

	/**
	 * _M is the distance from the origin to the quad's centre; _L is the quad's side length.
	 */
	private final float _M = 2f;
	private final float _L = 1f;
	
	public Square(double angle)
	{
		// Must run before the vertex buffer is filled, because the buffer holds its own copy of
		// the array.
		refreshVerticesArray(angle);
		
		// a float has 4 bytes 
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4); 
		// GL reads the buffer directly, so it has to use the platform's native byte order.
		byteBuffer.order(ByteOrder.nativeOrder()); 
		vertexBuffer = byteBuffer.asFloatBuffer(); 
		vertexBuffer.put(vertices);
		// Rewinds to the start; after put() the position is at the end, and GL would read from
		// there.
		vertexBuffer.position(0); 

		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}

	/**
	 * The centre is (M cos a, 0, -M sin a), and the edges sit L/2 to either side along the
	 * perpendicular. For a = 0: centre (2,0,0), left edge at z = -0.5, right edge at z = +0.5. For
	 * a = pi/2: centre (0,0,-2), edges at x = -0.5 and x = +0.5.
	 */
	private void refreshVerticesArray(double angle)
	{
		vertices = new float[]{
				//A-B-C-D 
				(float)(_M * Math.cos(angle) - _L/2 * Math.cos(Math.PI/2 - angle)), -_L/2, -(float) (_M * Math.sin(angle) + _L/2 * Math.sin(Math.PI/2 - angle)),	// 0. left-bottom-front
				(float)(_M * Math.cos(angle) - _L/2 * Math.cos(Math.PI/2 - angle)),  _L/2,  -(float)( _M * Math.sin(angle) + _L/2 * Math.sin(Math.PI/2 - angle)),	// 1. left-top-front
				(float)(_M * Math.cos(angle) + _L/2 * Math.cos(Math.PI/2 - angle)), -_L/2,	 -(float)( _M * Math.sin(angle) - _L/2 * Math.sin(Math.PI/2 - angle)),	// 2. right-bottom-front
				(float)(_M * Math.cos(angle) + _L/2 * Math.cos(Math.PI/2 - angle)),  _L/2,  -(float)( _M * Math.sin(angle) - _L/2 * Math.sin(Math.PI/2 - angle)), // 3. right-top-front
		};
	}

	// Load the selected car icon (stored in the preferences) into a GL texture.
	public void loadGLTexture(GL10 gl, Context context) {

		// If no icon has been chosen yet, car_icon006 is used. This must run with a current GL
		// context. The generated name in textures[0] is what draw() binds.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(PreferenceManager.getDefaultSharedPreferences(context).getString(StaticConstants.carFile, "car_icon006"), "drawable", context.getPackageName()));

		// generate one texture pointer
		gl.glGenTextures(1, textures, 0);
		// ...and bind it to our array
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// create nearest filtered texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

		// Use Linear Interpolation for smooth image when enlarging
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Upload the bitmap as the texture image
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
	}

	/**
	 * The draw method for the square with the GL context
	 */
	public void draw(GL10 gl) {
		// bind the previously generated texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Point to our buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Set the face rotation
		gl.glFrontFace(GL10.GL_CW); // GL_CW means clockwise

		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // 3 coordinates
		// Both arrays hold four entries, so vertex i uses texture pair i. The strip order
		// (bottom-left, top-left, bottom-right, top-right) forms two triangles.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer); // 2 coordinates

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3); // number of vertices

		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Disabled again so that later draws don't pick up these arrays.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
