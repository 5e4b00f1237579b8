/* Stand-in of the host's line item selection handler of one or more line item containers. The split mode
   says how the line items are split into selections (orders): 0 all of a container in one selection of its
   domain; 1 a selection per product line item, 2 per independent product line item (with the ones that
   depend on it), both in the product's supplying domain; 3 a selection per supplying domain of a container;
   4, 5, 6 a selection per selling, supplying or product defining domain over all containers. A selection mode
   of 1 takes the selected quantities (and the selected service line items) only, 0 all. Selections are made
   in a common selection domain if one is given. Empty selections are left out. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

public class LineItemSelectionHandlerImpl implements LineItemSelectionHandler
{
    protected Domain commonSelectionDomain;
    private final List<LineItemSelection> selections = new ArrayList<>();

    public LineItemSelectionHandlerImpl(LineItemCtnr lineItemCtnr, int splitMode, int selectionMode)
    {
        this(lineItemCtnr, splitMode, selectionMode, null);
    }

    public LineItemSelectionHandlerImpl(Iterator lineItemCtnrs, int splitMode, int selectionMode)
    {
        this(lineItemCtnrs, splitMode, selectionMode, null);
    }

    public LineItemSelectionHandlerImpl(LineItemCtnr lineItemCtnr, int splitMode, int selectionMode, Domain commonSelectionDomain)
    {
        this(List.of(lineItemCtnr).iterator(), splitMode, selectionMode, commonSelectionDomain);
    }

    @SuppressWarnings("unchecked")
    public LineItemSelectionHandlerImpl(Iterator lineItemCtnrs, int splitMode, int selectionMode, Domain commonSelectionDomain)
    {
        this.commonSelectionDomain = commonSelectionDomain;
        ResettableIterator ctnrs = Iterators.createResettableIterator(lineItemCtnrs);
        List<LineItemSelection> made = new ArrayList<>();
        if (splitMode >= 4)
        {
            made.addAll(createDomainSpecificSelections(ctnrs, splitMode, selectionMode));
        }
        else
        {
            while (ctnrs.hasNext())
            {
                LineItemCtnr ctnr = (LineItemCtnr)ctnrs.next();
                switch (splitMode)
                {
                    case 1:
                        made.addAll(createProductLineItemSelections(ctnr, selectionMode, false));
                        break;
                    case 2:
                        made.addAll(createProductLineItemSelections(ctnr, selectionMode, true));
                        break;
                    case 3:
                        made.addAll(createSupplyingDomainSelections(ctnr, selectionMode));
                        break;
                    default:
                        made.add(getLineItemSelection(ctnr.createProductLineItemsIterator(), ctnr.createServiceLineItemsIterator(),
                                        commonSelectionDomain != null ? commonSelectionDomain : ctnr.getDomain(), selectionMode == 1));
                }
            }
        }
        for (LineItemSelection selection : made)
        {
            if (selection != null && !isEmptySelection(selection))
            {
                selections.add(selection);
            }
        }
    }

    @Override
    public boolean hasMoreSelections()
    {
        return !selections.isEmpty();
    }

    @Override
    public LineItemSelection nextSelection()
    {
        if (selections.isEmpty())
        {
            throw new NoSuchElementException("No more selections");
        }
        return selections.remove(0);
    }

    protected boolean isEmptySelection(LineItemSelection selection)
    {
        return selection.getSelectedProductLineItemsCount() + selection.getSelectedServiceLineItemsCount() == 0;
    }

    /** A selection of the product line items (selected quantities, or whole ones) and service line items
        (the selected ones, or all) in the domain. */
    protected LineItemSelection getLineItemSelection(Iterator plis, Iterator slis, Domain domain, boolean onlySelected)
    {
        LineItemSelection selection = new LineItemSelection(domain);
        while (plis.hasNext())
        {
            ProductLineItem pli = (ProductLineItem)plis.next();
            Quantity quantity = onlySelected ? pli.getSelectedQuantity() : pli.getQuantity();
            if (!onlySelected || quantity.isPositive())
            {
                selection.add(pli, quantity);
            }
        }
        while (slis.hasNext())
        {
            ServiceLineItem sli = (ServiceLineItem)slis.next();
            if (!onlySelected || sli.isSelected())
            {
                selection.add(sli);
            }
        }
        return selection;
    }

    protected Iterator createSupplyingDomainsIterator(LineItemCtnr lineItemCtnr)
    {
        Map<String, Domain> domains = new LinkedHashMap<>();
        for (Iterator<ProductLineItem> it = lineItemCtnr.createProductLineItemsIterator(); it.hasNext();)
        {
            Domain domain = ((ProductLineItemPO)it.next()).getSupplyingDomain();
            if (domain != null)
            {
                domains.putIfAbsent(domain.getUUID(), domain);
            }
        }
        return domains.values().iterator();
    }

    protected Iterator createProductLineItemsBySupplyingDomainIterator(LineItemCtnr lineItemCtnr, Domain domain)
    {
        List<ProductLineItem> result = new ArrayList<>();
        for (Iterator<ProductLineItem> it = lineItemCtnr.createProductLineItemsIterator(); it.hasNext();)
        {
            ProductLineItemPO pli = (ProductLineItemPO)it.next();
            if (pli.getSupplyingDomain() != null && pli.getSupplyingDomain().getUUID().equals(domain.getUUID()))
            {
                result.add(pli);
            }
        }
        return result.iterator();
    }

    protected Vector createSupplyingDomainSelections(LineItemCtnr lineItemCtnr, int selectionMode)
    {
        Vector selections = new Vector();
        for (Iterator domains = createSupplyingDomainsIterator(lineItemCtnr); domains.hasNext();)
        {
            Domain domain = (Domain)domains.next();
            selections.add(getLineItemSelection(createProductLineItemsBySupplyingDomainIterator(lineItemCtnr, domain),
                            lineItemCtnr.createServiceLineItemsBySupplyingDomainIterator(domain),
                            commonSelectionDomain != null ? commonSelectionDomain : domain, selectionMode == 1));
        }
        return selections;
    }

    protected Vector createDomainSpecificSelections(ResettableIterator lineItemCtnrs, int splitMode, int selectionMode)
    {
        Vector selections = new Vector();
        List<Domain> domains = new ArrayList<>();
        while (lineItemCtnrs.hasNext())
        {
            LineItemCtnr ctnr = (LineItemCtnr)lineItemCtnrs.next();
            domains.addAll(Iterators.createCollection(splitMode == 4 ? ctnr.createSellingDomainsIterator()
                            : splitMode == 5 ? createSupplyingDomainsIterator(ctnr) : ctnr.createProductDefiningDomainsIterator()));
        }
        lineItemCtnrs.reset();
        for (Iterator it = filterRepeatDomains(domains.iterator()); it.hasNext();)
        {
            Domain domain = (Domain)it.next();
            List<Object> plis = new ArrayList<>();
            List<Object> slis = new ArrayList<>();
            while (lineItemCtnrs.hasNext())
            {
                LineItemCtnr ctnr = (LineItemCtnr)lineItemCtnrs.next();
                plis.addAll(Iterators.createCollection(splitMode == 4 ? ctnr.createProductLineItemsBySellingDomainIterator(domain)
                                : splitMode == 5 ? createProductLineItemsBySupplyingDomainIterator(ctnr, domain)
                                                : ctnr.createProductLineItemsByProductDefinitionDomainIterator(domain)));
                if (splitMode != 6)
                {
                    slis.addAll(Iterators.createCollection(splitMode == 4 ? ctnr.createServiceLineItemsBySellingDomainIterator(domain)
                                    : ctnr.createServiceLineItemsBySupplyingDomainIterator(domain)));
                }
            }
            lineItemCtnrs.reset();
            selections.add(getLineItemSelection(plis.iterator(), slis.iterator(),
                            commonSelectionDomain != null ? commonSelectionDomain : domain, selectionMode == 1));
        }
        return selections;
    }

    /** A selection per product line item (per independent one, with those that depend on it), in the
        product's supplying domain. */
    protected Vector createProductLineItemSelections(LineItemCtnr lineItemCtnr, int selectionMode, boolean splitByIndependent)
    {
        Vector selections = new Vector();
        for (Iterator<ProductLineItem> it = lineItemCtnr.createProductLineItemsIterator(); it.hasNext();)
        {
            ProductLineItemPO pli = (ProductLineItemPO)it.next();
            if (splitByIndependent && pli.isDependent())
            {
                continue;
            }
            List<ProductLineItem> plis = new ArrayList<>();
            plis.add(pli);
            if (splitByIndependent)
            {
                plis.addAll(Iterators.createCollection(pli.createDependentProductLineItemsIterator()));
            }
            selections.add(getLineItemSelection(plis.iterator(), List.of().iterator(),
                            commonSelectionDomain != null ? commonSelectionDomain : pli.getSupplyingDomain(), selectionMode == 1));
        }
        return selections;
    }

    /** The domains, each once. */
    protected Iterator filterRepeatDomains(Iterator domains)
    {
        Map<String, Domain> distinct = new LinkedHashMap<>();
        while (domains.hasNext())
        {
            Domain domain = (Domain)domains.next();
            distinct.putIfAbsent(domain.getUUID(), domain);
        }
        return distinct.values().iterator();
    }

    protected DomainMgr getDomainManager()
    {
        return NamingMgr.getManager(DomainMgr.class);
    }
}
