/*
 * Fluent builder for one ShowTipsView, which it creates as soon as it is constructed. Each setter
 * passes its value straight to that view and returns the builder for chaining. build returns the
 * same instance every time without resetting anything, so setters called after build still change
 * the view already handed out.
 */
package ca.ab.gov.goafirebansandroid.tutorial;

import android.app.Activity;
import android.view.View;

public class ShowTipsBuilder {

	/**
	 * The single view that every setter changes and build returns.
	 */
	ShowTipsView showtipsView;

	public ShowTipsBuilder(Activity activity) {
		showtipsView = new ShowTipsView(activity);
	}

	public ShowTipsBuilder setTarget(View target) {

		// Passes only the target view and leaves the highlight geometry to ShowTipsView.
		showtipsView.setTarget(target);
		return this;
	}

	public ShowTipsBuilder setTarget(View target, int x, int y, int radius) {
		// The centre and radius are passed through exactly as given.
		showtipsView.setTarget(target, x, y, radius);
		return this;
	}
	
	public ShowTipsBuilder setTarget(View target, int radius) {

		// Centres the highlight on the target: a 101 by 40 view gives x = 50 and y = 20 after
		// truncation. Before layout both sizes are 0, so the centre becomes (0, 0).
		int x = (int)(target.getWidth()/2.0);
		int y = (int) (target.getHeight() / 2.0);

		showtipsView.setTarget(target, x, y, radius);
		return this;
	}

	public ShowTipsView build() {
		// No copy is made, so calling build twice returns the same view.
		return showtipsView;
	}

	public ShowTipsBuilder setTitle(String text) {
		showtipsView.setTitle(text);
		return this;
	}

	public ShowTipsBuilder setDescription(String text) {
		showtipsView.setDescription(text);
		return this;
	}
	
	public ShowTipsBuilder setCenteredText(String text) {
		showtipsView.setCenteredText(text);
		return this;
	}

	/**
	 * The shown flag is stored per id, so tips sharing an id share that setting.
	 */
	public ShowTipsBuilder displayOneTime(int id) {
		// Turns on one-time display and stores the id whose shown state is checked.
		showtipsView.setDisplayOneTime(true);
		showtipsView.setDisplayOneTimeID(id);
		return this;
	}

	public ShowTipsBuilder setCallback(ShowTipsViewInterface showtipsviewinterface) {
		showtipsView.setCallback(showtipsviewinterface);
		return this;
	}

	public ShowTipsBuilder setDelay(int delay) {
		showtipsView.setDelay(delay);
		return this;
	}

	public ShowTipsBuilder setTitleColor(int color) {
		showtipsView.setTitle_color(color);
		return this;
	}
	
	public ShowTipsBuilder setDescriptionColor(int color) {
		showtipsView.setDescription_color(color);
		return this;
	}
	
	public ShowTipsBuilder setBackgroundColor(int color) {
		showtipsView.setBackground_color(color);
		return this;
	}

	public ShowTipsBuilder setBackgroundAlpha(int alpha) {
		showtipsView.setBackgroundAlpha(alpha);
		return this;
	}
	
	public ShowTipsBuilder setBorderColor(int color) {
		showtipsView.setBorderColor(color);
		return this;
	}
	
	/**
	 * Sets both offsets in one call; setOffsetX and setOffsetY below change one axis each.
	 */
	public ShowTipsBuilder setOffset(int x, int y) {
		showtipsView.setOffset(x, y);
		return this;
	}
	
	public ShowTipsBuilder setOffsetX(int x) {
		showtipsView.setOffsetX(x);
		return this;
	}
	
	public ShowTipsBuilder setOffsetY(int y) {
		showtipsView.setOffsetY(y);
		return this;
	}

	public ShowTipsBuilder setRadiusScale(float radiusScale) {
		showtipsView.setRadiusScale(radiusScale);
		return this;
	}
	
	/**
	 * The shape comes from the view's own Shape type and is passed on unchanged.
	 */
	public ShowTipsBuilder setShape(ShowTipsView.Shape shape) {
		showtipsView.setShape(shape);
		return this;
	}

	public ShowTipsBuilder setUseCloseButton(boolean bUseCloseButton) {
		showtipsView.setUseCloseButton(bUseCloseButton);
		return this;
	}
	
	public ShowTipsBuilder setRectHeightMultiplier(float multiplier) {
		showtipsView.setRectHeightMultiplier(multiplier);
		return this;
	}

}
