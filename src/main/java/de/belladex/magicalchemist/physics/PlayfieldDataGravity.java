/*
 * Holds the gravity-mode game state (score, preview and current forms, a map of reached forms and
 * the saved physics objects) and converts it to and from a text format of "key=value#value"
 * sections joined by "§". load clears the state, parses each section, then reseeds fusion entries
 * 0 and 1 and derives maxForm from the map size; getSaveString writes the same sections back so
 * load can read them. setFusion keeps maxForm at the map size minus one, so maxForm follows how
 * many forms have entries. isPlayfieldEmpty can reset all state through initGame as a side effect.
 */
package de.belladex.magicalchemist.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.PlayfieldDataInterface;

/**
 * Gravity-mode playfield data.
 */
public class PlayfieldDataGravity implements PlayfieldDataInterface {

	/**
	 * clearPlayfield sets previewForm and currentForm to -1, while isPlayfieldEmpty treats 0 as
	 * invalid; scoreBackup is only written as the second number of the score entry and is never
	 * read back by load.
	 */
	public int score, scoreBackup, maxForm, previewForm, currentForm;

	// score per fusion, indexed by form - 1
	public final int[] alchemistScores = {0, 3, 9, 30, 90, 300, 900, 3000, 9000, 30000, 90000, 300000};

    public final UndoSystemGravity undoSystem;

	// reused StringBuilder for getSaveString() to avoid per-call allocation.
	public final StringBuilder saveBuilder = new StringBuilder();

	/** A saved physics object */
	public static class SaveObject {
		public final int form;
		public final float xFraction, yFraction; // fraction 0–1 of playfield width/height
		public final float velocityX, velocityY, angle; // last known
		public SaveObject(int form, float x, float y, float vx, float vy, float angle) {
			this.form = form;
			this.xFraction = x;
			this.yFraction = y;
			this.velocityX = vx;
			this.velocityY = vy;
			this.angle = angle;
		}
	}

	public final Array<SaveObject> playfieldObjects = new Array<>(32);
	/**
	 * Entry 0 is a placeholder, so when keys 0..n are all present maxForm equals n; for example,
	 * keys 0, 1 and 2 give a size of 3 and a maxForm of 2.
	 */
	public final IntMap<Integer> fusionMap; // maps form -> `int` value: 1=reached
	public final Array<SaveObject> pendingArray;

	public PlayfieldDataGravity() {
		pendingArray = new Array<>(32);
		fusionMap = new IntMap<>(12);
		undoSystem = new UndoSystemGravity();
	}

	/**
	 * - score/previewForm/currentForm/maxForm auf Initialwerte
	 * - fusionMap leeren
	 * - playfieldObjects leeren
	 * - undoSystem zurücksetzen, wenn forceResetVisualState
	 */
	public void clearPlayfield(boolean forceResetVisualState) {
		score = 0;
		maxForm = 1;
		previewForm = -1;
		currentForm = -1;
		// The map stays empty until initGame or load adds entries 0 and 1 again.
		fusionMap.clear();
		playfieldObjects.clear();

		// The undo state survives unless forced; both callers here pass true.
		if (forceResetVisualState) {
			undoSystem.pendingRestore = false;
			undoSystem.storedState = "";
		}
	}

	public void initGame() {
		clearPlayfield(true);

		setFusion(0); // add one element to the fusion array for maxform
		setFusion(1); // add the minimum 1 element
		maxForm = fusionMap.size - 1;
	}

