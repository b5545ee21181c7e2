package de.belladex.hasi;

/**
 * Per-style data (object images and animations) attached to a STYLE DataSet.
 */
public abstract class DataAbstractStyles {
}
