package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignment complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="complexType.RoleAssignment"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="usergroup-id" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="domain" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="role-id" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignment")
public class ComplexTypeRoleAssignment
{
    /**
     * All three attributes are optional in the schema, so each field may be null after
     * unmarshalling.
     */
    @XmlAttribute(name = "usergroup-id")
    protected String usergroupId;
    @XmlAttribute(name = "domain")
    protected String domain;
    @XmlAttribute(name = "role-id")
    protected String roleId;

    /**
     * Gets the value of the usergroupId property on the ComplexTypeRoleAssignment object.
     *
     * @return possible object is {@link String }
     */
    public String getUsergroupId()
    {
        return usergroupId;
    }

    /**
     * Sets the value of the usergroupId property on the ComplexTypeRoleAssignment object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setUsergroupId(String value)
    {
        this.usergroupId = value;
    }

    /**
     * Gets the value of the domain property on the ComplexTypeRoleAssignment object.
     *
     * @return possible object is {@link String }
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Sets the value of the domain property on the ComplexTypeRoleAssignment object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setDomain(String value)
    {
        this.domain = value;
    }

    /**
     * Gets the value of the roleId property on the ComplexTypeRoleAssignment object.
     *
     * @return possible object is {@link String }
     */
    public String getRoleId()
    {
        return roleId;
    }

    /**
     * Sets the value of the roleId property on the ComplexTypeRoleAssignment object.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setRoleId(String value)
    {
        this.roleId = value;
    }

}
