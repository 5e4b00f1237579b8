package com.cyrinor.component.pmc.pipelet.pagelet.util;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.template.ParentPageletPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This pipelet collects all CMS objects related / assigned to a given CMS object.
 * The results are organized by the domain in which they are defined.
 * 
 * input = {@link Object}
 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
 * 
 * output = {@link Map Map&lt;Domain, List&lt;Object&gt;&gt;}
 * required = {@link Manager#PRESENCE_OPTIONAL Optional} 
 */
public class GetAssignedCmsObjects extends Pipelet
{
	/**
	 * Dictionary name of the related objects map that contains the related objects
	 * organized by the domain in which they are defined.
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
	 * Retrieves the input objects, collects the related objects, and stores them into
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
		
		// getRequired enforces presence of the object; an object of an unhandled type yields an
		// empty map rather than an error.
		Object object = dict.getRequired(DN_OBJECT);

		Map<Domain, List<Object>> ret = Collections.emptyMap();
		
		// A view is reduced to its base pagelet so that relations are collected from the
		// underlying persistent pagelet.
		if (object instanceof PageletView)
		{
			// PageletView is checked before Pagelet, so anything that is both is reduced to its
			// base first.
			ret = getObjectsForPagelets(((PageletView) object).getBase());
		}
		else if (object instanceof Pagelet)
		{
			ret = getObjectsForPagelets((Pagelet) object);
		}
		else if (object instanceof ParentPageletPlaceholder)
		{
			// A parent placeholder is handled through its template pagelet, not through the
			// placeholder itself.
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
		
		// The map is always written, even when empty. The empty default is immutable, so later
		// code must not add to it.
		dict.put(DN_OBJECTS_MAP, ret);

		return (PIPELET_NEXT);
	}
	
	/**
	 * Returns related object instances for a slot organized by domain.
	 * <br>
	 * For the targeted slots these related objects are: 
	 * <ul>
	 *  <li> the slot itself
	 * </ul>
	 * 
	 * @param s slot to returned related objects for
	 * @return A map where the key is the domain of the provided {@link Slot} and the value
	 * is the list of objects related to it.
	 */
	private Map<Domain, List<Object>> getObjectsForSlots(Slot s)
	{
		Domain targetDomain = s.getDomain();
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		List<Object> objects = new ArrayList<Object>();
		// The cast fails with a ClassCastException for any Slot implementation other than SlotPO.
		SlotPO slot = (SlotPO) s;
		objects.add(slot);
		ret.put(targetDomain, objects);

		return ret;
	}
	
	/**
	 * Returns related object instances for a pagelet organized by domain.
	 * <br>
	 * For the targeted pagelets the related objects are: 
	 * <ul>
	 *  <li> the sub-slots of the pagelet
	 *  <li> the placeholders of the pagelet
	 *  <li> the parent slots the pagelet is assigned to
	 *  <li> the content entry points the pagelet is assigned to
	 * </ul>
	 * 
	 * @param p pagelet to returned related objects for
	 * @return A map where the key is the domain of the provided {@link Pagelet} and the value
	 * is the list of objects related to it.
	 */
	private Map<Domain, List<Object>> getObjectsForPagelets(Pagelet p)
	{
		Domain targetDomain = p.getDomain();
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		List<Object> objects = new ArrayList<Object>();
		// The cast is needed because the sub-slot, placeholder and assignment accessors used below
		// are declared only on PageletPO.
		PageletPO pagelet = (PageletPO) p;
		objects.addAll(pagelet.getSubSlotPOs());
		objects.addAll(pagelet.getPlaceholderPOs());
		// Parent slots and assignments are looked up only in the pagelet's own domain, so the map
		// always holds a single key.
		for (SlotPageletAssignmentPO assignment : pagelet.getParentSlotPageletAssignmentPOs(targetDomain))
		{
			objects.add(assignment.getTo());
		}
		for (AbstractPageletAssignmentPO assignment : pagelet.getPageletAssignmentPOs(targetDomain))
		{
			// Only assignments whose target is a content entry point are kept; all other
			// assignment targets are skipped.
			if(assignment.getTo() instanceof ContentEntryPoint)
			{
				objects.add(assignment.getTo());
			}
		}
		ret.put(targetDomain, objects);

		return ret;
	}
	
	/**
	 * Returns related object instances for a pagelet entry point organized by domain.
	 * <br>
	 * For the targeted pagelet entry points these related objects are: 
	 * <ul>
	 *  <li> the pagelet entry point itself
	 * </ul>
	 * 
	 * @param p pagelet entry point to returned related objects for
	 * @return A map where the key is the domain of the provided {@link PageletEntryPoint} and the value
	 * is the list of objects related to it.
	 */
	private Map<Domain, List<Object>> getObjectsForPageletEntryPoints(PageletEntryPoint p)
	{
		Domain targetDomain = p.getDomain();
		Map<Domain, List<Object>> ret = new HashMap<Domain, List<Object>>();
		List<Object> objects = new ArrayList<Object>();
		// The cast fails for any PageletEntryPoint implementation other than PageletEntryPointPO.
		PageletEntryPointPO pep = (PageletEntryPointPO) p;
		objects.add(pep);
		ret.put(targetDomain, objects);

		return ret;
	}
	
}
