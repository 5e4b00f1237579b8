package com.cyrinor.component.marketing.capi.promotion.evaluation;

import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.internal.promotion.restriction.RebateRestrictionEvaluatorImpl;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Container for the different evaluation objects currently existing. Depending on the kind of evaluation (e.g.
 * evaluation of a basket vs. evaluation of a product) certain elements may be missing in the evaluation!
 */
public class PromotionEvaluationObjects extends AbstractPromotionEvaluationObject implements Serializable
{
    /**
     * Fixed so serialized instances stay readable while the class stays compatible.
     */
    private static final long serialVersionUID = -270004903950182896L;

    private Date evaluationDate;

    private PromotionConsumer promotionConsumer;

    private PromotionProduct promotionProduct;

    private PromotionLineItemContainer promotionLineItemContainer;

    /**
     * Kept separate from the unfiltered container; either may be null depending on the evaluation.
     */
    private PromotionLineItemContainer filteredPromotionLineItemContainer;

    /**
     * One evaluator per instance, created with the object and never replaced.
     */
    private final RebateRestrictionEvaluator rebateRestrictionEvalutor = new RebateRestrictionEvaluatorImpl();

    /**
     * Created on first add; stays null while no parameter was added.
     */
    private Map<String, Object> customPromotionParameters;

    /**
     * Sets the evaluation date
     * 
     * @param aDate
     *            the evaluation date
     */
    public void setEvaluationDate(Date aDate)
    {
        evaluationDate = aDate;
    }

    /**
     * Gets the evaluation date
     * 
     * @return the evaluation date
     */
    public Date getEvaluationDate()
    {
        return evaluationDate;
    }

    /**
     * Sets the promotion consumer
     * 
     * @param aPromotionConsumer
     *            the promotion consumer
     */
    public void setPromotionConsumer(PromotionConsumer aPromotionConsumer)
    {
        promotionConsumer = aPromotionConsumer;
    }

    /**
     * Gets the promotion consumer
     * 
     * @return the promotion consumer
     */
    public PromotionConsumer getPromotionConsumer()
    {
        return promotionConsumer;
    }

    /**
     * Sets a promotion product in the context that shall be checked during evaluation
     * 
     * @param aPromotionProduct
     *            the promotion product
     */
    public void setPromotionProduct(PromotionProduct aPromotionProduct)
    {
        promotionProduct = aPromotionProduct;
    }

    /**
     * Gets the promotion product that is being checked during evaluation
     * 
     * @return the promotion product
     */
    public PromotionProduct getPromotionProduct()
    {
        return promotionProduct;
    }

    /**
     * Sets the promotion product line item container that is being checked during evaluation
     * 
     * @param aPromotionLineItemContainer
     *            the promotion product line item container
     */
    public void setPromotionLineItemContainer(PromotionLineItemContainer aPromotionLineItemContainer)
    {
        promotionLineItemContainer = aPromotionLineItemContainer;
    }

    /**
     * Gets the promotion product line item container that is being checked during evaluation
     * 
     * @return the promotion product line item container
     */
    public PromotionLineItemContainer getPromotionLineItemContainer()
    {
        return promotionLineItemContainer;
    }

    /**
     * Sets the filtered promotion product line item container that is being checked during evaluation
     * 
     * @param aFilteredPromotionLineItemContainer
     *            the filtered promotion product line item container
     */
    public void setFilteredPromotionLineItemContainer(PromotionLineItemContainer aFilteredPromotionLineItemContainer)
    {
        filteredPromotionLineItemContainer = aFilteredPromotionLineItemContainer;
    }

    /**
     * Gets the filtered promotion product line item container that is being checked during evaluation
     * 
     * @return the filtered promotion product line item container
     */
    public PromotionLineItemContainer getFilteredPromotionLineItemContainer()
    {
        return filteredPromotionLineItemContainer;
    }

    public RebateRestrictionEvaluator getRebateRestrictionEvaluator()
    {
        return rebateRestrictionEvalutor;
    }

    public <T> void addCustomPromotionParameter(final String key, final T value)
    {
        if (this.customPromotionParameters == null)
        {
            // Raw map type; values of any type are stored under their key.
            this.customPromotionParameters = new HashMap();
        }
        // A repeated key replaces the earlier value; a null key is accepted on insert.
        this.customPromotionParameters.put(key, value);
    }

    public boolean containsCustomPromotionParameter(final String key)
    {
        // Null key or no parameters yet gives false instead of an exception.
        return (this.customPromotionParameters != null) && (key != null) && this.customPromotionParameters.containsKey(key);
    }

    /**
     * The cast is not checked here; a wrong target type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCustomPromotionParameter(final String key)
    {
        // Returns null both for a missing key and for a key stored with null value.
        return (this.customPromotionParameters != null) && (key != null) ? (T)this.customPromotionParameters.get(key) : null;
    }
}
