/*
 * Checks configuration parameters held by an import element against the definitions a subclass
 * supplies, and fills in their persistent and domain attributes. prepare must run first, because
 * it resolves the import domain, the current Application and the PageletModelRepository that the
 * later methods read. validateConfigurationParameters walks the container's parameters and drops
 * those with a blank name or no matching definition. It passes each remaining parameter to
 * validateConfigurationParameter, which stamps the type code on every value and checks each value
 * with the value handler of the parameter type. complementAttributes then copies attributes from
 * an existing persistent container and its parameters, and sets the import domain on both.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.AttributeValueList;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.configuration.CDATAEmbedded;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.util.ConfigurationParameterUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class ElementValidatorConfigurationParameterCtnr.
 * 
 */
public abstract class ElementValidatorConfigurationParameterCtnr extends ElementValidator
{
    /**
     * Domain named by the controller; it supplies the UUID and name set by the complement methods
     * and the site name used in log messages.
     */
    private Domain importDomain;

    /**
     * Read from the current app context and used here only in the log message for an unknown
     * parameter type.
     */
    private Application application;

    /**
     * Taken from the controller dictionary; resolves a parameter type from the definition's type
     * reference.
     */
    private PageletModelRepository pageletModelRepository;

    @Override
    public boolean prepare(Controller controller)
    {
        // When the parent preparation fails, false is returned and the three fields stay unset.
        if (!super.prepare(controller))
        {
            return false;
        }

        // initialize the objects used during validation
        importDomain = getDomainByName(controller.getDomainName());

        // The Application comes from the "Application" variable of the current app context, not
        // from the controller.
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

        return true;
    }

    /**
     * Gets the configuration parameter definition ctnr.
     * 
     * @param configurationParameterCtnr the configuration parameter ctnr
     * @return the configuration parameter definition ctnr
     */
    protected abstract ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(
                                    ElementConfigurationParameterCtnr configurationParameterCtnr);

