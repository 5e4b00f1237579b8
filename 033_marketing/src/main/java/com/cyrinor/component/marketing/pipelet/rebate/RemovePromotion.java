package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import javax.inject.Inject;

/**
 * Removes a promotion. With the optional pipelet parameters
 * CN_ONLY_IF_XXX the pipelet can be configured to abort returning PIPELET_ERROR
 * without performing any operation on the underlying data model, and delivering
 * back an error code callable via ISML.
 * 
 */
public class RemovePromotion extends Pipelet
{
    /**
     * Injected RebateMgr used to remove the promotion.
     */
    @Inject
    private RebateMgr rebateMgr;

    /**
     * Input argument: promotion to be removed.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Output argument: tells why removal was not performed after PIPELET_ERROR.
     */
    public static final String DN_ERROR_PROMOTION = "ERROR_Promotion";

    /**
     * Tells why removal was not performed.
     */
    public static final String ERROR_PROMOTION_NOT_DISABLED = "PROMOTION_NOT_DISABLED";

    /**
     * Tells why removal was not performed.
     */
    public static final String ERROR_PROMOTION_HAS_REBATES = "PROMOTION_HAS_REBATES";

    /**
     * Optional pipelet parameter. If TRUE (default) the removal is aborted
     * if the promotion still has rebates, if FALSE the rebates are not checked.
     */
    public static final String CN_ONLY_IF_NO_REBATES = "RemoveOnlyIfNoRebates";

    /**
     * Optional pipelet parameter. If TRUE (default) the removal is aborted
     * if the promotion is enabled, if FALSE the enabled state is not checked.
     */
    public static final String CN_ONLY_IF_NOT_ENABLED = "RemoveOnlyIfNotEnabled";

    /**
     * Value of the configuration parameter {@link #CN_ONLY_IF_NO_REBATES}.
     */
    private boolean cfg_removeOnlyIfNoRebates = true;

    /**
     * Value of the configuration parameter {@link #CN_ONLY_IF_NOT_ENABLED}.
     */
    private boolean cfg_removeOnlyIfNotEnabled = true;

    /**
     * Executes the pipelet and returns PIPELET_NEXT in case the given promotion was
     * successfully removed, and PIPELET_ERROR otherwise. Possible errors may occur if
     * the promotion is enabled or if the promotion has still rebates assigned to it and
     * removal in such cases is configured to abort with an error.
     * 
     * @param dict The pipeline dictionary.
     * @return PIPELET_NEXT if the process was successful, {@link #PIPELET_ERROR} otherwise.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Promotion promotion = (Promotion) dict.getRequired(DN_PROMOTION);

        // Checks run before any change, so an error exit leaves the promotion untouched. The
        // enabled check comes first, so its error code wins when both checks fail.
        if (cfg_removeOnlyIfNotEnabled && promotion.isEnabled())
        {
            dict.put(DN_ERROR_PROMOTION, ERROR_PROMOTION_NOT_DISABLED);
            return PIPELET_ERROR;
        }
        if (cfg_removeOnlyIfNoRebates && promotion.getRebatesCount() > 0)
        {
            dict.put(DN_ERROR_PROMOTION, ERROR_PROMOTION_HAS_REBATES);
            return PIPELET_ERROR;
        }

        rebateMgr.removePromotion(promotion);

        // The removed promotion is taken out of the dictionary so later pipeline steps cannot use
        // a deleted object.
        dict.remove(DN_PROMOTION);

        return PIPELET_NEXT;
    }

    /**
     * Retrieves the referenced configuration parameters and configures a
     * set of internal flags for pipelet execution.
     * 
     * @see #cfg_removeOnlyIfNoRebates
     * @see #CN_ONLY_IF_NO_REBATES
     * @see #cfg_removeOnlyIfNotEnabled
     * @see #CN_ONLY_IF_NOT_ENABLED
     */
    @Override
    public void init()
    {
        String removeOnlyIfNotEnabled = (String) getConfiguration().get(CN_ONLY_IF_NOT_ENABLED);
        if (removeOnlyIfNotEnabled != null)
        {
            // Boolean.valueOf is true only for "true" in any case; every other string, such as
            // "yes", disables the check.
            cfg_removeOnlyIfNotEnabled = Boolean.valueOf(removeOnlyIfNotEnabled);
        }
        else
        {
            cfg_removeOnlyIfNotEnabled = true;
        }

        String removeOnlyIfNoRebates = (String) getConfiguration().get(CN_ONLY_IF_NO_REBATES);
        if (removeOnlyIfNoRebates != null)
        {
            cfg_removeOnlyIfNoRebates = Boolean.valueOf(removeOnlyIfNoRebates);
        }
        else
        {
            // Re-assigned here so a missing parameter always restores the default of true, even if
            // the pipelet is initialized again.
            cfg_removeOnlyIfNoRebates = true;
        }
    }
}
