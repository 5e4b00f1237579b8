package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.capi.channel.ChannelType;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This preparer assigns the specified application types to the channel type.
 */
public class RegisterChannelTypePlugin extends Preparer {

	// properties file name variables
	private String propertiesFileName;


	/**
	 * Reads the properties file and registers the channel type.
	 *
	 * @return  boolean
	 */
	@Override
	public boolean prepare()  {
		Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() + "] RegisterChannelTypePlugin preparer called");
		
		// resolve channel type information from properties
		ResourceBundle assignmentProperties = null;
		// A missing properties file makes the preparer fail. getProperties has already logged it.
		if ((assignmentProperties = getProperties(propertiesFileName)) != null) {
			// assign application type information to channel type
			return assignChannelType(assignmentProperties);
		}
		return false;
	}


	/**
	 * Checks that the properties file name is given as first parameter.
	 *
	 * @return  boolean
	 */
	@Override
	public boolean checkParameters() {

		// check amount of parameters
		if (getNumberOfParameters() < 1) {
			// at least 1 parameter required
			Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Not enough parameters. At least 1 parameter required!");
			// Only the first parameter is used. Any additional parameters are ignored.
			return false;
		} else {
			// get parameters
			propertiesFileName = getParameter(0);
		}

		Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "Parameter for RegisterChannelTypePlugin found.");
		return true;
	}

	/**
	 * Using the ApplicationMgr the channel type of the bundle gets registered at the listed application types.
	 * 
	 * @param bundle
	 * @throws SystemException
	 */
	private boolean assignChannelType(ResourceBundle bundle) throws SystemException {
		ApplicationMgr appMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr");
		ChannelType channelType = null;
		
		String assignments = null;
		String appTypeCode;
		
		try {
			// Both keys are mandatory. A missing key makes the method return false without logging
			// anything.
			String channelTypeCode = bundle.getString("ChannelType.TypeCode");
			assignments = bundle.getString("ChannelType.ApplicationTypeCodes");
			// Surrounding whitespace is not trimmed, so " 5" fails to parse and ends up in the
			// NumberFormatException branch.
			channelType = appMgr.getChannelTypeByID(Integer.parseInt(channelTypeCode));
			
			if(channelType == null) {
				// channel type not found
				Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "No channel type found for typecode:" + channelTypeCode);
				return false;
			}
		} catch (MissingResourceException mre) {
			return false;
		} catch (NumberFormatException numex) {
			// A bad channel code is logged only at DEBUG level, even though the preparer fails.
			Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "Invalid channel type code found. It is not an integer value");
			return false;
		}
		
		ApplicationType appType; 
		// Codes are separated by ';' with no trimming. For example, "3;4" registers 3 and 4, but
		// "3; 4" skips " 4".
		StringTokenizer tokenizer = new StringTokenizer(assignments, ";");
		while(tokenizer.hasMoreElements()) {
			appTypeCode = tokenizer.nextToken();
			
			try {
				appType = appMgr.getApplicationTypeByID(Integer.parseInt(appTypeCode));
				if(appType == null) {
					// application type not found
					Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "No application type found for typecode:" + appTypeCode);
					// An unknown or malformed application code skips only that entry. The method
					// still returns true.
					continue;
				}
		
				// Assign application type to channel type
				appMgr.registerChannelType(appType, channelType);
			
			} catch (NumberFormatException numex) {
				Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Skip wrong application type code:" + appTypeCode);
			}
		}
			
		return true;
	}

	/**
	 * Reads the corresponding properties file and returns a ResourceBundle
	 * 
	 * @param propertyFile
	 * @return the bundle, or null if it is not found
	 */
	private ResourceBundle getProperties(String propertyFile) {
		try {
			// The name is resolved as a base name by the standard ResourceBundle lookup, using the
			// default locale.
			ResourceBundle bundle = ResourceBundle.getBundle(propertyFile); 
			return bundle;
		} catch (MissingResourceException misEx) {
			// resource file not found
			Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Resource file "+propertyFile+" not found.");
		}
		return null;
	}
}
