/*
 * Converts unmarshalled shipping-method XML into ElementShippingMethod import objects.
 * createElement supplies an empty target, and the Element-typed transform checks the types, sets
 * the import mode and then hands off to the typed transform. That transform copies plain fields,
 * then dates, then custom attributes, then charge plans. Each charge plan and each of its brackets
 * has its own transform overload. All three levels share one custom-attribute routine that writes
 * into whichever Element it is given. Absent XML values leave the target untouched, except active
 * and start date, which get defaults.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.UpdateMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLElementCustomAttributeValue;
import com.cyrinor.beehive.core.capi.impex.util.ContentHandlerUtil;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.shipping_data.binding.impex.Bracket;
import com.cyrinor.component.shipping_data.binding.impex.ChargePlan;
import com.cyrinor.component.shipping_data.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.shipping_data.binding.impex.ComplexTypeCustomAttributes;
import com.cyrinor.component.shipping_data.binding.impex.ComplexTypeMultipleCustomAttributeValue;
import com.cyrinor.component.shipping_data.binding.impex.Enfinity;
import com.cyrinor.component.shipping_data.binding.impex.ShippingMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * @cyrinor.featuredescription This class handles concrete the shipping methods at the
 *                               import of the shipping method
 */
public class ShippingMethodContentHandler extends JAXBContentHandler 
{
    /**
     * @see com.cyrinor.beehive.core.capi.impex.ContentHandler#ContentHandler(String, QName)
     * 
     * Constructor of the class ShippingMethodContentHandler.
     */
    public ShippingMethodContentHandler() 
    {
    	// Registers the package of the JAXB binding classes and the one qualified element name,
    	// shipping-method in the bc_shipping_data namespace, that this handler converts.
    	super(Enfinity.class.getPackage().getName(), new QName[] 
    	{
    		new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex","shipping-method")
    	});        
    }
    
    /**
     * @see com.cyrinor.beehive.core.capi.impex.ContentHandler#transform(java.lang.Object,
     *            Element)
     */
    @Override
    public void transform(Object source, Element target) 
    {
        // A source that is not a JAXB element is ignored without an error, so the target stays as
        // it was.
        if (!(source instanceof JAXBElement))
        {
            return;
        }
        
        JAXBElement sourceEl = (JAXBElement) source;
        
        // Both the unwrapped value and the target must be the shipping-method types; any other
        // combination returns without writing anything.
        if ( !(sourceEl.getValue() instanceof ShippingMethod && target instanceof ElementShippingMethod) )
        {
            return;
        }
        
        ShippingMethod sourceShippingMethod = (ShippingMethod) sourceEl.getValue();
        ElementShippingMethod targetShippingMethod = (ElementShippingMethod) target;
        // The inherited defaultImportMode is set on the target before any field is copied.
        targetShippingMethod.setImportMode(defaultImportMode);
        transform(sourceShippingMethod, targetShippingMethod);
    }
    
    /**
     * Transform values from the XML based source to the Java based target.
     * 
     * @param sourceShippingMethod
     *            the source shipping method
     * @param targetShippingMethod
     *            the target shipping method
     */
    public void transform(ShippingMethod sourceShippingMethod, ElementShippingMethod targetShippingMethod)
    {
        // id
        targetShippingMethod.setId(sourceShippingMethod.getId());

        // active
        if ((sourceShippingMethod.isSetActive()))
        {
            // An explicit active flag from the XML is copied as given.
            targetShippingMethod.setActive(sourceShippingMethod.isActive());
        }
        else
        {
            // A missing active flag does not keep the target's value: the method is forced to
            // active.
            targetShippingMethod.setActive(true);
        }

        // instruction-support
        if ((sourceShippingMethod.isSetInstructionSupport()))
        {
            // There is no else branch, so a missing instruction-support value leaves the target's
            // existing value.
            targetShippingMethod.setInstructionSupport(sourceShippingMethod.isInstructionSupport());
        }

        // sequence-number
        if ((sourceShippingMethod.isSetSequenceNumber()))
        {
            // The sequence number is unboxed and boxed again into a new Integer, only when it is
            // present.
            targetShippingMethod.setSequenceNumber(new Integer(sourceShippingMethod.getSequenceNumber()
                            .intValue()));
        }

        // ship times, start and end date
        transformTimeAndDateValues(sourceShippingMethod, targetShippingMethod);

        // custom attributes
        if ((sourceShippingMethod.isSetCustomAttributes()))
        {
            // Custom attributes are written only when the custom-attributes element exists.
            transformCustomAttributes(sourceShippingMethod.getCustomAttributes(), targetShippingMethod);
        }

        // Charge plans are converted last, after all scalar and date fields are set.
        transformShippingChargePlan(sourceShippingMethod, targetShippingMethod);
    }

