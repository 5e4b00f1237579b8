/*
 * JAXB binding for the user groups assigned to a pagelet. Each user-group element is read into the
 * nested UserGroup class, which carries its id and domain attributes. The list has no setter, so
 * callers add or remove groups through the list that getUserGroup returns.
 */
package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The user groups that a pagelet is visible to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletUserGroupAssignmentsType", propOrder = { "userGroup" })
public class PageletUserGroupAssignmentsType {

    @XmlElement(name = "user-group")
    protected List<PageletUserGroupAssignmentsType.UserGroup> userGroup;

    // Creates the list on the first call, so this method never returns null. It returns the field
    // itself, not a copy, so changes made by the caller go straight into what JAXB writes out.
    public List<PageletUserGroupAssignmentsType.UserGroup> getUserGroup() {
        if (userGroup == null) {
            userGroup = new ArrayList<PageletUserGroupAssignmentsType.UserGroup>();
        }
        return this.userGroup;
    }

    /**
     * A user group: its ID and domain.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class UserGroup {

        /**
         * The id attribute is declared required, while domain is optional and stays null when
         * absent.
         */
        @XmlAttribute(name = "id", required = true)
        protected String id;
        @XmlAttribute(name = "domain")
        protected String domain;

        public String getId() {
            return id;
        }

        public void setId(final String value) {
            this.id = value;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(final String value) {
            this.domain = value;
        }
    }
}
