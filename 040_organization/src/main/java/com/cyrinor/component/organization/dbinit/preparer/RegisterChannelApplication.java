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
 * This preparer registers the specified application type at the listed channel types.
 */
public class RegisterChannelApplication extends Preparer {

	// properties file name variables
	private String propertiesFileName;


	/**
	 * Reads the properties file and registers the application type.
	 *
	 * @return  boolean
	 */
	@Override
	public boolean prepare()  {
		Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "[" + this.getClass().getName() + "] RegisterChannelApplication preparer called");
		
		// resolve application type information from properties
		ResourceBundle assignmentProperties = null;
		// A missing properties file makes the preparer fail. getProperties has already logged it.
		if ((assignmentProperties = getProperties(propertiesFileName)) != null) {
			// assign application type information to channel type
			return assignChannelApplication(assignmentProperties);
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

		Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "Parameter for RegisterChannelApplication found.");
		return true;
	}

	/**
	 * Using the ApplicationMgr the application type of the bundle gets registered at the listed channel types.
	 * 
	 * @param bundle
	 * @throws SystemException
	 */
	private boolean assignChannelApplication(ResourceBundle bundle) throws SystemException {
		ApplicationMgr appMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.channel.ApplicationMgr");
		
		ApplicationType appType = null;
		String assignments = null;
		String chTypeCode;
		
		try {
			// Both keys are mandatory. A missing key makes the method return false without logging
			// anything.
			String appTypeCode = bundle.getString("ApplicationType.TypeCode");
			assignments = bundle.getString("ApplicationType.ChannelTypeCodes");
			
			// Surrounding whitespace is not trimmed, so " 5" fails to parse and ends up in the
			// NumberFormatException branch.
			appType = appMgr.getApplicationTypeByID(Integer.parseInt(appTypeCode));
			
			if(appType == null) {
				// application type not found
				Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "No application type found for typecode:" + appTypeCode);
				return false;
			}
		} catch (MissingResourceException mre) {
			return false;
		} catch(NumberFormatException numex) {
			// A bad type code is logged only at DEBUG level, even though the preparer fails.
			Logger.log(LogScope.DEBUG, "core", this, "core.StdInfo1", "Invalid application type code found. It is not an integer value");
			return false;
		}
		
		ChannelType chType; 
		// Codes are separated by ';' with no trimming. For example, "1;2" registers 1 and 2, but
		// "1; 2" skips " 2" as a wrong code.
		StringTokenizer tokenizer = new StringTokenizer(assignments, ";");
		
		while(tokenizer.hasMoreElements())
		{
			chTypeCode = tokenizer.nextToken();
			try {
				chType = appMgr.getChannelTypeByID(Integer.parseInt(chTypeCode));
				if(chType == null) {
					// channel type not found
					Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Skip channeltype. No channel type found for typecode:" + chTypeCode);
					// An unknown or malformed channel code skips only that entry. The method still
					// returns true.
					continue;
				}
			
				appMgr.registerChannelApplication(chType, appType);
				
				// The first application type registered for a channel type becomes its default. An
				// existing default is never replaced.
				if(chType.getDefaultChannelApplication() == null) {
					// No default channel application assigned. Assign now
					appMgr.setDefaultChannelApplication(chType, appType);
				}
			} catch(NumberFormatException numex) {
				Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "Skip wrong channel type code:" + chTypeCode);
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
