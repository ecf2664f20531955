/*
 * Lets the user draw freehand strokes over a bitmap and save the combined picture as a JPEG file.
 * Touch events drive a three-step stroke cycle: a press starts currentPath, moves extend it with
 * smoothed curves once the finger has travelled far enough, and a release moves it into
 * completedPaths with the brush color current at that moment. onDraw paints the bitmap, then each
 * completed stroke in its recorded color, then the stroke in progress in brushColor, all through
 * one shared Paint.
 */
package com.priralor.di.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarkableImageView extends ImageView{

	private Paint paint;
	/**
	 * Shared by every instance and read only when initPaint builds a new Paint, so changing it
	 * affects only paints created afterwards.
	 */
	static int strokeWidth = 3;
	/*
	 * bitmap to be marked	
	 */
	private Bitmap capturedBitmap;
	
	/*
	 * canvas on which path will be drawn
	 */
	private Canvas canvas;
	
	/*
	 * current path being handled
	 */
	private Path currentPath;
	
	/*
	 * list of already drawn path
	 */
	private ArrayList<Path> completedPaths = new ArrayList<Path>();
	
	/*
	 * brush color of each completed path
	 */
	private Map<Path,Integer> pathColors = new HashMap<Path,Integer>();;

	
	/**
	 * Starts at 0, a fully transparent color; because onDraw copies it into the paint on every
	 * draw, assigning it directly takes effect at the next redraw even without setPaintBrushColor.
	 */
	public int brushColor;
	
	private static Logger logger = LoggerFactory.getLogger(MarkableImageView.class);
	
	public MarkableImageView(Context context) {
		super(context);
		initPaint();

	}

	public MarkableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

	}

	/**
	 * Until this is called currentPath is null, so the touch handlers do nothing. The bitmap must
	 * be mutable, since a Canvas cannot be built on an immutable one.
	 */
	public void setCapturedBitmap(Bitmap capturedBitmap){
		initPaint();
		currentPath = new Path();
		
		this.capturedBitmap = capturedBitmap;
		canvas = new Canvas(this.capturedBitmap);
		
		this.draw(canvas);
	}
	
	/*
	 * This will initialize the paint with the default brush settings
	 */
	private void initPaint(){
		// A fresh Paint replaces the old one, so a color set earlier is lost here; onDraw restores
		// brushColor before drawing the current stroke.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0x00000000);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
	}
	
	public void setPaintBrushColor(int color){
		paint.setColor(color);
		brushColor = color;
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		if (capturedBitmap != null){
			// Drawn unscaled at the top-left corner, underneath all strokes.
			canvas.drawBitmap(capturedBitmap, 0, 0, null);
		}
		for (Path path : completedPaths) {
			
			// Unboxes the stored color, so every path in completedPaths needs an entry in
			// pathColors, which endPath adds together with the path.
			paint.setColor(pathColors.get(path));
			canvas.drawPath(path, paint);
		}
		// Restores the live brush color, since the loop left the paint on the last completed
		// stroke's color.
		paint.setColor(brushColor);
		if (currentPath != null){
		canvas.drawPath(currentPath, paint);		
		}
	}
	
	private void startPath(float x, float y){
		if (currentPath != null){
			currentPath.reset();
			currentPath.moveTo(x, y);
			lastX = x;
			lastY = y;
		}
	}
	
	/**
	 * Minimum movement on either axis before a point is added. Example: last point (10,10); a move
	 * to (15,17) gives dx=5, dy=7 and is ignored; a move to (15,18) gives dy=8, adds a curve with
	 * control (10,10) ending at (12.5,14), and makes (15,18) the last point.
	 */
	private static float TOUCH_TOLERANCE = 8;
	private float lastX ;
	private float lastY;
	
	private void continuePath(float x, float y){
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
			if (currentPath != null){
			// curve towards the midpoint for a smoother stroke
			currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
			lastX = x;
			lastY = y;
			}
		}
	}
	
	private void endPath(){
		if (currentPath != null){
			// The curves only reach the midpoint of each segment, so this line completes the
			// stroke at the last accepted point.
			currentPath.lineTo(lastX, lastY);
		
			completedPaths.add(currentPath);
			pathColors.put(currentPath, brushColor);
			// A new object is needed because startPath resets currentPath in place, which would
			// otherwise wipe the path just stored.
			currentPath = new Path();
			currentPath.reset();
			invalidate();
		}
	}

	/**
	 * Removes the completed strokes only once currentPath exists, that is after setCapturedBitmap.
	 */
	public void clearPaths(){
		if (currentPath != null){
			completedPaths.clear();
		}
		invalidate();
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		
		// Actions other than down, move and up, such as cancel, fall to default and leave the
		// stroke in progress untouched.
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN :
				startPath(x, y);
				this.invalidate();
				break;
			case MotionEvent.ACTION_MOVE :
				continuePath(x, y);
				this.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				endPath();
				this.invalidate();
				break;
			default: break;
		}
		
		// Returning true for every event keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}
	
	
	/**
	 * Removes the most recently finished stroke; does nothing when there are none.
	 */
	public void undoLastPath(){
		if (completedPaths.size() > 0){
			completedPaths.remove(completedPaths.size()-1);
			invalidate();
		}
	}
	 private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	 /**
	  * JPEG quality on the 0 to 100 scale used by Bitmap.compress.
	  */
	 private int compressQuality = 50;
	 private int bufferSize = 8192;
	/**
	 * 
	 *   @param fileName - Path of the file for the annotated image
	 * 
	 * */
	public boolean saveImage(String fileName) {

	    this.setDrawingCacheEnabled(true);  
	    this.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
	  
	    boolean returnValue = false;
	    
	    FileOutputStream fileOutputStream = null;
	    BufferedOutputStream bufferedOutputStream = null;
	    Bitmap bitmap = null;
	    
	    try {
		    // Sized from the view's current layout; before layout the width or height is 0,
		    // createBitmap throws, and the catch below makes the method return false.
		    bitmap = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(bitmap);
		    this.draw(canvas);
	    	
	    	File file = new File(fileName);
	    
		    fileOutputStream = new FileOutputStream(file);
		    bufferedOutputStream = new BufferedOutputStream(fileOutputStream, bufferSize);
		    
		    
		    bitmap.compress(compressFormat, compressQuality, fileOutputStream);
		    
		    returnValue = true;
			logger.info("Image saved succesfully : "+ fileName);
		    
		} catch (Exception e) {
			logger.error("Error while saving annotated image in StartCameraForPhotoCaptureActivity " + e);
		}finally {
			
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (Exception e2) {
					logger.error("Error while closing BufferdOutputStream  " + e2);
				}
			}

			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e2) {
					logger.error("Error while closing FileOutputStream. Exception: " + e2.toString());
				}
			}
		}
		
	    // The bitmap is only a temporary copy of the rendered view, so its memory is released once
	    // it has been written.
	    if( bitmap != null)
	    	bitmap.recycle();
	    
	    return returnValue;
	}
	
}
