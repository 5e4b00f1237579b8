package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.Iterator;

/** 
 * Removes a requisition.<br>
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>Requisition Basket : Requisition to remove</li>
 * <li>Requisitions Iterator: Iterator with instances of com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket </li>
 * </ul>
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket
 * @see com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr
 *
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Success: Requisition successfully removed</li>
 * </ul>
 */

public class RemoveRequisition extends Pipelet {

    /**
     * Constant for Input/Output-Parameter <em>Requisition</em>.
     */
    public static final String IO_REQUISITION_NAME = "Requisition";
    

    /**
     * Constant for Input-Parameter <em>Requisitions</em>.
     */
    public static final String IO_REQUISITIONS_NAME = "Requisitions";


    
    /**
     * Basket manager.
     */
    BasketMgr basketMgr = null;

    /**
     * Implementation of the pipelet initialization.
     */
    public void init() throws PipelineInitializationException, SystemException {
        // The manager is looked up once at init and reused for every execution.
        basketMgr = (BasketMgr) NamingMgr.getInstance().lookupManager(
                        "BasketMgr");
    }

    /**
     * The pipelet removes the given requisition or all requisitions of the
     * given iterator.
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException {
        
        // get the input parameter
        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);
        Iterator requisitions = (Iterator) dict.get(IO_REQUISITIONS_NAME);
        
        // At least one input is required; when both are given, only the single Requisition is
        // removed and the iterator is ignored.
        if (requisition == null && requisitions == null) {
            throw new PipeletExecutionException(
                            "One of the parameters "+IO_REQUISITION_NAME+" and "+IO_REQUISITIONS_NAME+" must be specified!");
        }
        
        if (requisition != null) {

            // log some information for debugging purposes
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "removing requisition " + requisition.getUUID() + ".");

            // remove the requisition
            try {
               // A failed removal is only logged, and the pipelet still returns PIPELET_NEXT, so
               // callers cannot tell from the result that it failed.
               basketMgr.removeBasket(requisition);
            } catch (RemoveException e) {
                Logger.log(LogScope.WARN, "requisition", this, "requisition.Debug",
                                "Failed to remove requisition " + requisition.getUUID() + ".");
            }

            return PIPELET_NEXT;
        } else {
            // multiple requisitions case
            while (requisitions.hasNext()) {
                // Elements are cast to Basket, so the iterator must yield only baskets.
                requisition = (Basket) requisitions.next();
                // log some information for debugging purposes
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                                "removing requisition " + requisition.getUUID() + ".");

                // remove the requisition
                try {
                   basketMgr.removeBasket(requisition);
                } catch (RemoveException e) {
                    // Failures are logged per item and the loop goes on, so one failing
                    // requisition does not stop the removal of the others.
                    Logger.log(LogScope.WARN, "requisition", this, "requisition.Debug",
                                    "Failed to remove requisition " + requisition.getUUID() + ".");
                }
            }

            return PIPELET_NEXT;
        }        
    }

}
