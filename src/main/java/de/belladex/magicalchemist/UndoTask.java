/*
 * Runs one undo-related step chosen by action. 0 resets the undo counter. 1 restarts the current
 * mode's game through startGravityGame or startNormalGame with false. Any other value shows
 * undoCount in scoreLabel.
 */
package de.belladex.magicalchemist;

public final class UndoTask implements Runnable
{
    public final int action;
    public final UndoSystem undoSystem;

    public UndoTask(UndoSystem _undoSystem, int _action)
    {
        action = _action;
        undoSystem = _undoSystem;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
            case 0:
                undoSystem.resetCounter();
                break;

            case 1:
                // GRAVITY mode restarts a gravity game; every other mode restarts a normal game.
                if (Singleton.gameMode == Singleton.GAMEMODE.GRAVITY)
                {
                    undoSystem.singleton.startGravityGame(false);
                } else
                {
                    undoSystem.singleton.startNormalGame(false);
                }
                break;

            default:
                undoSystem.scoreLabel.setText(String.valueOf(undoSystem.undoCount));
                break;
        }
    }
}
