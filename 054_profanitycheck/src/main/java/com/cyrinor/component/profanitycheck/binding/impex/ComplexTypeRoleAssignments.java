package com.cyrinor.component.profanitycheck.binding.impex;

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
 * <pre>
 * &lt;complexType name="complexType.RoleAssignments">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="access-privilege" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}complexType.RoleAssignment" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignments", propOrder =
{"accessPrivilege" })
public class ComplexTypeRoleAssignments
{

    // Each access-privilege element maps to one ComplexTypeRoleAssignment and their document order
    // is kept; zero elements are allowed.
    @XmlElement(name = "access-privilege")
    protected List<ComplexTypeRoleAssignment> accessPrivilege;

    /**
     * Gets the value of the accessPrivilege property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the accessPrivilege property.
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
     * @return the list of {@link ComplexTypeRoleAssignment }
     */
    public List<ComplexTypeRoleAssignment> getAccessPrivilege()
    {
        // Lazy creation keeps the getter from returning null when the document holds no
        // access-privilege elements.
        if (accessPrivilege == null)
        {
            accessPrivilege = new ArrayList<ComplexTypeRoleAssignment>();
        }
        // Changes made to this live list are marshalled; there is no setter to replace it.
        return this.accessPrivilege;
    }

}
