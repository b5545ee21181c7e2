package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.concurrent.Callable;

/**
 * Base of the clickable buttons. A click runs, in this order, the animation call, func and the
 * second call. func answers true when it handled the tap itself (a tap that ends a pan, a message
 * shown, its own sound): then the click ends there. Otherwise the button sound plays and the
 * second call follows.
 */
public abstract class ExtendedButton extends Group {
	public final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
	/**
	 * The click image behind the button.
	 */
	public ExtendedImage background;
	public ExtendedImage checkImage;
	public ExtendedLabel label;
	/**
	 * The part that the animation call animates: the background, or the label without one.
	 */
	public Actor content;
	public String messageKey;
	public String tag;
	public Callable<Boolean> func;
	public Callable secondCall;
	public Runnable animationCall;
	public float buttonScale = 1f;

	public ExtendedButton() {
		setTransform(false);
	}

	public void initButton(Callable<Boolean> func, float width, float height) {
		this.func = func;
		setSize(width, height);
		setOrigin(Align.center);
		setTouchable(Touchable.enabled);
		if (content == null) {
			content = background != null ? background : label;
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				click();
			}
		});
	}

	public final void click() {
		if (animationCall != null) {
			animationCall.run();
		}
		if (func != null) {
			try {
				if (Boolean.TRUE.equals(func.call())) {
					return;
				}
			} catch (Exception e) {
				SingletonAbstract.errorMessage("button: " + e);
				return;
			}
			singleton.getSounds().playButtonSound();
		}
		if (secondCall != null) {
			try {
				secondCall.call();
			} catch (Exception e) {
				SingletonAbstract.errorMessage("button: " + e);
			}
		}
	}

	/**
	 * Shows whether the button is checked.
	 */
	public abstract void changeChecked(boolean isChecked);

	public void setSecondCall(Callable secondCall) {
		this.secondCall = secondCall;
	}

	public boolean isSecondCall() {
		return secondCall != null;
	}

	public void setAnimationCall(Runnable animationCall) {
		this.animationCall = animationCall;
	}

	public boolean isAnimationCall() {
		return animationCall != null;
	}

	/**
	 * The widest part: the button or its label, which may stand out on both sides.
	 */
	public float getMaxWidth() {
		return label != null ? Math.max(getWidth(), label.getWidth()) : getWidth();
	}

	public float getButtonScale() {
		return buttonScale;
	}

	/**
	 * Scales the whole button around its centre; transform is switched on so it shows.
	 */
	public void setButtonScale(float scale) {
		buttonScale = scale;
		setScale(scale);
		if (scale != 1) {
			setTransform(true);
		}
	}
}