    /**
     * Validates a single configuration parameter against its definition.
     * 
     * @param configurationParameter the configuration parameter element
     * @param configurationParameterCtnr the container of the configuration parameter
     * @param configurationParameterDefinition the definition of the configuration parameter
     * @return <b>true</b> if the configuration parameter is valid. Otherwise <b>false</b>.
     */
    protected boolean validateConfigurationParameter(ElementConfigurationParameter configurationParameter,
                                    ElementConfigurationParameterCtnr configurationParameterCtnr,
                                    ConfigurationParameterDefinition configurationParameterDefinition)
    {
        // The type code derived from the definition is stored on the parameter, forced onto each
        // value element below, and used to tell multi-valued types from single-valued ones.
        int typeCode = ConfigurationParameterUtil.INSTANCE.getCustomAtributeTypeCode(configurationParameterDefinition);

        configurationParameter.setTypeCode(typeCode);

        // The value elements sit under a custom attribute keyed by the parameter's own name.
        XMLLocalizedElement customAttribute = (XMLLocalizedElement) configurationParameter.getCustomAttributes()
                                        .get(configurationParameter.getName());

        // if custom attribute is null, then configuration parameter is empty
        if (customAttribute == null)
        {
            return true;
        }

        try
        {
            // The type, localized flag and language of each value are set through reflection on
            // fields declared by XMLElement; a missing field throws, and the catch below turns
            // that into a false result.
            Field attributeTypeField = XMLElement.class.getDeclaredField("attributeType");
            Field localizedField = XMLElement.class.getDeclaredField("localized");
            Field languageField = XMLElement.class.getDeclaredField("attributeLanguage");

            attributeTypeField.setAccessible(true);
            localizedField.setAccessible(true);
            languageField.setAccessible(true);

            boolean localizable = configurationParameterDefinition.isLocalizable();

            for (Object o : customAttribute.getElements().values())
            {
                XMLElement value = (XMLElement)o;

                // Each value takes the definition's type code, whatever type the imported XML gave
                // it.
                attributeTypeField.set(value, typeCode);

                // For a non-localizable definition, each value is marked unlocalized with a null
                // language, so a value imported with a language is stored as a plain value.
                if (!localizable)
                {
                    localizedField.set(value, false);
                    languageField.set(value, null);
                }

            }

            // look up the ParameterValueHandler of the parameter type and use its getDeserialized(value)
            // method to check, if referenced objects exist
            ConfigurationParameterType cpt = pageletModelRepository.getConfigurationParameterType(configurationParameterDefinition.getTypeReference());
            // An unknown type reference fails the whole container, because
            // validateConfigurationParameters returns false as soon as this method does.
            if (cpt == null)
            {
                logger.logMessage(2, "bc_pmc.impex.ConfigurationParameterTypeNotFound",
                                        new Object[] { configurationParameterDefinition.getTypeReference(),
                                                       application.getId(),
                                                       importDomain.getSite().getDomainName(),
                                                       configurationParameter});
                return false;
            }

            // The handler serves only as a check that a value resolves: a null result from
            // getDeserialized means the referenced object was not found.
            ParameterValueHandler<?> pvh = cpt.getParameterValueHandler();

            // This second pass runs after the type codes are set, so isMultipleAttributeType sees
            // the definition's type and not the imported one.
            for (Object o : customAttribute.getElements().values())
            {
                XMLElement element = (XMLElement)o;

                // A multi-valued type holds its list serialized in one string. The list is parsed,
                // each entry is checked, and only the entries that deserialize are written back.
                // For example, a list of three with one unresolved entry is stored with two.
                if (XMLElement.isMultipleAttributeType(typeCode))
                {
                    AttributeValueList src = AttributeValueList.fromString(element.getValue());
                    AttributeValueList tgt = new AttributeValueList();

                    for (Object value : src.values())
                    {
                        if (pvh.getDeserialized(value.toString()) != null)
                        {
                            // The deserialization check runs on the still-escaped text; decoding
                            // applies only to the stored value.
                            tgt.add(usesCDATA(pvh) ? decodeCDATA(value.toString())
                                                   : value.toString());
                        }
                        else
                        {
                            logger.logMessage(2,
                                                                            "bc_pmc.impex.ConfigurationParameterReferencedObjectNotFound",
                                                                            new Object[] { value });
                        }
                    }

                    // The rebuilt list replaces the value, while the name, language, localized
                    // flag and type are kept from the element.
                    element.setAttributes(element.getName(), tgt.toString(), element.getLanguage(), element.isLocalized(), element.getType());
                }
                else
                {
                    // A single value that does not resolve is left unchanged and only logged, and
                    // the parameter still counts as valid.
                    if (pvh.getDeserialized(element.getValue()) != null)
                    {
                        element.setAttributes(element.getName(),
                                              usesCDATA(pvh) ? decodeCDATA(element.getValue()) : element.getValue(), 
                                              element.getLanguage(), element.isLocalized(), element.getType());
                    }
                    else
                    {
                        logger.logMessage(2,
                                                                        "bc_pmc.impex.ConfigurationParameterReferencedObjectNotFound",
                                                                        new Object[] { element.getValue() });
                    }
                }
            }
        }
        catch (final Exception ex)
        {
            // Any exception, including a reflection failure, is logged and makes the parameter
            // invalid.
            logger.logMessage(1, ex, true);
            return false;
        }

        return true;
    }

    private boolean usesCDATA(ParameterValueHandler<?> pvh)
    {
        // if this implements CDATAEmbedded the value must be decoded
        return pvh instanceof CDATAEmbedded;
    }

    /**
     * Reverses only the escaping of the CDATA end marker, for example "a]]&gt;b" becomes "a]]>b";
     * other entities stay as they are.
     */
    private String decodeCDATA(String s)
    {
        return s.replace("]]&gt;", "]]>");
    }

