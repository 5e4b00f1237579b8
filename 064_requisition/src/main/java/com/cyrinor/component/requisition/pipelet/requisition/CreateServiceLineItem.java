package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgrHelper;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

/**
 * Creates an instance of a ServiceLineItem with the given name for the given container.
 *
 * <b>input:</b>
 * <ul>
 * <li>Requisition:LineItemCtnr - the container to add the line item</li>
 * <li>Name:String - the name of the line item</li>
 * </ul>
 *
 * <b>output:</b>
 * <ul>
 * <li>ServiceLineItem: ServiceLineItem - this instance</li>
 * </ul>
 *
 *
 * Name="Requisition" Type="com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr" Mandatory="true" Description
 * Dictionary name for the requistion, i.e. the container where the new created ServiceLineItem is added.
 *
 * Name="ServiceLineItem" Type="com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem" Mandatory="false"
 * Description Dictionary name for the new created ServiceLineItem.
 *
 * Name="Name" Type="java.lang.String" Mandatory="true" Description Name of the new created ServiceLineItem.
 *
 */
public class CreateServiceLineItem extends Pipelet
{
    /** parameter name for requisition */
    public static final String DN_REQUISITION = "Requisition";
    
    /** parameter name for serviceLineItem */
    public static final String DN_SERVICE_LINE_ITEM = "ServiceLineItem";
    
    /** parameter name for name */
    public static final String DN_NAME = "Name";

    /**
     * This method creates a new {@link ServiceLineItem} for a given {@link LineItemCtnr} and sets the given name to
     * the new created {@link ServiceLineItem}.
     *
     * @param dict {@link PipelineDictionary}
     * @return int (Pipeline.NEXT_PORT)
     * @exception SystemException
     * @exception PipeletExecutionException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute
     *      (com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // line item container, e.g. shopping cart
        LineItemCtnr requisition = (LineItemCtnr)dict.get(DN_REQUISITION);
        // Both inputs are mandatory, and a missing one fails before any line item is created.
        if (null == requisition)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REQUISITION + "' not available in pipeline dictionary.");
        }

        // line item name
        String name = (String)dict.get(DN_NAME);
        if (null == name)
        {
            //throw exception
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_NAME + "' not available in pipeline dictionary.");
        }

        // the manager responsible for managing all basket/order related managers
        OrderProcessMgr omgr = OrderProcessMgrHelper.getOrderProcessMgr(requisition);

        // create the serviceLineItem for the given requisition
        try
        {
            ServiceLineItem r = omgr.createServiceLineItem(requisition, name);
            dict.put(DN_SERVICE_LINE_ITEM, r);
        }
        catch (CreateException ex)
        {
            // Unlike the product line item pipelets, a creation failure here ends the pipeline
            // with an exception instead of returning null.
            throw new PipeletExecutionException("Service line item creation failed", ex);
        }

        return PIPELET_NEXT;
    }
}
