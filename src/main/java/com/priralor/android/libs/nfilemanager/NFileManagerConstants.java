package com.priralor.android.libs.nfilemanager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants shared by the file manager classes.
 */
public interface NFileManagerConstants {

	/**
	 * Names of the entries that archiving tools leave in zip files and that are never unpacked: the
	 * macOS resource fork folder (as a zip entry and as a folder name) and the folder view caches.
	 */
	List<String> JUNK_FILES_NAMES = Collections.unmodifiableList(Arrays.asList(
			"__MACOSX/", "__MACOSX", ".DS_Store", "Thumbs.db"));
}
