package com.cyrinor.component.shipping.binding.impex;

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
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.CustomAttribute">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="import-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt}simpleType.ImportMode" />
 *       &lt;attribute ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt}dt"/>
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomAttribute", propOrder = { "content" })
public class ComplexTypeCustomAttribute {

    // Mixed content: the list holds plain text as String and "value" children wrapped as
    // JAXBElement, in document order. So one attribute may carry a single text value or several
    // value elements.
    @XmlElementRef(name = "value", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;
    // Required by the schema, but nothing here enforces it; a null name is only caught by a
    // validating marshaller or unmarshaller.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Null when the import-mode attribute is absent; isSetImportMode tells the two cases apart.
    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;
    // dt and lang are attributes from other namespaces, so they are matched by qualified name and
    // not by the package default.
    @XmlAttribute(name = "dt", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt")
    protected String dt;
    // CollapsedStringAdapter trims the value and collapses inner whitespace when reading, so " en
    // US " comes back as "en US".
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
     * Objects of the following type(s) are allowed in the list {@link String }
     * {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }
     * {@code >}
     * 
     * 
     */
    public List<Serializable> getContent() {
        // Created lazily so callers never get null. Merely calling the getter does not make
        // isSetContent true.
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

    /**
     * Returns whether content is set.
     * 
     * @return true if content is set
     */
    public boolean isSetContent() {
        // An empty list counts as unset, the same as null.
        return ((this.content != null) && (!this.content.isEmpty()));
    }

    /**
     * Unsets the content by setting it to <code>null</code>.
     * 
     */
    public void unsetContent() {
        // After this, lists returned earlier by getContent no longer belong to this object; the
        // next getContent call creates a new empty list.
        this.content = null;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        // May be null after unmarshalling without validation, even though the schema requires a
        // name.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns whether name is set.
     * 
     * @return true if name is set
     */
    public boolean isSetName() {
        // Only null counts as unset; an empty name counts as set.
        return (this.name != null);
    }

    /**
     * Gets the value of the importMode property.
     * 
     * @return possible object is {@link SimpleTypeImportMode }
     * 
     */
    public SimpleTypeImportMode getImportMode() {
        return importMode;
    }

    /**
     * Sets the value of the importMode property.
     * 
     * @param value
     *            allowed object is {@link SimpleTypeImportMode }
     * 
     */
    public void setImportMode(SimpleTypeImportMode value) {
        this.importMode = value;
    }

    /**
     * Returns whether importMode is set.
     * 
     * @return true if importMode is set
     */
    public boolean isSetImportMode() {
        return (this.importMode != null);
    }

    /**
     * Gets the value of the dt property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDt() {
        // Kept as the raw attribute string; nothing here interprets it.
        return dt;
    }

    /**
     * Sets the value of the dt property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDt(String value) {
        this.dt = value;
    }

    /**
     * Returns whether dt is set.
     * 
     * @return true if dt is set
     */
    public boolean isSetDt() {
        // Only null counts as unset; an empty string counts as set.
        return (this.dt != null);
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLang() {
        // Values read from XML have already had their whitespace collapsed by the adapter.
        return lang;
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLang(String value) {
        // The adapter writes the value back unchanged, so whitespace set here appears in the
        // output as it is.
        this.lang = value;
    }

    /**
     * Returns whether lang is set.
     * 
     * @return true if lang is set
     */
    public boolean isSetLang() {
        // Only null counts as unset; an empty language string counts as set.
        return (this.lang != null);
    }

}
