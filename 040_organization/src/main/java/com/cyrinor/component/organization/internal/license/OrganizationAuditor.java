/*
 * Builds a license audit report that counts organizations per type code. append walks every
 * organization from the injected structure manager and tallies them in a map keyed by type code.
 * It then turns that map into an organization-audit element with one organization-count child per
 * type found, and appends it to the given recipient. The recipient's owner document is stored in a
 * field for the element builder, so append must set it before createOrganizationReportElement
 * runs.
 */
package com.cyrinor.component.organization.internal.license;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.license.AbstractAuditorImpl;
import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * specific auditor for Organization
 */
public class OrganizationAuditor extends AbstractAuditorImpl implements Auditor {

    @Inject
    private OrganizationStructureMgr organizationStructureMgr;

    private Document ownerDocument;

    private HashMap<Integer, String> organizationTypes = new HashMap<>();

    // organization type codes mapped to their report names
    public OrganizationAuditor() {
        // These are only display names: a type code missing from this map is still counted and
        // reported, just without a typename attribute.
        organizationTypes.put(20, "b2b-enterprise");
        organizationTypes.put(40, "b2b-buying");
        organizationTypes.put(30, "b2b-partner");
        organizationTypes.put(1, "buying");
        organizationTypes.put(2, "supplying");
        organizationTypes.put(3, "system");
        organizationTypes.put(10, "sld-system");
        organizationTypes.put(50, "b2c-consumer");
    }

    public void append(Element recipient) throws AuditException {
        Logger.debug(this, "Organization Report-Beging");

        this.ownerDocument = recipient.getOwnerDocument();

        try {
            Iterator<Organization> organizations = organizationStructureMgr.createOrganizationIterator();
            recipient.appendChild(createOrganizationReportElement(countOrganizationsByTypes(organizations)));
        } catch (SystemException ex) {
            // The SystemException is rethrown as an AuditException that carries only its message,
            // so the original stack trace is not passed on.
            throw new AuditException(ex.getMessage());
        }

        Logger.debug(this, "Organization Report-End");
    }

    private HashMap<Integer, Counter> countOrganizationsByTypes(Iterator<Organization> organizations)
                    throws SystemException {
        HashMap<Integer, Counter> numbersOfOrganizations = new HashMap<>();

        while (organizations.hasNext()) {
            Organization element = organizations.next();
            int type = element.getTypeCode();

            // A counter is created the first time a type code is seen. For example, organizations
            // of types 1, 1 and 20 give the map {1→2, 20→1}.
            if (!numbersOfOrganizations.containsKey(type)) {
                numbersOfOrganizations.put(type, new Counter());
            }

            numbersOfOrganizations.get(type).increase();
        }

        return numbersOfOrganizations;
    }

    private Element createOrganizationReportElement(HashMap<Integer, Counter> numbersOfOrganizations)
                    throws SystemException {
        final Element orgReport = ownerDocument.createElement("organization-audit");
        // Only types that actually occur produce elements, so an empty organization iterator gives
        // an empty organization-audit element. Because the keys come from a HashMap, the order of
        // the children is not fixed.
        final Iterator<Integer> organizationTypesItr = numbersOfOrganizations.keySet().iterator();

        while (organizationTypesItr.hasNext()) {
            int typeCode = organizationTypesItr.next().intValue();

            Element element = ownerDocument.createElement("organization-count");

            if (organizationTypes.containsKey(typeCode)) {
                element.setAttribute("typename", organizationTypes.get(typeCode));
            }
            element.setAttribute("typecode", String.valueOf(typeCode));
            orgReport.appendChild(element);
            element.appendChild(ownerDocument.createTextNode(numbersOfOrganizations.get(typeCode).toString()));
        }

        return orgReport;
    }

    /**
     * A mutable counter lets the map value be increased in place, without putting a new boxed
     * Integer back for each organization.
     */
    private class Counter {

        int counter = 0;

        private void increase() {
            counter++;
        }

        @Override
        public String toString() {
            return String.valueOf(counter);
        }

    }

}
