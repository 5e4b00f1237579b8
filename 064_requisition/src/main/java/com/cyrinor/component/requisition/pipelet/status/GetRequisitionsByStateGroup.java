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
 * This pipelet searches for basket within a given stateGroup and within a given
 * set of stateGroupStatus and returns a sorted collection. <br>
 * ## Config parameters ## <br>
 * <code>Pagesize</code> - the default pagesize <br>
 * <code>DefaultStatus</code> - the default status to pass, overwritten by the
 * Status pipeline parameter, is defined by ; as delimiter e.g.: 10;11;12
 * <code>DefaultStateGroup</code> - the default state group to pass overwritten by
 * the StateGroup pipeline parameter <br>
 * <code>DefaultGlobalStatus</code> - the default global status list, overwritten by
 * the GlobalStatus pipeline parameter <br>
 * <br>
 * ## Pipelet parameters <br>
 * <code>CurrentDomain</code> - mandatory, the site to query for <br>
 * <code>CurrentUser</code> - optional, if set the user id of the filter is set <br>
 * <code>StateGroup</code> - the state group to query for, if null, the default stategroup <br>
 * <code>Status</code> - status codes as string, ; delimited, if null, the defaultStatus
 * will be used instead<br>
 * <code>SortDirection</code> - the sort direction, ASC or DESC<br>
 * <code>GlobalStatus</code> - the Status ID list to search for if sate group is defined
 * if null, uses the defaultGlobalStatus
 */
@SuppressWarnings("unchecked")
public class GetRequisitionsByStateGroup extends Pipelet
{
	// The default page size.
	private static final int pageSize_DEFAULT = 10;


	/**
	 * @METAinfo The name 'CurrentUser' of the pipeline dictionary entry of type
	 *           User as specified in the
	 *           Requisitions mode process parameters.<BR>
	 */
	public static final String IO_CURRENTUSER_NAME = "CurrentUser";

	/**
	 * @METAinfo The name 'CurrentDomain' of the pipeline dictionary entry of type
	 *           Domain which is the site to query for.<BR>
	 */
	public static final String IO_CURRENTDOMAIN_NAME = "CurrentDomain";

	/**
	 * @METAinfo The name 'GlobalStatus' of the pipeline dictionary entry of type
	 *           String which contains the ; delimited global status codes.<BR>
	 */
	public static final String IO_GLOBALSTATUS_NAME = "GlobalStatus";
	
	/**
	 * @METAinfo The name 'StateGroup' of the pipeline dictionary entry of type
	 *           String which contains the state group to query for.<BR>
	 */
	public static final String IO_STATEGROUP_NAME = "StateGroup";
	/**
	 * @METAinfo The name 'Status' of the pipeline dictionary entry of type String
	 *           which contains the ; delimited state group status codes.<BR>
	 */
	public static final String IO_STATUS_NAME = "Status";
	/**
	 * @METAinfo The name 'SortDirection' of the pipeline dictionary entry of
	 *           type String which contains the client-related sort direction.<BR>
	 */
	public static final String IO_SORTDIRECTION_NAME = "SortDirection";
	/**
	 * @METAinfo The name 'Requisitions' of the pipeline dictionary entry of
	 *           type IteratorPageable which is returned by this pipelet with sorted requisitions.<BR>
	 */
	public static final String IO_REQUISITIONS_NAME = "Requisitions";

	// config parameters
	private int cfg_pagesize = pageSize_DEFAULT;
	private String cfg_defaultGlobalStatus;
	private String cfg_defaultStateGroup;
	private String cfg_defaultStatus;	
	
	protected String queryObjectName = "basket";
	protected String IO_RESULTS_NAME = "Requisitions";
	
	public void init() throws PipelineInitializationException, SystemException {
		
		if (getConfiguration().get("Pagesize") != null) {
		 try {
		     // The configured value is not checked for range, so zero or negative page sizes pass
		     // through to setPageSize.
		     cfg_pagesize = Integer.valueOf((String)getConfiguration().get("Pagesize"));
		 } catch (NumberFormatException ex) {			        
			 Logger.error(this, "Invalid number format", ex);
			 cfg_pagesize = pageSize_DEFAULT;			     
		 }
		}

		this.cfg_defaultGlobalStatus = (String)getConfiguration().get("DefaultGlobalStatus");
		this.cfg_defaultStateGroup = (String)getConfiguration().get("DefaultStateGroup");
		this.cfg_defaultStatus = (String)getConfiguration().get("DefaultStatus");	
	}	

