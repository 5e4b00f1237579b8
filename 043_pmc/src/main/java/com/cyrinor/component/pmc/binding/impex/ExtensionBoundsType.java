package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bounding definition that limits the changeability of a content extension.
 * This is the type used to define the content of 'extend-bounds'.
 * 
 * <p>
 * Java class for ExtensionBoundsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ExtensionBoundsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="pagelet-definitions" type="ExtensionBoundsType.PageletDefinitions" minOccurs="0"/>
 *         &lt;element name="component-templates" type="ExtensionBoundsType.ComponentTemplates" minOccurs="0"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionBoundsType", propOrder =
{

})
public class ExtensionBoundsType
{

    // The schema makes these two elements a choice, but nothing here stops both fields from being
    // set. Callers should set at most one.
    @XmlElement(name = "pagelet-definitions")
    protected ExtensionBoundsType.PageletDefinitions pageletDefinitions;
    // This is null when the bounds element holds pagelet-definitions or nothing at all.
    @XmlElement(name = "component-templates")
    protected ExtensionBoundsType.ComponentTemplates componentTemplates;

    /**
     * Gets the value of the pageletDefinitions property.
     * 
     * @return possible object is {@link ExtensionBoundsType.PageletDefinitions }
     * 
     */
    public ExtensionBoundsType.PageletDefinitions getPageletDefinitions()
    {
        // This may return null when the bounds element uses component-templates instead, or
        // neither element.
        return pageletDefinitions;
    }

    /**
     * Sets the value of the pageletDefinitions property.
     * 
     * @param value allowed object is {@link ExtensionBoundsType.PageletDefinitions }
     * 
     */
    public void setPageletDefinitions(ExtensionBoundsType.PageletDefinitions value)
    {
        this.pageletDefinitions = value;
    }

    /**
     * Gets the value of the componentTemplates property.
     * 
     * @return possible object is {@link ExtensionBoundsType.ComponentTemplates }
     * 
     */
    public ExtensionBoundsType.ComponentTemplates getComponentTemplates()
    {
        // This may return null when the bounds element uses pagelet-definitions instead, or
        // neither element.
        return componentTemplates;
    }

    /**
     * Sets the value of the componentTemplates property.
     * 
     * @param value allowed object is {@link ExtensionBoundsType.ComponentTemplates }
     * 
     */
    public void setComponentTemplates(ExtensionBoundsType.ComponentTemplates value)
    {
        this.componentTemplates = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within
     * this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="component-template-constraint" type="PageletReferenceType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "",
            propOrder =
                {
                    "componentTemplateConstraint"
                })
    public static class ComponentTemplates
    {

        // Each entry marshals as one component-template-constraint element, in list order.
        @XmlElement(name = "component-template-constraint")
        protected List<PageletReferenceType> componentTemplateConstraint;

        /**
         * Gets the value of the componentTemplateConstraint property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the componentTemplateConstraint property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getComponentTemplateConstraint().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link PageletReferenceType }
         * 
         * 
         * @return The value of the componentTemplateConstraint property.
         */
        public List<PageletReferenceType> getComponentTemplateConstraint()
        {
            // The list is created lazily, so an empty component-templates element yields an empty
            // list.
            if (componentTemplateConstraint == null)
            {
                componentTemplateConstraint = new ArrayList<PageletReferenceType>();
            }
            // This is the live list. There is no setter for this property.
            return this.componentTemplateConstraint;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within
     * this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="pagelet-definition" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;attribute name="definition-name" type="simpleType.ID" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "",
            propOrder =
                {
                    "pageletDefinition"
                })
    public static class PageletDefinitions
    {

        // Each entry marshals as one pagelet-definition element, which carries only a
        // definition-name attribute.
        @XmlElement(name = "pagelet-definition")
        protected List<PageletDefinition> pageletDefinition;

        /**
         * Gets the value of the pageletDefinition property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the pageletDefinition property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPageletDefinition().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ExtensionBoundsType.PageletDefinitions.PageletDefinition }
         * 
         * 
         * @return The value of the pageletDefinition property.
         */
        public List<ExtensionBoundsType.PageletDefinitions.PageletDefinition> getPageletDefinition()
        {
            // The list is created lazily, so an empty pagelet-definitions element yields an empty
            // list.
            if (pageletDefinition == null)
            {
                pageletDefinition = new ArrayList<ExtensionBoundsType.PageletDefinitions.PageletDefinition>();
            }
            // This is the live list. Entries are added here, because no setter exists.
            return this.pageletDefinition;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content contained within
         * this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;attribute name="definition-name" type="simpleType.ID" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PageletDefinition
        {

            /**
             * The attribute is optional in the schema, so this may be null after unmarshalling.
             */
            @XmlAttribute(name = "definition-name")
            protected String definitionName;

            /**
             * Gets the value of the definitionName property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDefinitionName()
            {
                return definitionName;
            }

            /**
             * Sets the value of the definitionName property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setDefinitionName(String value)
            {
                this.definitionName = value;
            }

        }

    }

}
