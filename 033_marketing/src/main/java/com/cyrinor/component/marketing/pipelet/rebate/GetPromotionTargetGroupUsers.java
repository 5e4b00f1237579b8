package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

/**
 * Creates an iterator of <code>User</code> that are assigned to the <code>TargetGroup</code> of a promotion.
 */
public class GetPromotionTargetGroupUsers extends Pipelet
{
    /**
     * Set in init; execute relies on the null check there.
     */
    private RebateMgr rebateMgr = null;

    /**
     * Key to store the users iterator object within the pipeline dictionary.
     */
    public static final String DN_USERS_ITERATOR = "Users";

    /**
     * Key to get the <code>Promotion</code> object from the pipeline dictionary.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * This method gets the managers.
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The lookup uses the interface name and must match how the manager is registered.
        rebateMgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");

        // Failing in init keeps a pipelet without its manager from ever running execute.
        if(rebateMgr == null)
        {
            throw new PipelineInitializationException(
                            "unable to get manager com.cyrinor.component.marketing.capi.rebate.RebateMgr from NamingMgr");
        }
    }

    /**
     * Executes the <code>GetPromotionTargetGroupUsers</code> pipelet. An iterator of all <code>User</code> of the
     * <code>TargetGroup</code> assigned to the promotion is created.
     * 
     * @param dict
     *            pipeline dictionary
     * @return int pipelet return <code>PIPELET_NEXT</code>
     * @throws SystemException
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check mandatory input parameter DN_PROMOTION
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        // A missing promotion throws instead of taking the error exit, since this pipelet has no
        // error path.
        if(null == promotion)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_PROMOTION + "' not available in pipeline dictionary.");
        }

        // create iterator of promotion's target users
        Iterator users = rebateMgr.createPromotionTargetGroupUsersIterator(promotion);

        // put user iterator into pipeline dictionary
        dict.put(DN_USERS_ITERATOR, users);
        // Always NEXT; the iterator is stored as returned by the manager.
        return PIPELET_NEXT;
    }
}
