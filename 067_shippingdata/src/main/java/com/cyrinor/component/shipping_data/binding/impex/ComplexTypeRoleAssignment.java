package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignment complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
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
     * All three attributes are optional, so any of them can be null after reading.
     */
    @XmlAttribute(name = "usergroup-id")
    protected String usergroupId;
    /**
     * The attribute name "domain" is bound here. It is a plain string, and no lookup happens in
     * this class.
     */
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * The hyphenated role-id attribute maps to this camel-case field.
     */
    @XmlAttribute(name = "role-id")
    protected String roleId;

    /**
     * Gets the value of the usergroupId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUsergroupId()
    {
        return usergroupId;
    }

    /**
     * Sets the value of the usergroupId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUsergroupId(String value)
    {
        this.usergroupId = value;
    }

    /**
     * Returns true if the usergroupId property is set.
     * 
     * @return true if usergroupId is set
     */
    public boolean isSetUsergroupId()
    {
        // This is null-based, so an empty attribute string still counts as set.
        return (this.usergroupId != null);
    }

    /**
     * Gets the value of the domain property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDomain(String value)
    {
        this.domain = value;
    }

    /**
     * Returns true if the domain property is set.
     * 
     * @return true if domain is set
     */
    public boolean isSetDomain()
    {
        // An empty string counts as set; only null means the attribute was absent.
        return (this.domain != null);
    }

    /**
     * Gets the value of the roleId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRoleId()
    {
        return roleId;
    }

    /**
     * Sets the value of the roleId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRoleId(String value)
    {
        this.roleId = value;
    }

    /**
     * Returns true if the roleId property is set.
     * 
     * @return true if roleId is set
     */
    public boolean isSetRoleId()
    {
        // Only null, meaning the attribute was absent, reports unset.
        return (this.roleId != null);
    }

}