    /**
     * Handles the conversion of the time and date values from xml base to the target.
     * 
     * @param sourceShippingMethod
     *            the source shipping method
     * @param targetShippingMethod
     *            the target shipping method
     */
    private void transformTimeAndDateValues(ShippingMethod sourceShippingMethod,
                    ElementShippingMethod targetShippingMethod)
    {
        // ship-time-lower
        if ((sourceShippingMethod.isSetShipTimeLower()))
        {
            // Lower and upper ship times are copied independently, with no check that lower is not
            // above upper.
            targetShippingMethod.setShipTimeLower(new Integer(sourceShippingMethod.getShipTimeLower()
                            .intValue()));
        }

        // ship-time-upper
        if ((sourceShippingMethod.isSetShipTimeUpper()))
        {
            targetShippingMethod.setShipTimeUpper(new Integer(sourceShippingMethod.getShipTimeUpper()
                            .intValue()));
        }

        // start-date
        if (sourceShippingMethod.isSetStartDate())
        {
            // The XML date is turned into a java.util.Date through GregorianCalendar, which
            // applies the time zone carried in the XML value.
            targetShippingMethod.setStartDate(sourceShippingMethod.getStartDate()
                            .toGregorianCalendar()
                            .getTime());
        }
        else
        {
            // A missing start date becomes the moment of import, so importing the same file twice
            // yields different start dates.
            targetShippingMethod.setStartDate(new Date());
        }

        // end-date
        if (sourceShippingMethod.isSetEndDate())
        {
            // The end date has no default and stays unset when absent.
            targetShippingMethod.setEndDate(sourceShippingMethod.getEndDate()
                            .toGregorianCalendar()
                            .getTime());
        }
    }

    /**
     * Handles the conversion of the shipping charge plan values from xml base to the target.
     * 
     * @param sourceShippingMethod
     *            the source shipping method
     * @param targetShippingMethod
     *            the target shipping method
     */
    private void transformShippingChargePlan(ShippingMethod sourceShippingMethod,
                    ElementShippingMethod targetShippingMethod)
    {
        // shipping-charge-plan handling
        if (sourceShippingMethod.isSetShippingChargePlanType())
        {
            // The plan type is upper-cased with the default locale, so "bracket" becomes
            // "BRACKET".
            targetShippingMethod.setShippingChargePlanType(sourceShippingMethod.getShippingChargePlanType()
                            .toUpperCase());

            // Plans are read only when a plan type is present; plans without a type are skipped
            // entirely.
            if (sourceShippingMethod.isSetShippingChargePlan())
            {
                for (ChargePlan sourceShippingChargePlan : sourceShippingMethod.getShippingChargePlan())
                {
                    ElementShippingChargePlan targetShippingChargePlan = new ElementShippingChargePlan();
                    transform(sourceShippingChargePlan, targetShippingChargePlan);

                    // The list is created lazily on the first plan, so a method without plans
                    // keeps a null list rather than an empty one.
                    if (targetShippingMethod.getShippingChargePlan() == null)
                    {
                        targetShippingMethod.setShippingChargePlan(new ArrayList<ElementShippingChargePlan>());
                    }

                    targetShippingMethod.getShippingChargePlan().add(targetShippingChargePlan);
                }
            }
        }
    }

    /**
     * Handles the conversion of the shipping charge plans like Brackets.
     * 
     * @param sourceShippingChargePlan
     *            the source shipping charge plan
     * @param targetShippingChargePlan
     *            the target shipping charge plan
     */
    public void transform(ChargePlan sourceShippingChargePlan,
                    ElementShippingChargePlan targetShippingChargePlan)
    {
        // id
        if ((sourceShippingChargePlan.isSetId()))
        {
            // The id is copied only when set.
            targetShippingChargePlan.setId(sourceShippingChargePlan.getId());
        }

        // taxClass
        if ((sourceShippingChargePlan.isSetTaxClass()))
        {
            // The tax class is copied only when set.
            targetShippingChargePlan.setTaxClass(sourceShippingChargePlan.getTaxClass());
        }

        // custom-attributes
        if ((sourceShippingChargePlan.isSetCustomAttributes()))
        {
            transformCustomAttributes(sourceShippingChargePlan.getCustomAttributes(), targetShippingChargePlan);
        }

        // bracket
        if ((sourceShippingChargePlan.isSetBracket()))
        {
            // Brackets follow the same lazy-list pattern as the plans above, keeping the XML
            // order.
            for (Bracket sourceBracket : sourceShippingChargePlan.getBracket())
            {
                ElementBracket targetBracket = new ElementBracket();
                transform(sourceBracket, targetBracket);

                // The brackets list stays null until the first bracket arrives.
                if (targetShippingChargePlan.getBrackets() == null)
                {
                    targetShippingChargePlan.setBrackets(new ArrayList<ElementBracket>());
                }

                targetShippingChargePlan.getBrackets().add(targetBracket);
            }
        }

    }

