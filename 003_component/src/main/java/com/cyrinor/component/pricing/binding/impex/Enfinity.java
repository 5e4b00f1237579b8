package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;choice maxOccurs="unbounded" minOccurs="0"&gt;
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}product-price-definition"/&gt;
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}product-price-list"/&gt;
 *       &lt;/choice&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 * </p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
            { "productPriceDefinitionOrProductPriceList"
            })
@XmlRootElement(name = "enfinity")
public class Enfinity
{

    // Holds a mix of the two root element kinds in document order; the runtime class of each entry
    // decides which element name is written out.
    @XmlElements(
    {@XmlElement(name = "product-price-definition", type = ProductPriceDefinitionType.class),
            @XmlElement(name = "product-price-list", type = ProductPriceListType.class)
    })
    protected List<Object> productPriceDefinitionOrProductPriceList;

    /**
     * Gets the value of the productPriceDefinitionOrProductPriceList property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the productPriceDefinitionOrProductPriceList property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getProductPriceDefinitionOrProductPriceList().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ProductPriceDefinitionType } {@link Object }
     * {@link ProductPriceListType }
     *
     * @return the value of the productPriceDefinitionOrProductPriceList property.
     */
    public List<Object> getProductPriceDefinitionOrProductPriceList()
    {
        // Created lazily; entries must be ProductPriceDefinitionType or ProductPriceListType, or
        // marshalling will not recognize them.
        if (productPriceDefinitionOrProductPriceList == null)
        {
            productPriceDefinitionOrProductPriceList = new ArrayList<>();
        }
        return productPriceDefinitionOrProductPriceList;
    }

}
