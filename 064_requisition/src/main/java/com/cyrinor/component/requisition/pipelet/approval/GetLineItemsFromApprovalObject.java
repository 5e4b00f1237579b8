package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalObjectForPersistentObject;

import java.util.Iterator;
import java.util.Vector;

/**
 * The pipelet returns a corresponding ProductLineItem object from an approval object.
 * 
 */
public class GetLineItemsFromApprovalObject extends Pipelet
{
    /**
     * This is the object which is to be approved. Either this or ApprovalObjects is required in the
     * pipeline dictionary.<br>
     * (<i>input parameter</i>)
     */
    public static final String IO_APPROVALOBJECT_NAME = "ApprovalObject";

    /**
     * This is an iterator containing the objects which is to be approved. Used if no ApprovalObject is in
     * the pipeline dictionary.<br>
     * (<i>input parameter</i>)
     */
    public static final String IO_APPROVALOBJECTS_NAME = "ApprovalObjects";

    /**
     * This is the requisition which the line item corresponds to.<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /**
     * This is a productLineItem object, that corresponds to an approval object.<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_PRODUCTLINEITEM_NAME = "ProductLineItem";

    /**
     * This is an iterator, containing productLineItems which is to be approved.<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_PRODUCTLINEITEMS_NAME = "ProductLineItems";

    /**
     * Creates a new instance of class GetLineItemsFromApprovalObject.
     */
    public GetLineItemsFromApprovalObject()
    {
        super();
    }

    /**
     * Called to initialize the pipelet. Checks if the pipelet can work with this configuration. This
     * involves for example the existence of static resources it relies on, or the consistency of static
     * configuration parameters.
     * 
     * @throws PipelineInitializationException
     *             this exception is thrown, if the initialization fails or is erroneous.
     * @throws SystemException
     *             this exception is thrown, if the initialization could not be processed due of system
     *             errors.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // nothing to do
    }

    /**
     * This is the method to execute the pipelet, i.e. to do some computation. The computation can access
     * the dictionary and may modify or extend it. The method has additional exception types which should be
     * propagated only in case of special error situations.
     * 
     * @param dict
     *            the input dictionary for the pipelet
     * @return the state's number describing the next pipelet processing state.
     * @throws PipeletExecutionException
     *             this exception signals a non-continuable error to the pipeline processor.
     * @throws SystemException
     *             this exception signals a system error occured while processing the pipelet. I.e. problems
     *             accessing external resources.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        //
        // Input parameters
        //
        ApprovalObject approvalObject = (ApprovalObject) dict.get(IO_APPROVALOBJECT_NAME);
        // Both inputs are read, but the single ApprovalObject wins when both are present; the
        // iterator is then not consumed.
        Iterator approvalObjects = (Iterator) dict.get(IO_APPROVALOBJECTS_NAME);

        if ( approvalObject != null )
            {
                //
                // Get the productLineItem out of the approval object
                //
                ProductLineItem productLineItem = (ProductLineItem) ((ApprovalObjectForPersistentObject) approvalObject)
                                .getPersistentObject();
                Basket requisition = getRequisitionByProcuctLineItem(productLineItem);

                dict.put(IO_PRODUCTLINEITEM_NAME, productLineItem);
                dict.put(IO_REQUISITION_NAME, requisition);
            }
        else if ( approvalObjects != null )
            {
                //
                // Gets all line items and places them into a Collection
                //
                Vector pliVector = new Vector();
                // The requisition is taken only from the first line item, on the assumption that
                // all items belong to the same basket. An empty iterator therefore leaves
                // Requisition unset and outputs an empty ProductLineItems iterator.
                boolean hasDeterminedRequisition = false;
                while ( approvalObjects.hasNext() )
                    {
                        ApprovalObject obj = (ApprovalObject) approvalObjects.next();
                        ProductLineItem productLineItem = (ProductLineItem) ((ApprovalObjectForPersistentObject) obj)
                                        .getPersistentObject();
                        pliVector.addElement(productLineItem);

                        // get the requisition for the first line item
                        if ( !hasDeterminedRequisition )
                            {
                                Basket requisition = getRequisitionByProcuctLineItem(productLineItem);
                                dict.put(IO_REQUISITION_NAME, requisition);
                                hasDeterminedRequisition = true;
                            }
                    }
                // The passed iterator is fully consumed at this point, so callers must not reuse
                // it; the result is a fresh iterator over the collected items.
                dict.put(IO_PRODUCTLINEITEMS_NAME, pliVector.iterator());
            }
        else
            {
                throw new PipeletExecutionException(
                                "No input parameter ApprovalObject or ApprovalObjects available "
                                                + "in pipeline dictionary.");
            }

        //
        // success
        //
        return PIPELET_NEXT;
    }

    /**
     * This method gets the corresponding basket, if a product line item object is given to it.
     * 
     * @param productLineItem -
     *            this is an instance of ProductLineItem
     * 
     * @exception SystemException
     *                thrown if a system error occured.
     */
    protected Basket getRequisitionByProcuctLineItem(ProductLineItem productLineItem)
                    throws SystemException
    {
        // The line item's container is cast to a Basket; any other container type throws
        // ClassCastException.
        return (Basket) productLineItem.getLineItemCtnr();
    }
}
