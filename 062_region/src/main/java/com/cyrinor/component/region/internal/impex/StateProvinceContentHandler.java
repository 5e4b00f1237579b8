/*
 * Turns JAXB-parsed "state-province" elements of the bc_region impex namespace into
 * ElementStateProvince objects for the import. The framework gets an empty target from
 * createElement and passes it to transform together with the parsed object. transform checks both
 * types, sets the handler's default import mode, copies the ID and country ID and converts any
 * custom attributes. Each custom attribute becomes either a single value built from its text
 * content or a list of typed values built from its nested elements.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.region.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.region.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.region.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.region.binding.impex.StateProvince;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class StateProvinceContentHandler  extends JAXBContentHandler 
{


    public StateProvinceContentHandler()
    {
        // Registers the JAXB binding package and the single qualified element name this handler
        // accepts.
        super("com.cyrinor.component.region.binding.impex", 
              new QName[] { new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", "state-province") });
    }
    
    @Override
    public void transform(final Object source, final Element target)
    {
        // A source or target of any other type is ignored without error.
        if (!(source instanceof JAXBElement<?>))
        {
            return;
        }
        final JAXBElement<?> sourceEl = (JAXBElement<?>) source;

        if (!(sourceEl.getValue() instanceof StateProvince) || !(target instanceof ElementStateProvince))
        {
            return;
        }

        final StateProvince sourceStateProvince = (StateProvince) sourceEl.getValue();
        final ElementStateProvince targetStateProvince = (ElementStateProvince) target;

        // The import mode comes from the handler's default, not from the XML element.
        targetStateProvince.setImportMode(this.defaultImportMode);
        transform(sourceStateProvince, targetStateProvince);
    }


    /**
     * Transforms a JAXB generated state province object into an file access state province object.
     * 
     * @param sourceStateProvince the source state province
     * @param targetStateProvince the target state province
     */
    public void transform(final StateProvince sourceStateProvince, final ElementStateProvince targetStateProvince)
    {
        targetStateProvince.setId(sourceStateProvince.getId());
        targetStateProvince.setCountryID(sourceStateProvince.getCountryId());
            
        // Custom attributes are converted only when the XML sets them; otherwise this handler
        // gives the target none.
        if (sourceStateProvince.isSetCustomAttributes())
        {
            transformCustomAttributes(sourceStateProvince.getCustomAttributes(), targetStateProvince);
        }
    }



    /**
     * Transforms custom attributes
     * @param source the JAXB attribute source
     * @param target the element target
     */
    private void transformCustomAttributes(final ComplexTypeCustomAttributes source, final Element target)
    {
        // Each custom attribute is converted on its own; its data type defaults to "string" when
        // dt is missing.
        final int countAttributes = source.getCustomAttribute().size();
        for (int j = 0; j < countAttributes; j++)
        {
            final ComplexTypeCustomAttribute customAttribute = source.getCustomAttribute().get(j);
            final String dataType = (customAttribute.getDt() != null) ? customAttribute.getDt() : "string";
            final String lang = customAttribute.getLang();
            final String name = customAttribute.getName();
            
            final StringBuffer sb = new StringBuffer();
    
            // multiple datatypes
            final Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
    
            // has value import mode
            final int importMode = (customAttribute.getImportMode() == null) ? 16 
                : ImportMode.parseMode(customAttribute.getImportMode().value());
            
            // A single nested JAXB element anywhere in the content switches the attribute to
            // multiple-value form; plain text pieces are concatenated into sb.
            boolean isMultipleAttribute = false;
            final Iterator<?> iterator = customAttribute.getContent().iterator();
            while (iterator.hasNext())
            {
                final Object content = iterator.next();
                
                if (content instanceof JAXBElement)
                {
                    final Object contentValue = ((JAXBElement<?>) content).getValue();
                    
                    isMultipleAttribute = true;
                    // Nested elements of other types still switch to multiple-value form but add
                    // no value.
                    if (contentValue instanceof ComplexTypeMultipleCustomAttributeValue)
                    {
                        final ComplexTypeMultipleCustomAttributeValue value = (ComplexTypeMultipleCustomAttributeValue) contentValue;
                        // Each value gets the single form of the attribute's multiple type, and an
                        // absent update mode is passed as -1.
                        attributeValues.add(new XMLElementCustomAttributeValue(value.getValue(), XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dataType)),
                                (value.getUpdateMode() == null) ? -1 : UpdateMode.parseMode(value.getUpdateMode().value())));
                    }
                }
                else
                {
                    // Text between nested elements is collected too, but it is dropped when the
                    // attribute turns out to be multiple.
                    sb.append(content);
                }
            }
    
            //custom attribute
            if (isMultipleAttribute)
            {
                // The attribute counts as localized only when lang is given; decodeLanguage
                // receives the handler's default locale ID along with lang.
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), (lang != null),
                        XMLElement.resolveMultipleType(dataType), importMode, attributeValues
                        .iterator());
            }
            else
            {
                // Single-value form: the concatenated text is stored with the single type resolved
                // from dt.
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), (lang != null),
                        XMLElement.resolveSingleType(dataType), importMode, sb
                        .toString());
            }
        }
    }

    public Element createElement()
    {
        // Supplies the empty target that transform later fills.
        return new ElementStateProvince();
    }

}
