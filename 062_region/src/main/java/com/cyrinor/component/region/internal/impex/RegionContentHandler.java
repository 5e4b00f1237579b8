/*
 * Maps a JAXB-bound region element from impex XML onto an ElementRegion for the import framework.
 * The framework-facing transform checks types and sets the default import mode. The typed
 * transform then copies the ID, the optional flags, the address type and the custom attributes.
 * Each custom attribute is read as either one text value or a list of typed values.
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
import com.cyrinor.component.region.binding.impex.Enfinity;

import java.util.Vector;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class RegionContentHandler  extends JAXBContentHandler {

	public RegionContentHandler(){

		// Registers this handler for the "region" element of the region impex namespace, using the
		// JAXB binding classes in the package of the root binding class.
		super(Enfinity.class.getPackage().getName(),new QName[]{new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex","region")});

	}

	public void transform(Object sourceObject, Element targetElement){

		// A source that is not a JAXB element wrapping a binding Region, or a target that is not
		// an ElementRegion, is ignored without error, and the target stays unchanged.
		if(!(sourceObject instanceof JAXBElement)){
			return;
		}

		JAXBElement<?> sourceEl = (JAXBElement<?>)sourceObject;

		if(!(sourceEl.getValue() instanceof com.cyrinor.component.region.binding.impex.Region && targetElement instanceof ElementRegion) )
		{
			return;
		}

		com.cyrinor.component.region.binding.impex.Region sourceRegion = (com.cyrinor.component.region.binding.impex.Region) sourceEl.getValue();
		ElementRegion targetRegion = (ElementRegion) targetElement;
		targetRegion.setImportMode(defaultImportMode);
		this.transform(sourceRegion, targetRegion);

	}

	public void transform(com.cyrinor.component.region.binding.impex.Region sourceRegion, ElementRegion targetRegion)
	{
	    // The ID is always copied. The other fields are copied only when present in the XML, so an
	    // absent active, default or address-type value leaves the target's current value as it is.
	    targetRegion.setId(sourceRegion.getId());

	    if(sourceRegion.isSetActive())
	    {
	        targetRegion.setActive(sourceRegion.isActive());
	    }

	    if(sourceRegion.isSetDefault())
	    {
	        targetRegion.setDefaultFlag(sourceRegion.isDefault());
	    }

	    if(sourceRegion.isSetAddressType()){
            targetRegion.setAddressType(sourceRegion.getAddressType());
        }

        if (sourceRegion.isSetCustomAttributes()){
            transformCustomAttributes(sourceRegion.getCustomAttributes(), targetRegion);
        }
	}

	 /*
     * Copies the custom attributes from the XML structure into the target element
     * (works with single and multiple attributes)
     */
    private void transformCustomAttributes(ComplexTypeCustomAttributes source, Element target)
    {
    	int attributeCount = source.getCustomAttribute().size();
        for(int i=0;i<attributeCount;i++)
        {
            ComplexTypeCustomAttribute ca = source.getCustomAttribute().get(i);
            // A missing data type falls back to "string". A missing import mode falls back to the
            // constant 16; otherwise the mode is parsed from the attribute's own import-mode
            // value.
            String dt = ca.getDt()!=null?ca.getDt():"string";
            String lang = ca.getLang();
            String name = ca.getName();
            StringBuffer sb = new StringBuffer();
            Vector<XMLElementCustomAttributeValue> attributeValues = new Vector<XMLElementCustomAttributeValue>(100);
            int importMode = (ca.getImportMode() == null ? 16 : ImportMode.parseMode(ca.getImportMode().value()));
            boolean isMultipleAttribute = false;

            // The content is mixed. Text pieces are joined into sb, and any JAXBElement child
            // marks the attribute as multiple. For example, content ["red"] gives a single value
            // "red", while two value children give a multiple attribute with two entries.
            for (Object contentObject : ca.getContent())
            {

            	if ( contentObject instanceof JAXBElement) {
	            	Object x = ((JAXBElement<?>)contentObject).getValue();
	                isMultipleAttribute = true;
	                if (x instanceof ComplexTypeMultipleCustomAttributeValue)
	                {
	                    ComplexTypeMultipleCustomAttributeValue value = (ComplexTypeMultipleCustomAttributeValue) x;
	                    // Each value's type is the single-value form of the resolved multiple
	                    // type. A value without its own update mode gets -1.
	                    attributeValues.add(new XMLElementCustomAttributeValue(value.getValue(), XMLElement.convertTypeToSingle(XMLElement.resolveMultipleType(dt)), value.getUpdateMode() == null ? -1 : UpdateMode.parseMode(value.getUpdateMode().value())));
	                }
                }
                else
                {
                    sb.append(contentObject);
                }

            }

            // Once any JAXBElement child was seen, the collected text is dropped and only the
            // value list is stored. The flag argument is true exactly when the XML gave a
            // language.
            if (isMultipleAttribute)
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, this.getDefaultLocaleID()), lang != null, XMLElement.resolveMultipleType(dt), importMode, attributeValues.iterator());
            else
                target.setCustomAttribute(name, ContentHandlerUtil.decodeLanguage(lang, this.getDefaultLocaleID()), lang != null, XMLElement.resolveSingleType(dt), importMode, sb.toString());

        }
    }

	/**
	 * Supplies the empty ElementRegion that the transform methods fill.
	 */
	public Element createElement(){
		return new ElementRegion();
	}

}
