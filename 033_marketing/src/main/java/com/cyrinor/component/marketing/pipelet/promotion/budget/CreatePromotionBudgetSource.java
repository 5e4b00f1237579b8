package com.cyrinor.component.marketing.pipelet.promotion.budget;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePO;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOAlternateKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOFactory;

/**
 * This pipelet creates a new PromotionBudgetSourcePO in the given domain.
 */
public class CreatePromotionBudgetSource extends Pipelet
{
    /** pipeline dictionary input parameter which specifies the ID of the budget source to create. */
    public static final String DN_ID = "ID";

    /**
     * pipeline dictionary output parameter which specifies the created PromotionBudgetSourcePO. This parameter is only
     * returned in case of successful execution.
     */
    public static final String DN_BUDGET_SOURCE = "BudgetSource";

    /** pipeline dictionary error output key. Possible values are <i>BudgetSourceAlreadyExists</i> and
     * <i>BudgetSourceCreationFailed</i> */
    public static final String DN_ERROR = "ErrorCreatePromotionBudgetSource";

    /** object creator for the PromotionBudgetSource persistent object. */
    private PromotionBudgetSourcePOFactory factory;

    /**
     * Execute the pipelet in the given pipeline dictionary.
     * Input parameters:
     * <ul>
     * <li><b>ID</b> - The unique ID of the promotion budget source to create
     * <li><b>Domain</b> - The domain object which is the owner of the new promotion budget source
     * </ul>
     * Output parameters:
     * <ul>
     * <li><b>ErrorCreatePromotionBudgetSource</b> - Error case passing flag of this pipelet. May have values
     * BudgetSourceCreationFailed and/or BudgetSourceAlreadyExists.
     * <li><b>BudgetSource</b> - The budget source created by this pipelet. May be accesed via PromotionBudgetSource
     * interface
     * </ul>
     * 
     * @param dict
     *            the pipeline dictionary with the parameters.
     * @exception PipeletExecutionException
     *                if a mandatory input parameter is missing.
     * @return int Return code which points to the success or error code and therewith specifies which pipeline
     *         connection is used as return connection. Return codes are PIPELET_NEXT for success or PIPELET_ERROR for
     *         error code.
     */
    public int execute(final PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // extract input parameter values and check them
        String id = (String)dict.get(DN_ID);
        // Only null is rejected here; an empty ID is not checked and is used as the lookup and
        // creation key as it stands.
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID
                                                + "' not available in pipeline dictionary.");
        }

        // The domain key is the literal "Domain", with no constant. It supplies the owner of the
        // new source and the UUID half of the uniqueness key.
        Domain domain = (Domain)dict.get("Domain");
        if (domain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + "Domain"
                                                + "' not available in pipeline dictionary.");
        }

        PromotionBudgetSource budgetSource = null;

        // check whether an budget source with given ID already exists
        budgetSource = factory.getObjectByAlternateKey(new PromotionBudgetSourcePOAlternateKey(id, domain.getUUID()));

        // budget source with given ID NOT already exists?
        if (budgetSource == null)
        {
            // create/persist the new PromotionBudgetSourcePO object
            budgetSource = factory.create(domain, id);

            // A null from the factory is reported as BudgetSourceCreationFailed, and BudgetSource
            // is left unset.
            if (budgetSource == null)
            {
                Logger.error(this, "PromotionBudgetSourcePO could not be created.");
                dict.put(DN_ERROR, "BudgetSourceCreationFailed");
                return PIPELET_ERROR;
            }

            // set pipeline dictionary output value
            dict.put(DN_BUDGET_SOURCE, budgetSource);

            // BudgetSource is written only on this path, so callers may read it only after the
            // next connection.
            return PIPELET_NEXT;

        }

        // budget source with given ID already exists
        dict.put(DN_ERROR, "BudgetSourceAlreadyExists");

        // An existing source is not returned; callers get only the BudgetSourceAlreadyExists error
        // key.
        return PIPELET_ERROR;

    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init()
                    throws PipelineInitializationException
    {
        // The factory is looked up once in init and reused by every execute call of this pipelet
        // instance.
        factory = (PromotionBudgetSourcePOFactory)NamingMgr.getInstance().lookupFactory(PromotionBudgetSourcePO.class);
    }
}
