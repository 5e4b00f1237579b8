/*
 * Produces XML-attribute audit payloads for configuration parameters. The injected configuration
 * supplies the supported ORM types and the main business items. canTrackAuditAction lets through
 * only parameters whose container is a persistent container that is not yet removed, and
 * getAuditAttributes drops three internal attributes. The two addValueChange overrides replace the
 * raw attribute name with a localized label, and they turn the container-ID change into a typed
 * reference change chosen by the container's type. addDescription builds the message key suffix
 * and its parameters from one description map.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractXMLAttributePayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class ConfigurationParameterAuditMessageProducer extends
                AbstractXMLAttributePayloadAuditMessageProducer
{
    /**
     * Filled by injection and null until then; every override below that reads it assumes
     * injection has already happened.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Asks the configuration for the ORM types mapped to the ConfigurationParameter business
        // type, so this producer handles exactly what that call returns.
        return config.getSupportedTypesFor(ConfigurationParameter.class);
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // Which business items an audit entry is attached to is left entirely to the
        // configuration's decide method.
        return config.decide(auditedItem);
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Items that are not a ConfigurationParameter get no description from this producer, and
        // the payload is left untouched.
        if (auditedItem instanceof ConfigurationParameter)
        {
            ConfigurationParameter configurationParameter = (ConfigurationParameter)auditedItem;
            Map<String, Object> descriptionMap = AuditContentUtils.getDescriptionMapForAuditConfigurationParameter(configurationParameter);
            // The map keys joined with dots form the key suffix; for example, keys name and
            // container give name.container. The values, taken in the same iteration order, become
            // the message parameters, so key order and parameter order stay matched.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The removals work on the collection the superclass returns; removing an attribute that
        // is not in it leaves the collection unchanged.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(ConfigurationParameterPO.definitionQualifiedNameAttribute);
        list.remove(ConfigurationParameterPO.resourceSetIdAttribute);
        list.remove(ConfigurationParameterPO.localizedFlagAttribute);
        return list;
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // Both the superclass check and the type check must pass before the container is looked
        // at.
        if(super.canTrackAuditAction(auditedItem, ormAction, previousValues) && auditedItem instanceof ConfigurationParameter)
        {
            ConfigurationParameter configurationParameter = (ConfigurationParameter)auditedItem;
            ConfigurationParameterCtnr configurationParameterCtnr = configurationParameter.getConfigurationParameterCtnr();
            // A null container, a container of another implementation, or one already flagged
            // removed all give false. No message is then produced for a parameter whose container
            // is gone, for example when it is deleted along with that container.
            if(configurationParameterCtnr instanceof ConfigurationParameterCtnrPO && !((ConfigurationParameterCtnrPO)configurationParameterCtnr).isRemoved())
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, String attributeName, String localeID, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // The cast requires auditedItem to be a ConfigurationParameterPO; any other type fails
        // with a ClassCastException.
        ConfigurationParameterPO configurationParameter = (ConfigurationParameterPO)auditedItem;
        // use the localized display name of the definition, falling back to the parameter name
        String localizedAttributeName = Optional.ofNullable(configurationParameter.getConfigurationParameterDefinition())
                        .map(cpd -> cpd.getDisplayName()).map(displayName -> displayName.get(localeID))
                        .orElse(configurationParameter.getName());
        
        // The computed label is passed in place of the attributeName argument, which this method
        // does not otherwise use.
        super.addValueChange(payload, localizedAttributeName, localeID, oldAttributeValue, newAttributeValue, auditedItem);
    }
    

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // Only the container-ID attribute is rewritten; every other attribute goes to the
        // superclass unchanged.
        if(ad.equals(ConfigurationParameterPO.configurationParameterCtnrIDAttribute))
        {
            ConfigurationParameter configurationParameter = (ConfigurationParameter)auditedItem;
            // The checks run in this order, and the first matching container type decides the
            // reference kind and the name written. For example, a Pagelet container yields a
            // pageletRef change built from the old and new ID strings.
            if (configurationParameter.getConfigurationParameterCtnr() instanceof Pagelet)
            {
                payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("pageletRef", (String)oldAttributeValue, (String)newAttributeValue));
            }
            else if (configurationParameter.getConfigurationParameterCtnr() instanceof PageletEntryPoint)
            {
                payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("pageletEntryPointRef", (String)oldAttributeValue, (String)newAttributeValue));
            }
            else if (configurationParameter.getConfigurationParameterCtnr() instanceof ViewContext)
            {
                payload.addAttributeChange(AuditContentUtils.createViewContextAttributeChange("viewContextRef", (String)oldAttributeValue, (String)newAttributeValue));
            }
            else if (configurationParameter.getConfigurationParameterCtnr() instanceof Slot)
            {
                payload.addAttributeChange(AuditContentUtils.createSlotAttributeChange("slotRef", (String)oldAttributeValue, (String)newAttributeValue));
            }
            else if (configurationParameter.getConfigurationParameterCtnr() instanceof DerivedPagelet)
            {
                payload.addAttributeChange(AuditContentUtils.createDerivedPageletAttributeChange("derivedPageletRef", (String)oldAttributeValue, (String)newAttributeValue));
            }
            else
            {
                // A container of none of the five types aborts message creation with an exception
                // naming its class.
                throw new RuntimeException("Failed to create a audit message for ConfigurationParameterPO due to unknown configuration parameter type: " + configurationParameter.getConfigurationParameterCtnr().getClass());
            }
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
}
