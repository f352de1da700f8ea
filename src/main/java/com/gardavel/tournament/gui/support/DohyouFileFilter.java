package com.gardavel.tournament.gui.support;

import com.gardavel.tournament.Tournament;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and tournament save files in the file choosers.
 */
public class DohyouFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith(Tournament.FILE_EXTENSION.toString());
	}

	@Override
	public String getDescription() {
		return "Tournament files (*" + Tournament.FILE_EXTENSION + ")";
	}
}
