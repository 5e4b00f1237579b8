/*
 * Reads only the ID and the exclusion region IDs from an imported region element into an
 * ElementRegion for the exclusion bulker. It is registered for the same "region" element name as
 * the main region handler, and it ignores sources or targets of the wrong type.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.region.binding.impex.Enfinity;

import java.util.ArrayList;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Transfer the impex element to the correct entity
 *
 */

public class RegionExcludeContentHandler extends JAXBContentHandler {

	public RegionExcludeContentHandler()
	{
		super(Enfinity.class.getPackage().getName(),new QName[]{new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex","region")});

	}

	public void transform(Object sourceObject, Element targetElement){

		if(!(sourceObject instanceof JAXBElement)){
			return;
		}

		 JAXBElement<?> sourceEl = (JAXBElement<?>)sourceObject;

		if(!(sourceEl.getValue() instanceof com.cyrinor.component.region.binding.impex.Region && targetElement instanceof ElementRegion) )
		{
			return;
		}

		com.cyrinor.component.region.binding.impex.Region sourceRegion = (com.cyrinor.component.region.binding.impex.Region) sourceEl.getValue();
		ElementRegion targetRegion = (ElementRegion) targetElement;
		targetRegion.setImportMode(defaultImportMode);
		this.transform(sourceRegion, targetRegion);

	}

		public void transform(com.cyrinor.component.region.binding.impex.Region sourceRegion, ElementRegion targetRegion)
		{
		    targetRegion.setId(sourceRegion.getId());

		    // The target list is created lazily on the first ID and then appended to, so IDs A and
		    // B give [A, B]. With no IDs, the target's exclusion stays as it was, possibly null.
		    if(sourceRegion.isSetExclusion() && sourceRegion.getExclusion().isSetRegionId())
		     {
		        for (String region : sourceRegion.getExclusion().getRegionId())
				{
					if (targetRegion.getExclusion() == null)
					{
						targetRegion.setExclusion(new ArrayList<String>());
					}
					targetRegion.getExclusion().add(region);
				}
		     }

		}

		public Element createElement(){
			return new ElementRegion();
		}

}
