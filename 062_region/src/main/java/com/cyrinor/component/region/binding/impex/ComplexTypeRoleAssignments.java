package com.cyrinor.component.region.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.RoleAssignments complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="complexType.RoleAssignments">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}access-privilege" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignments", propOrder =
{ "accessPrivilege" })
public class ComplexTypeRoleAssignments
{
    // Elements are named access-privilege while the Java type is ComplexTypeRoleAssignment; the
    // name must stay as is to match the schema.
    @XmlElement(name = "access-privilege")
    protected List<ComplexTypeRoleAssignment> accessPrivilege;

    /**
     * Gets the value of the accessPrivilege property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the accessPrivilege property.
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
     * Objects of the following type(s) are allowed in the list {@link ComplexTypeRoleAssignment }
     *
     *
     */
    public List<ComplexTypeRoleAssignment> getAccessPrivilege()
    {
        // Lazily created so the getter never returns null and additions reach the object.
        if (accessPrivilege == null)
        {
            accessPrivilege = new ArrayList<>();
        }
        return this.accessPrivilege;
    }

    /**
     * Returns true if accessPrivilege is not empty.
     *
     * @return true if accessPrivilege is not empty
     */
    public boolean isSetAccessPrivilege()
    {
        // False for both a null and an empty list.
        return (this.accessPrivilege != null) && (!this.accessPrivilege.isEmpty());
    }

    /**
     * Unsets the accessPrivilege by setting it to null.
     */
    public void unsetAccessPrivilege()
    {
        // After unsetting, no access-privilege elements are written.
        this.accessPrivilege = null;
    }

}
