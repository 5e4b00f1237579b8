package com.cyrinor.component.shipping_data.binding.impex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for complexType.CustomAttribute complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttribute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}value" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;whiteSpace value="collapse"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="import-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}simpleType.ImportMode" />
 *       &lt;attribute ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt}dt"/>
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttribute", propOrder = { "content" })
public class ComplexTypeCustomAttribute
{

    // Mixed content means the list holds both text, as String, and value elements, as JAXBElement
    // wrapping ComplexTypeMultipleCustomAttributeValue. Callers must check the type of each entry.
    // Interleaving order is preserved.
    @XmlElementRef(name = "value", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;
    // The name attribute is required, but only at the schema level. Nothing here rejects a null
    // name when it is set or marshalled.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;
    // This attribute lives in a different namespace from the package default, so the namespace
    // must stay explicit or it will not be found on read.
    @XmlAttribute(name = "dt", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt")
    protected String dt;
    // This is xml:lang. The collapse adapter trims the value and folds internal whitespace runs,
    // so " en " reads back as "en".
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String lang;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the content property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}
     * {@link Serializable}
     * 
     * 
     */
    public List<Serializable> getContent()
    {
        // This getter creates the list on first access, so it never returns null.
        if (content == null)
        {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

    /**
     * Returns true if the content property is set.
     * 
     * @return true if content is set
     */
    public boolean isSetContent()
    {
        // Both an empty list and a null list report unset.
        return ((this.content != null) && (!this.content.isEmpty()));
    }

    // Earlier references returned by getContent become detached from this object.
    public void unsetContent()
    {
        this.content = null;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Returns true if the name property is set.
     * 
     * @return true if name is set
     */
    public boolean isSetName()
    {
        // The required name is checked only for null here.
        return (this.name != null);
    }

    /**
     * Gets the value of the importMode property.
     * 
     * @return possible object is {@link SimpleTypeImportMode }
     * 
     */
    public SimpleTypeImportMode getImportMode()
    {
        return importMode;
    }

    /**
     * Sets the value of the importMode property.
     * 
     * @param value
     *            allowed object is {@link SimpleTypeImportMode }
     * 
     */
    public void setImportMode(SimpleTypeImportMode value)
    {
        this.importMode = value;
    }

    /**
     * Returns true if the importMode property is set.
     * 
     * @return true if importMode is set
     */
    public boolean isSetImportMode()
    {
        // A null importMode means the attribute is omitted on output.
        return (this.importMode != null);
    }

    /**
     * Gets the value of the dt property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDt()
    {
        return dt;
    }

    /**
     * Sets the value of the dt property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDt(String value)
    {
        this.dt = value;
    }

    /**
     * Returns true if the dt property is set.
     * 
     * @return true if dt is set
     */
    public boolean isSetDt()
    {
        return (this.dt != null);
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLang()
    {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLang(String value)
    {
        this.lang = value;
    }

    /**
     * Returns true if the lang property is set.
     * 
     * @return true if lang is set
     */
    public boolean isSetLang()
    {
        return (this.lang != null);
    }

}
