package com.cyrinor.component.organization.pipelet.channel;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;

/**
 * Pipelet retrieves and returns the ApplicationType object associated with a certain ApplicationType ID.
 * The ID can be passed in the pipeline dictionary or, alternatively, can be configured 
 * via the {@code DefaultApplicationTypeID} property.
 * 
 * 
 * <H4>Pipelet input and output parameters</H4> 
 * The following reflects the required contract this pipelet has to fulfill:<P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">ApplicationTypeID</td><td>not mandatory; alternatively, property {@code DefaultApplicationTypeID} needs to be set</td>
 * </tr>
 * </table>
 * </p>
 * <P> 
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">ApplicationType</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">2</td><td>if ApplicationType cannot be found</td>
 * </tr>
 * <tr> 
 * <td data-valign="top">1</td><td>after successful execution</td>
 * </tr>
 * </table>
 */
public class GetApplicationTypeByID extends Pipelet                                                                
{
	/**
	 * Pipeline Dictionary I/O Parameter ApplicationTypeID
	 */
	public static final String IO_APPLICATIONTYPEID_NAME = "ApplicationTypeID";
	/**
	 * Pipeline Dictionary Output Parameter ApplicationType
	 */
	public static final String IO_APPLICATIONTYPE_NAME = "ApplicationType";
      
	// pipelet property
	private int cfg_defaultApplicationTypeID = 0;
	/**
	 * Looked up once in init and shared by every execute call of this pipelet instance.
	 */
	private ApplicationMgr applicationMgr = null;
	

	/**
	 * Initialization of the pipelet.
	 * Retrieves configuration of the pipelet via {@link Pipelet#getConfiguration()
	 * getConfiguration()} and checks whether a DefaultApplicationTypeID value is set in the configuration.
	 * 
	 * @throws PipelineInitializationException if pipelet initialization fails.
	 */
	public void init()
	throws PipelineInitializationException, SystemException 
	{
		
		// Check if DefaultApplicationTypeID is set
		// If passed, the value will be transformed from String to Integer
		// If transformation fails, the value is set to 0
		
        if (getConfiguration().get("DefaultApplicationTypeID") != null) {
        	try {
        		// Integer.valueOf returns an Integer that is unboxed into the int field; a value
        		// such as "abc" lands in the catch below.
        		cfg_defaultApplicationTypeID = Integer.valueOf(((String) getConfiguration().get("DefaultApplicationTypeID")));
			}
			catch (NumberFormatException e) {
				Logger.error(this,"Invalid number format", e);
				// Zero doubles as "no default configured", so a malformed property behaves as if
				// it were absent and execute then requires the dictionary value.
				cfg_defaultApplicationTypeID = 0;
			}
        }
      

        applicationMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager(ApplicationMgr.class.getName());
	}

	
	/**
	 * Pipelet retrieves and returns the ApplicationType object associated with a certain ApplicationType ID.
	 * 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict)
	throws PipeletExecutionException, SystemException 
	{	        
		// The dictionary value must be an Integer; a String such as "3" here fails with a
		// ClassCastException.
		Integer applicationTypeID = (Integer) dict.get(IO_APPLICATIONTYPEID_NAME);
		
		// A configured default of 0 cannot be told apart from no default, so an explicit 0
		// property still makes the dictionary ID mandatory.
		if ((applicationTypeID == null) && (cfg_defaultApplicationTypeID==0)) {
			throw new PipeletExecutionException(
				"Mandatory input parameter 'ApplicationTypeID' not available in pipeline dictionary and no 'DefaultApplicationTypeID' configured.");
		}
		
		ApplicationType applicationType = null;
		
		// The dictionary ID always wins over the configured default when both are present.
		if (applicationTypeID != null)
        {
			applicationType = applicationMgr.getApplicationTypeByID(applicationTypeID);		
        }
		else {
			applicationType = applicationMgr.getApplicationTypeByID(cfg_defaultApplicationTypeID);
		}
        
        // if no ApplicationType is found with given id
		if (applicationType == null)	{
			// An unknown ID is routed to the error port (code 2), not thrown, and nothing is put
			// into the dictionary.
			return PIPELET_ERROR;
		}
		dict.put(IO_APPLICATIONTYPE_NAME, applicationType);
        
		return PIPELET_NEXT;
	}
	
	
}
