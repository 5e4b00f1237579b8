package com.cyrinor.component.product.attributegroup.binding.impex;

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
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="complexType.CustomAttribute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex}value" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="import-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex}simpleType.ImportMode" />
 *       &lt;attribute ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt}dt"/>
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttribute", propOrder =
{ "content" })
public class ComplexTypeCustomAttribute
{
    // The value element and any text between elements land in this one list in document order, so
    // text is held as String and each value element as a JAXBElement wrapping
    // ComplexTypeMultipleCustomAttributeValue.
    @XmlElementRef(name = "value", namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;
    // Marked required, but nothing here enforces it; a null name simply omits the attribute on
    // output.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Null when the attribute is absent from the XML, which isSetImportMode reports.
    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;
    // Kept in its own namespace and held as given. Unlike lang, no adapter changes it.
    @XmlAttribute(name = "dt", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt")
    protected String dt;
    // The adapter trims and collapses whitespace in the lang attribute on read, so a value like "
    // en  US " arrives as "en US".
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String lang;

    /**
     * Gets the value of the content property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the content property.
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
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}
     * {@link ComplexTypeMultipleCustomAttributeValue }{@code >} {@link String }
     *
     *
     */
    public List<Serializable> getContent()
    {
        // Created lazily so callers can always add to the list; JAXB also fills it through this
        // field during unmarshalling.
        if (content == null)
        {
            content = new ArrayList<>();
        }
        // Returns the same list on every call until unsetContent, so additions through any
        // reference are marshalled.
        return this.content;
    }

    /**
     * Returns true if content is not empty.
     *
     * @return true if content is not empty
     */
    public boolean isSetContent()
    {
        // An empty list and a null list both count as not set, so an attribute with no value and
        // no text reports false.
        return (this.content != null) && (!this.content.isEmpty());
    }

    /**
     * Unsets the content by setting it to null.
     */
    public void unsetContent()
    {
        // After this, the next getContent call starts a fresh empty list; earlier references keep
        // the old one.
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
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value)
    {
        // Setting null makes isSetName false.
        this.name = value;
    }

    /**
     * Returns true if name is not null.
     */
    public boolean isSetName()
    {
        // Checks only for null; any non-null name, however blank, counts as set.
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
     * @param value allowed object is {@link SimpleTypeImportMode }
     *
     */
    public void setImportMode(SimpleTypeImportMode value)
    {
        this.importMode = value;
    }

    /**
     * Returns true if importMode is not null.
     */
    public boolean isSetImportMode()
    {
        // Null here means the document gave no import-mode.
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
     * @param value allowed object is {@link String }
     *
     */
    public void setDt(String value)
    {
        this.dt = value;
    }

    /**
     * Returns true if dt is not null.
     */
    public boolean isSetDt()
    {
        // Checks only for null; the value's form is not examined.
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
     * @param value allowed object is {@link String }
     *
     */
    public void setLang(String value)
    {
        // Assigned as given. The adapter collapses whitespace only when reading XML, so a value
        // set here with extra spaces is stored and written with them.
        this.lang = value;
    }

    /**
     * Returns true if lang is not null.
     */
    public boolean isSetLang()
    {
        // Checks only for null, so a lang of only whitespace counts as set.
        return (this.lang != null);
    }

}
