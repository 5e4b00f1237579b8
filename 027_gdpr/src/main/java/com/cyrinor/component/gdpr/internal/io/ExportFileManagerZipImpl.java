package com.cyrinor.component.gdpr.internal.io;

import com.cyrinor.component.gdpr.capi.io.ExportFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class is responsible for create the exported file(compressed file) 
 * base on the provided InputStream instances, keyed by file name
 *
 */
public class ExportFileManagerZipImpl implements ExportFileManager {
	
	/**
	 * Writes the given entries, sorted by name, into a ZIP file.
	 *
	 * @param exportFile
	 *            The export file to be created
	 * @param exportEntriesData
	 *            The data to be exported
	 */
	@Override
	public void createFile(File exportFile, Map<String, InputStream> exportEntriesData) {
		
		// A null file or a null map fails at once, before any directory or file is created.
		Objects.requireNonNull(exportFile);
		Objects.requireNonNull(exportEntriesData);

		File parent = exportFile.getParentFile();
		
		// Missing parent directories are created first, because FileOutputStream cannot create
		// them; a file with no parent path is written to the working directory.
		if ((parent != null) && !parent.exists()) {
			if (!parent.mkdirs()) {
				throw new IllegalStateException("Couldn't create dir: " + parent);
			}
		}
		
		// Sorting by key puts the ZIP entries in file-name order, and the LinkedHashMap keeps that
		// order while iterating; the merge function never fires because the source keys are
		// already unique.
		Map<String, InputStream> sortedExportEntriesData = exportEntriesData
				.entrySet()
				.stream()
				.sorted(Map.Entry.comparingByKey())
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new));
		

		byte[] buffer = new byte[1024];
		InputStream entryInputStream = null;
		
		try {
			
			// Closing the ZipOutputStream also closes the FileOutputStream and writes the ZIP
			// central directory, so the file is only complete after this block ends.
			try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(exportFile))) {
				for (String entryName : sortedExportEntriesData.keySet()) {
					entryInputStream = sortedExportEntriesData.get(entryName);
					zipStream.putNextEntry(new ZipEntry(entryName));
					int lenRead = 0;
					// Copies the entry in chunks of up to 1024 bytes; the entry input streams are
					// read to the end but are not closed here.
					while ((lenRead = entryInputStream.read(buffer)) > 0) {
						zipStream.write(buffer, 0, lenRead);
					}
				}
			}
		} catch (IOException e) {
			// Any I/O failure is rethrown unchecked, and a partly written file may be left on
			// disk.
			throw new IllegalArgumentException("Could not create ZIP file :" + exportFile, e);
		}
	}
	
	/**
	 * Return File extension of exported file
	 * 
	 * @return File extension of exported file
	 */
	@Override
	public String getFileExtension() {
		return "zip";
	}
}
