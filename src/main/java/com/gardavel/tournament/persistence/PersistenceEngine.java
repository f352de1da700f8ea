package com.gardavel.tournament.persistence;

import com.gardavel.tournament.Tournament;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Saves the whole tournament to its save file, so that it can be opened again.
 */
public class PersistenceEngine {

	/**
	 * Writes the tournament to the file the user chose, else to its file name in the working
	 * directory. A failed write is printed and the program goes on.
	 */
	public void publishUpdate(Tournament t) {
		File f = t.getFileObject() != null ? t.getFileObject() : new File(t.getFileName());
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f))) {
			oos.writeObject(t);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
