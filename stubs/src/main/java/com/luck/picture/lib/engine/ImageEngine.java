/*
 * Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib.engine): the app hands the picker
 * an image loader for its thumbnail grid. The stand-in's picker shows no grid, so it asks the engine
 * for nothing; the type only lets the app's engines be handed over.
 */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
