/*
 * Under-the-sea variant of Positions that adds nothing of its own, so it uses the inherited layout
 * unchanged.
 */
package de.belladex.magicalchemist;

class PositionsUnderTheSea extends Positions {

	public PositionsUnderTheSea() {}

}