    /**
     * supports validation of configuration parameters located in pagelet definitions, or page entry point definition
     * component or page entry point definition.
     * 
     * @param configurationParameterCtnr
     *            The configuration parameter container to be validated
     * @return <b>false</b> if a configuration parameter failed its validation. Otherwise <b>true</b>.
     */
    protected boolean validateConfigurationParameters(ElementConfigurationParameterCtnr configurationParameterCtnr)
    {
        // An empty container is valid without asking the subclass for a definition container.
        if(configurationParameterCtnr.getConfigurationParameters().size() == 0)
        {
            return true;
        }

        // Rejected parameters are collected here and removed after the loop, so no removal shifts
        // the indexes while the loop walks the list.
        List<ElementConfigurationParameter> toBeRemoved = new ArrayList<>();

        ConfigurationParameterDefinitionCtnr ctnrDefinition = getConfigurationParameterDefinitionCtnr(configurationParameterCtnr);
        
        // The size is read once, so the loop relies on the list keeping its length during
        // validation.
        int n = configurationParameterCtnr.getConfigurationParameters().size();
        for (int i = 0; i < n; i++)
        {
            ElementConfigurationParameter configurationParameter = configurationParameterCtnr
                                            .getConfigurationParameters().get(i);

            String qualifiedName = configurationParameter.getDefinitionName();

            if (qualifiedName == null || qualifiedName.trim().length() == 0)
            {
                // wrong name of config param: log an error and remove it
                logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName", new Object[] {
                                                qualifiedName, configurationParameter});
                // A null or blank name is logged and the parameter removed, but the rest of the
                // container can still pass.
                toBeRemoved.add(configurationParameter);
            }
            else
            {
                // analyze the qualified name of this bp
                String[] qualifiedNameElements = ElementOperations.getQualifiedNameElements(qualifiedName);

                // get parm definition from pagelet definition
                ConfigurationParameterDefinition paramDefinition = ctnrDefinition
                                                .getConfigurationParameterDefinitionByName(qualifiedNameElements[qualifiedNameElements.length - 1]);

                // The definition is looked up only by the last element from
                // getQualifiedNameElements, so any qualifier before it plays no part in the
                // lookup.
                if (paramDefinition == null)
                {

                    // A parameter without a definition is logged and dropped, which lets the rest
                    // of the container import.
                    logger.logMessage(2,
                                    "bc_pmc.impex.ConfigurationParameterDefinitionNotFound",
                                    new Object[] { configurationParameter});

                    // if definition is null then the configuration parameter is to be removed
                    toBeRemoved.add(configurationParameter);
                }
                else
                {
                    // do config parameter specific validation
                    if (!validateConfigurationParameter(configurationParameter, configurationParameterCtnr,
                                                    paramDefinition))
                    {
                        // The first invalid parameter ends validation at once, before any queued
                        // removal is applied.
                        return false;
                    }
                }
            }
        }

        if (!toBeRemoved.isEmpty())
        {
            configurationParameterCtnr.getConfigurationParameters().removeAll(toBeRemoved);
        }

        return true;
    }

    /**
     * Works in list order: a persistent container, when given, supplies the existing parameter of
     * the same definition name; otherwise null is passed. The import domain's UUID and name are
     * then set on every parameter.
     */
    protected void complementConfigurationParameters(ElementConfigurationParameterCtnr configurationParameterCtnr,
                                                     ConfigurationParameterCtnrPO ctnrPO)
    {
        int m = configurationParameterCtnr.getConfigurationParameters().size();
        for (int i = 0; i < m; i++)
        {
            ElementConfigurationParameter configurationParameter = configurationParameterCtnr.getConfigurationParameters().get(i);

            // complement the persistent attributes from the existing configuration parameter, if there is one
            if (ctnrPO != null)
            {
                // The lookup uses the full definition name, not the last qualified-name element
                // that validation used.
                complementPersistentObjectAttributes(configurationParameter, 
                                ctnrPO.getConfigurationParameter(configurationParameter.getDefinitionName()));
            }
            else
            {
                complementPersistentObjectAttributes(configurationParameter, null);
            }

            // set import domain and domain id
            configurationParameter.setDomainID(importDomain.getUUID());
            configurationParameter.setDomainName(importDomain.getDomainName());
        }
    }

    /**
     * Complements attributes.
     *
     * @param element the element
     * @param ctnrPO the ctnr po
     */
    protected void complementAttributes(ElementConfigurationParameterCtnr element, ConfigurationParameterCtnrPO ctnrPO)
    {
        // The container is complemented before its parameters, and both receive the import domain;
        // this relies on prepare having set importDomain.
        complementPersistentObjectAttributes(element, ctnrPO);

        element.setDomainID(importDomain.getUUID());
        element.setDomainName(importDomain.getDomainName());

        complementConfigurationParameters(element, ctnrPO);
    }
}
