package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignment complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.RoleAssignment">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="usergroup-id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="domain" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="role-id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignment")
public class ComplexTypeRoleAssignment
{

    /**
     * All three attributes are optional in the schema, so each of these fields can be null after
     * unmarshalling.
     */
    @XmlAttribute(name = "usergroup-id")
    protected String usergroupId;
    /**
     * Maps to the XML attribute named domain; a null value is left out when marshalling.
     */
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * Written as the role-id attribute and, like the other two attributes, omitted from output
     * when null.
     */
    @XmlAttribute(name = "role-id")
    protected String roleId;

    /**
     * Gets the value of the usergroupId property.
     * 
     * @return possible object is {@link String }
     */
    public String getUsergroupId()
    {
        // Returns null when the usergroup-id attribute was absent.
        return usergroupId;
    }

    /**
     * Sets the value of the usergroupId property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setUsergroupId(String value)
    {
        this.usergroupId = value;
    }

    /**
     * Gets the value of the domain property.
     * 
     * @return possible object is {@link String }
     */
    public String getDomain()
    {
        // Returns null when the domain attribute was absent.
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setDomain(String value)
    {
        this.domain = value;
    }

    /**
     * Gets the value of the roleId property.
     * 
     * @return possible object is {@link String }
     */
    public String getRoleId()
    {
        // Returns null when the role-id attribute was absent.
        return roleId;
    }

    /**
     * Sets the value of the roleId property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setRoleId(String value)
    {
        this.roleId = value;
    }

}
