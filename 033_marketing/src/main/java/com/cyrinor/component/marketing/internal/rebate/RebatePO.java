/*
 * RebatePO is an ORM-backed rebate record. Its plain attributes, its promotion, its single
 * condition and its collections of rule assignments, actions, filter group assignments and
 * extension attribute values are all reached through static descriptors that the accessors pass to
 * the base class. Setters call onChange only when the base setter returns true. copyInto clones a
 * rebate in a fixed order: the base copy, then the scalar attributes, then a fresh condition and
 * fresh actions owned by the target. Last, it rewrites the DynamicMessage text so that
 * placeholders of the source condition point at the matching placeholders of the copied condition.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.xcs.internal.rule.RuleMgr;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOFactory;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPOFactory;
import com.cyrinor.component.ruleengine.capi.repository.Rule;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RebatePO extends ExtensibleObjectPO implements Rebate
{


    /**
     * These attribute descriptors start out null and are assigned outside this class. Every typed
     * getter and setter hands them straight to getAttributeValue or setAttributeValue, so they
     * must be set before any accessor is used.
     */
    public static AttributeDescription          promotionUUIDAttribute                              = null;
    public static AttributeDescription          currencyCodeAttribute                               = null;
    public static AttributeDescription          typeCodeAttribute                                   = null;
    public static AttributeDescription          positionAttribute                                   = null;
    public static AttributeDescription          classificationTypeCodeAttribute                     = null;
    public static AttributeDescription          conditionOverrideApplicationExclusionFlagAttribute  = null;
    public static AttributeDescription          actionOverrideApplicationExclusionFlagAttribute     = null;

    /**
     * Relation descriptors follow the same rule. promotionPORelation and rebateConditionPORelation
     * are read as single objects. The other relations are read as collections.
     */
    public static RelationDescription           promotionPORelation                                 = null;
    public static RelationDescription           ruleAssignmentPORelation                            = null;
    public static RelationDescription           rebateConditionPORelation                           = null;
    public static RelationDescription           actionPOsRelation                                   = null;
    public static RelationDescription           rebateFilterGroupAssignmentPOsRelation              = null;

    /**
     * This relation holds the RebatePOAttributeValuePO rows, which are keyed by owner UUID, name
     * and locale ID.
     */
    public static RelationDescription           attributeValuePOsRelation                           = null;

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new persistent object instance. This constructor should be used by the factory only.
     * </odoc>
     */
    public RebatePO(ORMObjectFactory factory, RebatePOKey key)
    {
        super(factory, key);
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the name of the associated factory.
     * </odoc>
     */
    public String getFactoryName()
    {
        // Uses the runtime class name, so a subclass reports its own name and not this one.
        return this.getClass().getName();
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Initial loading of the object.
     * </odoc>
     */
    public void load()
    {
        // Initial loading takes the same path as a reload by calling refresh.
        refresh();
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * This method is invoked immediately after the object state is changed
     * in the persistent layer.
     * </odoc>
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    // implementation of getters / setters for Promotion
    public String getPromotionUUID()
    {
        String value = (String)getAttributeValue(promotionUUIDAttribute);
        // A missing UUID comes back as "", so getPromotionUUIDNull is the only way to tell an
        // absent value from an empty one.
        return (value != null) ? value : "";
    }

    public boolean getPromotionUUIDNull()
    {
        return getAttributeValue(promotionUUIDAttribute) == null;
    }


    // implementation of getters / setters for CurrencyCode
    public String getCurrencyCode()
    {
        String value = (String)getAttributeValue(currencyCodeAttribute);
        return (value != null) ? value : "";
    }

    public void setCurrencyCode(String aValue)
    {
        // onChange fires only when setAttributeValue returns true, so a false result produces no
        // change notification.
        if (setAttributeValue(currencyCodeAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getCurrencyCodeNull()
    {
        return getAttributeValue(currencyCodeAttribute) == null;
    }

    public void setCurrencyCodeNull(boolean aFlag)
    {
        // Stores null whatever the flag is. Afterwards getCurrencyCode returns "" and
        // getCurrencyCodeNull returns true.
        if (setAttributeValue(currencyCodeAttribute, null))
        {
            onChange();
        }
    }

    // implementation of getters / setters for TypeCode
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns a value of attribute TypeCode.
     * </odoc>
     */
    @Override
    public int getTypeCode()
    {
        Integer value = (Integer)getAttributeValue(typeCodeAttribute);
        // A null column reads as 0, which looks the same as a stored 0. copyStandardAttributesInto
        // therefore checks getTypeCodeNull before copying.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Sets a value for attribute TypeCode.
     * </odoc>
     */
    @Override
    public void setTypeCode(int aValue)
    {
        // The int is boxed because the attribute store holds objects. Like the other setters, it
        // notifies only on a true result.
        if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public boolean getTypeCodeNull()
    {
        return getAttributeValue(typeCodeAttribute) == null;
    }

    public void setTypeCodeNull(boolean aFlag)
    {
        if (setAttributeValue(typeCodeAttribute, null))
        {
            onChange();
        }
    }

    // implementation of getters / setters for Position
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns a value of attribute Position.
     * </odoc>
     */
    @Override
    public int getPosition()
    {
        Integer value = (Integer)getAttributeValue(positionAttribute);
        // Same null-to-0 rule as TypeCode, so getPositionNull is needed to tell an unset position
        // from position 0.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Sets a value for attribute Position.
     * </odoc>
     */
    @Override
    public void setPosition(int aValue)
    {
        if (setAttributeValue(positionAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public boolean getPositionNull()
    {
        return getAttributeValue(positionAttribute) == null;
    }

    public void setPositionNull(boolean aFlag)
    {
        if (setAttributeValue(positionAttribute, null))
        {
            onChange();
        }
    }

    // implementation of getters / setters for ClassificationTypeCode
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns a value of attribute ClassificationTypeCode.
     * </odoc>
     */
    @Override
    public int getClassificationTypeCode()
    {
        Integer value = (Integer)getAttributeValue(classificationTypeCodeAttribute);
        // An unset classification code also reads as 0.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Sets a value for attribute ClassificationTypeCode.
     * </odoc>
     */
    @Override
    public void setClassificationTypeCode(int aValue)
    {
        if (setAttributeValue(classificationTypeCodeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public boolean getClassificationTypeCodeNull()
    {
        return getAttributeValue(classificationTypeCodeAttribute) == null;
    }

    public void setClassificationTypeCodeNull(boolean aFlag)
    {
        if (setAttributeValue(classificationTypeCodeAttribute, null))
        {
            onChange();
        }
    }

    // implementation of getters / setters for ConditionOverrideApplicationExclusionFlag
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns a value of attribute ConditionOverrideApplicationExclusionFlag.
     * </odoc>
     */
    @Override
    public boolean isConditionOverrideApplicationExclusion()
    {
        Boolean value = (Boolean)getAttributeValue(conditionOverrideApplicationExclusionFlagAttribute);
        // A flag that was never stored reads as false.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Sets a value for attribute ConditionOverrideApplicationExclusionFlag.
     * </odoc>
     */
    @Override
    public void setConditionOverrideApplicationExclusion(boolean aFlag)
    {
        if (setAttributeValue(conditionOverrideApplicationExclusionFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    // implementation of getters / setters for ActionOverrideApplicationExclusionFlag
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns a value of attribute ActionOverrideApplicationExclusionFlag.
     * </odoc>
     */
    @Override
    public boolean isActionOverrideApplicationExclusion()
    {
        Boolean value = (Boolean)getAttributeValue(actionOverrideApplicationExclusionFlagAttribute);
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Sets a value for attribute ActionOverrideApplicationExclusionFlag.
     * </odoc>
     */
    @Override
    public void setActionOverrideApplicationExclusion(boolean aFlag)
    {
        if (setAttributeValue(actionOverrideApplicationExclusionFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }  

    // implementation of getters / setters for PromotionPO
    public PromotionPO getPromotionPO()
    {
        // The cast assumes the promotion relation only ever holds PromotionPO objects.
        return (PromotionPO)getRelatedObject(promotionPORelation);
    }

    public void setPromotionPO(PromotionPO instance)
    {
        setRelatedObject(promotionPORelation, instance);
    }

    @Override
    public Promotion getPromotion()
    {
        return getPromotionPO();
    }

    public void setPromotion(Promotion instance)
    {
        // The cast makes any Promotion that is not a PromotionPO fail with ClassCastException. A
        // null passes the cast unchanged.
        setPromotionPO((PromotionPO)instance);
    }


    // implementation of getters / setters for RuleAssignmentPO
    public Collection<RebateRuleAssignmentPO> getRuleAssignmentPO()
    {
        // Each call asks the base class for the relation again. The contains, count and iterator
        // helpers below each go through this call.
        return getRelatedObjects(ruleAssignmentPORelation);
    }

    public boolean isInRuleAssignmentPO(RebateRuleAssignmentPO anElement)
    {
        return getRuleAssignmentPO().contains(anElement);
    }

    public int getRuleAssignmentPOCount()
    {
        return getRuleAssignmentPO().size();
    }

    public Iterator<RebateRuleAssignmentPO> createRuleAssignmentPOIterator()
    {
        return getRuleAssignmentPO().iterator();
    }


    // implementation of getters / setters for RebateConditionPO
    public RebateConditionPO getRebateConditionPO()
    {
        // The condition relation is single-valued. The cast assumes it holds a RebateConditionPO.
        return (RebateConditionPO)getRelatedObject(rebateConditionPORelation);
    }

    public void setRebateConditionPO(RebateConditionPO instance)
    {
        setRelatedObject(rebateConditionPORelation, instance);
    }

    @Override
    public Condition getCondition()
    {
        return getRebateConditionPO();
    }

    public void setCondition(Condition instance)
    {
        // Same rule as setPromotion: a non-RebateConditionPO argument throws ClassCastException.
        setRebateConditionPO((RebateConditionPO)instance);
    }

    // implementation of getters / setters for ActionPOs
    public Collection<RebateActionPO> getActionPOs()
    {
        return getRelatedObjects(actionPOsRelation);
    }

    public boolean isInActionPOs(RebateActionPO anElement)
    {
        return getActionPOs().contains(anElement);
    }

    public int getActionPOsCount()
    {
        return getActionPOs().size();
    }

    public Iterator<RebateActionPO> createActionPOsIterator()
    {
    	return getActionPOs().iterator();
    }

    @Override
    public boolean isInActions(Action anElement)
    {
        // The Action is cast to RebateActionPO before the lookup, so an Action of another kind
        // throws instead of returning false.
        return isInActionPOs((RebateActionPO)anElement);
    }

    @Override
    public int getActionsCount()
    {
        return getActionPOsCount();
    }

    @Override
    public Iterator<Action> createActionsIterator()
    {
        // Generic types are invariant, so the raw Iterator cast is needed to view the
        // RebateActionPO elements as Actions. The elements themselves are unchanged.
        return (Iterator<Action>) (Iterator) createActionPOsIterator();
    }
    
    // implementation of getters / setters for RebateFilterGroupAssignmentPOs
    public Collection<RebateFilterGroupAssignmentPO> getRebateFilterGroupAssignmentPOs()
    {
        return getRelatedObjects(rebateFilterGroupAssignmentPOsRelation);
    }

    public boolean isInRebateFilterGroupAssignmentPOs(RebateFilterGroupAssignmentPO anElement)
    {
        return getRebateFilterGroupAssignmentPOs().contains(anElement);
    }

    public int getRebateFilterGroupAssignmentPOsCount()
    {
        return getRebateFilterGroupAssignmentPOs().size();
    }

    public Iterator<RebateFilterGroupAssignmentPO> createRebateFilterGroupAssignmentPOsIterator()
    {
    	return getRebateFilterGroupAssignmentPOs().iterator();
    }

    @Override
    public boolean isInRebateFilterGroupAssignments(RebateFilterGroupAssignmentPO anElement)
    {
        // Filter group assignments are exposed to the interface unchanged, with no cast, because
        // the interface already uses the PO type.
        return isInRebateFilterGroupAssignmentPOs(anElement);
    }

    @Override
    public int getRebateFilterGroupAssignmentsCount()
    {
        return getRebateFilterGroupAssignmentPOsCount();
    }

    @Override
    public Iterator<RebateFilterGroupAssignmentPO> createRebateFilterGroupAssignmentsIterator()
    {
        return createRebateFilterGroupAssignmentPOsIterator();
    }

    
    // implementation of getters / setters for AttributeValuePOs
    public Collection<RebatePOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }
    
    public boolean isInAttributeValuePOs(RebatePOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }
    
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }
    
    public Iterator<RebatePOAttributeValuePO> createAttributeValuePOsIterator()
    {
    	return getAttributeValuePOs().iterator();
    }
    
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // An AttributeValue of another kind throws ClassCastException here.
        return isInAttributeValuePOs((RebatePOAttributeValuePO)anElement);
    }
    
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }
    
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Same raw-cast view as createActionsIterator, this time over the attribute value rows.
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }

    /**
     * Filled in lazily by initRuleMgr from the naming manager under the name "RuleMgr".
     */
    private RuleMgr ruleMgr = null;

    private synchronized void initRuleMgr()
    {
        // The method is synchronized, so concurrent first callers store a single lookup result.
        if (this.ruleMgr == null)
        {
            this.ruleMgr = (RuleMgr)NamingMgr.getInstance().lookupManager("RuleMgr");
        }
    }

    public boolean isInRules(Rule anElement)
    {
        // A null rule throws NullPointerException here before the scan starts.
        String ruleUUID = anElement.getUUID();

        // check if the given rule UUID existing in the assignment table
        for (Iterator<RebateRuleAssignmentPO> iter = getRuleAssignmentPO().iterator(); iter.hasNext();)
        {
            RebateRuleAssignmentPO e = iter.next();
            if (e.getRuleUUID().equals(ruleUUID))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Currency getCurrency()
    {
        // return null if no currency exists
        if (getCurrencyCodeNull())
        {
            // A rebate with no currency code yields null instead of a lookup for an empty code.
            return null;
        }
        // get currency mgr
        CurrencyMgr mgr = (CurrencyMgr)NamingMgr.getInstance().lookupManager("CurrencyMgr");
        return mgr.getCurrency(getCurrencyCode());
    }

    public void copyInto(RebatePO target) throws CloningException
    {
    	if (target == null)
    	{
    		// A null target makes the whole copy a silent no-op.
    		return;
    	}    		
    	// The order matters. updateDynamicMessagePlaceholders reads target.getRebateConditionPO(),
    	// which only has the copied condition after copyRelatedObjectsInto has run.
    	super.copyInto(target);
    	copyStandardAttributesInto(target);
    	copyRelatedObjectsInto(target);
    	updateDynamicMessagePlaceholders(target);
    }

    private void updateDynamicMessagePlaceholders(RebatePO target)
    {
        // Each early return below leaves the target's DynamicMessage exactly as the earlier steps
        // left it. The triggers are: no condition, no DynamicMessage attribute, empty text, or
        // either placeholder map empty.
        if (null == getRebateConditionPO())
        {
            return;
        }
        AttributeValue av = getAttributeValue("DynamicMessage");
        if (null == av)
        {
            return;
        }
        String messageText = av.getTextValue();
        if (null == messageText || 0 == messageText.length())
        {
            return;
        }
        final ComponentMgr mgr = (ComponentMgr) NamingMgr.getManager(ComponentMgr.class);
        // The handler is found by the component name "dynamicMessageHandler". It supplies
        // placeholder maps for both the source condition and the copied condition.
        final DynamicMessageHandler dynamicMessageHandler = (DynamicMessageHandler) mgr.getComponent("dynamicMessageHandler");
        final Map<String, Object> oldRebatePlaceholderMap = dynamicMessageHandler.getDynamicPlaceholders(getRebateConditionPO());
        if (oldRebatePlaceholderMap.isEmpty())
        {
            return;
        }
        final Map<String, Object> newRebatePlaceholderMap = dynamicMessageHandler.getDynamicPlaceholders(target.getRebateConditionPO());
        if (newRebatePlaceholderMap.isEmpty())
        {
            return;
        }
        // map each placeholder of the source condition to the placeholder of the copied condition
        final Map<String, String> combinedPlaceholderMap = new LinkedHashMap<>();
        // Placeholders are paired by position in each map's key order, which assumes both
        // conditions list them in the same order. The new map must have at least as many keys, or
        // next() throws NoSuchElementException. Example: old keys A, B and new keys C, D give A→C
        // and B→D.
        Iterator<String> oldPlaceholderKeyIterator = oldRebatePlaceholderMap.keySet().iterator();
        Iterator<String> newPlaceholderKeyIterator = newRebatePlaceholderMap.keySet().iterator();
        while (oldPlaceholderKeyIterator.hasNext())
        {
            final String oldPlaceholderKey = oldPlaceholderKeyIterator.next();
            final String newPlaceholderKey = newPlaceholderKeyIterator.next();

            combinedPlaceholderMap.put(oldPlaceholderKey,  newPlaceholderKey);
        }
        for (final String oldPlaceholder : combinedPlaceholderMap.keySet())
        {
            // Pattern.quote matches the placeholder literally, and quoteReplacement keeps "$" and
            // "\" in the new key from being read as group references. Example: "Save A now" with
            // A→C becomes "Save C now". Later replacements also see text produced by earlier ones.
            messageText = messageText.replaceAll(Pattern.quote(oldPlaceholder), Matcher.quoteReplacement(combinedPlaceholderMap.get(oldPlaceholder)));
        }
        // The text is written only under the current request's locale, so a current Request must
        // exist. Other locales of the target are not rewritten here.
        final LocaleInformation locale = Request.getCurrent().getLocale();
        target.putLocalizedText("DynamicMessage", messageText, locale);
    }

    public void copyRelatedObjectsInto(RebatePO target) throws CloningException
    {
    	// A null target copies nothing, in the same way as copyInto.
    	if (target == null)
    	{
    		return;
    	}    		
        
    	// copy RebateCondition related object
        Condition condition = getCondition();        
        // The instanceof test also excludes null. A condition of another type is simply not
        // copied.
        if (condition != null && condition instanceof RebateConditionPO)
        {
            // The new condition is built from the source's domain and descriptor ID, given the
            // target as owner, and only then filled from the source.
            RebateConditionPOFactory factory = (RebateConditionPOFactory) getFactory().getEngine().getFactory(RebateConditionPO.class);
            RebateConditionPO targetCondition = factory.create(condition.getDomain(), condition.getConditionDescriptorID());
            targetCondition.setOwner(target);
            ((RebateConditionPO) condition).copyInto(targetCondition);
        }
        // copy Actions related objects
        Iterator<Action> actions = createActionsIterator();
        // The factory is fetched once before the loop. Each source action is recreated with the
        // target as owner and then copied, in iteration order.
        RebateActionPOFactory actionFactory = (RebateActionPOFactory) getFactory().getEngine()
                        .getFactory(RebateActionPO.class);
        while (actions.hasNext())
        {            
            RebateActionPO sourceAction = (RebateActionPO) actions.next();
            RebateActionPO targetAction = actionFactory.create(sourceAction.getDomain(),
                            sourceAction.getActionDescriptorID(), target);            
            sourceAction.copyInto(targetAction);
        }            
        
    }

    public void copyStandardAttributesInto(RebatePO target)
    {
    	// A null target is ignored.
    	if (target == null)
    	{
    		return;
    	}    		
        // copy standard attributes
        if (getClassificationTypeCodeNull())
        {
            target.setClassificationTypeCodeNull(true);
        }
        else
        {
            target.setClassificationTypeCode(getClassificationTypeCode());
        }

        if (getTypeCodeNull())
        {
            target.setTypeCodeNull(true);
        }
        else
        {
            target.setTypeCode(getTypeCode());
        }

        if (getPositionNull())
        {
            target.setPositionNull(true);
        }
        else
        {
            target.setPosition(getPosition());
        }

        // The flags are copied only when they are true. A flag that is already true on the target
        // stays true when the source flag is false.
        if (isActionOverrideApplicationExclusion())
        {
            target.setActionOverrideApplicationExclusion(true);
        }

        if (isConditionOverrideApplicationExclusion())
        {
            target.setConditionOverrideApplicationExclusion(true);
        }

        // getCurrencyCode returns "" for a missing code, so a source with no currency leaves the
        // target with "" rather than null.
        target.setCurrencyCode(getCurrencyCode());
        // The domain is copied along with the scalar attributes.
        target.setDomain(getDomain());
        
    }

    @Override
    public void copyInto(Rebate rebate) throws CloningException
    {
        // Any Rebate that is not a RebatePO, including null, is ignored without an error.
        if (rebate == null || !(rebate instanceof RebatePO))
        {
            return;
        }
        copyInto((RebatePO)rebate);
    }
}
