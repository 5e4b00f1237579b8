package com.cyrinor.component.pricing.binding.impex;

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
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="complexType.RoleAssignments"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="access-privilege" type="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}complexType.RoleAssignment" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignments", propOrder =
            { "accessPrivilege"
            })
public class ComplexTypeRoleAssignments
{
    // The schema requires at least one access-privilege, but JAXB does not check that rule on its
    // own.
    @XmlElement(name = "access-privilege")
    protected List<ComplexTypeRoleAssignment> accessPrivilege;

    /**
     * Gets the value of the accessPrivilege property. This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the accessPrivilege property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getAccessPrivilege().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ComplexTypeRoleAssignment }
     *
     * @return the value of the accessPrivilege property.
     */
    public List<ComplexTypeRoleAssignment> getAccessPrivilege()
    {
        // Created lazily, so the getter never returns null; callers add to this live list
        // directly.
        if (accessPrivilege == null)
        {
            accessPrivilege = new ArrayList<>();
        }
        return accessPrivilege;
    }

}
