/*
 * BaseCameraController calls onPictureTaken with the JPEG bytes before writing them, and calls
 * onPictureSaved only after the write succeeds.
 */
package com.cs.camera.listener;

import java.io.File;

/**
 * Told of a picture: first its JPEG data, then the file it was written to.
 */
public interface PictureListener {

	void onPictureTaken(byte[] data);

	void onPictureSaved(File imageFile);
}
