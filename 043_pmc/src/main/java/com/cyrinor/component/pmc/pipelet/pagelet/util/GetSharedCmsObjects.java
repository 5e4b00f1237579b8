package com.cyrinor.component.pmc.pipelet.pagelet.util;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.template.ParentPageletPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This pipelet collects all CMS objects shared based on a given CMS object.
 * The results are organized by the domain in which they are implicitly shared.
 * 
 * input = {@link Object}
 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
 * 
 * output = {@link Map Map&lt;Domain, List&lt;Object&gt;&gt;}
 * required = {@link Manager#PRESENCE_OPTIONAL Optional} 
 */
public class GetSharedCmsObjects extends Pipelet
{
	/**
	 * Dictionary name of the shared objects map that contains the shared objects
	 * organized by the domain in which they are implicitly shared.
	 * 
	 * output = {@link Map Map&lt;Domain, List&lt;Object&gt;&gt;}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_OBJECTS_MAP = "ObjectsMap";
	
	
	/**
	 * named input parameter in the pipeline dictionary: DN_OBJECT.
	 */
	public static final String DN_OBJECT = "Object";
	
	/**
	 * Injected by the framework; execute depends on it and fails if it was not injected.
	 */
	@Inject
	ContentSharingProvider provider;
	
	
	/**
	 * Retrieves the input objects, collects the shared objects, and stores them into
	 * the objects map in the pipeline dictionary (DN_OBJECTS_MAP).
	 * 
	 * input = {@link #DN_OBJECT DN_OBJECT} (mandatory)<br>
	 * output = {@link #DN_OBJECTS_MAP DN_OBJECTS_MAP} (optional)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		
		// Unlike the assigned-objects pipelet, a PageletView is not unwrapped here, so it produces
		// a pagelet result only if it is also a Pagelet.
		Object object = dict.getRequired(DN_OBJECT);

		Map<Domain, List<Object>> ret = Collections.emptyMap();
		
		if (object instanceof Pagelet)
		{
			ret = getObjectsForPagelets((Pagelet) object);
		}
		else if (object instanceof ParentPageletPlaceholder)
		{
			ret = getObjectsForPagelets(((ParentPageletPlaceholder) object).getTemplate());
		}
		else if (object instanceof PageletEntryPoint)
		{
			ret = getObjectsForPageletEntryPoints((PageletEntryPoint) object);
		}		
		else if (object instanceof Slot)
		{
			ret = getObjectsForSlots((Slot) object);
		}		
		
		// The map is always written; when there are no sharing target domains it is empty. The
		// empty default is immutable, so later code must not add to it.
		dict.put(DN_OBJECTS_MAP, ret);

		return (PIPELET_NEXT);
	}
	
	/**
	 * Returns shared object instances for a slot organized by domain.
	 * <br>
	 * For the targeted slots these shared objects are: 
	 * <ul>
	 *  <li> the slot itself
	 * </ul>
	 * 
	 * @param s slot to returned shared objects for
	 * @return A map where the keys are {@link Domain} instances and the values
	 * are lists of objects shared based on the provided {@link Slot}. The
	 * shared domains are those domains, where the slot itself is shared into.  
	 */
	private Map<Domain, List<Object>> getObjectsForSlots(Slot s)
	{
		// One entry is produced for each domain the slot's domain shares into; no sharing target
		// domains means an empty map.
		Collection<Domain> targetDomains = provider.getSharingTargetDomains(s.getDomain());
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		for (Domain targetDomain : targetDomains)
		{
			List<Object> objects = new ArrayList<Object>();
			// Each domain gets its own list, so changing one entry's list does not affect the
			// others.
			SlotPO slot = (SlotPO) s;
			objects.add(slot);
			ret.put(targetDomain, objects);
		}
		return ret;
	}
	
	/**
	 * Returns shared object instances for a pagelet organized by domain.
	 * <br>
	 * For the targeted pagelets the shared objects are: 
	 * <ul>
	 *  <li> the sub-slots of the pagelet
	 *  <li> the placeholders of the pagelet
	 *  <li> the parent slots the pagelet is assigned to in the target domain
	 *  <li> the content entry points the pagelet is assigned to in the target domain
	 * </ul>
	 * 
	 * @param p pagelet to returned shared objects for
	 * @return A map where the keys are {@link Domain} instances and the values
	 * are lists of objects shared based on the provided {@link Pagelet}. The
	 * shared domains are those domains, where the pagelet itself is shared into.  
	 */
	private Map<Domain, List<Object>> getObjectsForPagelets(Pagelet p)
	{
		// The map keys are the sharing target domains of the pagelet's domain; the pagelet's own
		// domain is included only if the provider returns it.
		Collection<Domain> targetDomains = provider.getSharingTargetDomains(p.getDomain());
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		for (Domain targetDomain : targetDomains)
		{
			List<Object> objects = new ArrayList<Object>();
			PageletPO pagelet = (PageletPO) p;
			// Sub-slots and placeholders do not depend on the domain, so they are repeated in
			// every domain's list.
			objects.addAll(pagelet.getSubSlotPOs());
			objects.addAll(pagelet.getPlaceholderPOs());
			// Parent slots and content entry points are resolved separately for each target
			// domain, so the lists can differ from domain to domain.
			for (SlotPageletAssignmentPO assignment : pagelet.getParentSlotPageletAssignmentPOs(targetDomain))
			{
				objects.add(assignment.getTo());
			}
			for (AbstractPageletAssignmentPO assignment : pagelet.getPageletAssignmentPOs(targetDomain))
			{
				if(assignment.getTo() instanceof ContentEntryPoint)
				{
					objects.add(assignment.getTo());
				}
			}
			ret.put(targetDomain, objects);
		}
		return ret;
	}
	
	/**
	 * Returns shared object instances for a pagelet entry point organized by domain.
	 * <br>
	 * For the targeted pagelet entry points these shared objects are: 
	 * <ul>
	 *  <li> the pagelet entry point itself
	 * </ul>
	 * 
	 * @param p pagelet entry point to returned shared objects for
	 * @return A map where the keys are {@link Domain} instances and the values
	 * are lists of objects shared based on the provided {@link PageletEntryPoint}. The
	 * shared domains are those domains, where the pagelet entry point itself is shared into.  
	 */
	private Map<Domain, List<Object>> getObjectsForPageletEntryPoints(PageletEntryPoint p)
	{
		// One entry is produced for each sharing target domain, each holding only the entry point
		// itself.
		Collection<Domain> targetDomains = provider.getSharingTargetDomains(p.getDomain());
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		for (Domain targetDomain : targetDomains)
		{
			List<Object> objects = new ArrayList<Object>();
			PageletEntryPointPO pep = (PageletEntryPointPO) p;
			objects.add(pep);
			ret.put(targetDomain, objects);
		}
		return ret;
	}
	
}
