package com.cyrinor.component.shipping_data.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ChargePlan complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ChargePlan">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tax-class" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}bracket" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}custom-attributes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargePlan", propOrder = { "id", "taxClass", "bracket", "customAttributes" })
public class ChargePlan
{

    protected String id;
    // The hyphenated element name is bound here. propOrder lists the Java field name "taxClass",
    // not the XML name.
    @XmlElement(name = "tax-class")
    protected String taxClass;
    // The list stays null until first accessed. The element name defaults to "bracket", which
    // matches the global element declared in ObjectFactory.
    protected List<Bracket> bracket;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Returns true if the id property is set.
     * 
     * @return true if id is set
     */
    public boolean isSetId()
    {
        return (this.id != null);
    }

    /**
     * Gets the value of the taxClass property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTaxClass()
    {
        return taxClass;
    }

    /**
     * Sets the value of the taxClass property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTaxClass(String value)
    {
        this.taxClass = value;
    }

    /**
     * Returns true if the taxClass property is set.
     * 
     * @return true if taxClass is set
     */
    public boolean isSetTaxClass()
    {
        return (this.taxClass != null);
    }

    /**
     * Gets the value of the bracket property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the bracket property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getBracket().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Bracket }
     * 
     * 
     */
    public List<Bracket> getBracket()
    {
        // Lazy creation means callers never see null from this getter. It also means merely
        // calling it allocates an empty list, which still marshals to nothing.
        if (bracket == null)
        {
            bracket = new ArrayList<Bracket>();
        }
        return this.bracket;
    }

    /**
     * Returns true if the bracket property is set.
     * 
     * @return true if bracket is set
     */
    public boolean isSetBracket()
    {
        // An empty list counts as unset, the same as null, since neither produces any bracket
        // element.
        return ((this.bracket != null) && (!this.bracket.isEmpty()));
    }

    // Dropping the list reference means any list a caller obtained earlier from getBracket is
    // detached and further edits to it are lost.
    public void unsetBracket()
    {
        this.bracket = null;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *            allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Returns true if the customAttributes property is set.
     * 
     * @return true if customAttributes is set
     */
    public boolean isSetCustomAttributes()
    {
        // Null is what marks the optional custom-attributes element as absent.
        return (this.customAttributes != null);
    }

}
