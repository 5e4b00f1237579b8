package com.cyrinor.component.requisition.pipelet.status;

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
import com.cyrinor.beehive.core.capi.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * 
 * This Pipelet calls the query <code>requisition/GetRequisitionsByParameters</code> in QueryMgr. The
 * query is selected by parameters of <code>IO_CURRENTDOMAIN_NAME</code> and
 * <code>IO_CURRENTUSER_NAME</code> and <code>IO_STATUS_NAME</code>. The resultlist iterator will be 
 * placed in <code>IO_RESULTS_NAME</code>.
 * 
 */

public class GetRequisitionsByStatus extends Pipelet
{

    /** Input Parameter: Current user */
    public static final String IO_CURRENTUSER_NAME = "CurrentUser";

    /** Input Parameter: Current domain */
    public static final String IO_CURRENTDOMAIN_NAME = "CurrentDomain";

    /** Input Parameter: State of searched carts */
    public static final String IO_STATUS_NAME = "Status";
    
    /** Input Parameter: Sort direction */
    public static final String IO_SORTDIRECTION_NAME = "SortDirection";

    /** Output Parameter: List of requisitions */
    public static final String IO_REQUISITIONS_NAME = "Requisitions";
    
    /** Configuration Parameter: Pagesize */
    private int              cfg_pagesize           = pageSize_DEFAULT;
    private static final int pageSize_DEFAULT       = 10;


    /** Name of the queried object */
    protected String        queryObjectName           = "basket";

    /** Output parameters initialization */
    protected String        IO_RESULTS_NAME           = IO_REQUISITIONS_NAME;

    public GetRequisitionsByStatus()
    {
        super();
    }

    /**
     * Method init().
     * 
     * @throws PipelineInitializationException
     * @throws SystemException
     *             SystemException
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The configured page size is read once here; a non-numeric value is logged and the
        // default of 10 is kept, while an absent value leaves the field's initial 10.
        if (this.getConfiguration().get("Pagesize") != null)
        {
            try
            {
                this.cfg_pagesize = Integer.valueOf((String) this
                                .getConfiguration().get("Pagesize"))
                                .intValue();
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                // Reset explicitly so a failed parse always ends with the default, whatever the
                // field held before.
                this.cfg_pagesize = pageSize_DEFAULT;
            }
        }
    }

    /**
     * @see Pipelet#execute
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Only the domain is required: currentDomain is dereferenced without a null check, so a
        // missing CurrentDomain ends in a NullPointerException, while user, sort direction, buyer
        // number and status are optional filters.
        User currentUser = (User) dict.get(IO_CURRENTUSER_NAME);
        Domain currentDomain = (Domain) dict.get(IO_CURRENTDOMAIN_NAME);
        String status = (String) dict.get(IO_STATUS_NAME);
        String sortDirection = (String) dict.get(IO_SORTDIRECTION_NAME);
        String creationBuyerNo = (String) dict.get("CreationBuyerNo");

        // The parameters are collected before the query is loaded so that optional ones are simply
        // left out rather than bound as null.
        Map<String,Object> params = new TreeMap<String,Object>();
        // parameters
        params.put("DomainUUID", currentDomain.getUUID());
        params.put("ObjectName", queryObjectName);
        if (currentUser != null)
        {
            params.put("UserID", currentUser.getID());
        }        
        if (sortDirection != null)
        {
            params.put("SortDirection", sortDirection);
        }
        if (creationBuyerNo != null)
        {
            params.put("CreationBuyerNo", creationBuyerNo);
        }
        // The status string is split twice, once to test and once to bind. getSplittedValues
        // returns null when the string holds only delimiters, for example ";;", which would make
        // the size() call throw; a string that is blank after trimming is filtered out first. Only
        // tokens that parse as integers survive, so "1; x ;3" binds the iterator over "1" and "3".
        if ((status != null) && !status.trim().equals("") && (this.getSplittedValues(status, ";").size() > 0))
        {
            params.put("Status", this.getSplittedValues(status, ";").iterator());
        }
        // The pageable result is placed in the dictionary under IO_RESULTS_NAME, which subclasses
        // may redirect to another key.
        dict.put(IO_RESULTS_NAME, this.executeQuery(params));        
        return PIPELET_NEXT;
    }
    
    /**
     * Executes the query with all needed parameters.
     * 
     * @param parameters
     * @return the registered pageable result
     */
    protected PageableIterator executeQuery(Map<String, Object> parameters)
    {
        PageableIterator result = null;
        // The query is loaded in the site context, so the query definition of the execution site
        // applies when a request with one is present.
        QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
        Query query = queryMgr.loadQuery(this.getSiteContext(), "requisition/GetRequisitionsByParameters");

        // Every collected key becomes a query parameter of the same name; keys come in TreeMap
        // order.
        for (String key : parameters.keySet())
        {
            query.setParameter(key, parameters.get(key));
        }
        
        try
        {
            result = queryMgr.executePageableQuery(query, null);
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is rethrown as the unchecked SystemException, keeping the cause.
            throw new SystemException(e.getMessage(), e);
        }

        PagingMgr pagingMgr = (PagingMgr) NamingMgr.getInstance().lookupManager("PagingMgr");
        // The result is registered under its own ID so later requests can page through it; the
        // page size is set after registration on the same object.
        pagingMgr.registerPageable(result.getID(), result);
        result.setPageSize(this.cfg_pagesize);
        
        return result;
    }

    /**
     * Returns the numeric values from the given csv String. The values are split by delimeter.
     * 
     * @param status
     * @param delimeter
     * @return the values, or null if the string contains no token
     */
    protected List<String> getSplittedValues(String status, String delimeter)
                    throws NumberFormatException
    {
        // Each token is trimmed, then kept only if it parses as an integer; the string itself is
        // kept, not the number. Tokens that do not parse are logged and skipped, so the result can
        // be empty but non-null.
        List<String> result = new ArrayList<String>();
        String str;
        StringTokenizer st = new StringTokenizer(status, delimeter);

        // No token at all, for example an empty string or only delimiters, yields null rather than
        // an empty list.
        if (!st.hasMoreTokens())
        {
            return null;
        }

        while (st.hasMoreTokens())
        {
            str = st.nextToken().trim();
            try
            {
                if ((str.length() > 0) && (Integer.valueOf(str) != null))
                            result.add(str);
            }
            catch (NumberFormatException e)
            {
                Logger.error(this, "Cannot cast " + str + " to an integer", e);
            }
        }
        return result;
    }
    
    /**
     * Uses the execution site of the current request when there is one, otherwise the root site,
     * so the query can also be loaded outside a request.
     */
    protected Domain getSiteContext()
    {
        // if we found a valid site, we'll take this context site
        Request currentRequest = Request.getCurrent();
        if ((currentRequest != null) && (currentRequest.getExecutionSite() != null))
        {
            return currentRequest.getExecutionSite();
        }

        // otherwise we'll take the root site
        DomainMgr domainMgr =
                (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");

        return domainMgr.getRootSite();
    }

}
