package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;

/**
 * Updates a requisition.<br>
 * 
 * This pipelet updates attributes of an requisition (line item container).
 * 
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>LineItemCtnr com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr</li>
 * <li>User com.cyrinor.beehive.core.capi.user.User [optional]</li>
 * <li>BuyerNo</li>
 * <li>DocumentNo</li>
 * </ul>
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket
 * 
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Success: Requisition updated</li>
 * </ul>
 */

public class UpdateLineItemCtnr extends Pipelet {

    /**
     * Constant for Input-Parameter <em>LineItemCtnr</em>.
     */
    public static final String IO_LINEITEMCTNR_NAME = "LineItemCtnr";

    /**
     * Constant for Input-Parameter <em>User</em>.
     */
    public static final String IO_USER_NAME = "User";

    /**
     * Constant for Input-Parameter <em>BuyerNo</em>.
     */
    public static final String IO_BUYERNO_NAME = "BuyerNo";

    /**
     * Constant for Input-Parameter <em>DocumentNo</em>.
     */
    public static final String IO_DOCUMENTNO_NAME = "DocumentNo";

    /**
     * Empty implementation (needed to instantiate the pipelet).
     */
    public void init() throws PipelineInitializationException, SystemException {
    }

    /**
     * The pipelet sets the given user, buyer number and document number at
     * the line item container.
     * 
     * @param dict
     *            pipeline dictionary
     * @return PIPELET_NEXT always here
     * @exception PipeletExecutionException
     *                in case of error processing the pipelet.
     */
    public int execute(PipelineDictionary dict)
            throws PipeletExecutionException, SystemException {

        LineItemCtnr requisition = (LineItemCtnr) dict
                .get(IO_LINEITEMCTNR_NAME);

        // A missing container is an error; the other inputs are optional.
        if (requisition == null)
            throw new PipeletExecutionException(
                    "Mandatory input parameter 'LineItemCtnr' not available in pipeline dictionary.");

        // Each optional value is written only when present, so a null input keeps the current
        // value and can never clear it.
        User user = (User) dict.get(IO_USER_NAME);

        String buyerNo = (String) dict.get(IO_BUYERNO_NAME);

        String documentNo = (String) dict.get(IO_DOCUMENTNO_NAME);

        // update the requisition
        if (user != null) {
            // This replaces the owner of the container; nothing else about it is checked here.
            requisition.setUser(user);
        }
        if (buyerNo != null) {
            requisition.setBuyerNo(buyerNo);
        }
        if (documentNo != null) {
            requisition.setDocumentNo(documentNo);
        }

        return PIPELET_NEXT;
    }
}
