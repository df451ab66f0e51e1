/*
 * Stand-in for PictureSelector's CompressFileEngine (com.luck.picture.lib.engine): the app hands the
 * picker a compressor for the picked images. The app reads the original files' paths, never the
 * compressed ones, so the stand-in's picker asks the engine for nothing; the type only lets the
 * app's engine be handed over.
 */
package com.luck.picture.lib.engine;

public interface CompressFileEngine {
}
