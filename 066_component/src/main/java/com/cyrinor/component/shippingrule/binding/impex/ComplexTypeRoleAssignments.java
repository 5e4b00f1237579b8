package com.cyrinor.component.shippingrule.binding.impex;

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
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.RoleAssignments">
 *   &lt;sequence>
 *     &lt;element name="access-privilege" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}complexType.RoleAssignment" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.RoleAssignments", propOrder = { "accessPrivilege" })
public class ComplexTypeRoleAssignments {

    // The Java name accessPrivilege comes from the XML element name, not from the type name
    // RoleAssignment.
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
    public List<ComplexTypeRoleAssignment> getAccessPrivilege() {
        // Created lazily so callers never get null. Calling the getter alone does not make
        // isSetAccessPrivilege true.
        if (accessPrivilege == null) {
            accessPrivilege = new ArrayList<ComplexTypeRoleAssignment>();
        }
        return this.accessPrivilege;
    }

    /**
     * Returns whether accessPrivilege is set.
     * 
     * @return true if accessPrivilege is set
     */
    public boolean isSetAccessPrivilege() {
        // An empty list counts as unset, the same as null.
        return ((this.accessPrivilege != null) && (!this.accessPrivilege
                .isEmpty()));
    }

    /**
     * Unsets the accessPrivilege by setting it to <code>null</code>.
     * 
     */
    public void unsetAccessPrivilege() {
        this.accessPrivilege = null;
    }

}
