/*
 * Caches, per site and per action type, which custom attribute names shipping rule conditions use
 * on each extensible object class, so the factories know which attributes to copy. getAttributes
 * fills the cache for the current site on first use. loadAttributes walks every shipping rule of
 * every supported action type and collects conditions, including nested sub-conditions, whose
 * descriptor is a custom-attribute expression or a range descriptor, then records their attribute
 * names. handleEvent clears the loaded flags on shipping-change or cache events, so the next
 * lookup rebuilds the cache. The site always comes from the injected application provider, and the
 * public methods that touch the maps synchronize on this instance.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingRangeConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping.internal.ruleengineadapter.ShippingRuleMapper;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ConditionAttributesRepository extends AbstractEventHandlerImpl
{

    /**
     * Nested as site, then action type, then target class, then attribute names. A null or missing
     * entry for a site means nothing has been recorded for it.
     */
    private Map<Domain, Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>>> siteAttributesMap = new HashMap<Domain, Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>>>();

    /**
     * True once loadAttributes has finished for a site. A missing entry, or any value other than
     * true, makes the next getAttributes load again.
     */
    private Map<Domain, Boolean> loadMap = new HashMap<>();

    private ShippingRuleRepository shippingRuleRepository;

    private ConditionDescriptorRegistry conditionDescriptorRegistry;

    private ShippingRuleMapper shippingRuleMapper;

    /**
     * Field initializers run before the constructor body, so channel already holds its value when
     * the constructor registers the handlers.
     */
    protected String channel = "ShippingChangeChannel";
    protected Class<ShippingCacheChangeEvent> eventType = ShippingCacheChangeEvent.class;

    /**
     * Injected after construction. getSite depends on it, so no lookup may run from the
     * constructor.
     */
    @Inject
    CurrentApplicationBOProvider provider;

    public ConditionAttributesRepository()
    {
        // Subscribes to both the shipping channel and the "cache" channel. Either call throws
        // SystemException if the event manager cannot be obtained.
        registerEventHandler();
        registerForCacheEvent();
    }

    public void setConditionDescriptorRegistry(ConditionDescriptorRegistry aConditionDescriptorRegistry)
    {
        conditionDescriptorRegistry = aConditionDescriptorRegistry;
    }

    public void setShippingRuleRepository(ShippingRuleRepository ruleRepository)
    {
        shippingRuleRepository = ruleRepository;
    }

    public void setShippingRuleMapper(ShippingRuleMapper ruleMapper)
    {
        shippingRuleMapper = ruleMapper;
    }

    public synchronized void loadAttributes()
    {

        Domain site = getSite();
        // Drops the site's old entries so addAttribute starts from a fresh map. If no rule yields
        // an attribute, the entry stays null and getAttributes returns an empty set.
        siteAttributesMap.put(site, null);
        for (String actionType : shippingRuleMapper.getSupportedActionTypes(site))
        {
            // Rules are fetched by action type alone; the site is used only as the cache key.
            Collection<ShippingRule> shippingRules = shippingRuleRepository.getShippingRulesByActionType(actionType);
            for (ShippingRule shippingRule : shippingRules)
            {
                Condition condition = shippingRule.getCondition();
                if (condition != null)
                {
                    Set<Condition> caConditions = getCustomAttributeConditionsFromCondition(condition);
                    if (caConditions.size() > 0)
                    {
                        for (Condition caCondition : caConditions)
                        {
                            // Only conditions whose descriptor is one of the two custom-attribute
                            // kinds reach here, and both kinds are handled by
                            // addAttributesForDescriptor.
                            ShippingConditionDescriptor descriptor = (ShippingConditionDescriptor) conditionDescriptorRegistry
                                            .getDescriptor(caCondition);
                            addAttributesForDescriptor(actionType, caCondition, descriptor);
                        }
                    }
                }
            }
        }
        // Set only after the whole walk, so a run that fails midway leaves the site unloaded and
        // is retried on the next getAttributes.
        loadMap.put(site, true);
    }

    private Domain getSite()
    {
        Domain site = provider.get().getSite();
        return site;
    }

    private void addAttributesForDescriptor(String actionType, Condition caCondition, ShippingConditionDescriptor descriptor)
    {
        // An expression descriptor adds one attribute name, and a range descriptor adds two, its
        // min and max names. Other descriptors add nothing.
        if (descriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor)
        {
            Class<? extends ExtensibleObject> objectType =
                            (Class<? extends ExtensibleObject>) descriptor.getTargetClass();
            String attributeName =
                            ((ShippingCustomAttributeExpressionConditionDescriptor) descriptor)
                                            .getSelectedAttributeName(caCondition);
            addAttribute(actionType, objectType, attributeName);
        }
        else if (descriptor instanceof ShippingRangeConditionDescriptor)
        {
            // Example: a range condition whose target class is T, with min name X and max name Y,
            // adds both X and Y under this action type and T.
            Class<? extends ExtensibleObject> objectType =
                            (Class<? extends ExtensibleObject>) descriptor.getTargetClass();
            String attributeName =
                            ((ShippingRangeConditionDescriptor) descriptor).getMinAttributeName();
            addAttribute(actionType, objectType, attributeName);
            attributeName =
                            ((ShippingRangeConditionDescriptor) descriptor).getMaxAttributeName();
            addAttribute(actionType, objectType, attributeName);
        }
    }

    public synchronized Set<String> getAttributes(String ruleType, Class<? extends ExtensibleObject> objectType)
    {
        // Loads the current site first if it has never been loaded or an event has invalidated it.
        initialLoadAttributes();

        Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>> attributesMap = getAttributesMap();

        if (attributesMap == null)
        {
            // This empty set cannot be modified. A non-empty result is a new HashSet that the
            // caller may change.
            return Collections.emptySet();
        }

        Set<String> attributeNames = new HashSet<>();
        // A null rule type returns the union over all action types;
        // AbstractExtensibleObjectFactory always asks this way.
        if (ruleType == null)
        {
            for (Map<Class<? extends ExtensibleObject>, Set<String>> classAttributeMap : attributesMap.values())
            {
                if (classAttributeMap.containsKey(objectType))
                {
                    attributeNames.addAll(classAttributeMap.get(objectType));
                }
                for (Class<?> itf : objectType.getInterfaces())
                {
                    if (classAttributeMap.containsKey(itf))
                    {
                        attributeNames.addAll(classAttributeMap.get(itf));
                    }
                }
            }
            return attributeNames;
        }

        // An action type with no recorded attributes gives an empty set.
        Map<Class<? extends ExtensibleObject>, Set<String>> classAttributeMap = attributesMap.get(ruleType);

        if (classAttributeMap != null)
        {
            if (classAttributeMap.containsKey(objectType))
            {
                attributeNames.addAll(classAttributeMap.get(objectType));
            }
            for (Class<?> itf : objectType.getInterfaces())
            {
                if (classAttributeMap.containsKey(itf))
                {
                    attributeNames.addAll(classAttributeMap.get(itf));
                }
            }
            return attributeNames;
        }
        return Collections.emptySet();

    }

    private Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>> getAttributesMap()
    {
        Domain site = getSite();
        Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>> attributesMap = siteAttributesMap.get(site);
        return attributesMap;
    }

    private void addAttribute(String ruleType, Class<? extends ExtensibleObject> objectType, String attributeName)
    {
        Map<String, Map<Class<? extends ExtensibleObject>, Set<String>>> attributesMap = getAttributesMap();

        if (attributesMap == null)
        {
            attributesMap = new HashMap<String, Map<Class<? extends ExtensibleObject>, Set<String>>>();
            // The site is looked up again here; it must be the same site that loadAttributes is
            // filling.
            siteAttributesMap.put(getSite(), attributesMap);
        }

        Map<Class<? extends ExtensibleObject>, Set<String>> map = attributesMap.get(ruleType);
        if (map == null)
        {
            map = new HashMap<Class<? extends ExtensibleObject>, Set<String>>();
            attributesMap.put(ruleType, map);
        }

        Set<String> attributes = map.get(objectType);
        if (attributes == null)
        {
            attributes = new HashSet<String>();
            map.put(objectType, attributes);
        }
        // The set drops duplicates, so an attribute used by several rules is stored once.
        attributes.add(attributeName);
    }

    private Set<Condition> getCustomAttributeConditionsFromCondition(Condition condition)
    {
        Set<Condition> caConditions = new HashSet<>();
        ConditionDescriptor descriptor = conditionDescriptorRegistry.getDescriptor(condition);
        // With no descriptor, the sub-conditions of this condition are not searched either.
        if (descriptor != null)
        {
            // A condition can be collected itself and still have its sub-conditions collected as
            // well.
            if (descriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor
                            || descriptor instanceof ShippingRangeConditionDescriptor)
            {
                caConditions.add(condition);
            }
            if (condition.getSubConditionsCount() > 0)
            {
                for (Condition subCondition : condition.getSortedSubConditions())
                {
                    Set<Condition> caSubConditions = getCustomAttributeConditionsFromCondition(subCondition);
                    if (caSubConditions.size() > 0)
                    {
                        caConditions.addAll(caSubConditions);
                    }
                }
            }
        }
        return caConditions;
    }

    private void initialLoadAttributes()
    {
        // Boolean.TRUE.equals treats a missing (null) entry as not loaded.
        if (!Boolean.TRUE.equals(loadMap.get(getSite())))
        {
            loadAttributes();
        }
    }

    /**
     * Reacts only to events on the shipping or cache channel that are of the shipping-change type
     * or a plain CacheEvent.
     */
    @Override
    public synchronized void handleEvent(Serializable event, String eventChannel)
        throws IOException
    {
        // Events from any other channel are ignored.
        if (!channel.equals(eventChannel) && !"cache".equals(eventChannel))
        {
            return;
        }
        // Continues for an event whose class is eventType or a subtype of it, or exactly
        // CacheEvent. A subclass of CacheEvent counts only if it is also assignable to eventType.
        if (((eventType == null) || !(eventType.isAssignableFrom(event.getClass())))
                        && !event.getClass().equals(CacheEvent.class))
        {
            return;
        }
        else
        {
            // Replacing the map marks every site as unloaded at once. The cached attribute maps
            // stay until each site's next load clears its own entry.
            loadMap = new HashMap<>();
        }
    }

    public void registerEventHandler()
        throws SystemException
    {
        EventMgr mgr = NamingMgr.getManager(EventMgr.class);

        // The registration is per channel; registerForCacheEvent adds this same handler for the
        // "cache" channel.
        mgr.registerEventHandler(this, channel);
    }

    public void registerForCacheEvent()
        throws SystemException
    {
        EventMgr mgr = NamingMgr.getManager(EventMgr.class);

        // subscribe to cache events for rebuilding
        mgr.registerEventHandler(this, "cache");
    }
}
