/*
 * Converts JAXB-unmarshalled freight-class XML into ElementFreightClass objects for import. The
 * constructor binds the generated JAXB package and the freight-class element name, createElement
 * supplies the empty target, and the generic transform checks types, sets the default import mode
 * and hands off to overloads that descend from freight class to eligibility block to single
 * assignment. Optional XML fields are copied only when their isSet flag is true, so otherwise the
 * target keeps its current values. Custom attributes at each of these three levels go through one
 * shared helper that decides between single and multiple values.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.shipping.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.shipping.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.shipping.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.shipping.binding.impex.FreightClass;
import com.cyrinor.component.shipping.binding.impex.ShippingEligibilities;
import com.cyrinor.component.shipping.binding.impex.ShippingEligibility;

import java.util.ArrayList;
import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Content handler implementation transform XML freight Class
 * XML entries to their respective DataObjects.
 */
public class FreightClassContentHandler extends JAXBContentHandler
{

    /**
     * Creates a {@link FreightClassContentHandler}.
     */
    public FreightClassContentHandler()
    {
        // Binds the handler to the generated classes of the shipping impex binding package and to
        // the freight-class element in the shipping impex namespace.
        super(
            "com.cyrinor.component.shipping.binding.impex",
            new QName[] {
                new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex", "freight-class") });
    }

    /**
     * @see JAXBContentHandler#transform(Object, Element)
     */
    @SuppressWarnings("unchecked")
    public void transform(Object source, Element target)
    {
        // A source not wrapped in JAXBElement is ignored, leaving the target untouched.
        if (!(source instanceof JAXBElement))
        {
            return;
        }

        // This cast is unchecked; the actual value type is verified in the next test.
        JAXBElement<?> sourceEl = (JAXBElement<FreightClass>)source;

        // Both the wrapped value and the target must have the expected types, otherwise the call
        // does nothing.
        if ((sourceEl.getValue() instanceof FreightClass) == false
                        || target instanceof ElementFreightClass == false)
        {
            return;
        }

        FreightClass sourceFreightClass = (FreightClass)sourceEl.getValue();
        ElementFreightClass targetFreightClass = (ElementFreightClass)target;

        // The import mode is taken from the handler's default, since the freight-class XML carries
        // none at this level.
        targetFreightClass.setImportMode(defaultImportMode);

        transform(sourceFreightClass, targetFreightClass);
    }

    /**
     * this method transfrom source-freightClass to target-freightClass.
     * 
     * @param sourceFreightClass
     * @param targetFreightClass
     */
    public void transform(FreightClass sourceFreightClass, ElementFreightClass targetFreightClass)
    {

        // Active state and id are copied unconditionally, unlike the optional flags that follow.
        targetFreightClass.setActive(sourceFreightClass.isActive());
        targetFreightClass.setId(sourceFreightClass.getId());

        // we set the attributes only if they are available
        if (sourceFreightClass.isSetShipAlone())
        {
            targetFreightClass.setShipAlone(sourceFreightClass.isShipAlone());
        }

        if (sourceFreightClass.isSetDigital())
        {
            targetFreightClass.setDigital(sourceFreightClass.isDigital());
        }

        if (sourceFreightClass.isSetService())
        {
            targetFreightClass.setService(sourceFreightClass.isService());
        }

        if (sourceFreightClass.isSetCustomAttributes())
        {
            // Custom attributes of the freight class itself go onto the freight-class element.
            transformCustomAttributes(sourceFreightClass.getCustomAttributes(), targetFreightClass);
        }

        if (sourceFreightClass.isSetDefaultFreightClass())
        {
            targetFreightClass.setDefaultFreightClass(sourceFreightClass.isDefaultFreightClass());
        }

        // bind shipping eligibilities
        if (sourceFreightClass.isSetShippingEligibilities())
        {
            // An eligibility element is attached only when the XML has the eligibilities block;
            // otherwise the target's eligibility stays null, which FreightClassBulker reports and
            // the freight-class validator skips.
            ElementShippingEligibility targetShippingEligibility = new ElementShippingEligibility();
            transform(sourceFreightClass.getShippingEligibilities(), targetShippingEligibility);
            targetFreightClass.setShippingEligibility(targetShippingEligibility);
        }
    }

    /**
     * transform shipping-eligibilities
     * 
     * @param sourceShippingEligibility
     * @param targetShippingEligibility
     */
    public void transform(ShippingEligibilities sourceShippingEligibility,
                    ElementShippingEligibility targetShippingEligibility)
    {

        // bind shipping eligibilities
        if (sourceShippingEligibility.isSetShippingEligibility())
        {
            // The block's own custom attributes are read only inside this branch, so a block with
            // attributes but no eligibility entries contributes nothing.
            if (sourceShippingEligibility.isSetCustomAttributes())
            {
                transformCustomAttributes(sourceShippingEligibility.getCustomAttributes(),
                                targetShippingEligibility);
            }

            for (ShippingEligibility shippingEligibility : sourceShippingEligibility.getShippingEligibility())
            {
                // Each XML entry becomes one assignment element, added in document order.
                ElementShippingEligibilityAssign eligibilityAssign = new ElementShippingEligibilityAssign();
                transform(shippingEligibility, eligibilityAssign);

                // The list is created on the first entry; a list already present on the target is
                // appended to rather than replaced.
                if (targetShippingEligibility.getShippingEligibilities() == null)
                {
                    targetShippingEligibility.setShippingEligibilities(new ArrayList());
                }
                targetShippingEligibility.getShippingEligibilities().add(eligibilityAssign);
            }
        }
    }

    /**
     * Transform a source shipping eligibility assign to the target.
     * 
     * @param sourceShippingEligibilityAssign
     * @param targetShippingEligibilityAssign
     */
    public void transform(ShippingEligibility sourceShippingEligibilityAssign,
                    ElementShippingEligibilityAssign targetShippingEligibilityAssign)
    {

        // bind shipping method id
        if (sourceShippingEligibilityAssign.isSetShippingMethodId())
        {
            // An absent shipping method id leaves the assignment's ID null, and the validator then
            // looks up that null ID.
            targetShippingEligibilityAssign.setShippingMethodID(sourceShippingEligibilityAssign
                            .getShippingMethodId());
        }

        // bind regionID
        if (sourceShippingEligibilityAssign.isSetRegionId())
        {
            // The same holds for the region id: it is copied only when present in the XML.
            targetShippingEligibilityAssign.setRegionID(sourceShippingEligibilityAssign.getRegionId());
        }

        // bind custom attribute
        if (sourceShippingEligibilityAssign.isSetCustomAttributes())
        {
            transformCustomAttributes(sourceShippingEligibilityAssign.getCustomAttributes(),
                            targetShippingEligibilityAssign);
        }

    }

    /**
     * Transforms the extension/custom attributes and initialize the target element.
     * 
     * @param source The complex type custom attributes collection.
     * @param target The target element.
     */
    private void transformCustomAttributes(ComplexTypeCustomAttributes source, Element target)
    {
        // Attributes are processed in list order, each one stored on the target with its own name,
        // language and type.
        int attributeCount = source.getCustomAttribute().size();

        for (int i = 0; i < attributeCount; i++)
        {
            ComplexTypeCustomAttribute customAttribute = (ComplexTypeCustomAttribute)source.getCustomAttribute().get(i);
            // An attribute without a data type is treated as a string.
            String dataType = customAttribute.getDt() != null ? customAttribute.getDt() : "string";
            String lang = customAttribute.getLang();
            String name = customAttribute.getName();

            // the attribute can be single or multiple
            // string content belongs to a single value.
            // if any content is a JAXBElement, the attribute is a multiple attribute.
            StringBuffer contentBuffer = new StringBuffer();
            // The initial capacity of 100 only preallocates; the vector grows beyond it if more
            // values appear.
            Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
            // Without an import mode in the XML the value 16 is used; otherwise the XML value is
            // parsed by ImportMode.
            int importMode = customAttribute.getImportMode() == null ? 16 :
                ImportMode.parseMode(customAttribute.getImportMode().value());
            boolean isMultipleAttribute = false;

            // Content is mixed: text pieces are concatenated, and any nested JAXBElement marks the
            // attribute as multiple. For content ["a", <value>x</value>] the attribute becomes
            // multiple with the single value x, and the text "a" is discarded.
            for (Object content : customAttribute.getContent())
            {

                if (content instanceof JAXBElement)
                {
                    Object contentValue = ((JAXBElement<?>)content).getValue();
                    isMultipleAttribute = true;

                    // A nested element of another value type still marks the attribute as multiple
                    // but adds no value.
                    if (contentValue instanceof ComplexTypeMultipleCustomAttributeValue)
                    {
                        ComplexTypeMultipleCustomAttributeValue value = (ComplexTypeMultipleCustomAttributeValue)contentValue;

                        // Each value gets the single-value form of the resolved multiple type, and
                        // -1 as update mode when the XML gives none.
                        attributeValues.add(new XMLElementCustomAttributeValue(
                            value.getValue(), XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dataType)),
                                        value.getUpdateMode() == null ? -1 : UpdateMode.parseMode(value
                                            .getUpdateMode().value())));

                    }
                }
                else
                {
                    contentBuffer.append(content);
                }

            }

            // Once any nested element was seen, the concatenated text is ignored and only the
            // collected values are stored.
            if (isMultipleAttribute)
            {
                // The localized flag is true only when the XML gives a lang; decodeLanguage
                // receives that raw lang together with the handler's default locale ID.
                target.setCustomAttribute(
                    name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                                lang != null, XMLElement.resolveMultipleType(dataType), importMode,
                                attributeValues.iterator());
            }
            else
            {
                // A plain text attribute stores the whole concatenated text, which is empty when
                // there was no content.
                target.setCustomAttribute(
                    name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                                lang != null, XMLElement.resolveSingleType(dataType), importMode,
                                contentBuffer.toString());
            }
        }
    }

    /**
     * @see JAXBContentHandler#createElement()
     */
    public Element createElement()
    {
        // Returns an empty element that the transform methods then fill.
        return new ElementFreightClass();
    }
}
