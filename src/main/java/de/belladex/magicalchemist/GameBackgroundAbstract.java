/*
 * Base for full-screen game backgrounds: a screen-sized group with transform off, no-op hooks for
 * game events and input, and a setStage override that calls dispose when the background leaves a
 * stage.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.belladex.hasi.SingletonAbstract;

public abstract class GameBackgroundAbstract extends Group {

	public final Singleton singleton = Singleton.getInstance();

	public void dispose() {
	}

	public GameBackgroundAbstract() {
		setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
		setTransform(false);
	}

	@Override
	final public void setStage(Stage stage) {
		if (stage == null && this.getStage() != null) {
			dispose();
		}
		super.setStage(stage);
	}

	public void initGame() {
	}

	public void playfieldToBlack(boolean start, boolean playEffect) {
	}

	public void zoomAnimation(float targetScale, Vector2 tempVector) {
	}

	public void showHeadlineEmitter(int points) {
	}

	public void renderShader(Batch batch) {
	}

	public void sizeSun(boolean fadeIn) {
	}

	public void touchDown(Vector3 worldCoordinates) {
	}

	public void touchDragged(Vector3 worldCoordinates) {
	}

	public void touchUp(Vector3 worldCoordinates) {
	}

	public void showFusionSpecial(boolean newRecord, float x, float y, int groupSize, int level, int objectIndex, float duration) {
	}

	public void gameOver() {
	}

}
