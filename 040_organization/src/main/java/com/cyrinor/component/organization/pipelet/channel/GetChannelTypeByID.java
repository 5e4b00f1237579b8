package com.cyrinor.component.organization.pipelet.channel;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ChannelType;

/**
 * Pipelet retrieves and returns the ChannelType object associated with a certain ChannelType ID.
 * The ID can be passed in the pipeline dictionary or, alternatively, can be configured 
 * via the {@code DefaultChannelTypeID} property.
 * 
 * 
 * <H4>Pipelet input and output parameters</H4> 
 * The following reflects the required contract this pipelet has to fulfill:<P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">ChannelTypeID</td><td>not mandatory if property {@code DefaultChannelTypeID} is set</td>
 * </tr>
 * </table>
 * </p>
 * <P> 
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">ChannelType</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">2</td><td>if ChannelType cannot be found</td>
 * </tr>
 * <tr> 
 * <td data-valign="top">1</td><td>after successful execution</td>
 * </tr>
 * </table>
 */
public class GetChannelTypeByID extends Pipelet                                                                
{
	/**
	 * Pipeline Dictionary I/O Parameter ChannelTypeID
	 */
	public static final String IO_CHANNELTYPEID_NAME = "ChannelTypeID";
	/**
	 * Pipeline Dictionary Output Parameter ChannelType
	 */
	public static final String IO_CHANNELTYPE_NAME = "ChannelType";
      
	// pipelet property
	private int cfg_defaultChannelTypeID = 0;
	/**
	 * Looked up once in init and shared by every execute call of this pipelet instance.
	 */
	private ApplicationMgr applicationMgr = null;
	

	/**
	 * Initialization of the pipelet.
	 * Retrieves configuration of the pipelet via {@link Pipelet#getConfiguration()
	 * getConfiguration()} and checks whether a DefaultChannelTypeID value is set in the configuration.
	 * 
	 * @throws PipelineInitializationException if pipelet initialization fails.
	 */
	public void init()
	throws PipelineInitializationException, SystemException 
	{
		
		// Check if DefaultChannelTypeID is set
		// If passed, the value will be transformed from String to Integer
		// If transformation fails, the value is set to 0
		
        if (getConfiguration().get("DefaultChannelTypeID") != null) {
        	try {
        		// Integer.valueOf returns an Integer that is unboxed into the int field; a
        		// non-numeric string lands in the catch below.
        		cfg_defaultChannelTypeID = Integer.valueOf(((String) getConfiguration().get("DefaultChannelTypeID")));
			}
			catch (NumberFormatException e) {
				Logger.error(this,"Invalid number format", e);
				// Zero means "no default", so a malformed property behaves as if none were set.
				cfg_defaultChannelTypeID = 0;
			}
        }
      

        applicationMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager(ApplicationMgr.class.getName());
	}

	
	/**
	 * Pipelet retrieves and returns the ChannelType object associated with a certain ChannelType ID.
	 * 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict)
	throws PipeletExecutionException, SystemException 
	{	        
		// The dictionary value must be an Integer; any other type fails with a ClassCastException.
		Integer channelTypeID = (Integer) dict.get(IO_CHANNELTYPEID_NAME);
		
		// A configured default of 0 counts as unset, so with no dictionary ID this always throws
		// instead of looking up ID 0.
		if ((channelTypeID == null) && (cfg_defaultChannelTypeID==0)) {
			throw new PipeletExecutionException(
				"Mandatory input parameter 'ChannelTypeID' not available in pipeline dictionary and no 'DefaultChannelTypeID' configured.");
		}
		
		ChannelType channelType = null;
		
		// The dictionary ID takes precedence over the configured default.
		if (channelTypeID != null)
        {
			channelType = applicationMgr.getChannelTypeByID(channelTypeID);		
        }
		else {
			channelType = applicationMgr.getChannelTypeByID(cfg_defaultChannelTypeID);			
		}
        
        // if no ChannelType is found with given id
		if (channelType == null)	{
			// An unknown ID goes to the error port (code 2) and leaves the ChannelType key unset.
			return PIPELET_ERROR;
		}
		dict.put(IO_CHANNELTYPE_NAME, channelType);
        
		return PIPELET_NEXT;
	}
	
	
}
