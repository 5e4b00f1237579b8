package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignment complex type.
 * 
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
public class ComplexTypeRoleAssignment {

    /**
     * All three attributes are optional, so any of them may be null after reading.
     */
    @XmlAttribute(name = "usergroup-id")
    protected String usergroupId;
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * Only these three attributes are mapped; no element content belongs to this type.
     */
    @XmlAttribute(name = "role-id")
    protected String roleId;


    /**
     * Gets the value of the usergroupId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUsergroupId() {
        return usergroupId;
    }

    /**
     * Sets the value of the usergroupId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUsergroupId(String value) {
        this.usergroupId = value;
    }

    /**
     * Returns whether usergroupId is set.
     * 
     * @return true if usergroupId is set
     */
    public boolean isSetUsergroupId() {
        return (this.usergroupId != null);
    }

    /**
     * Gets the value of the domain property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Returns whether domain is set.
     * 
     * @return true if domain is set
     */
    public boolean isSetDomain() {
        return (this.domain != null);
    }

    /**
     * Gets the value of the roleId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * Sets the value of the roleId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRoleId(String value) {
        this.roleId = value;
    }

    /**
     * Returns whether roleId is set.
     * 
     * @return true if roleId is set
     */
    public boolean isSetRoleId() {
        return (this.roleId != null);
    }

}
