package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

/**
 * Gets the promotions of a given user group provided by the input parameter
 * {@link #DN_USER_GROUP} in the pipeline dictionary. The result is
 * provided by {@link #DN_PROMOTIONS} in the pipeline dictionary.
 */
public class GetPromotionsByUserGroup extends Pipelet
{
    private RebateMgr rebateMgr = null;

    public static final String DN_USER_GROUP = "UserGroup";
    public static final String DN_PROMOTIONS = "Promotions";

    /**
     * Initialize the pipelet.
     *
     * @throws PipelineInitializationException thrown if any error occurs
     * @throws SystemException thrown if any error in the system occurs
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // The manager is resolved once at init; failing here keeps execute from running against a
        // null manager.
        rebateMgr = (RebateMgr)NamingMgr.getManager(RebateMgr.class);
        if (rebateMgr == null)
        {
            throw new PipelineInitializationException("unable to get manager "
                            + RebateMgr.class + " from NamingMgr");
        }
    }

    /**
     * Execute the pipelet.
     *
     * @param dict The runtime pipeline dictionary
     * @return Execution status as an integer value
     * @throws PipeletExecutionException
     *             thrown if any Exception occurs inside this pipelet
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // A null user group is rejected with a message naming the missing key instead of failing
        // later inside the manager call.
        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        if (null == userGroup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_USER_GROUP
                            + "' not available in pipeline dictionary.");
        }

        // An empty result is passed on as an empty resettable iterator and still takes the next
        // exit.
        Iterator<Promotion> promotionsItr =
            rebateMgr.getPromotionsByUserGroup(userGroup).iterator();
        dict.put(DN_PROMOTIONS, Iterators.createResettableIterator(promotionsItr));

        return PIPELET_NEXT;
    }
}
