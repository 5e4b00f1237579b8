package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.CustomAttributes complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="complexType.CustomAttributes"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="custom-attribute" type="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}complexType.CustomAttribute" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttributes", propOrder =
            { "customAttribute"
            })
public class ComplexTypeCustomAttributes
{
    // Maps the repeated custom-attribute element, which may occur zero or more times.
    @XmlElement(name = "custom-attribute")
    protected List<ComplexTypeCustomAttribute> customAttribute;

    /**
     * Gets the value of the customAttribute property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt;
     * method for the customAttribute property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCustomAttribute().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link com.cyrinor.component.pricing.binding.impex.ComplexTypeCustomAttribute }
     *
     * </p>
     *
     * @return the value of the customAttribute property.
     */
    public List<ComplexTypeCustomAttribute> getCustomAttribute()
    {
        // Created lazily, so the getter never returns null, even when the XML held no
        // custom-attribute elements; callers add to this live list directly.
        if (customAttribute == null)
        {
            customAttribute = new ArrayList<>();
        }
        return customAttribute;
    }

}
