/*
 * Adds one entry to the StatusDependency map in the dictionary, creating the map when it is
 * absent. The entry maps the configured Status name to a Vector of the NextStates tokens split on
 * ';'. Several configured instances run in a row accumulate entries in the same map, which
 * PrepareLineItemStates then uses to filter next states.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This Pipelet sets StatusDependent possible NextStates for Requisition LineItems.
 * The configured NextStates are separated by ';' and stored under the configured Status.
 */
public class PrepareLineItemStatusDependency extends Pipelet
{

    public static final String IO_STATUSDEPENDENCY_NAME = "StatusDependency";
   
    private String cfg_status;
    private String cfg_nextStates;
    
    /**
	 * Default constructor.
	 */
    public PrepareLineItemStatusDependency()
    {
    }

    /**
	 * Method init().
	 * 
	 * @throws PipelineInitializationException
	 * @throws SystemException
	 *             System Exception
	 */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {

        this.cfg_status = (String) this.getConfiguration().get("Status");
        this.cfg_nextStates = (String) this.getConfiguration().get("NextStates");
    }

    /**
	 * @see Pipelet#execute
	 */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
		HashMap statusDependency = null;
		
		// Reusing an existing map keeps the entries put by earlier runs. A second run with the
		// same Status replaces that name's Vector.
		if ((statusDependency = (HashMap) dict.get(IO_STATUSDEPENDENCY_NAME)) == null)
		{
			statusDependency = new HashMap();
		}
		
        if (this.cfg_nextStates != null)
        {
            String tempStatus;
            StringTokenizer st;
            Vector statusVector = new Vector();

			try
			{
			    Logger.log(LogScope.DEBUG, "requisition", this, "requision.syntax",  "-------------- STATES --------------");
				// StringTokenizer skips empty tokens, so 'A;;B' yields A and B. Tokens are not
				// trimmed, so spaces stay part of the name.
				st = new StringTokenizer(this.cfg_nextStates, ";");
				while (st.hasMoreTokens())
				{
					tempStatus = st.nextToken();
					Logger.log(LogScope.DEBUG, "requisition", this, "requision.stdio", tempStatus);
					statusVector.addElement(tempStatus);									
				}
			}
			catch (NoSuchElementException e)
			{
				throw new PipeletExecutionException(e.getMessage());
			}
			// Status is not checked, so with NextStates set but Status missing, the Vector goes
			// under a null key.
			statusDependency.put(this.cfg_status, statusVector);
			dict.put(IO_STATUSDEPENDENCY_NAME, statusDependency);
        } else
        {
            // Without NextStates the dictionary is left unchanged, even when a new map was created
            // above.
            Logger.log(LogScope.DEBUG, "requisition", this, "requision.syntax", "Missing configuration parameters: Status, NextStates");
        }

        return PIPELET_NEXT;
    }
}
