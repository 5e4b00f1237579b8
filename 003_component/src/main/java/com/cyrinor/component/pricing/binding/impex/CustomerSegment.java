package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CustomerSegment complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="CustomerSegment"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="repository-id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerSegment")
public class CustomerSegment
{
    /**
     * Both attributes are marked required, but they stay null unless schema validation is turned
     * on.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "repository-id", required = true)
    protected String repositoryId;

    /**
     * Gets the value of the id property on the CustomerSegment object.
     *
     * @return possible object is {@link String }
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property on the CustomerSegment object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the repositoryId property on the CustomerSegment object.
     *
     * @return possible object is {@link String }
     */
    public String getRepositoryId()
    {
        return repositoryId;
    }

    /**
     * Sets the value of the repositoryId property on the CustomerSegment object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setRepositoryId(String value)
    {
        this.repositoryId = value;
    }

}
