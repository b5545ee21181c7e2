package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Remembers per mode the last state the player has seen: the update number for UPDATE and the
 * number of styles or backgrounds for NEWSTYLE and NEWBACKGROUND. Saved by PrefsAbstract.
 */
public class UpdateMessages {
    public enum Mode {
        UPDATE, NEWSTYLE, NEWBACKGROUND
    }

    /**
     * Number of the current update message; 0 = none. A release with news raises it.
     */
    public static int currentUpdate = 0;

    public final ObjectMap<Mode, Integer> seen = new ObjectMap<>(3);

    public final int getCurrent(Mode mode) {
        final PurchasesAbstract purchases = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getPurchases();
        switch (mode) {
            case NEWSTYLE:
                return purchases.getPurchasesStyleSize();
            case NEWBACKGROUND:
                return purchases.getPurchasesBackgroundSize();
            default:
                return currentUpdate;
        }
    }

    /**
     * True when the message of this mode was already seen. With markSeen it counts as seen
     * afterwards; the result is still the state before.
     */
    public boolean checkStatus(Mode mode, boolean markSeen) {
        final int current = getCurrent(mode);
        final boolean wasSeen = seen.get(mode, 0) >= current;
        if (markSeen) {
            seen.put(mode, current);
        }
        return wasSeen;
    }

    /**
     * "UPDATE=1§NEWSTYLE=6§"; unknown or broken entries are skipped.
     */
    public void load(String saved) {
        for (String entry : saved.split("§")) {
            final String[] keyValue = entry.split("=");
            try {
                seen.put(Mode.valueOf(keyValue[0]), Integer.parseInt(keyValue[1]));
            } catch (Exception ignored) {
            }
        }
    }

    public String getSaveString() {
        final StringBuilder builder = new StringBuilder();
        for (ObjectMap.Entry<Mode, Integer> entry : seen) {
            builder.append(entry.key).append("=").append(entry.value).append("§");
        }
        return builder.toString();
    }
}