	// Loads save data from the given string.
	public void load(String slotString) {
		clearPlayfield(true);

		// An empty string leaves both forms at -1 and no objects, so a later isPlayfieldEmpty call
		// starts a new game.
		if (slotString.isEmpty()) {
			return;
		}

		// Random forms are set before parsing so that a string without preview or current entries
		// still yields usable forms.
		previewForm = getRandomForm();
		currentForm = getRandomForm();

		try {
			// format: "key=value#value#...§key=value#..."
			// each value is split by ":" into at least two numbers, e.g. "score=4:2"
			final String[] arrayMarkersAndData = slotString.split("§");
			for (String s : arrayMarkersAndData) {
				final String[] elements = s.split("=");
				// skip elements without key and data
				if (elements.length == 2) {
					// elements[0] now e.g. "score" elements[1] e.g. "23:2"
					final String[] values = elements[1].split("#");
					for (String value : values) {
						final String[] numbers = value.split(":");
						// Values with fewer than two numbers are skipped. A playfield value needs
						// six numbers, so "2:0.5" passes this check but throws when reading index
						// 2, which lands in the catch below.
						if (numbers.length >= 2) {
							final int firstNumber = Integer.parseInt(numbers[0]);
							switch (elements[0]) {
								case "score": score = firstNumber; break;
								// Whatever is read here is overwritten from the fusion map after
								// the loop.
								case "maxform": maxForm = firstNumber; break;
								case "preview": previewForm = firstNumber; break;
								case "current": currentForm = firstNumber; break;
								case "playfield":
									final SaveObject saveObject = new SaveObject(firstNumber,
										Float.parseFloat(numbers[1]), Float.parseFloat(numbers[2]),
										Float.parseFloat(numbers[3]), Float.parseFloat(numbers[4]),
										Float.parseFloat(numbers[5]));
									playfieldObjects.add(saveObject);
									break;
								case "fusions":
									// The stored value may be other than 1, and getFusion then
									// treats that form as not reached.
									setFusion(0);
									fusionMap.put(firstNumber, Integer.parseInt(numbers[1]));
									break;
							}
						}
					}
				}
			}
			setFusion(0); // add at least one element to the fusion array
			setFusion(1); // minimum 1 fusion
			maxForm = fusionMap.size - 1; // ensure maxForm is in sync with fusionMap
		} catch (Exception ex) { // anything went wrong
			SingletonAbstract.errorMessage("ERROR: loadplayfield: " + ex.getLocalizedMessage());
		}
	}

	@Override
	public void setFusion(int form) {
		// put replaces an existing key, so repeating a form does not grow the map; keys {0, 1, 5}
		// give a maxForm of 2, not 5.
		fusionMap.put(form, 1);
		maxForm = fusionMap.size - 1;
	}

	// add Score after a fusion.
	public int addScore(int form) {
		// form must be 1..12: form 1 scores 0 and form 12 scores 300000, and any other value
		// throws.
		final int scored = alchemistScores[form - 1];
		// Adds only when the sum fits in an int; with a score of MAX_VALUE - 5 and 9 scored, the
		// result is MAX_VALUE. The full scored value is returned either way.
		score = (Integer.MAX_VALUE - scored >= score) ? (score + scored) : Integer.MAX_VALUE;
		return scored;
	}

	@Override
	public int[] getAlchemistScores() {
		return alchemistScores;
	}

	public boolean getFusion(int form) {
		// Checking containsKey first keeps a null from get from being unboxed.
		return fusionMap.containsKey(form) && fusionMap.get(form) == 1;
	}

	@Override
	public IntMap<Integer> getFusionArray() {
		return fusionMap;
	}

	@Override
	public int getMaxform() {
		return maxForm;
	}

	// returns a random form, gravity uses 1..5 forms
	public int getRandomForm() {
		// Both bounds are inclusive, so the result is 1 to 5.
		return MathUtils.random(1, 5);
	}

