package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;

/**
 * Sound effects sfx/NAME.wav, one per soundNames entry (id -> name), and the menu music
 * music/music_CHOICE.wav. Effects play scaled by the effect volume, the music by the music volume
 * of the prefs.
 */
public abstract class AssetsSoundsAbstract {

    public final SingletonAbstract singleton;
    public IntMap<String> soundNames = new IntMap<String>();
    private final IntMap<Sound> sounds = new IntMap<Sound>();
    private Music music;
    private int musicChoice = -1;

    public AssetsSoundsAbstract(SingletonAbstract singleton) {
        this.singleton = singleton;
    }

    public void loadSounds(boolean clearPrevious) {
        if (clearPrevious) {
            for (Sound sound : sounds.values()) {
                sound.dispose();
            }
            sounds.clear();
        }
        for (IntMap.Entry<String> entry : soundNames) {
            if (!sounds.containsKey(entry.key)) {
                sounds.put(entry.key, Gdx.audio.newSound(Gdx.files.internal("sfx/" + entry.value + ".wav")));
            }
        }
    }

    public void playSound(int id, float volume, float pitch) {
        final Sound sound = sounds.get(id);
        final float effectVolume = singleton.getPrefs().effectVolume;
        if (sound != null && effectVolume > 0) {
            sound.play(volume * effectVolume, pitch, 0);
        }
    }

    public void playButtonSound() {
    }

    public void playMenuSound() {
        playButtonSound();
    }

    /**
     * Starts the chosen music in a loop (again only when the choice has changed) and sets its
     * volume.
     */
    public void playMusic() {
        final PrefsAbstract prefs = singleton.getPrefs();
        if (music == null || musicChoice != prefs.musicChoice) {
            if (music != null) {
                music.dispose();
            }
            musicChoice = prefs.musicChoice;
            music = Gdx.audio.newMusic(Gdx.files.internal("music/music_" + musicChoice + ".wav"));
            music.setLooping(true);
        }
        music.setVolume(prefs.musicVolume);
        if (!music.isPlaying()) {
            music.play();
        }
    }
}