	/**
	 * Query for the current user's requisitions.
	 * 
	 * @param pdict
	 *            the PipelineDictionary to obtain the IOs from.
	 * @return PIPELET_NEXT the NextCode.
	 * 
	 * @exception PipeletExecutionException
	 *                if an exception occurs, this exception is thrown by a
	 *                Pipelet during execute method processing.
	 * @exception SystemException
	 *                if an internal error occurs, this exception is always
	 *                dispatched including BaseException if error occurred in
	 *                the component layer.
	 */
	public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException
	{
		User currentUser;
		Domain currentDomain;
		String globalStatus;
		String stateGroup;
		String status;
		String sortDirection;

		// optionals
		currentUser = (User) pdict.get(IO_CURRENTUSER_NAME);
		currentDomain = (Domain) pdict.get(IO_CURRENTDOMAIN_NAME);
		if (currentDomain == null)
			throw new PipeletExecutionException("Mandatory input parameter 'CurrentDomain' not available in pipeline dictionary.");

		globalStatus = (String) pdict.get(IO_GLOBALSTATUS_NAME);
		stateGroup = (String) pdict.get(IO_STATEGROUP_NAME);
		status = (String) pdict.get(IO_STATUS_NAME);
		sortDirection = (String) pdict.get(IO_SORTDIRECTION_NAME);

		// A TreeMap passes the parameters to the query in key order.
		Map<String, Object> params = new TreeMap<String, Object>();
        params.put("DomainUUID",currentDomain.getUUID());
        params.put("ObjectName", queryObjectName);
		if (currentUser != null) params.put("UserID",currentUser.getID());
	    if (sortDirection != null) params.put("SortDirection",sortDirection);

		if (null != stateGroup || null != cfg_defaultStateGroup){
			// The pipeline value is put after the default so that it overwrites it.
			if (null != cfg_defaultStateGroup) params.put("StateGroup",cfg_defaultStateGroup);
			if (null != stateGroup) params.put("StateGroup",stateGroup);
			// Locale is only supplied when a state group is used; a missing current request would
			// throw here.
			params.put("Locale",Request.getCurrent().getLocale());
			if (globalStatus != null && ! globalStatus.trim().equals("")){
				// getSplittedValues returns null for a string of only delimiters, for example
				// ";;", and size() would then throw. A whitespace-only string is excluded by the
				// trim check.
				if (getSplittedValues(globalStatus, ";").size() > 0){
					// The split is done a second time because the first result is discarded; only
					// the iterator is passed to the query.
					params.put("Status",getSplittedValues(globalStatus, ";").iterator());	
				}
			} else if (this.cfg_defaultGlobalStatus != null && ! this.cfg_defaultGlobalStatus.trim().equals("")) {
				if (getSplittedValues(this.cfg_defaultGlobalStatus, ";").size() > 0) {
					params.put("Status",getSplittedValues(this.cfg_defaultGlobalStatus, ";").iterator());						
				}
			}
		}
	
		// Applied regardless of the state group; an empty or blank value falls back to the
		// default.
		if (status != null && ! status.trim().equals("")){
			if (getSplittedValues(status, ";").size() > 0){
				params.put("StateGroupStatus",getSplittedValues(status, ";").iterator());	
			}
		} else if (this.cfg_defaultStatus != null && ! this.cfg_defaultStatus.trim().equals("")) {
			if (getSplittedValues(this.cfg_defaultStatus, ";").size() > 0) {
				params.put("StateGroupStatus",getSplittedValues(this.cfg_defaultStatus, ";").iterator());						
			}			
		}

		pdict.put(IO_RESULTS_NAME, executeQuery(params));
		return PIPELET_NEXT;
	}
	
	protected PageableIterator executeQuery(Map<String,Object> parameters){
		PageableIterator result = null;
		QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");		
		
		// The query name is fixed; queryObjectName, which subclasses set, is never passed here.
		Query query = queryMgr.loadQuery(this.getSiteContext(), "requisition/GetRequisitionsByParameters");

		for (String key: parameters.keySet())
			query.setParameter(key,parameters.get(key));

		try
		{
			result = queryMgr.executePageableQuery(query, null);
		}
		catch (QueryRejectedException e)
		{
			throw new SystemException(e.getMessage(), e);
		}

		//	register query for paging
		PagingMgr pagingMgr = (PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr");
		// Registered under its ID so that later requests can page through it; the page size is set
		// after registration.
		pagingMgr.registerPageable(result.getID(), result);		
		result.setPageSize (cfg_pagesize);
		
		return result;
		
	}
	
	/**
	 * Keeps each trimmed token that parses as an integer and logs the others, so "10; x ;12" gives
	 * [10, 12]. It returns null, not an empty list, if no token exists.
	 */
	protected List<String> getSplittedValues(String status, String delimeter) throws NumberFormatException{


		List<String> result = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(status, delimeter);

		if (! st.hasMoreTokens()) return null;

		while (st.hasMoreTokens()) {
		   String str = st.nextToken().trim();
		   try {
		   if (str.length() > 0){
			   if (Integer.valueOf(str) != null){
				   result.add(str);
			   }
		   }
		   } catch  (NumberFormatException e){
			   Logger.error(this,"Cannot cast " + str + " to an integer", e);			   
		   }
		}

		return result;	
	}


	/**
	 * Site context for query execution
	 * @return the site context
	 */
	protected Domain getSiteContext()
	{
		Request currentRequest = Request.getCurrent();
		// Falls back to the root site when no request is active or no execution site is set.
		if (currentRequest != null && currentRequest.getExecutionSite() != null)
			return currentRequest.getExecutionSite();
		else
		{
			DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
			return domainMgr.getRootSite();
		}
		
	}	
}
