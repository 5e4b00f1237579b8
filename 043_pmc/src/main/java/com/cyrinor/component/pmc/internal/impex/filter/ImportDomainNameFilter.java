/*
 * Rewrites domain references in an imported XML stream so they point at the importing controller's
 * domain. In elements of the bc_pmc impex namespace, each attribute whose qualified name contains
 * "domain" is shortened to the leading segments of the target domain. Inside a
 * configuration-parameters/configuration-parameter path, the parameter's name and definition-name
 * are recorded and its value text is held back. At the end of the value element that text is
 * emitted again, rewritten with the target domain when the parameter's value type is a
 * ViewContext. The path, the parameter type and two text buffers are state shared across the
 * startElement, characters and endElement callbacks.
 */
package com.cyrinor.component.pmc.internal.impex.filter;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.cyrinor.beehive.core.capi.impex.XMLImportFilter;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextReference;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ImportDomainNameFilter extends XMLImportFilter
{
    private XmlPath currentElementPath;

    /**
     * This is a fixed two-step path, and while the current path contains it the filter is inside a
     * configuration parameter.
     */
    private XmlPath configurationParameterPath;

    /**
     * Non-null only from the start of a configuration-parameter element until that path is left,
     * and it gates the text buffering in characters.
     */
    private Internal parameterType;

    private StringBuilder parameterTypeNameBuilder = new StringBuilder();

    private StringBuilder parameterValueBuilder = new StringBuilder();

    /**
     * Default constructor.
     */
    public ImportDomainNameFilter()
    {
        currentElementPath = XmlPath.newMutableInstance();
        configurationParameterPath = XmlPath.newInstance(new QName[] {
                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "configuration-parameters"),
                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "configuration-parameter") });
    }

    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
                    throws SAXException
    {
        currentElementPath.add(new QName(uri, localName));
        AttributesWrapper wrapped = new AttributesWrapper(atts);
        if (uri.equals("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex"))
        {
            // The null check keeps the type created on the first matching start element, so
            // elements nested inside the parameter do not replace it.
            if (currentElementPath.containsAll(configurationParameterPath) && parameterType == null)
            {
                parameterType = new Internal(atts.getValue("name"));
            }

            for (Integer index : getAttributeIndexesWithDomainReference(atts))
            {

                Logger.debug(this, "Found domain reference for attribute {} ", atts.getLocalName(index));

                Iterable<String> targetDomainNames = Splitter.on('-').split(controller.getDomainName());
                Joiner joiner = Joiner.on('-');

                // Keeps as many leading '-'-separated segments of the controller's domain name as
                // the old value has. For example, domain "a-b-c" with old value "x-y" gives 2
                // segments, so the result is "a-b". An old value with 4 segments yields all of
                // "a-b-c".
                String newValue = joiner.join(Iterables.limit(targetDomainNames, Iterables.size(Splitter.on('-').split(atts.getValue(index)))));
                wrapped.setValue(index, newValue);
                Logger.debug(this, "Replacing domain reference '{}' with '{}'", atts.getValue(index), newValue);
            }
        }
        super.startElement(uri, localName, qName, wrapped);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
                    throws SAXException
    {
        QName closing = new QName(uri, localName);
        currentElementPath.remove(closing);

        // Leaving the configuration-parameter path drops the recorded type, so the next
        // configuration-parameter element starts a new one.
        if (!currentElementPath.containsAll(configurationParameterPath))
        {
            parameterType = null;
        }
        else if (currentElementPath.size() > 0 && parameterType != null)
        {
            switch (closing.getLocalPart())
            {
                case "definition-name":
                    parameterType.setDefinitionName(parameterTypeNameBuilder.toString());
                    parameterTypeNameBuilder = new StringBuilder();
                    break;
                case "value":
                    // The buffered value is written out here, before super.endElement, so the text
                    // stays inside the closing value element.
                    filterValue(parameterValueBuilder.toString());
                    parameterValueBuilder = new StringBuilder();
                    break;
                default:
                    break;
            }
        }

        super.endElement(uri, localName, qName);
    }

    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException
    {
        if (currentElementPath.size() > 0 && parameterType != null)
        {
            QName[] pythParts = (QName[])currentElementPath.toArray(new QName[currentElementPath.size()]);

            QName parentElement = pythParts[pythParts.length - 1];

            switch (parentElement.getLocalPart())
            {
                case "definition-name":
                    // Definition-name text is both collected for the type lookup and passed
                    // through unchanged.
                    parameterTypeNameBuilder.append(new String(ch, start, length));
                    super.characters(ch, start, length);
                    break;
                case "value":
                    // buffered and written out in endElement
                    parameterValueBuilder.append(new String(ch, start, length));
                    break;
                default:
                    super.characters(ch, start, length);
                    break;
            }
        }
        else
        {
            super.characters(ch, start, length);
        }
    }

    /**
     * Looks up the parameter definition by the recorded definition name, then its type and
     * value-handler class. Only when each is found and the value class is a ViewContext is the
     * reference rebuilt from its view context id and the controller's domain name. Otherwise the
     * buffered text is emitted as it was received.
     */
    private void filterValue(String valueString)
            throws SAXException
    {
        ConfigurationParameterDefinition parameterDefinition = PageletLoader.INSTANCE.getConfigurationParameterDefinition(parameterType.getDefinitionName());

        String newRef = null;

        if (parameterDefinition != null)
        {
            ConfigurationParameterType type = PageletLoader.INSTANCE.getConfigurationParameterType(parameterDefinition.getTypeReference());

            if (type != null)
            {
                Class<?> valueTypeClass = type.getParameterValueHandler().getConfigurationParameterValueType();

                if (valueTypeClass != null && ViewContext.class.isAssignableFrom(valueTypeClass))
                {
                    ViewContextReference ref = ViewContextReference.fromString(valueString);

                    Logger.debug(this, "Found domain reference for configuration parameter {} ", parameterType.getName());

                    newRef = ViewContextReference.fromViewContext(ref.getViewContextId(), controller.getDomainName()).toString();

                    Logger.debug(this, "Replacing domain reference '{}' with '{}'", ref.getViewContextDomainName(), controller.getDomainName());
                }
            }
        }

        if (newRef != null)
        {
            super.characters(newRef.toCharArray(), 0, newRef.length());
        }
        else
        {
            super.characters(valueString.toCharArray(), 0, valueString.length());
        }
    }

    /**
     * Matches attributes whose qualified name contains "domain" anywhere, by substring.
     */
    private Iterable<Integer> getAttributeIndexesWithDomainReference(final Attributes atts)
    {
        return new Iterable<Integer>()
        {
            @Override
            public Iterator<Integer> iterator()
            {
                return new AttributeIndexIterator(atts, "domain");
            }
        };
    }

    /**
     * A minimal subclass of the binding type, used only to carry the parameter's name and
     * definition name.
     */
    private static final class Internal extends com.cyrinor.component.pmc.binding.impex.ConfigurationParameterType
    {
        private Internal(String name)
        {
            setName(name);
        }
    }
}
