/*
 * Opens a zip archive for import after checking that the direction is the accepted read value and
 * that the controller's file access handler can reach the path. It then wraps the archive in an
 * XMLCombiningInputStream and registers that stream with the controller under the given key. Each
 * failed check or open logs a message and returns false, and only a registered stream returns
 * true.
 */
package com.cyrinor.component.pmc.pipelet.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.FileAccessHandler;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.pipelet.impex.OpenFile;
import com.cyrinor.component.pmc.internal.impex.imp.XMLCombiningInputStream;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Opens a zip file for import */
public class OpenZipFile extends OpenFile {

	/** @see com.cyrinor.beehive.core.pipelet.impex.OpenFile#openAndRegister(com.cyrinor.beehive.core.capi.impex.Controller, com.cyrinor.beehive.core.capi.impex.ImpexLogger, java.lang.String, int, java.lang.String) */
	protected boolean openAndRegister(Controller aController, ImpexLogger aLogger, String aFilePath, int aDirection, String aKey)
	{
		Object inStream = null;
		// we can only read
		if (aDirection != 1)
		{
			aLogger.logMessage(1, "core.impex.pipelet.OpenFile_E_DIRECTION");
			return false;
		}
		
		FileAccessHandler fah = aController.getFileAccessHandler();
		
		if (!fah.isAccessible(aFilePath))
		{
			aLogger.logMessage(2, "core.impex.pipelet.FileNotAccessible", new Object[]{aFilePath});
			return false;
		}
		
		ZipFile zipFile = null; 
		try
		{
			// A missing file, or one that is not a readable zip archive, makes this constructor
			// throw an IOException, which is handled below.
			zipFile = new ZipFile(new File(aFilePath));
		}
		catch (IOException e)
		{
			aLogger.logMessage(2, "core.impex.pipelet.FileNotAccessible", new Object[]{aFilePath, e});
			return false;
		}
		
		try {
			inStream = new XMLCombiningInputStream(zipFile);
		} catch (IOException ioe) {
			aLogger.logMessage(2, "core.impex.pipelet.FileNotAccessible", new Object[]{aFilePath, ioe});
			return false;
		}
		
		registerStream(aController, aLogger, inStream, aKey, aFilePath);
		
		return true;
	}
	
	
}
