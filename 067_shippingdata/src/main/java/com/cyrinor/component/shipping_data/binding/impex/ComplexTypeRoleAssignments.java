package com.cyrinor.component.shipping_data.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignments complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.RoleAssignments">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="access-privilege" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}complexType.RoleAssignment" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignments", propOrder = { "accessPrivilege" })
public class ComplexTypeRoleAssignments
{

    // Each entry becomes one access-privilege element, and list order is output order.
    @XmlElement(name = "access-privilege")
    protected List<ComplexTypeRoleAssignment> accessPrivilege;

    /**
     * Gets the value of the accessPrivilege property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the accessPrivilege property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAccessPrivilege().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeRoleAssignment }
     * 
     * 
     */
    public List<ComplexTypeRoleAssignment> getAccessPrivilege()
    {
        // This getter allocates the list lazily, so it never returns null.
        if (accessPrivilege == null)
        {
            accessPrivilege = new ArrayList<ComplexTypeRoleAssignment>();
        }
        return this.accessPrivilege;
    }

    /**
     * Returns true if the accessPrivilege property is set.
     * 
     * @return true if accessPrivilege is set
     */
    public boolean isSetAccessPrivilege()
    {
        // Null and empty are both reported as unset.
        return ((this.accessPrivilege != null) && (!this.accessPrivilege.isEmpty()));
    }

    // Detaches any list previously obtained from getAccessPrivilege.
    public void unsetAccessPrivilege()
    {
        this.accessPrivilege = null;
    }

}
