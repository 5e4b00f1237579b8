package com.cyrinor.component.marketing.pipelet.promotion;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

/**
 * This pipelet excludes or re-includes the promotion for the current session. 
 */
public class ExcludePromotionForSession extends Pipelet
{

    /**
     * Dictionary name for the promotion
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Dictionary name for the current session
     */
    public static final String DN_CURRENT_SESSION = "CurrentSession";

    /**
     * Configuration name for flag to decide if promotion should be excluded or included again.
     */
    public static final String CN_UNDO_EXCLUDE = "UndoExclude";

    /**
     * Defaults to exclude; init overwrites it from the UndoExclude configuration value.
     */
    private boolean cfg_undoExclude = false;
    private RebateMgr rebateMgr;

    /**
     * This method retrieves the mandatory parameters 'CurrentSession'
     * and 'Promotion' from the pipeline dictionary and calls the RebateManger's
     * RebateMgr#excludePromotionForSession(Promotion, Session) or
     * RebateMgr#removePromotionFromExcludedForSession(Promotion, Session) methods. The promotion will be excluded
     * or included again.
     * 
     * @param dict
     *            PipelineDictionary containing mandatory parameters CurrentSession and Promotion
     * @return status code as defined in interface PipeletExecutionCodes
     * @throws PipeletExecutionException
     *             if the mandatory parameters are not provided by the given pipeline dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The session is checked before the promotion, so when both are missing the error names
        // CurrentSession.
        Session currentSession = (Session) dict.get(DN_CURRENT_SESSION);
        if (null == currentSession)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'CurrentSession' not available in pipeline dictionary.");
        }

        Promotion promotion = (Promotion) dict.get(DN_PROMOTION);
        if (null == promotion)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Promotion' not available in pipeline dictionary.");
        }

        // Configured once in init, so one pipelet node always either excludes or re-includes,
        // never both.
        if (cfg_undoExclude)
        {
            rebateMgr.removePromotionFromExcludedForSession(promotion, currentSession);
        }
        else
        {
            rebateMgr.excludePromotionForSession(promotion, currentSession);
        }
        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet.
     */
    @Override
    public void init()
    {
        // Boolean.valueOf is case-insensitive and returns false for null or any text other than
        // "true", so a missing UndoExclude entry means exclude.
        cfg_undoExclude = Boolean.valueOf((String) getConfiguration().get(CN_UNDO_EXCLUDE));
        rebateMgr = NamingMgr.getManager(RebateMgr.class);
    }

}
