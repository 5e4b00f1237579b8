/*
 * Removes, for one import job, the pagelet assignments of each touched content entry point that
 * the job did not re-import, so the imported assignments replace what was there. Import records
 * are selected by job configuration UUID, entry point type and import domain. Each record is
 * resolved to its assignment and grouped by the assignment's target entry point. For each entry
 * point, the current assignments in the import domain minus the imported ones are deleted through
 * the assignment strategy, skipping any owned by another domain. Finally the import records are
 * removed.
 */
package com.cyrinor.component.pmc.pipelet.impex;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletAssignmentImportPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/** Pipelet to remove not imported pagelet assignments of an imported slot/dynamiczone related to an import job. 
 */
public class ReplacePageletAssignments extends Pipelet
{			
    /**
     * the controller has all context information of the job
     */
    public static final String DN_CONTROLLER = "Controller";
    
    /** entry point type to be imported / replaced */
    private String contentEntryPointType;
    
    /** if entry point type is custom, CustomContentEntryPointType is used */
    public static final String DN_CUSTOM_CONTENTENTRYPOINT_TYPE = "CustomContentEntryPointType";
    
    /**
     * Injected by the container and used to resolve the controller's domain name into the import
     * domain.
     */
    @Inject
    DomainMgr domainMgr;

    /**
     * Reads the ContentEntryPointType setting once at initialization; the field is reused by every
     * execution of this pipelet instance.
     */
    @Override
	public void init() throws PipelineInitializationException
	{
		super.init();
		contentEntryPointType = (String) getConfiguration().get("ContentEntryPointType");
	}

	/**
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
    @Override
    public int execute(final PipelineDictionary dictionary) throws PipeletExecutionException
    {
    	Controller controller = (Controller) dictionary.getRequired(DN_CONTROLLER);
        // This optional value matters only when the configured type is Custom.
        String customContentEntryPointType = (String) dictionary.getOptional(DN_CUSTOM_CONTENTENTRYPOINT_TYPE);

    	Domain importDomain = domainMgr.getDomainByName(controller.getDomainName());
    	// The job configuration UUID is the first key of the import record query, which ties the
    	// replacement to the records of this job.
    	String jobConfigurationUUID = (String) controller.getDictionaryEntry("JobConfigurationUUID");
        // The application selects the assignment strategy used for the deletions further down.
        Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
    	
        Collection<PageletAssignmentImportPO> paImportPOs = null;
    	// With type Custom the dictionary supplies the actual type; any other configured value is
    	// used as the entry point type directly.
    	switch (contentEntryPointType)
    	{
    		case "Custom" :
    			paImportPOs = getPageletAssignmentImportPOs(customContentEntryPointType, importDomain, jobConfigurationUUID);
    			break;
    		default :
    			paImportPOs = getPageletAssignmentImportPOs(contentEntryPointType, importDomain, jobConfigurationUUID);
    	};
    	
    	// nothing to replace, leaving
    	if (paImportPOs == null || paImportPOs.isEmpty())
    	{
	        return PIPELET_NEXT;    		
    	}
    	
    	// get renewed pagelet assignments, relation list by content entry point
    	Map<? extends ContentEntryPoint<?>, List<PageletAssignment<?>>> importedPageletAssignments = transformToMapByContentEntryPoint(paImportPOs);

    	// Each entry pairs one entry point with the assignments imported for it, and only that
    	// entry point's assignments are candidates for deletion.
    	for (Map.Entry<? extends ContentEntryPoint<?>, List<PageletAssignment<?>>> entry : importedPageletAssignments.entrySet())
    	{
        	ContentEntryPoint<?> cep = entry.getKey();
        	List<PageletAssignment<?>> importedPageletAssignments2 = entry.getValue();
        	
        	// nothing to replace, skipping
        	if (importedPageletAssignments2.isEmpty())
        	{
        		continue;
        	}
        	    		
        	// all current assignments of the content entry point in the import domain
			Collection<? extends Assignment<Pagelet, ? extends ContentEntryPoint<?>>> pageletAssignmentsToRemove = new ArrayList<Assignment<Pagelet, ? extends ContentEntryPoint<?>>>(cep.getPageletAssignments(importDomain));
			// keep only the assignments that were not imported
			pageletAssignmentsToRemove.removeAll(importedPageletAssignments2);
			
			// The strategy is looked up per entry point because it depends on the entry point's
			// runtime class as well as on the application.
			AssignmentStrategyProvider provider = (AssignmentStrategyProvider) NamingMgr.getProvider(AssignmentStrategyProvider.class);
			AssignmentStrategy as = provider.getAssignmentStrategy(application, Pagelet.class, cep.getClass());
			
			Function<Assignment<Pagelet, ? extends ContentEntryPoint<?>>, PageletAssignment<? extends ContentEntryPoint<?>>> f = create();

			// Collections2.transform returns a lazy view, so the function casts each assignment
			// only when the loop reaches it.
			for (PageletAssignment<? extends ContentEntryPoint<?>> epa : Collections2.transform( pageletAssignmentsToRemove, f ))
			{
				Domain owningDomain = epa.getDomain();
				// assignments from higher domains can't be changed here
				if (owningDomain != null && !owningDomain.equals(importDomain))
				{
					continue;
				}		
				// The factory is chosen by the assignment's pagelet and this entry point. An
				// assignment with no owning domain is not skipped above, so it is deleted too.
				as.getAssignmentFactory(epa.getFrom(), cep).delete(epa);
			}
    	}
    	
    	// Import records are removed only after every entry point has been processed; if a
    	// deletion throws, the records are left in place.
    	for (PageletAssignmentImportPO paImportPO: paImportPOs)
    	{
    		paImportPO.remove();
    	}
    			
        return PIPELET_NEXT;
    }
    
    /** Creates a function that casts each assignment to a pagelet assignment */
    private Function<Assignment<Pagelet, ? extends ContentEntryPoint<?>>, PageletAssignment<? extends ContentEntryPoint<?>>> create()
    {
    	// The cast is unchecked, so an assignment that is not a PageletAssignment fails with a
    	// ClassCastException when the loop reaches it.
    	return new Function<Assignment<Pagelet, ? extends ContentEntryPoint<?>>, PageletAssignment<? extends ContentEntryPoint<?>>>()
    	{				
			@Override
			public PageletAssignment<? extends ContentEntryPoint<?>> apply(Assignment<Pagelet, ? extends ContentEntryPoint<?>> assignment)
			{
				@SuppressWarnings({ "unchecked", "rawtypes" })
				PageletAssignment<? extends ContentEntryPoint<?>> pa = (PageletAssignment) assignment;
				return pa;
			}
    	};
    }
    
