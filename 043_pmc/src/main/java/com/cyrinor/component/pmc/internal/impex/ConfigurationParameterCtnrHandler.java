package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.pmc.binding.impex.ConfigurationParameterType;
import com.cyrinor.component.pmc.binding.impex.ConfigurationParametersType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeGenericAttributeString;

/**
 * Base class of the content handlers of configuration parameter containers (pagelets, entry points,
 * view contexts): it turns their configuration parameters and custom attributes into import
 * elements.
 */
public abstract class ConfigurationParameterCtnrHandler extends JAXBContentHandler
{
    protected ConfigurationParameterCtnrHandler(String contextPath, XmlPath[] elementPaths)
    {
        super(contextPath, elementPaths);
    }

    /**
     * Adds an element of each configuration parameter to the container: its name, definition and
     * values, the values as the custom attribute of the parameter's name.
     */
    protected void transformConfigurationParameters(ConfigurationParametersType source, ElementConfigurationParameterCtnr target)
    {
        // A container without a configuration parameters element gets no parameter elements.
        if (source == null)
        {
            return;
        }
        for (ConfigurationParameterType parameter : source.getConfigurationParameter())
        {
            ElementConfigurationParameter element = new ElementConfigurationParameter();
            // Each parameter element takes the handler's default import mode; its custom
            // attributes may still carry their own.
            element.setImportMode(defaultImportMode);
            element.setName(parameter.getName());
            element.setDefinitionName(parameter.getDefinitionName());
            for (ComplexTypeCustomAttribute value : parameter.getValue())
            {
                // A value without a name takes the parameter's name, so that the values end up as
                // the custom attribute named after the parameter. This changes the bound XML
                // object itself.
                if (value.getName() == null)
                {
                    value.setName(parameter.getName());
                }
                transformCustomAttribute(value, element);
            }
            // Custom attributes of a parameter are optional in the XML.
            if (parameter.getCustomAttributes() != null)
            {
                for (ComplexTypeCustomAttribute ca : parameter.getCustomAttributes().getCustomAttribute())
                {
                    transformCustomAttribute(ca, element);
                }
            }
            // Added only after all its custom attributes are set.
            target.addConfigurationParameter(element);
        }
    }

    /**
     * Sets a custom attribute of the element: a single value from the text, or several from the
     * value elements.
     */
    protected void transformCustomAttribute(ComplexTypeCustomAttribute source, Element target)
    {
        // An attribute without a data type is read as a string.
        String dt = source.getDt() != null ? source.getDt() : "string";
        String lang = source.getLang();
        // The attribute's own import mode wins over the handler's default.
        int importMode = source.getImportMode() == null ? defaultImportMode : ImportMode.parseMode(source.getImportMode().value());
        StringBuilder text = new StringBuilder();
        List<XMLElementCustomAttributeValue> values = new ArrayList<>();
        boolean multiple = false;
        // Mixed content: a single JAXBElement child makes the attribute multiple. From then on the
        // text pieces, such as whitespace between the value elements, are still gathered but no
        // longer used.
        for (Object content : source.getContent())
        {
            if (content instanceof JAXBElement)
            {
                multiple = true;
                Object value = ((JAXBElement<?>)content).getValue();
                if (value instanceof ComplexTypeMultipleCustomAttributeValue)
                {
                    ComplexTypeMultipleCustomAttributeValue v = (ComplexTypeMultipleCustomAttributeValue)value;
                    // Each value takes the single type belonging to the multiple type; a value
                    // without an update mode gets -1.
                    values.add(new XMLElementCustomAttributeValue(v.getValue(), XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dt)),
                                    v.getUpdateMode() == null ? -1 : UpdateMode.parseMode(v.getUpdateMode().value())));
                }
            }
            else
            {
                text.append(content);
            }
        }
        // Without a lang attribute the default locale's language is used, and the flag passed
        // below is false.
        String language = ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID());
        if (multiple)
        {
            // A multiple attribute may receive an empty iterator when none of its child elements
            // held a multiple value.
            target.setCustomAttribute(source.getName(), language, lang != null, XMLElement.resolveMultipleType(dt), importMode, values.iterator());
        }
        else
        {
            target.setCustomAttribute(source.getName(), language, lang != null, XMLElement.resolveSingleType(dt), importMode, text.toString());
        }
    }

    /** Puts the display names of the XML, one a language, into the container element. */
    protected void transformDisplayNames(List<ComplexTypeGenericAttributeString> source, ElementConfigurationParameterCtnr target)
    {
        transformGenericAttributeStrings(source, target, "displayName", target.getDisplayName());
    }

    /** Puts the descriptions of the XML, one a language, into the container element. */
    protected void transformDescriptions(List<ComplexTypeGenericAttributeString> source, ElementConfigurationParameterCtnr target)
    {
        transformGenericAttributeStrings(source, target, "description", target.getDescription());
    }

    /** Puts the localized strings of the XML into the localized element: one value of that name a language
        (the default locale's where the XML names none); the element keeps them as its custom attribute of that
        name, which the bulkers write. */
    protected void transformGenericAttributeStrings(List<ComplexTypeGenericAttributeString> source, Element element, String name,
                    XMLLocalizedElement target)
    {
        // The values go into a map by language, so a later string of the same language replaces an
        // earlier one.
        for (ComplexTypeGenericAttributeString value : source)
        {
            String language = ContentHandlerUtil.decodeLanguage(value.getLang(), getDefaultLocaleID());
            target.getElements().put(language, new XMLElement(name, language, true, XMLElement.resolveSingleType("string"),
                            element.getImportMode(), value.getValue()));
        }
        // With no strings at all, the element gets no custom attribute of that name.
        if (!source.isEmpty())
        {
            element.setCustomAttribute(target, name);
        }
    }
}
