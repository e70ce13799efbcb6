package app.view;

import app.render.BaseRenderer;
import app.canvas.Canvas;
import app.graphics.ViewRenderer;

/**
 * A renderer that scales by the inverse of the given size and draws
 * a source {@link Canvas} onto a target {@link Canvas}.
 */
public final class ScaledRenderer extends BaseRenderer {

	// Whether the view is mirrored.
	private boolean mirrored;
	private float scaleX;
	private float scaleY;

	// Internal ViewRenderer instance that will do the actual drawing.
	private ViewRenderer renderer;
	
	/**
	 * width and height are stored as reciprocals, so both must be non-zero; a zero gives an
	 * infinite scale (float division does not throw).
	 */
	public ScaledRenderer (int width,int height,boolean mirrored){
		
		// Update the reference to view mirror.
		this.mirrored = mirrored;
		// Example: a width of 800 gives scaleX 0.00125.
		this.scaleX = 1f / width;
		this.scaleY = 1f / height;
		
		// Create the base ViewRenderer.
		renderer = new ViewRenderer(mirrored);
	}
	
	// Set the zoom level of the view.
	public void setZoom (float zoom){
		// This only changes the internal renderer's scale; scaleX and scaleY stay as set in the
		// constructor.
		renderer.setScale(zoom);
	}
	
	/**
	 * The target's scale is applied before the draw call so the draw uses the updated state.
	 */
	@Override
    public void render (Canvas source,Canvas target){
		// Update the scale status of target Canvas.
		applyScale(target);
		// Render the source to target.
		renderer.setSource(source)
				.setTarget(target)
				.draw();
	}
	
	@Override
    public void dispose (){
		renderer.release();
	}
	
	@Override
	public void update (){
		renderer.reset();
	}
	
}
