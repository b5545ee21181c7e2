/*
 * Sets up a game screen for store screenshots. getShot picks a fixed board, current pair, preview
 * pair, highest form, zoom setting and sometimes a difficulty level, all chosen by mode. It then
 * unlocks the ad-free and style purchases, turns hints on and encodes the board as a text save
 * string for the standard playfield data's load. It switches to the game scene and starts shotTask
 * after 3 s, or 4 s with zoom. shotTask either runs ScreenShotRunnable at once or chains
 * GameControlRunnable steps before it on the stage. An 8 s timer posts ExitRunnable 0, and a mode
 * with no case exits at once.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenShotAbstract;
import de.belladex.hasi.UpdateMessages;

class ScreenShot extends ScreenShotAbstract {
    public final Singleton singleton = Singleton.getInstance();

    public ScreenShot() {}

    @Override
    public void getShot(final GameAbstract game, final int imagoStyle, final int backgroundStyle, final int mode) {
        int[] playfieldData = null;
        int[] preview = null;
        int[] current = null;
        // Score and maxForm are each written twice into their save entries, so 8600 gives
        // "score=8600:8600".
        int score = 8600;
        int maxForm = 3;
        boolean zoomEnabled = false;
        // Only mode 10000 changes this; every other mode applies the caller's style.
        int usedImagoStyle = imagoStyle;

        // Default level for the shot; cases 5, 8, 7 and 6 replace it before the board is loaded.
        singleton.getPlayfieldDataStd().setLevel(Difficulty.LEVEL.NORMAL);

        // Built with the caller's imagoStyle rather than usedImagoStyle, and with a last argument
        // of 0; mode 10000 builds its own runnable with 3.
        Runnable runShot = new ScreenShotRunnable(mode, imagoStyle, backgroundStyle, 0);

        // Default task, kept by modes 7 and 1: the shot runs as soon as the timer fires, with no
        // GameControlRunnable step before it.
        Task shotTask = new Task() {
            @Override
            public void run() {
                runShot.run();
            }
        };

        // Step 0 of GameControlRunnable. The chained cases run it between their own numbered
        // GameControlRunnable and the shot.
        Runnable runGame = new GameControlRunnable(game, 0);

        // A mode with no case leaves preview and current null, so the guard after the switch exits
        // the app.
        switch (mode) {
            case 10000:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 0, 0};
                preview = new int[]{1, 1};
                current = new int[]{1, 1};
                // in this mode the imago style argument sets the highest form and the default style is used
                maxForm = imagoStyle;
                usedImagoStyle = 0;
                zoomEnabled = false;
                // Runs the shot through a stage action with last argument 3 and no
                // GameControlRunnable; with zoom off it starts at 3 s.
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.run(new ScreenShotRunnable(mode, imagoStyle, backgroundStyle, 3)));
                    }
                };
                break;
            case 5:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0,
                        0, 0, 1, 0, 0, 0, 2, 1, 3, 4, 0, 0, 2, 5, 6, 0, 6, 5, 4, 3, 0, 4, 2, 6, 1, 3, 2, 1,
                        5, 2};
                current = new int[]{1, 1};
                preview = new int[]{1, 2};
                maxForm = 8;
                zoomEnabled = true;
                // Overrides the NORMAL level set above the switch.
                singleton.getPlayfieldDataStd().setLevel(Difficulty.LEVEL.HARDER);
                shotTask = new Task() {
                    @Override
                    public void run() {
                        // Chain for cases 5, 8, 6, 4 and 2: a numbered GameControlRunnable, a pause,
                        // GameControlRunnable 0, a pause, then the shot. Delays add to the 3 or 4 s start, so case 5
                        // shoots at about 4 + 1 + 1.2 = 6.2 s.
                        game.stage.addAction(Actions.sequence(
                                Actions.run(new GameControlRunnable(game, 3)),
                                Actions.delay(1),
                                Actions.run(runGame),
                                Actions.delay(1.2f),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 8:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 4, 0, 4, 0, 1, 0, 5, 4, 2,
                        3, 2, 4, 3, 1, 4, 3, 2, 2, 5, 1};
                current = new int[]{4, 6};
                preview = new int[]{1, 2};
                maxForm = 6;
                zoomEnabled = true;
                // With zoom on this chain starts at 4 s, so the shot comes at about 4 + 1 + 1 = 6
                // s.
                singleton.getPlayfieldDataStd().setLevel(Difficulty.LEVEL.KIDS);
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.sequence(
                                Actions.run(new GameControlRunnable(game, 5)),
                                Actions.delay(1),
                                Actions.run(runGame),
                                Actions.delay(1),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 7:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 3, 0, 0, 0, 4, 1, 4, 5,
                        2, 1, 3, 3, 2, 6, 1};
                current = new int[]{1, 2};
                preview = new int[]{4, 1};
                maxForm = 6;
                zoomEnabled = false;
                // No own task, so the default shot fires at 3 s, because zoom is off.
                singleton.getPlayfieldDataStd().setLevel(Difficulty.LEVEL.KIDS);
                break;
            case 6:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0,
                        6, 0, 4, 0, 0, 0, 1, 0, 5, 4, 6, 0, 4, 3, 2, 4, 6, 0, 3, 1, 4, 3, 4, 0, 2, 2, 5,
                        1, 2, 4};
                current = new int[]{4, 6};
                preview = new int[]{1, 2};
                maxForm = 6;
                zoomEnabled = true;
                singleton.getPlayfieldDataStd().setLevel(Difficulty.LEVEL.NORMAL);
                // Shot at about 4 + 1 + 1 = 6 s.
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.sequence(
                                Actions.run(new GameControlRunnable(game, 4)),
                                Actions.delay(1),
                                Actions.run(runGame),
                                Actions.delay(1),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 4:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
                        4, 6, 1, 0, 0, 0, 4, 5, 2, 0, 0, 5, 3, 4, 5, 6, 0, 3, 1, 6, 3, 3, 0, 2, 2, 5, 1, 2,
                        3};
                current = new int[]{4, 1};
                preview = new int[]{1, 2};
                maxForm = 6;
                // No setLevel here, so the NORMAL level set before the switch stays in force.
                zoomEnabled = true;
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.sequence(
                                Actions.run(new GameControlRunnable(game, 2)),
                                Actions.delay(1),
                                Actions.run(runGame),
                                Actions.delay(1),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 3:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0,
                        0, 3, 1, 2, 0, 0, 5, 5, 2, 4, 0, 0, 3, 4, 6, 1, 0, 0, 1, 6, 4, 1, 5, 4, 6, 3, 1, 3,
                        5};
                current = new int[]{3, 3};
                preview = new int[]{1, 2};
                maxForm = 6;
                zoomEnabled = true;
                // The only chain without a numbered GameControlRunnable: step 0 runs at 4 s and
                // the shot at 4.8 s.
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.sequence(
                                Actions.run(runGame),
                                Actions.delay(0.8f),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 2:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 2, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0, 4, 2, 0, 2, 3, 0, 4, 5, 5, 2, 3, 3, 5, 4, 1, 3,
                        5};
                current = new int[]{5, 2};
                preview = new int[]{2, 4};
                maxForm = 5;
                zoomEnabled = true;
                // Longest chain: 4 + 2 + 1.5 = 7.5 s, half a second before the 8 s exit timer.
                shotTask = new Task() {
                    @Override
                    public void run() {
                        game.stage.addAction(Actions.sequence(
                                Actions.run(new GameControlRunnable(game, 1)),
                                Actions.delay( 2),
                                Actions.run(runGame),
                                Actions.delay(1.5f),
                                Actions.run(runShot)));
                    }
                };
                break;
            case 1:
                playfieldData = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        6, 0, 0, 0, 0, 0, 3, 0, 0, 3, 0, 5, 4, 1, 4, 5, 2, 5, 2, 1, 3, 1, 1, 3, 2, 6, 1, 3,
                        4};
                current = new int[]{1, 2};
                preview = new int[]{4, 1};
                maxForm = 6;
                // Like case 7, this uses the default task, so the shot comes at 3 s.
                zoomEnabled = false;
                break;
        }
        // Runs before any purchase, prefs or timer change, so an unknown mode leaves no state
        // behind.
        if (preview == null || current == null) {
            Gdx.app.exit();
            return;
        }

        // Unlocks ad-free and every style in memory, so the captured screen shows the full set of
        // options.
        singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, true);
        for (int i = 0; i < singleton.getPurchases().getPurchasesStyleSize(); i++) {
            singleton.getPurchases().setPurchaseStyle(i, true);
        }
        // Set before the game scene is created. The same flag also adds 1 s to the shot delay
        // below.
        Prefs.zoomEnabled = zoomEnabled;
        setHints(true);
        singleton.getPlayfieldDataStd().setScreenShotMode(true);
        singleton.getPositions().init();
        // usedImagoStyle is 0 for mode 10000, so there the default style is drawn even though
        // imagoStyle was passed in.
        singleton.getAssets().changeImagoStyle(usedImagoStyle);
        singleton.getAssets().changeBackgroundStyle(backgroundStyle);

        //Load game
        com.badlogic.gdx.utils.StringBuilder loadData = new com.badlogic.gdx.utils.StringBuilder();
        // Entries take the form "key=a:b" and end with '§'. Inside a list, items are "index:value"
        // joined by '#'; for case 5 the preview entry is "preview=0:1#1:2§".
        loadData.append("score=" + score + ":" + score + "§");
        loadData.append("maxform=" + maxForm + ":" + maxForm + "§");
        loadData.append("preview=" + "0:" + preview[0] + "#" + "1:" + preview[1] + "§");
        loadData.append("current=" + "0:" + current[0] + "#" + "1:" + current[1] + "§");
        loadData.append("playfield=");
        // Layout size comes from Difficulty.getCurrentData() at each step. playfieldData must hold
        // at least columns × rows values for that layout.
        for (int y = 0; y < Difficulty.getCurrentData().layout.rows; y++) {
            for (int x = 0; x < Difficulty.getCurrentData().layout.columns; x++) {
                // Rows are reversed: load row y reads literal row rows-1-y, so the last line of
                // the literal becomes load row 0. For example, on a 6 by 9 layout, load cell 2 (x
                // 2, y 0) reads literal index 2 + 6 × 8 = 50.
                loadData.append(x + Difficulty.getCurrentData().layout.columns * y + ":" + playfieldData[x + Difficulty.getCurrentData().layout.columns * (Difficulty.getCurrentData().layout.rows - 1 - y)] + "#");
            }
        }
        // Loaded before the scene switch, so the new game screen starts from this board.
        singleton.getPlayfieldDataStd().load(loadData.toString());

        //Start
        game.setNewScreen(ScreenAbstract.SceneType.SCENE_GAME, false);
        // 3 s, plus 1 s when zoom is on. Every chained delay above counts from this start.
        Timer.schedule(shotTask, 3 + (zoomEnabled ? 1 : 0));
        // Fires at 8 s regardless of mode and posts ExitRunnable 0 to the render thread.
        Timer.schedule(new Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new ExitRunnable(0));
            }
        }, 8);
    }

    @Override
    public void setHints(boolean show) {
        // Writes show into ten hint entries. The three update-message checks below always pass
        // true, whatever show is.
        singleton.getPrefs().hints.put(Prefs.HintsEntries.TUTORIAL, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.OPTIONS, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.CREDITS, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.ADS, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.STYLES, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.NEWGAME, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.SETCHANGE, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.DAILYREWARDUNDO, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.DIFFICULTYMESSAGE, show);
        singleton.getPrefs().hints.put(Prefs.HintsEntries.ROTATION, show);
        singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.UPDATE, true);
        singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWSTYLE, true);
        singleton.getPrefs().updateMessages.checkStatus(UpdateMessages.Mode.NEWBACKGROUND, true);
    }
}
