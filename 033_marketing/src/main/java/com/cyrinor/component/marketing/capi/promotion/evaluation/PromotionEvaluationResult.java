package com.cyrinor.component.marketing.capi.promotion.evaluation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Container for the evaluation <tt>result</tt> from the PromotionEngine
 * 
 * @see PromotionBaseConditionEvaluator
 */
public class PromotionEvaluationResult implements Serializable
{
    /**
     * False until set; the maps below are filled independently of this flag.
     */
    private boolean successful;

    /*
     * collects the UUIDs of the successfully evaluated conditions per product
     */
    private Map<PromotionProductLineItem, Set<String>> succeededConditions = new HashMap<PromotionProductLineItem, Set<String>>();

    /*
     * collects the UUIDs of the successfully evaluated conditions per shipping cost
     */
    private Map<PromotionShippingLineItem, Set<String>> succeededShippingConditions = new HashMap<PromotionShippingLineItem, Set<String>>();

    /*
     * Map which holds the reference to a base promotion that shall be removed if the given condition is evaluated to
     * watch for during processing a promotion on a product / cart level. Note: This attribute is used for "collecting"
     * purposes in an intermediate way when the promotion evaluation did not yet run into a boolean result (successful)
     * yet.
     */
    private Map<PromotionProductLineItem, Set<String>> conditionsForRemoval = new HashMap<PromotionProductLineItem, Set<String>>();

    /*
     * Map which holds the reference to a base promotion that shall be removed if the given condition is evaluated to
     * watch for during processing a promotion on a shipping cost level. Note: This attribute is used for "collecting"
     * purposes in an intermediate way when the promotion evaluation did not yet run into a boolean result (successful)
     * yet.
     */
    private Map<PromotionShippingLineItem, Set<String>> conditionsForRemovalShipping = new HashMap<PromotionShippingLineItem, Set<String>>();

    /**
     * Sets the result of the promotion evaluation.
     * 
     * @param aSuccess
     *            the result of the promotion evaluation
     */
    public void setSuccessful(boolean aSuccess)
    {
        successful = aSuccess;
    }

    /**
     * Indicates if an evaluation for a basket was successful or not.
     * 
     * @return <code> true </code> if the <b>anded</b> rebate conditions have been evaluated to <code>true</code>, else
     *         <code>false</code>
     */
    public boolean isSuccessful()
    {
        return successful;
    }

    /**
     * Helper method to add multiple strings to the Map conditionsForRemoval.
     * 
     * @param ppli
     * @param conditionUUIDs
     *            the set of the UUIDs (strings) of the conditions
     */
    public void addRemovalConditions(PromotionProductLineItem ppli, Set<String> conditionUUIDs)
    {
        // Throws NullPointerException on a null set; an empty set adds nothing.
        for (String conditionUUID : conditionUUIDs)
        {
            addRemovalCondition(ppli, conditionUUID);
        }
    }

    /**
     * Adds the given condition to the set of removal conditions for the given product line item. The
     * conditionsForRemoval Map also serves as the list for adding up the information of the different "removal"
     * attributes.
     * 
     * @param ppli
     * @param conditionUUID
     */
    public void addRemovalCondition(PromotionProductLineItem ppli, String conditionUUID)
    {
        // Creates the set on first use, so the map holds a set only for items that got a UUID.
        Set<String> conditionsSet = conditionsForRemoval.get(ppli);
        if (conditionsSet == null)
        {
            conditionsSet = new HashSet<String>();
            conditionsForRemoval.put(ppli, conditionsSet);
        }
        conditionsSet.add(conditionUUID);
    }

    /**
     * Returns the condition Set for the given PromotionProductLineItem.
     * 
     * @param ppli
     * @return The condition Set for the given PromotionProductLineItem.
     */
    public Set<String> getRemovalConditions(PromotionProductLineItem ppli)
    {
        // Null, not an empty set, for items that never got a removal condition.
        return conditionsForRemoval.get(ppli);
    }

    /**
     * Helper method to add multiple strings to the Map conditionsForRemovalShipping.
     * 
     * @param psli
     * @param conditionUUIDs
     *            the set of the UUIDs (strings) of the conditions
     */
    public void addRemovalConditions(PromotionShippingLineItem psli, Set<String> conditionUUIDs)
    {
        // A null set throws; an empty set changes nothing.
        for (String conditionUUID : conditionUUIDs)
        {
            addRemovalCondition(psli, conditionUUID);
        }
    }

