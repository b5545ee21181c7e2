/*
 * Gives the score layer its underwater motion: sidebar and fade actions built from the configured
 * sidebar and standard object positions, and a popup flight that climbs steeply before reaching
 * the score box. The overridden animateLabel raises the middle path points and wraps a
 * grow-then-shrink scale with a delayed score update. It then defers to the base flight and
 * emitter setup.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;

class LayerScoreUnderTheSea extends LayerScore{

    /**
     * The first action slides to the sidebar position; the second dips down by one unitScale and
     * returns to the origin, each half taking half of duration.
     */
    @Override
    public final Action[] getSidebarActions(float duration){
        return new Action[] {
                Actions.moveTo(singleton.getPositions().getSidebar().pos().x,
                        singleton.getPositions().getSidebar().pos().y, duration, Interpolation.pow2),
                Actions.sequence(Actions.moveTo(0, -  SingletonAbstract.unitScale, duration/2, Interpolation.pow2),
                        Actions.moveTo(0, 0, duration/2, Interpolation.fade))
        };
    }

    @Override
    public final Action[] getFadeActions(float duration){
        // With zoom on, both actions rise and then hide: the first fades out while rising a third
        // of the standard object height, the second rises a ninth.
        if (Prefs.zoomEnabled) {
            return new Action[]{
                    Actions.sequence(
                            Actions.parallel(Actions.fadeOut(duration), Actions.moveBy(0, singleton.getPositions().getStdObj().size().y / 3, duration, Interpolation.pow2)),
                            Actions.hide()
                    ),
                    Actions.sequence(
                            Actions.moveBy(0, singleton.getPositions().getStdObj().size().y/ 9, duration, Interpolation.pow2Out),
                            Actions.hide())
            };
        } else {
            // Without zoom, both actions jump to a start spot and show. The first fades in after
            // half the duration, moving from a third of the standard height up to the sidebar. The
            // second drops from a twentieth of the height to the origin over 1.1 times duration.
            return new Action[]{
                    Actions.sequence(Actions.alpha(0f),
                        Actions.moveTo(singleton.getPositions().getSidebar().pos().x, singleton.getPositions().getStdObj().size().y / 3),
                        Actions.show(),
                        Actions.delay(duration/2),
                        Actions.parallel(
                                Actions.fadeIn(duration),
                                Actions.moveTo(
                                        singleton.getPositions().getSidebar().pos().x,
                                        singleton.getPositions().getSidebar().pos().y,
                                        duration,
                                        Interpolation.pow2))),
                    Actions.sequence(Actions.moveTo(0, singleton.getPositions().getStdObj().size().y / 20),
                            Actions.show(),
                            Actions.delay(duration/2.5f),
                            Actions.parallel(Actions.moveTo(0, 0, duration *1.1f, Interpolation.fastSlow)))
            };
        }
    }

    @Override
    public final void animateLabel(ExtendedLabel label, Action floodAction, Interpolation interpolation, int pathIndex, int type, float posX, float posY, float scale, int score) {
        // Overwrites the base control points so the curve climbs two and four standard heights;
        // with height 100 and start (300, 400) they become (400, 600) and (400, 800), and the base
        // clamp then caps y at the score label's bottom.
        paths.get(pathIndex).points.get(1).set(posX + singleton.getPositions().getStdObj().size().y, posY + singleton.getPositions().getStdObj().size().y * 2);
        paths.get(pathIndex).points.get(2).set(posX + singleton.getPositions().getStdObj().size().y, posY + singleton.getPositions().getStdObj().size().y * 4);

        // Grows to 1.5 and shrinks to the target scale over 0.75 s each, matching the 1.5 s path
        // move, then hides the label.
        Action floodActions = Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(1.5f, 1.5f, 0.75f),
                        Actions.scaleTo(scale, scale, 0.75f),
                        Actions.hide()),
                Actions.sequence(
                        Actions.delay(4.5f / 3.3f),
                        Actions.run(pointsAdder.set(score))
                )
        );

        // The caller's interpolation is replaced by pow2.
        super.animateLabel(label, floodActions, Interpolation.pow2, pathIndex, type, posX, posY, scale, score);
    }

    public LayerScoreUnderTheSea(ScreenGameInterface sgi){
        super(sgi);
    }
}
