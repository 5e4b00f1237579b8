package com.cyrinor.component.product.attributegroup.binding.impex;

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
public class ComplexTypeRoleAssignment {

    /**
     * All three attributes are optional, so any of them may be null after reading and is then left
     * out on writing.
     */
    @XmlAttribute(name = "usergroup-id")
    protected String usergroupId;
    /**
     * The attribute is read and written as a plain string; its content is not checked here.
     */
    @XmlAttribute(name = "domain")
    protected String domain;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setUsergroupId(String value)
    {
        this.usergroupId = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setDomain(String value)
    {
        this.domain = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setRoleId(String value)
    {
        this.roleId = value;
    }

}