    /**
     * Adds the given condition to the set of removal conditions for the given shipping line item. The
     * conditionsForRemovalShipping Map also serves as the list for adding up the information of the different
     * "removal" attributes.
     * 
     * @param psli
     * @param conditionUUID
     */
    public void addRemovalCondition(PromotionShippingLineItem psli, String conditionUUID)
    {
        // Line items are map keys, so their equals and hashCode decide which entries merge.
        Set<String> conditionsSet = conditionsForRemovalShipping.get(psli);
        if (conditionsSet == null)
        {
            conditionsSet = new HashSet<String>();
            conditionsForRemovalShipping.put(psli, conditionsSet);
        }
        conditionsSet.add(conditionUUID);
    }

    /**
     * Returns the condition Set on a shipping cost level for the given PromotionShippingLineItem.
     * 
     * @param psli
     * @return The condition Set for the given PromotionShippingLineItem.
     */
    public Set<String> getRemovalConditions(PromotionShippingLineItem psli)
    {
        // Null for shipping items without removal conditions.
        return conditionsForRemovalShipping.get(psli);
    }

    /**
     * Helper method to add multiple strings to the HashMap succeededConditions.
     * 
     * @param ppli
     * @param conditionUUIDs
     *            the set of the UUIDs (strings) of the conditions
     */
    public void addSucceededConditions(PromotionProductLineItem ppli, Set<String> conditionUUIDs)
    {
        // Each UUID goes through the single add, so duplicates collapse.
        for (String conditionUUID : conditionUUIDs)
        {
            addSucceededCondition(ppli, conditionUUID);
        }
    }

    /**
     * Adds the given condition to the set of succeeded conditions which are for products. The succeededConditions Map
     * also serves as the list for adding up the information of the different "succeeded" conditions.
     * 
     * @param ppli
     * @param conditionUUID
     */
    public void addSucceededCondition(PromotionProductLineItem ppli, String conditionUUID)
    {
        // Set created lazily per product line item.
        Set<String> conditionsSet = succeededConditions.get(ppli);
        if (conditionsSet == null)
        {
            conditionsSet = new HashSet<String>();
            succeededConditions.put(ppli, conditionsSet);
        }
        conditionsSet.add(conditionUUID);
    }

    /**
     * Returns the condition Set for the given PromotionProductLineItem.
     * 
     * @param ppli
     * @return The condition Set for the given PromotionProductLineItem.
     */
    public Set<String> getSucceededCondition(PromotionProductLineItem ppli)
    {
        // Null, not empty, when nothing succeeded for this item; the live set is returned.
        return succeededConditions.get(ppli);
    }

    /**
     * Helper method to add multiple strings to the HashMap succeededShippingConditions.
     * 
     * @param psli
     * @param conditionUUIDs
     *            the set of the UUIDs (strings) of the conditions
     */
    public void addSucceededConditions(PromotionShippingLineItem psli, Set<String> conditionUUIDs)
    {
        for (String conditionUUID : conditionUUIDs)
        {
            addSucceededCondition(psli, conditionUUID);
        }
    }

    /**
     * Adds the given condition to the set of succeeded conditions which are for shipping cost. The
     * succeededShippingConditions Map also serves as the list for adding up the information of the different
     * "succeeded" conditions.
     * 
     * @param psli
     * @param conditionUUID
     */
    public void addSucceededCondition(PromotionShippingLineItem psli, String conditionUUID)
    {
        // Set created lazily per shipping line item.
        Set<String> conditionsSet = succeededShippingConditions.get(psli);
        if (conditionsSet == null)
        {
            conditionsSet = new HashSet<String>();
            succeededShippingConditions.put(psli, conditionsSet);
        }
        conditionsSet.add(conditionUUID);
    }

    /**
     * Returns the condition Set on a shipping cost level for the given PromotionShippingLineItem.
     * 
     * @param psli
     * @return The condition Set for the given PromotionShippingLineItem.
     */
    public Set<String> getSucceededCondition(PromotionShippingLineItem psli)
    {
        // Null when nothing succeeded for this shipping item; the live set is returned.
        return succeededShippingConditions.get(psli);
    }
}
