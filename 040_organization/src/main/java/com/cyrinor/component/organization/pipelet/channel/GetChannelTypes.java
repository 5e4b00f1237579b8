package com.cyrinor.component.organization.pipelet.channel;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;

/**
 * Pipelet retrieves and returns an Iterator over all available ChannelType objects.
 * 
 * 
 * <H4>Pipelet input and output parameters</H4> 
 * The following reflects the required contract this pipelet has to fulfill:<P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">none</td>
 * </tr>
 * </table>
 * </p>
 * <P> 
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">ChannelTypes</td>
 * <td>
 * always returned after successful execution, contains possibly empty Iterator over 
 * all available ChannelType objects
 * </td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">1</td><td>after successful execution</td>
 * </tr>
 * </table>
 */
public class GetChannelTypes extends Pipelet                                                                
{
	/**
	 * Pipeline Dictionary Output Parameter ChannelTypes
	 */
	public static final String IO_CHANNELTYPES_NAME = "ChannelTypes";
  
	// pipelet property
	private ApplicationMgr mgr = null;
	

	/**
	 * Initialization of the pipelet
	 * 
	 * @throws PipelineInitializationException if pipelet initialization fails.
	 */
	public void init()
	throws PipelineInitializationException, SystemException 
	{		
        // The manager is resolved once here; execute relies on it being non-null and does not
        // check again.
        mgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager(ApplicationMgr.class.getName());
	}

	
	/**
	 * Pipelet retrieves and returns an Iterator object over all ChannelType objects.
	 * 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict)
	throws PipeletExecutionException, SystemException 
	{	        
		// A fresh iterator is created on every call and may be empty; the pipelet never takes the
		// error port.
		dict.put(IO_CHANNELTYPES_NAME, mgr.createChannelTypeIterator());		
		return PIPELET_NEXT;
	}
	
	
}
