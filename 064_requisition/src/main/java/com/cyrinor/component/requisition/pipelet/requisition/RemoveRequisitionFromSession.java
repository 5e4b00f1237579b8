package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Map;

/**
 * Removes a requisition from the session.
 * 
 * <P>
 * <em>Input parameter: </em>
 * <ul>
 * <li>Requisition Basket : Requisition</li>
 * </ul>
 * 
 * @see com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket
 * 
 * 
 * <P>
 * <em>Results: </em>
 * <ul>
 * <li>Success: Requisition successfully removed</li>
 * </ul>
 */

public class RemoveRequisitionFromSession extends Pipelet {

    /** constant Id for the "Requisition" dict get **/
    public final static String IO_REQUISITION_NAME = "Requisition";

    /**
     * Empty implementation.
     */
    public void init() throws PipelineInitializationException, SystemException {
    } // init

    /**
     * The pipelet removes the key of the given requisition from the session's
     * basket map.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // get value of the input parameter
        Basket basket = (Basket) dict.get(IO_REQUISITION_NAME);

        // The user, domain and type of the basket are needed to build the session key.
        if (basket == null)
            throw new PipeletExecutionException(
                            "Mandatory input parameter '"
                                            + IO_REQUISITION_NAME
                                            + "' not available in pipeline dictionary.");

        // The entry is removed only from the session map; the basket itself stays in place.
        removeBasketIDFromSessionDict(basket.getUser(), basket.getDomain(), basket.getType());

        return PIPELET_NEXT;
    }

    /**
     * Removes the specified basket UUID from the sessions basket maps
     */
    protected void removeBasketIDFromSessionDict(User aUser, Domain aDomain, int type)
                    throws SystemException {
        NamingMgr namingMgr = NamingMgr.getInstance();
        SessionMgr sessionMgr = (SessionMgr) namingMgr.lookupManager("SessionMgr");

        Session session = sessionMgr.getCurrentSession();
        // if there is no current session
        if (session == null) {
            // Outside a request with a session there is nothing to clean up, so this is a no-op.
            return;
        } // if

        // Leaving the labelled block ends the method when the session holds no basket map.
        return4getBasketID: {
            Map basketIDs;

            basketIDs = (Map) session.getObject("BasketUUIDs");

            if (basketIDs == null)
                break return4getBasketID;

            // key of the basket in the session
            String key = createSessionBasketKey(aUser, aDomain, type);

            // remove basket key from the session
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Debug",
                            "RequisitionHandling removing key:" + key);
            // Removing a key that is not present changes nothing, so repeated calls have no
            // further effect.
            basketIDs.remove(key);

            return;
        }
    }

    /**
     * Creates a key from the user ID, the domain UUID and the basket type
     */
    protected String createSessionBasketKey(User aUser, Domain aDomain, int type)
                    throws SystemException {
        // The key format is user ID, domain UUID and type joined by '_', e.g. "u1_D1_3"; it must
        // match the format used when the entry was stored.
        return aUser.getID() + '_' + aDomain.getUUID() + '_' + type;
    }

}
