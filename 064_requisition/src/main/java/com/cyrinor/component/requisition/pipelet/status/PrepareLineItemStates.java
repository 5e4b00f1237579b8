/*
 * Builds two maps for every product line item of the Order in the dictionary, keyed by the item's
 * UUID, and stores them as OrderStates and OrderStates2. OrderStates holds an iterator over the
 * StateDefinitions of the configured StateGroup. That list is narrowed to the next-state names
 * that the optional StatusDependency map lists under the item's current state name. OrderStates2
 * holds the display name of the item's state in StateGroup2. StatusType and StatusType2 decide
 * whether getStatus or getStatus2 supplies the state ID for each lookup.
 */
package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This reads the line item states and their StateDefinitions
 * and builds a HashMap with the next States for the LineItems
 * depending on their Dependency.  
 */

public class PrepareLineItemStates extends Pipelet
{
	public static final String IO_ORDER_NAME            		= "Order";
	public static final String IO_STATUSDEPENDENCY_NAME 		= "StatusDependency";
	
	public static final String IO_ORDERSTATES_NAME      		= "OrderStates";
	public static final String IO_ORDERSTATES2_NAME     		= "OrderStates2";
	

	/**
	 * Read once in init, and each stays null when its configuration key is missing. The two status
	 * types must be set, because equalsIgnoreCase is called on them.
	 */
	private String cfg_stateGroup;
	private String cfg_stateGroup2;
	private String cfg_statusType;
	private String cfg_statusType2;

	public PrepareLineItemStates()
	{
		super();
	}
 
	/**
	 * Method init().
	 * 
	 * @throws PipelineInitializationException
	 * @throws SystemException
	 *             SystemException
	 */
	@Override
	public void init() throws PipelineInitializationException, SystemException
	{
		this.cfg_stateGroup    = (String) this.getConfiguration().get("StateGroup");
		this.cfg_stateGroup2   = (String) this.getConfiguration().get("StateGroup2");
		this.cfg_statusType    = (String) this.getConfiguration().get("StatusType");
		this.cfg_statusType2   = (String) this.getConfiguration().get("StatusType2");		
	}

	/**
	 * @see Pipelet#execute
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		
        Order order = (Order) dict.get(IO_ORDER_NAME);
        /*
         * Mandatory Parameter
         */
        if (order == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Order' not available in pipeline dictionary.");
        }

		// Optional. It maps a state name to a Vector of allowed next-state names, which is the
		// shape PrepareLineItemStatusDependency stores under the same key.
		HashMap statusDependency = (HashMap) dict.get(IO_STATUSDEPENDENCY_NAME);		
		StateDefinitionMgr stateDefinitionMgr = (StateDefinitionMgr)NamingMgr.getInstance().lookupManager("StateDefinitionMgr");
		      		
		
		HashMap lineItemStates = new HashMap();
		HashMap lineItemStates2 = new HashMap();
				
		//get all LineItem states
		if (order != null)
		{
		    for (Iterator i = order.createProductLineItemsIterator(); i.hasNext();)
		    {
		        ProductLineItem pli = (ProductLineItem) i.next();
				// The stored values are single-pass iterators, so a consumer can walk each item's
				// available states only once.
				lineItemStates.put(pli.getUUID(), this.getLineItemStates(pli, stateDefinitionMgr, statusDependency));
				lineItemStates2.put(pli.getUUID(), this.getLineItemStates2(pli, stateDefinitionMgr));
		    }
		}

		dict.put(IO_ORDERSTATES_NAME, lineItemStates);
		dict.put(IO_ORDERSTATES2_NAME, lineItemStates2);
		
		return PIPELET_NEXT;
	}

	/**
	 * Returns the states an item may move to, in the StateGroup's iteration order. It throws when
	 * the item's current state ID has no definition in that group.
	 */
	protected Iterator getLineItemStates(ProductLineItem pli, StateDefinitionMgr sMgr, HashMap statusDependency) throws PipeletExecutionException, SystemException
	{
		
		int pliStatus = 0;
		// Only the value Status2, in any letter case, selects getStatus2; every other value falls
		// back to getStatus.
		if (this.cfg_statusType.equalsIgnoreCase("Status2"))
		{
			pliStatus = pli.getStatus2();
		}
		else
		{
			pliStatus = pli.getStatus();
		}

		Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "LineItemStates uuid: " + pli.getUUID());
		
		Iterator stateDefs = sMgr.createStateDefinitionsIterator(this.cfg_stateGroup);
		Vector availableStates = new Vector();
		
		StateDefinition liStateDef = sMgr.getStateDefinition(this.cfg_stateGroup, pliStatus);
		if (liStateDef == null)
		{
			throw new PipeletExecutionException("No state definition found for stategroup: "+this.cfg_stateGroup+" line item status: "+pliStatus);
		}
		String lineItemStateName = liStateDef.getStateName();
		Iterator itDep = null;
		HashMap depStates = null;
		
		// depStates stays null when there is no dependency map, or no entry for the current state
		// name, and then every definition of the group is returned. An entry with an empty Vector
		// yields an empty map and so no states.
		if (statusDependency != null)
		{
			Vector dependency = (Vector)statusDependency.get(lineItemStateName);
			if (dependency != null)
			{
				itDep = dependency.iterator();
				depStates = new HashMap();
				while (itDep.hasNext())
				{
					// The values are empty strings used only as presence markers, so get returns
					// non-null exactly for the listed names. Names are compared case-sensitively.
					depStates.put((String)itDep.next(), "");
				}
				
			}			
		}
		
		// filter dependant states
		while (stateDefs.hasNext())
		{
			StateDefinition stateDef = (StateDefinition)stateDefs.next();
			String stateName = stateDef.getStateName();
			int stateID = stateDef.getStateId();

			if (depStates != null)
			{
				if (depStates.get(stateName) != null)
				{
					availableStates.addElement(stateDef);
					Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "StateID: "+(stateID)+" StateName: "+stateDef.getStateName());
				}
			}
			else
			{
				availableStates.addElement(stateDef);
				Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug", "StateID: "+(stateID)+" StateName: "+stateDef.getStateName());						
			}
		}

		return availableStates.iterator();
	}

	protected String getLineItemStates2(ProductLineItem pli, StateDefinitionMgr sMgr) throws PipeletExecutionException, SystemException
	{		
		int pliStatus = 0;
		if (this.cfg_statusType2.equalsIgnoreCase("Status2"))
		{
			pliStatus = pli.getStatus2();
		}
		else
		{
			pliStatus = pli.getStatus();
		}

		// Unlike getLineItemStates, a missing definition is not an error here; the item then gets
		// the text Undefined status.
		StateDefinition stateDef = sMgr.getStateDefinition(this.cfg_stateGroup2, pliStatus);
		if (stateDef != null)
			return stateDef.getDisplayName();
		else
			return "Undefined status";
	}
	

}
