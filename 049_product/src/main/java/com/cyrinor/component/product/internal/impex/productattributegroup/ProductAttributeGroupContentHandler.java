package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.product.attributegroup.binding.impex.AttributeDescriptor;
import com.cyrinor.component.product.attributegroup.binding.impex.ComplexTypeGenericAttributeString;
import com.cyrinor.component.product.attributegroup.binding.impex.ProductAttributeGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Content handler for the import of product attribute groups. Transforms the
 * passed JAXB objects into their element representation. We leverage the default
 * capabilities of the {@link JAXBContentHandler} for the import and only provide
 * the logic to transform between the JAXB and element classes.
 */
public class ProductAttributeGroupContentHandler extends JAXBContentHandler
{
    /**
     * Constructor
     */
    public ProductAttributeGroupContentHandler()
    {
        // Registers the JAXB binding package and handles only product-attribute-group elements of
        // this namespace.
        super("com.cyrinor.component.product.attributegroup.binding.impex", new XmlPath[]
                        { XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex",
                                        "product-attribute-group")) });

        // The handler is created by its constructor rather than the injector, so its members are
        // injected here.
        NamingMgr.injectMembers(this);
    }

    /**
     * Transforms the JAXB object to the element object.
     *
     * @param source
     *            JAXB object that has been read from an XML file
     * @param target
     *            element representation that will be consumed by the import processor
     */
    @Override
    public void transform(Object source, Element target)
    {
        // ensure correct parameters
        if (!(source instanceof ProductAttributeGroup) ||
                        !(target instanceof ProductAttributeGroupElement))
        {
            // Wrong source or target types leave the target untouched without an error.
            return;
        }

        // do the transformation
        ProductAttributeGroup sourcePAG = (ProductAttributeGroup)source;
        ProductAttributeGroupElement targetPAGElement = (ProductAttributeGroupElement)target;

        // Each element starts with the handler's default import mode; the validator branches on
        // it.
        targetPAGElement.setImportMode(defaultImportMode);
        
        // set id
        targetPAGElement.setId(sourcePAG.getId());

        // set domain name
        targetPAGElement.setDomainName(sourcePAG.getDomainName());

        // set typecode
        targetPAGElement.setTypeCode(sourcePAG.getTypeCode());

        // set fixed flag
        targetPAGElement.setFixed(sourcePAG.isFixedFlag());

        // set display names
        targetPAGElement.setDisplayNames(transformCustomStringList(sourcePAG.getDisplayName(), "displayName"));

        // set descriptions
        targetPAGElement.setDescriptions(transformCustomStringList(sourcePAG.getDescription(), "description"));

        //set available via REST
        targetPAGElement.setAvailableViaRest(sourcePAG.getAvailableViaRest());
        
        // set attribute descriptors
        targetPAGElement.setAttributeDescriptors(transformAttributeDescriptorList(sourcePAG.getAttributeDescriptors()
                        .getAttributeDescriptor()));
    }

    /**
     * @param attributeDescriptorList the JAXB attribute descriptors
     * @return the attribute descriptor elements
     */
    public List<AttributeDescriptorElement> transformAttributeDescriptorList(
                    List<AttributeDescriptor> attributeDescriptorList)
    {
        List<AttributeDescriptorElement> resultList = new ArrayList<>();
        // An empty source list yields an empty list rather than null, so later loops need no null
        // check.
        for (AttributeDescriptor sourcAD : attributeDescriptorList)
        {
            AttributeDescriptorElement targetADElement = new AttributeDescriptorElement();
            targetADElement.setId(sourcAD.getId());
            targetADElement.setDisplayNames(transformCustomStringList(sourcAD.getDisplayName(), "displayName"));
            targetADElement.setPosition(sourcAD.getPosition());
            resultList.add(targetADElement);
        }
        return resultList;
    }

    /**
     * @param sourceList the JAXB localized strings
     * @param name the name given to each custom string element
     * @return the custom string elements
     */
    public List<CustomStringElement> transformCustomStringList(List<ComplexTypeGenericAttributeString> sourceList, String name)
    {
        List<CustomStringElement> resultList = new ArrayList<>();
        for (ComplexTypeGenericAttributeString attributeString : sourceList)
        {
            CustomStringElement stringElement = new CustomStringElement();
            stringElement.setLang(attributeString.getLang());
            stringElement.setContent(attributeString.getValue());
            // Every string in one list gets the same name, so the validator's name check passes
            // for strings built here.
            stringElement.setName(name);
            resultList.add(stringElement);
        }
        return resultList;
    }

    /**
     * Supply the instance of the element representation needed by the import processor
     *
     * @return ProductAttributeGroupElement
     */
    @Override
    public Element createElement()
    {
        return new ProductAttributeGroupElement();
    }
}
