package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Pipelet that executes the order query order/AdvancedOrderSearch. The result
 * can be paged and sorted according to the specified attributes {@link #IO_SORTATTRIBUTE_NAME},
 * {@link #IO_SORTDIRECTION_NAME} and filtered by {@link #IO_STATUS_NAME}.
 *
 * <P>
 * <B>order process flow</B>
 * <UL>
 * <LI>successor = next in case of a successfully executed query.</LI>
 * </UL>
 *
 */
public class GetOrders extends Pipelet
{
    /** Mandatory input parameter - domain to get the orders from. */
    public static final String IO_DOMAIN_NAME = "Domain";

    /** Optional input parameter - sort attribute to sort the query looking for by. */
    public static final String IO_SORTATTRIBUTE_NAME = "SortAttribute";

    /** Optional input parameter - attribute type to identify the kind of the attribute. */
    public static final String IO_ATTRIBUTETYPE_NAME = "AttributeType";

    /**
     * Optional input parameter - ascending or descending sorting direction of the
     * query result.
     */
    public static final String IO_SORTDIRECTION_NAME = "SortDirection";

    /**
     * The value would be a string of integers delimited by a <code>|</code>, e.g.
     * &quot;3|4|8&quot; and be an input value for the parameter OrderStates of the query order/AdvancedOrderSearch.
     * This parameter is optional.
     */
    public static final String IO_STATUS_NAME = "Status";

    /**
     * Output pageable iterator of order objects.
     */
    public static final String IO_ORDERS_NAME = "Orders";

    /**
     * 0 is used when Pagesize is unset or not a number; it is passed to setPageSize unchanged.
     */
    private int cfg_pagesize = 0;
    private String cfg_defaultStatus;

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
            if( getConfiguration().get("Pagesize") != null )
            {
                try
                {
                    // Surrounding whitespace is not trimmed, so "20 " fails to parse. It is logged
                    // and falls back to 0 without failing init.
                    cfg_pagesize = Integer.valueOf((String)getConfiguration().get("Pagesize"));
                }
                catch ( NumberFormatException ex )
                {
                    Logger.error(this, "Invalid number format", ex );
                    cfg_pagesize = 0;
                }
            }

            // Used only when the request's Status is null or blank.
            cfg_defaultStatus = (String)getConfiguration().get("DefaultStatus");
}

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Domain is mandatory; sort, type and status inputs may be null and go to the query as
        // null.
        Domain domain = (Domain)dict.get(IO_DOMAIN_NAME);

        if (domain == null)
        {
            throw new PipeletExecutionException("Could not get domain from dictionary.");
        }

        String sortAttribute = (String)dict.get(IO_SORTATTRIBUTE_NAME);
        String attributeType = (String)dict.get(IO_ATTRIBUTETYPE_NAME);
        String sortDirection = (String)dict.get(IO_SORTDIRECTION_NAME);
        String status = (String)dict.get(IO_STATUS_NAME);

        PageableIterator orders = null;

        orders = executeQuery(domain, sortAttribute, attributeType, sortDirection, status, cfg_defaultStatus);

        dict.put(IO_ORDERS_NAME, orders);

        return PIPELET_NEXT;
    }

    /**
     * Executes the order search query and registers the result at the paging manager.
     *
     * @param domain The domain to look for the orders
     * @param sortAttribute Attribute name to sort the result list by
     * @param attributeType The object type attribute
     * @param sortDirection Sort direction
     * @param status The status of the order
     * @param defaultStatus The default configured status
     * @return PageableIterator as result of the order search query
     */
    protected PageableIterator executeQuery(Domain domain, String sortAttribute, String attributeType,
                    String sortDirection, String status, String defaultStatus)
    {
        PageableIterator result = null;

        QueryMgr queryMgr = (QueryMgr)NamingMgr.getInstance().lookupManager("QueryMgr");
        // Loaded in the current execution site, or in the root site when there is no request or
        // execution site.
        Query query = queryMgr.loadQuery(getSiteContext(), "order/AdvancedOrderSearch");

        query.setParameter("OrderDomain", domain);
        query.setParameter("SortAttribute", sortAttribute);
        query.setParameter("SortDirection", sortDirection);

        // A non-blank Status wins outright. If none of its tokens is an integer, for example
        // "x|y", OrderStates is left unset and DefaultStatus is not consulted.
        if ((status != null) && (!status.trim().equals("")))// NOCS:OneStatement
        {
            if (getSplittedValues(status, "|") != null && getSplittedValues(status, "|").size() > 0)
            {
                // The states are passed as strings; they are only checked for being integers.
                query.setParameter("OrderStates", getSplittedValues(status, "|").iterator());
            }
        }
        else if ((defaultStatus != null) && (!defaultStatus.trim().equals("")))
        { // NOCS:OneStatement
            if (getSplittedValues(defaultStatus, "|") != null && getSplittedValues(defaultStatus, "|").size() > 0)
            {
                query.setParameter("OrderStates", getSplittedValues(defaultStatus, "|").iterator());
            }
        }

        try
        {
            result = (PageableIterator)queryMgr.executePageableQuery(query, null);
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is rethrown as SystemException, so this pipelet has no error exit
            // for it.
            throw new SystemException(e.getMessage(), e);
        }

        PagingMgr pagingMgr = (PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr");
        // Registered under the result's own ID with the paging manager.
        pagingMgr.registerPageable(result.getID(), result);
        // The configured page size is applied after registration, 0 included.
        result.setPageSize(cfg_pagesize);

        return result;
    }

    /**
     * Splits the input status variable into a list of strings representing an integer.
     * Values which are no integers are logged and skipped.
     *
     * @param status string with concatenated order states separated with "|", e.g. 3|4|5|8
     * @param delimeter the string with is used to split the status string, e.g. "|"
     * @return a list of strings, each representing an integer order status, or null if status has no tokens
     */
    protected List<java.lang.String> getSplittedValues(String status, String delimeter) throws NumberFormatException
    {
        List<java.lang.String> result = new ArrayList<java.lang.String>();

        // "3| x |8" yields "3" and "8"; x is logged and skipped, and whitespace-only tokens are
        // skipped without a log.
        StringTokenizer st = new StringTokenizer(status, delimeter);
        if (!st.hasMoreTokens())
        {
            // null only when the string has no tokens at all, for example "|||". An all-invalid
            // input instead gives an empty list.
            return null;
        }

        while (st.hasMoreTokens())
        {
            String value = st.nextToken().trim();
            try
            {
                // Integer.valueOf is called only to reject non-integers and out-of-range values
                // such as "3000000000". The trimmed string is kept, so "07" stays "07".
                if ((value.length() > 0) && (Integer.valueOf(value) != null))
                {
                    result.add(value);
                }
            }
            catch (NumberFormatException e)
            {
                Logger.error(this, "Cannot cast " + value + " to an integer", e);
            }
        }
        return result;
    }

    /**
     * Gets the site context.
     *
     * @return The execution site of the current request, otherwise the root site
     */
    protected Domain getSiteContext()
    {
        Request currentRequest = Request.getCurrent();
        // The root site is the fallback when there is no current request or it has no execution
        // site.
        if ( (currentRequest != null) && (currentRequest.getExecutionSite() != null) )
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