    /**
     * Handles the conversion of the brackets of the shipping charge plan.
     * 
     * @param sourceBracket
     *            the source bracket
     * @param targetBracket
     *            the target bracket
     */
    public void transform(Bracket sourceBracket, ElementBracket targetBracket)
    {
        // currency
        if ((sourceBracket.isSetCurrency()))
        {
            // The currency is copied only when set.
            targetBracket.setCurrency(sourceBracket.getCurrency());
        }

        // custom-attributes
        if ((sourceBracket.isSetCustomAttributes()))
        {
            // Bracket-level custom attributes go through the same shared routine and are stored on
            // the ElementBracket.
            transformCustomAttributes(sourceBracket.getCustomAttributes(), targetBracket);
        }
    }

    /**
     * Handles the conversion of the custom attributes.
     * 
     * @param source
     *            the source custom attributes
     * @param target
     *            the target custom attributes
     */
    @SuppressWarnings("unchecked")
    private void transformCustomAttributes(ComplexTypeCustomAttributes source, Element target)
    {
        // The size is read once, and the list is then accessed by index.
        int count = source.getCustomAttribute().size();
        // initialize data types
        ComplexTypeCustomAttribute customAttribute;
        String dataType;
        String lang;
        String name;
        StringBuffer contentBuffer;
        Vector<XMLElementCustomAttributeValue> attributeValues;

        // When the attribute has no import-mode value it falls back to the fixed value 16;
        // otherwise the value is parsed by ImportMode.
        int importMode;

        // Each attribute is handled independently; a missing dt attribute is treated as "string".
        for (int i = 0; i < count; i++)
        {
            // get current custom attribute element from the list
            customAttribute = source.getCustomAttribute().get(i);
            // get the data
            dataType = customAttribute.getDt() != null ? customAttribute.getDt() : "string";
            // A null lang means the value is not localized: isLocalized is passed as false and
            // decodeLanguage receives the default locale ID.
            lang = customAttribute.getLang();
            name = customAttribute.getName();
            // A fresh buffer and vector are made per attribute so that values never carry over
            // between attributes.
            contentBuffer = new StringBuffer();

            // The 100 is only an initial capacity, not a limit; the vector grows as needed.
            attributeValues = new Vector<XMLElementCustomAttributeValue>(100);

            // Transform the import mode to the system intern representation.
            importMode = (customAttribute.getImportMode() == null) ? 16
                            : ImportMode.parseMode(customAttribute.getImportMode().value());

            // The content is mixed: text nodes hold a single value, and JAXBElement children hold
            // the values of a multiple attribute.
            boolean isMultipleAttribute = false;

            for (Object content : customAttribute.getContent())
            {
                // Any JAXBElement child marks the attribute as multiple, even if its value is not
                // a ComplexTypeMultipleCustomAttributeValue and is then dropped.
                if (content instanceof JAXBElement)
                {
                    Object jaxbValue = ((JAXBElement) content).getValue();
                    isMultipleAttribute = true;

                    ComplexTypeMultipleCustomAttributeValue value = null;
                    if (jaxbValue instanceof ComplexTypeMultipleCustomAttributeValue)
                    {
                        value = (ComplexTypeMultipleCustomAttributeValue) jaxbValue;
                        // Each value gets the single type derived from the multiple form of
                        // dataType, and the update mode falls back to -1 when missing.
                        attributeValues.add(new XMLElementCustomAttributeValue(value
                                        .getValue(), XMLElement.convertTypeToSingle(XMLElement
                                        .resolveMultipleType(dataType)), 
                                        value.getUpdateMode() == null ? -1 : UpdateMode
                                                        .parseMode(value.getUpdateMode().value())));
                    }

                }
                else
                {
                    // Text parts are appended in order; in a multiple attribute, the whitespace
                    // between value elements is collected here but not used.
                    contentBuffer.append(content);
                }
            }
            // Multiple attributes pass the value iterator with the multiple type, and others pass
            // the joined text with the single type. For example, name="x" dt="int" with text 5
            // yields a single value "5".
            if (isMultipleAttribute)
            {
                target.setCustomAttribute(name,
                                          ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                                          (lang != null),
                                          XMLElement.resolveMultipleType(dataType),
                                          importMode,
                                          attributeValues.iterator());

            }
            else
            {
                target.setCustomAttribute(name,
                                          ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()),
                                          (lang != null),
                                          XMLElement.resolveSingleType(dataType),
                                          importMode,
                                          contentBuffer.toString());
            }
        }
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ContentHandler#createElement()
     */
    @Override
    public Element createElement()
    {
        // Each call returns a new empty element, which the Element-typed transform then fills.
        return new ElementShippingMethod();
    }

}