	private Collection<PageletAssignmentImportPO> getPageletAssignmentImportPOs(String contentEntryPointType, Domain importDomain, String jobConfigurationUUID)
	{
    	PageletAssignmentImportPOFactory paiFactory = (PageletAssignmentImportPOFactory) NamingMgr.getInstance().lookupFactory(PageletAssignmentImportPO.class);
    	// The placeholders are bound in order: job UUID, entry point type, then the import
    	// domain's UUID.
    	String condition = "jobuuid=? and entrypointtype=? and domainid=?";
    	Object[] params = new Object[]{
	        jobConfigurationUUID,
	        contentEntryPointType,
	        importDomain.getUUID()
    	};
    	Collection<PageletAssignmentImportPO> paImportPOs = paiFactory.getObjectsBySQLWhere(condition, params);
		
    	return paImportPOs;
    }
    
	/**
	 * Builds a HashMap, so entry points are grouped by their equals and hashCode, and the
	 * iteration order is unspecified.
	 */
	private Map<? extends ContentEntryPoint<?>, List<PageletAssignment<?>>> transformToMapByContentEntryPoint(Collection<PageletAssignmentImportPO> paImportPOs)
	{
    	SlotPageletAssignmentPOFactory spaFactory = (SlotPageletAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(SlotPageletAssignmentPO.class);
		
		Map<ContentEntryPoint<?>, List<PageletAssignment<?>>> importedPageletAssignments = new HashMap<ContentEntryPoint<?>, List<PageletAssignment<?>>>();
		for (PageletAssignmentImportPO paImportPO: paImportPOs)
		{
			PageletAssignment<?> pageletAssignment = null;
			// Records that hold an assignment persistent object use it directly; the others carry
			// only an id, which is looked up as a slot pagelet assignment.
			AbstractPageletAssignmentPO assignmentPO = paImportPO.getAssignmentPO();
			if (assignmentPO != null)
			{
				// If the pagelet assignment persistent object exists, get it directly
				pageletAssignment = (PageletAssignment<?>) assignmentPO.getAssignment();
			}
			else
			{
				// Otherwise look up the slot pagelet assignment by its id
				pageletAssignment = (PageletAssignment<?>) spaFactory.getObjectByPrimaryKey(new SlotPageletAssignmentPOKey(paImportPO.getAssignmentId()));
			}
			// getTo always returns a ContentEntryPoint here
			ContentEntryPoint<?> cep = (ContentEntryPoint<?>) pageletAssignment.getTo();
			// The list for an entry point is created on first use, and since it is a list,
			// duplicate assignments are kept rather than merged.
			List<PageletAssignment<?>> paList = importedPageletAssignments.get(cep);
			if (paList == null)
			{
				paList = new ArrayList<PageletAssignment<?>>();
				importedPageletAssignments.put(cep, paList);
			}
			paList.add(pageletAssignment);
		}

		return importedPageletAssignments;
	}
	
}
