/*
 * Turns parsed XML country records into ElementCountry import elements. The constructor binds the
 * JAXB package and the one element name this handler listens for, and createElement supplies the
 * empty element that the generic transform then fills. That transform unwraps the JAXBElement,
 * sets the handler's default import mode on the element and passes it to the typed transform. The
 * typed transform copies the id and, if present, the custom attributes. Each custom attribute
 * becomes either a single text value or a list of values, depending on what its content holds.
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
import com.cyrinor.component.region.binding.impex.Country;

import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * CountryHandler
 * 
 * custom content handler for region
 */
public class CountryHandler extends JAXBContentHandler {

    /**
     * Instantiates a new country handler.
     */
    public CountryHandler() {
        // The QName array lists the single element this handler accepts: country in the bc_region
        // impex namespace.
        super("com.cyrinor.component.region.binding.impex", new QName[] {new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", "country")});
    }

    /*
     * (non-Javadoc) @see com.cyrinor.component.foundation.capi.impex.JAXBContentHandler#transform(java.lang.Object, com.cyrinor.beehive.core.capi.impex.Element)
     */
    public void transform(Object jaxbObject, Element element) {
        // Anything not wrapped in a JAXBElement is ignored without error, as is a wrapped value
        // that is not a Country or a target that is not an ElementCountry.
        if (!(jaxbObject instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> c = (JAXBElement<?>) jaxbObject;
        if (c.getValue() instanceof Country && element instanceof ElementCountry) {
            Country jaxbElement = (Country) c.getValue();
            ElementCountry countryElement = (ElementCountry) element;
            // The element-level import mode comes from the handler's defaultImportMode, not from
            // the XML; each custom attribute carries its own mode below.
            countryElement.setImportMode(defaultImportMode);
            transform(jaxbElement, countryElement);
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.foundation.capi.impex.JAXBContentHandler#transform(java.lang.Object,
     *      com.cyrinor.beehive.core.capi.impex.Element) Transform.
     * 
     * @param jaxbObject
     *            the jaxb object
     * @param element
     *            the element
     */
    public void transform(Country jaxbObject, ElementCountry element) {

        // set countryID
        element.setId(jaxbObject.getId());

        // process custom attributes
        if (jaxbObject.isSetCustomAttributes()) {
            // Without a customAttributes block, the element keeps only its id.
            transformCustomAttributes(jaxbObject.getCustomAttributes(), element);
        }
    }

    /**
     * Transforms the jaxb custom attributes to impex model.
     * 
     * @param customAttributes
     *            the custom attributes
     * @param element
     *            the element
     */
    private void transformCustomAttributes(ComplexTypeCustomAttributes customAttributes, Element element) {
        int count;
        int j;

        // Each custom attribute is handled on its own. A missing data type defaults to string, and
        // a missing language stays null.
        count = customAttributes.getCustomAttribute().size();
        for (int i = 0; i < count; i++) {
            ComplexTypeCustomAttribute ca = customAttributes.getCustomAttribute().get(i);
            // data type
            String dt = ca.getDt() != null ? ca.getDt() : "string";
            // value language
            String lang = ca.getLang();
            // name of the custom attribute
            String name = ca.getName();
            // value
            StringBuffer sb = new StringBuffer();

            // multiple value
            Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
            ComplexTypeMultipleCustomAttributeValue value = null;
            // An attribute without an importMode is given mode 16; otherwise its XML text is
            // parsed with ImportMode.parseMode.
            int importMode = ((ca.getImportMode() == null) ? 16 : ImportMode.parseMode( ca.getImportMode().value()  ) );
            // Becomes true as soon as any nested element appears, even one that is not a multiple
            // value, and that switches the whole attribute to the list form.
            boolean isMultipleAttribute = false;

            // The content is mixed: nested value elements arrive as JAXBElement objects, while
            // text (the single value, or whitespace around nested values) arrives as plain objects
            // that are appended to sb.
            int contentCount = ca.getContent().size();
            for (j = 0; j < contentCount; j++) {
                /*
                 * It can be a multiple custom attribute as content (JAXBElement) or
                 * a simple string content (e.g. whitespace)
                 */
                Object content = ca.getContent().get(j);

                if (content instanceof JAXBElement) {
                    Object contentValue =  ((JAXBElement<?>) content).getValue();
                    isMultipleAttribute = true;
                    /*
                     * If it's a multiple CA ...
                     */
                    if (contentValue instanceof ComplexTypeMultipleCustomAttributeValue) {

                        value = (ComplexTypeMultipleCustomAttributeValue) contentValue;

                        // Each list entry gets the single type derived from the multiple form of
                        // dt, and update mode -1 when the entry names none.
                        attributeValues.add(new XMLElementCustomAttributeValue(
                                value.getValue(), XMLElement
                                        .convertTypeToSingle(XMLElement.resolveMultipleType(dt)),
                                (value.getUpdateMode() == null) ? -1 : 
                                    UpdateMode.parseMode( value.getUpdateMode().value())));
                    }
                } else {
                    /*
                     * If it's a simple content (e.g. whitespace), collect it as
                     * the single value
                     */

                    sb.append(content);
                }
            }

            // In list form the text collected in sb is dropped; in single form that text,
            // including any whitespace, becomes the value. decodeLanguage receives the handler's
            // default locale ID alongside lang, and lang != null tells the element whether the XML
            // named a language.
            if (isMultipleAttribute) {
                element.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null,
                        XMLElement.resolveMultipleType(dt), importMode, attributeValues.iterator());
            } else {
                element.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, getDefaultLocaleID()), lang != null, XMLElement
                        .resolveSingleType(dt), importMode, sb.toString());
            }

        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.foundation.capi.impex.JAXBContentHandler#createElement()
     */
    public Element createElement() {
        // Returns a fresh, empty ElementCountry for each record; the transform methods fill it.
        return new ElementCountry();
    }
}
