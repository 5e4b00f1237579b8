/*
 * Builds a license audit report of requisitions: under the given root element it adds one
 * "requisition-audit" element, and under that one "requisition-context" element for each
 * organization that has requisitions. Each organization's requisitions come from a named query run
 * in the site context, which is the current request's execution site or else the root site. They
 * are grouped by status, and each group yields a "requisition-count" element holding its count and
 * summed net amount. The field ownerDocument is set by append and then used by the helper methods,
 * so append must run first.
 */
package com.cyrinor.component.requisition.internal.license;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.license.AbstractAuditorImpl;
import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Auditor is collecting the count and total amount for Requisitions in each
 * organization. The results are grouped by requisition status. They are collected from the
 * current execution site, or from the root site if there is none.
 * 
 */
public class RequisitionAuditor extends AbstractAuditorImpl implements Auditor
{
    /**
     * Assigned at the start of append and used by createOrganizationElement to build every child
     * element; the helpers fail until append has set it.
     */
    private Document ownerDocument;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.core.capi.license.Auditor#append(org.w3c.dom.Element)
     */
    public void append(Element root) throws AuditException
    {

        Logger.debug(this, "Requisition Report-Begin");

        // New elements are created from the root's own document because DOM rejects appending
        // nodes that belong to another document.
        ownerDocument = root.getOwnerDocument();

        Element requisitionAuditElement = ownerDocument.createElement("requisition-audit");
        root.appendChild(requisitionAuditElement);

        try
        {
            OrganizationStructureMgr ouMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                            .lookupManager(OrganizationStructureMgr.class.getName());
            CurrencyMgr currencyMgr = (CurrencyMgr)NamingMgr.getInstance().lookupManager("CurrencyMgr");
            // Fetched once, so every organization and status entry is labelled with the same lead
            // currency mnemonic.
            Currency currency = currencyMgr.getLeadCurrency();

            Iterator<Organization> organizationIterator = ouMgr.createOrganizationIterator();
            while (organizationIterator.hasNext())
            {
                Organization organization = organizationIterator.next();
                Element organizationElement = createOrganizationElement(organization, currency);
                // A null result means the organization has no requisitions, so it leaves no
                // element in the report.
                if (organizationElement != null)
                {
                    requisitionAuditElement.appendChild(organizationElement);
                }
            }
        }
        catch (SystemException e)
        {
            // Only the message is carried over; the original SystemException is not attached as a
            // cause.
            throw new AuditException(e.getMessage());
        }
        Logger.debug(this, "Order Report-End");
    }

    private Element createOrganizationElement(Organization organization, Currency currency)
                    throws SystemException, AuditException
    {

        Iterator<Basket> requisitions = getRequisitionsByOrganization(organization);

        // Checked before any element is built, so organizations without requisitions add no DOM
        // nodes.
        if (!requisitions.hasNext())
        {
            return null;
        }
        Element organizationElement = ownerDocument.createElement("requisition-context");
        organizationElement.setAttribute("organization", organization.getID());

        HashMap<String, RequisitionAuditorStatusEntry> statusEntries = new HashMap<>();
        while (requisitions.hasNext())
        {
            Basket requisition = requisitions.next();
            // Concatenating with an empty string gives the status in string form, which serves as
            // both the map key and the "requisition-status" attribute.
            String key = requisition.getStatus() + "";
            RequisitionAuditorStatusEntry statusEntry = statusEntries.get(key);
            if (statusEntry == null)
            {
                statusEntry = new RequisitionAuditorStatusEntry();
                statusEntry.statusCode = key;
                // The status name comes from the first requisition seen with that status code.
                statusEntry.statusName = requisition.getStatusStateName();
                statusEntries.put(key, statusEntry);
            }
            statusEntry.count++;
            // For example, statuses 1, 1 and 2 with net amounts 10, 5 and 7 give entry "1" with
            // count 2 and total 15, and entry "2" with count 1 and total 7.
            statusEntry.totalAmount = statusEntry.totalAmount.add(requisition.getGrandTotalNetPriceLC().getValue());
        }

        // HashMap iteration order is unspecified, so the order of the count elements can vary
        // between runs.
        Iterator<RequisitionAuditorStatusEntry> it = statusEntries.values().iterator();

        while (it.hasNext())
        {
            RequisitionAuditorStatusEntry statusEntry = it.next();

            Element countElement = ownerDocument.createElement("requisition-count");
            countElement.setAttribute("requisition-status", statusEntry.statusCode);
            countElement.setAttribute("requisition-status-name", statusEntry.statusName);
            countElement.setAttribute("requisition-currency", currency.getMnemonic());
            countElement.setAttribute("requisition-total-amount", String.valueOf(statusEntry.totalAmount));
            // The count goes in as the element's text content, while the other values go into
            // attributes.
            countElement.appendChild(ownerDocument.createTextNode(statusEntry.count + ""));
            organizationElement.appendChild(countElement);
        }
        return organizationElement;
    }

    @SuppressWarnings("unchecked")
    private Iterator<Basket> getRequisitionsByOrganization(Organization organization) throws SystemException,
                    AuditException
    {

        PageableIterator<Basket> requisitionsIterator = null;

        QueryMgr queryMgr = (QueryMgr)NamingMgr.getInstance().lookupManager("QueryMgr");

        // The query is loaded against the site returned by getSiteContext, which subclasses may
        // override.
        Query getRequisitionsByDomainQuery = queryMgr.loadQuery(getSiteContext(), "requisition/GetRequisitionsByDomain");

        getRequisitionsByDomainQuery.setParameter("DomainUUID", organization.getDomain().getUUID());

        try
        {
            // The pageable iterator is returned directly, and createOrganizationElement reads it
            // to the end.
            requisitionsIterator = queryMgr.executePageableQuery(getRequisitionsByDomainQuery, null);
        }
        catch (QueryRejectedException e)
        {
            throw new AuditException(e.getMessage());
        }
        return requisitionsIterator;
    }

    protected Domain getSiteContext()
    {
        Request currentRequest = Request.getCurrent();
        // Both the request and its execution site must be present; otherwise the root site is
        // used.
        if ((currentRequest != null) && (currentRequest.getExecutionSite() != null))
        {
            return currentRequest.getExecutionSite();
        }
        else
        {
            DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");

            return domainMgr.getRootSite();
        }
    }
}
