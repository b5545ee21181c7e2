/*
 * Shows the running score in a fixed label and flies popup point labels from a fusion spot to it.
 * showFusionScore takes a hidden label from a pool that grows on demand, builds a four-point
 * Bezier path ending centered on the score box and hands it to animateLabel, which clamps the
 * path, starts a flyscore emitter along the same curve and moves the label. Labels and paths share
 * indices, so the label at index i flies along path i. Points reach the score through AddPoints, a
 * FIFO queue whose run consumes one entry and pulses the score label.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

public abstract class LayerScore extends Group {
    public static final int START_INDEX = 0;
    public final Singleton singleton = Singleton.getInstance();

    public void animateLabel(ExtendedLabel label, Action action, Interpolation interpolation, int pathIndex, int type, float posX, float posY, float scale, int score) {
        // The path is changed in place, and the loop below leaves its last point untouched.
        Bezier<Vector2> path = paths.get(pathIndex);
        // keep every control point on screen and below the score label; the end point stays on
        // the score box
        for (int i = 0; i < path.points.size - 1; i++) {
            // x is capped at screenWidth minus half the label width and y at the score label's
            // bottom edge; e.g. with screenWidth 720 and a 60-wide label, a control point at x 800
            // becomes 690.
            path.points.get(i).set(
                    MathUtils.clamp(path.points.get(i).x, 0f, SingletonAbstract.screenWidth - label.getWidth() / 2f),
                    MathUtils.clamp(path.points.get(i).y, 0f, scoreLabel.getY()));
        }

        LayerEmitter layerEmitter = screenInterface.getLayerEmitter();
        Array<Vector2> points = path.points;
        float width = label.getWidth();
        float height = label.getHeight();
        Array<Emitter> emitters = layerEmitter.flyscoreEmitters;
        // getFreeActor gives -1 when no pooled emitter is free, in which case a new emitter is
        // appended and its index used.
        int emitterIndex = SingletonAbstract.getFreeActor(emitters);
        if (emitterIndex == -1) {
            emitterIndex = layerEmitter.addFlyscoreEmitter();
        }
        emitters.get(emitterIndex).setBezier(points);
        Bezier<Vector2> emitterPath = emitters.get(emitterIndex).getBezier();
        // the emitter follows the center of the label
        for (int i = 0; i < points.size; i++) {
            emitterPath.points.get(i).add(width / 2f, height / 2f);
        }
        layerEmitter.playFlyscoreEmitter(emitters.get(emitterIndex), type, interpolation, width, height);

        // The label starts on the path's first point so the move-along action begins without a
        // jump.
        label.setPosition(points.get(0).x, paths.get(pathIndex).points.get(0).y);
        label.setVisible(true);
        // The path move and the caller's action run in parallel, and the move always lasts 1.5
        // seconds.
        label.addAction(Actions.parallel(ExtendedActions.actionMoveAlong(paths.get(pathIndex), 1.5f, interpolation), action));
    }

    public abstract Action[] getSidebarActions(float duration);

    public abstract Action[] getFadeActions(float duration);

    /**
     * Running total, seeded from the saved playfield data and raised by AddPoints.run, which pins
     * it at Integer.MAX_VALUE.
     */
    public int score;
    /**
     * addScoreLabel appends to labels and paths together, so index i of one matches index i of the
     * other.
     */
    public final Array<ExtendedLabel> labels;
    public final Array<Bezier<Vector2>> paths;
    public final ExtendedLabel scoreLabel;
    public final AddPoints pointsAdder;
    public final ScreenGameInterface screenInterface;

    public LayerScore(ScreenGameInterface sgi) {
        // Covers the whole screen but ignores touches so input reaches actors beneath; with
        // transform off, children draw without a group transform matrix.
        this.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        this.setTouchable(Touchable.disabled);
        this.setTransform(false);
        screenInterface = sgi;

        paths = new Array<Bezier<Vector2>>(2);

        score = singleton.getPlayfieldData().getScore();

        // Scales the font so one line fills the score box height; e.g. a 96-pixel box with a
        // 48-pixel line height gives 2.
        float fontScale = singleton.getPositions().getLabelScore().size().y / singleton.getFonts().getScoreTextStyle().font.getLineHeight();

        Vector2 scorePosition = singleton.getPositions().getLabelScore().pos();

        // Starts as "0" even when the saved score is higher; the real value appears on the next
        // zoom or scoreLabelAnim.
        scoreLabel = new ExtendedLabel("0", singleton.getFonts().getScoreTextStyle(), singleton.getPositions().getLabelScore().size().x, singleton.getPositions().getLabelScore().size().y, fontScale, false, Align.center);
        scoreLabel.setPosition(scorePosition.x, scorePosition.y);

        this.addActor(scoreLabel);

        labels = new Array<ExtendedLabel>(5);

        pointsAdder = new AddPoints();

        // Pre-fills the pool with four hidden labels and paths; showFusionScore adds more when
        // none is free.
        for (int i = START_INDEX; i < 4; ++i) {
            addScoreLabel();
        }
    }


    public final int addScoreLabel() {
        // Each popup label is sized to the standard object height in both directions, using a
        // three-digit placeholder.
        ExtendedLabel label = ExtendedLabel.fitSize("000", singleton.getFonts().getScoreTextStyle(), singleton.getPositions().getStdObj().size().y, singleton.getPositions().getStdObj().size().y, false);
        label.fitFontSize();

        label.setVisible(false);
        label.setTransform(true);

        this.addActor(label);

        labels.add(label);
        // Four zero points make a cubic curve; showFusionScore fills them in before each flight.
        Bezier<Vector2> path = new Bezier<Vector2>(new Vector2(), new Vector2(), new Vector2(), new Vector2());
        paths.add(path);
        // The returned index addresses both the new label and its path.
        return (labels.size - 1);
    }

    public final void showFusionScore(int type, int points, float posX, float posY) {
        int index = SingletonAbstract.getFreeActor(labels);
        if (index == -1) {
            index = addScoreLabel();
        }
        ExtendedLabel label = labels.get(index);
        // Text, scale and alpha are reset because a previous flight may have scaled or faded the
        // label; the color itself is kept.
        label.setText(String.valueOf(points), true);
        label.setScale(1f);
        label.setColor(label.getColor().r, label.getColor().g, label.getColor().b, 1f);

        // posX and posY arrive as the label center and become its lower-left corner here.
        posX -= label.getWidth() / 2;
        posY -= label.getHeight() / 2;

        Bezier<Vector2> path = paths.get(index);
        path.points.get(0).set(posX, posY);

        // The control points lift the curve off the start; with a standard height of 100 and start
        // (300, 400) they become (350, 500) and (300, 450).
        path.points.get(1).set(posX + singleton.getPositions().getStdObj().size().y/2, posY + singleton.getPositions().getStdObj().size().y);
        path.points.get(2).set(posX, posY + singleton.getPositions().getStdObj().size().y/2);
        // The end point centers the label on the score box.
        path.points.get(3).set(singleton.getPositions().getLabelScore().pos().x + singleton.getPositions().getLabelScore().size().x / 2 - label.getWidth() / 2,
                singleton.getPositions().getLabelScore().pos().y + singleton.getPositions().getLabelScore().size().y / 2 - label.getHeight() / 2);

        // Target scale makes the label half the score label's height; e.g. 80 / 40 / 2 = 1.
        float scoreLabelScale = scoreLabel.getHeight() / label.getHeight() / 2;
        animateLabel(label, null, Interpolation.linear, index, type, posX, posY, scoreLabelScale, points);
    }

    public final void zoom(float duration) {
        // Moves the score label back to its configured spot and refreshes its text to the current
        // score.
        scoreLabel.addAction(Actions.moveTo(singleton.getPositions().getLabelScore().pos().x, singleton.getPositions().getLabelScore().pos().y, duration, Interpolation.pow2));
        scoreLabel.setText(String.valueOf(score));
        scoreLabel.fitFontSizeIfBigger(true, true);
    }

    public void scoreLabelAnim() {
        // Pulses the score label for 0.3 seconds, stretched more vertically; transform is on only
        // while scaling, since scaling needs it.
        Action scaleBigger = Actions.sequence(
                ExtendedActions.actionSetTransform(true),
                Actions.scaleTo(1.1f, 1.4f, .15f, Interpolation.pow2),
                // show the new score while the label is scaled up
                Actions.run(() -> {
                    scoreLabel.setText(String.valueOf(score));
                    scoreLabel.fitFontSizeIfBigger(true, true);
                }),
                Actions.scaleTo(1f, 1f, .15f, Interpolation.fade),
                ExtendedActions.actionSetTransform(false)
        );
        scoreLabel.addAction(scaleBigger);
    }

    public final class AddPoints implements Runnable {
        /**
         * Ordered queue of point amounts waiting to be added, one per run call.
         */
        public final IntArray pendingPoints = new IntArray(true, 8);

        /**
         * Only LayerScore can create it, and it keeps one shared instance in pointsAdder.
         */
        private AddPoints() {}

        @Override
        public void run() {
            // An empty queue makes run do nothing.
            if (pendingPoints.size > 0) {
                // e.g. score 2147483000 plus 1000: MAX_VALUE minus 1000 is below the score, so the
                // score is pinned at MAX_VALUE.
                int first = pendingPoints.first();
                // the score stops at Integer.MAX_VALUE instead of overflowing
                score = Integer.MAX_VALUE - first >= score ? score + first : Integer.MAX_VALUE;
                scoreLabelAnim();
                pendingPoints.removeIndex(0);
            }
        }

        /**
         * Queues value at once and returns this shared runnable; the amount is added later, when
         * run is called, in queue order.
         */
        public Runnable set(int value) {
            pendingPoints.add(value);
            return this;
        }
    }
}
