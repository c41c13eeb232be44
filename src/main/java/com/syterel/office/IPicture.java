/*
 * Common surface over picture elements. The image bytes can be read as a stream or a buffer,
 * replaced, or saved to a stream or a file path, and getFileName names the image.
 */
package com.syterel.office;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An element that carries image data (a DrawingML or VML picture).
 */
public interface IPicture
{
	InputStream getInputStream();

	String getFileName();

	byte[] getBuffer();

	void setBuffer(byte[] buffer);

	void save(OutputStream outputStream) throws IOException;

	void save(String filePath) throws IOException;

	void save(String filePath, boolean overwrite) throws IOException;
}
