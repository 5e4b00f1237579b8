/*
 * Keeps the order-level export filters as attributes of the job configuration under
 * ordercondition. keys. These cover statuses, customer types, domain, customer numbers, login
 * name, date and amount ranges, document numbers and SKUs. Single values are read and written
 * straight through the job; multi-valued ones go through getValues and putValues. The three status
 * selections store their chosen names in the job. Their lists of available statuses stay empty
 * until initializeAvailableStatuses loads them from an order repository, which also loads the
 * customer types from the current application.
 */
package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.impex.capi.export.scenario.CustomerTypeSelection;
import com.cyrinor.component.order.impex.capi.export.scenario.OrderConditions;
import com.cyrinor.component.order.impex.capi.export.scenario.StatusSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OrderConditionsImpl implements OrderConditions
{
    /** Order status filter expression attribute. */
    public static final String AV_NAME_ORDERSTATUSES = "ordercondition.orderStatuses";
    /** Order line item status filter expression attribute. */
    public static final String AV_NAME_ORDERLINEITEMSTATUSES = "ordercondition.orderLineItemStatuses";
    /** Order payment transaction status filter expression attribute. */
    public static final String AV_NAME_ORDERPAYMENTTRANSACTIONSTATUSES = "ordercondition.orderPaymentStatuses";
    /** Order customer types filter expression attribute. */
    public static final String AV_NAME_ORDERCUSTOMERTYPES = "ordercondition.customerTypes";
    /** Order domain name filter expression attribute. */
    public static final String AV_NAME_DOMAINNAME = "ordercondition.domainName";
    /** Order customer number filter expression attribute. */
    public static final String AV_NAME_CustomerNo = "ordercondition.CustomerNo";
    /** Order login name filter expression attribute. */
    public static final String AV_NAME_LOGINNAME = "ordercondition.loginName";
    /** Order date range from filter expression attribute. */
    public static final String AV_NAME_DATEFROM = "ordercondition.dateFrom";
    /** Order date range to filter expression attribute. */
    public static final String AV_NAME_DATETO = "ordercondition.dateTo";
    /** Order amount range from filter expression attribute. */
    public static final String AV_NAME_AMOUNTFROM = "ordercondition.amountFrom";
    /** Order amount range to filter expression attribute. */
    public static final String AV_NAME_AMOUNTTO = "ordercondition.amountTo";
    /** Order documentNo filter expression attribute. */
    private static final String AV_NAME_DOCUMENTNOS = "ordercondition.documentNos";
    /** Order SKU filter expression attribute. */
    private static final String AV_NAME_SKUS = "ordercondition.SKUs";
    private final JobConfiguration job;
    /**
     * Replaced, not changed in place, by initializeAvailableStatuses. The selected names live in
     * the job under the same key, so they survive the replacement.
     */
    private StatusSelection orderStatuses;
    private StatusSelection orderLineItemStatuses;
    private StatusSelection orderPaymentTransactionStatuses;
    private CustomerTypeSelection customerTypeSelection;

    public OrderConditionsImpl(final JobConfiguration job)
    {
        this.job = job;
        // Empty lists keep the selections usable before the available statuses are known. Selected
        // names can be set and read, but getAllStatuses and getStatusCodes yield nothing.
        final List<StateDefinition> emptyList = Collections.emptyList();
        this.orderStatuses = new StatusSelectionImpl(job, emptyList, AV_NAME_ORDERSTATUSES);
        this.orderLineItemStatuses = new StatusSelectionImpl(job, emptyList, AV_NAME_ORDERLINEITEMSTATUSES);
        this.orderPaymentTransactionStatuses = new StatusSelectionImpl(job, emptyList,
                        AV_NAME_ORDERPAYMENTTRANSACTIONSTATUSES);
        List<CustomerType> emptyCustomerType = Collections.emptyList();
        this.customerTypeSelection = new CustomerTypeSelection(job, emptyCustomerType, AV_NAME_ORDERCUSTOMERTYPES);
    }

    /**
     * Resets the available statuses
     * 
     * @param repository the {@link OrderBORepository} from which the statuses are loaded
     */
    public void initializeAvailableStatuses(final OrderBORepository repository)
    {
        // Without a repository, the empty selections from the constructor stay in place.
        if (repository == null)
        {
            return;
        }
        this.orderStatuses = new StatusSelectionImpl(job, repository.getOrderStatuses(), AV_NAME_ORDERSTATUSES);
        this.orderLineItemStatuses = new StatusSelectionImpl(job, repository.getPLIFulfillmentStatuses(),
                        AV_NAME_ORDERLINEITEMSTATUSES);
        this.orderPaymentTransactionStatuses = new StatusSelectionImpl(job,
                        repository.getPaymentTransactionStatuses(), AV_NAME_ORDERPAYMENTTRANSACTIONSTATUSES);

        // The customer types come from the current application's CustomerBORepository. This needs
        // an application context whose CurrentApplicationBO variable holds the application.
        final ApplicationBO applicationBO = (ApplicationBO) AppContextUtil.getCurrentAppContext()
                        .getVariable("CurrentApplicationBO");

        final CustomerBORepository rep = (CustomerBORepository) applicationBO.getRepository("CustomerBORepository");

        // The customer types are copied into a new list before being handed to the selection.
        this.customerTypeSelection = new CustomerTypeSelection(job,
                        new ArrayList<>(rep.getCustomerTypeProvider().getAllCustomerTypes()),
                        AV_NAME_ORDERCUSTOMERTYPES);
    }

    @Override
    public StatusSelection getOrderStatuses()
    {
        return orderStatuses;
    }

    @Override
    public void setOrderStatuses(final Collection<String> statuses)
    {
        // Writes through to the job under the order status key; the selection object itself is
        // kept.
        orderStatuses.setStatuses(statuses);
    }

    @Override
    public StatusSelection getOrderLineItemStatuses()
    {
        return orderLineItemStatuses;
    }

    @Override
    public void setOrderLineItemStatuses(final Collection<String> statuses)
    {
        orderLineItemStatuses.setStatuses(statuses);
    }

    @Override
    public StatusSelection getOrderPaymentTransactionStatuses()
    {
        return orderPaymentTransactionStatuses;
    }

    @Override
    public void setOrderPaymentTransactionStatuses(final Collection<String> statuses)
    {
        orderPaymentTransactionStatuses.setStatuses(statuses);
    }

    @Override
    public String getLoginName()
    {
        return job.getString(AV_NAME_LOGINNAME);
    }

    @Override
    public void setLoginName(final String login)
    {
        job.putString(AV_NAME_LOGINNAME, login);
    }

    @Override
    public Date getDateFrom()
    {
        // Each end of the date and amount ranges is a separate attribute, so either bound can be
        // set alone.
        return job.getDate(AV_NAME_DATEFROM);
    }

    @Override
    public void setDateFrom(final Date from)
    {
        job.putDate(AV_NAME_DATEFROM, from);
    }

    @Override
    public Date getDateTo()
    {
        return job.getDate(AV_NAME_DATETO);
    }

    @Override
    public void setDateTo(final Date to)
    {
        job.putDate(AV_NAME_DATETO, to);
    }

    @Override
    public Money getAmountFrom()
    {
        return job.getMoney(AV_NAME_AMOUNTFROM);
    }

    @Override
    public void setAmountFrom(final Money from)
    {
        job.putMoney(AV_NAME_AMOUNTFROM, from);
    }

    @Override
    public Money getAmountTo()
    {
        return job.getMoney(AV_NAME_AMOUNTTO);
    }

    @Override
    public void setAmountTo(final Money to)
    {
        job.putMoney(AV_NAME_AMOUNTTO, to);
    }

    @Override
    public Collection<String> getDocumentNos()
    {
        return getValues(AV_NAME_DOCUMENTNOS);
    }

    @Override
    public void setDocumentNos(final Collection<String> values)
    {
        putValues(AV_NAME_DOCUMENTNOS, values);
    }

    @Override
    public Collection<String> getSKUs()
    {
        return getValues(AV_NAME_SKUS);
    }
    
    @Override
    public void setSKUs(final Collection<String> values)
    {
        putValues(AV_NAME_SKUS, values);
    }

    /**
     * Returns the attribute value
     * 
     * @param av the attribute name
     * @return the collection of values for the attribute
     */
    private Collection<String> getValues(final String av)
    {
        // Copies the stored values into a new list on each call, so edits to the result do not
        // change the job.
        final ArrayList<String> values = new ArrayList<>();
        for (final Iterator<String> i = job.getMultipleStrings(av); i.hasNext();)
        {
            values.add(i.next());
        }
        return values;
    }

    /**
     * Stores the given values for the attribute
     * 
     * @param av the name of the attribute
     * @param values the values to store
     */
    private void putValues(final String av, final Collection<String> values)
    {
        // Null or empty removes the attribute, so the getter then reads no values instead of a
        // stored empty list.
        if (values == null || values.isEmpty())
        {
            job.removeAttribute(av);
        }
        else
        {
            job.putMultipleStrings(av, values.iterator());
        }
    }

    @Override
    public String getDomainName()
    {
        return job.getString(AV_NAME_DOMAINNAME);
    }

    @Override
    public void setDomainName(final String domainName)
    {
        job.putString(AV_NAME_DOMAINNAME, domainName);
    }

    @Override
    public Collection<Domain> getDomains()
    {
        final String domainName = getDomainName();
        // Three outcomes: null when no domain name is set, an empty list when the name matches no
        // domain, and a one-element list otherwise. Callers can therefore tell "no filter" apart
        // from "unknown domain".
        if (domainName == null || domainName.isEmpty())
        {
            return null;
        }
        // The domain manager is looked up by name on each call.
        final DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        // retrieve domain by name
        final Domain domain = domainMgr.getDomainByName(getDomainName());
        if (null == domain)
        {
            return Collections.emptyList();
        }
        else
        {
            return Collections.singletonList(domain);
        }
    }

    @Override
    public CustomerTypeSelection getCustomerTypes()
    {
        return this.customerTypeSelection;
    }

    @Override
    public void setCustomerTypes(Collection<String> statuses)
    {
        this.customerTypeSelection.setSelections(statuses);
    }

    @Override
    public Collection<String> getCustomerNo()
    {
        // Customer numbers are kept as a multi-valued attribute, in the same way as document
        // numbers and SKUs.
        return getValues(AV_NAME_CustomerNo);
    }

    @Override
    public void setCustomerNo(final Collection<String> values)
    {
        putValues(AV_NAME_CustomerNo, values);
    }
}
