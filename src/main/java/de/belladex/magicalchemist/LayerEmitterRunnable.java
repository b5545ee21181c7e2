/*
 * Moves the main emitter of a LayerEmitter to a stored x and y. Action 0 reposts a copy with
 * action 1 through Gdx.app.postRunnable, so the move runs on the application's main thread.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;

public final class LayerEmitterRunnable implements Runnable
{
    public final int index;
    public final float x;
    public final float y;
    public final float value;
    public final LayerEmitter emitter;
    public final int action;

    public LayerEmitterRunnable(LayerEmitter _emitter, int _index, float _x, float _y, float _value, int _action)
    {
        action = _action;
        emitter = _emitter;
        index = _index;
        x = _x;
        y = _y;
        value = _value;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                //run again on the application's main thread
                Gdx.app.postRunnable(new LayerEmitterRunnable(emitter, index, x, y, value, 1));
                break;

            // Any action other than 0 applies the position directly.
            default:
                emitter.setMainEmitterPosition(x, y);
                break;
        }
    }
}