	public String getSaveString() {
		// iterate over a shallow copy of the fusion map
		final IntMap<Integer> saveFusionArray = new IntMap<>(fusionMap);

		// toString returns a new String, so clearing the shared builder on the next call leaves
		// earlier results unchanged.
		saveBuilder.setLength(0); // delete
		final StringBuilder sb = saveBuilder;
		// Each header value is written with two numbers because load skips values with fewer than
		// two; load reads only the first.
		sb.append("score=").append(score).append(":").append(scoreBackup);
		sb.append("§maxform=").append(maxForm).append(":").append(maxForm);
		sb.append("§preview=").append(previewForm).append(":").append(previewForm);
		sb.append("§current=").append(currentForm).append(":").append(currentForm);
		sb.append("§playfield=");
		// Each object is written as form:x:y:vx:vy:angle followed by "#", the six numbers that
		// load's playfield case parses.
		for (SaveObject s : playfieldObjects) {
			sb.append(s.form).append(":").append(s.xFraction).append(":").append(s.yFraction)
				.append(":").append(s.velocityX).append(":").append(s.velocityY).append(":").append(s.angle).append("#");
		}
		sb.append("§fusions=");
		for (IntMap.Entry<Integer> entry : saveFusionArray) {
			sb.append(entry.key).append(":").append(entry.value).append("#");
		}
		return sb.toString();
	}

	@Override
	public int getScore() {
		return score;
	}

	// starts a new game if there is nothing valid to restore
	public boolean isPlayfieldEmpty() {
		// initGame also clears playfieldObjects, so a preview or current form of 0 discards any
		// loaded objects and this returns true.
		if (playfieldObjects.size == 0 || previewForm == 0 || currentForm == 0) {
			initGame();
		}
		return playfieldObjects.size == 0;
	}

    /**
     * Builds a fixed save string in the load format and loads it, replacing all current state.
     */
    public void setTest2() {
        String n = "";
        n += "score=71448:71448";
        n += "§maxform=10:10";
        n += "§preview=1:1";
        n += "§current=3:3";
        n += "§playfield=2:0.45935118:0.34182468:0.019383645:-0.03272465:-0.023777599#3:0.20569314:-6.256783E-5:-0.0012816819:1.4470425E-7:-0.91337174#7:0.12576957:0.64528304:0.07639286:0.023448799:-0.14397809#8:0.6097681:0.2643291:-7.4609095E-4:-0.0047149854:-0.41912174#2:0.5275084:0.6356626:-0.01145006:-0.011909617:-2.180145#2:-6.4620595E-5:0.2179673:2.7939677E-7:0.027391292:-0.028932506#3:5.3664327E-5:0.7912464:-4.1909516E-8:-0.05815883:4.4839025#5:1.0930064E-4:0.06855581:-2.8085278E-4:0.008409388:-0.34447512#6:0.6894483:0.6810869:-0.002061904:0.033442326:0.015080177#4:0.65051234:0.5561103:0.010355772:0.01949068:-2.6972053#6:6.8840374E-5:0.3968023:6.239861E-8:0.049891762:-0.057491798#3:0.8090217:0.47698388:4.8428774E-8:-0.0023944671:0.3228596#2:0.6585055:0.86431164:-0.014341807:0.18099289:-3.1997538#3:0.8089054:0.13204518:1.2022383E-9:0.0018646116:-1.5223758#4:0.09993354:0.2690292:0.011372001:0.042635173:-1.7623937#3:0.57973427:-2.562602E-5:-0.0024484983:5.514594E-7:1.7358837#3:0.2852753:0.84690595:-0.022045016:0.052289102:-0.3685066#2:0.1746528:0.56218284:0.06621505:0.03320457:0.25430036#2:1.5562862E-4:0.5660016:-3.1286618E-10:0.044049524:3.2337463#1:1.6436122E-4:9.209055E-5:0.0:0.0:-3.2552836#1:0.18330365:0.84048504:-0.010180535:-2.8585806E-4:6.681858#1:1.4292444E-4:0.33807185:9.313226E-9:0.038142063:8.157691#8:0.29815418:0.42616034:0.031545367:-0.031021511:0.10101322#3:0.809046:0.85421836:1.816079E-8:0.03435933:-2.7263088#5:0.43856475:0.7521847:0.027801184:0.12446991:0.058993135#4:0.7691626:8.087641E-4:-2.1830238E-7:0.0018657407:-0.39933136#10:0.25329086:0.075579055:-0.003451147:-0.0014781782:0.511901#";
        n += "§fusions=0:1#5:1#10:1#2:1#7:1#4:1#9:1#1:1#6:1#3:1#8:1#";
        load(n);
    }

}
