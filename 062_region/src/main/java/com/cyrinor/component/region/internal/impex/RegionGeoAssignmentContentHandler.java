/*
 * Maps a JAXB-bound region-geo-assignment element onto an ElementRegionGeoAssignment. The
 * framework-facing transform checks the source and target types and sets the default import mode.
 * The typed transform then copies the country, region, location and state/province IDs.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.region.binding.impex.Enfinity;
import com.cyrinor.component.region.binding.impex.RegionGeoAssignment;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class RegionGeoAssignmentContentHandler extends JAXBContentHandler {

	public RegionGeoAssignmentContentHandler(){

		super(Enfinity.class.getPackage().getName(),new QName[]{new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex","region-geo-assignment")});

	}

	public void transform(Object sourceObject, Element targetElement){

		if(!(sourceObject instanceof JAXBElement)){
			return;
		}

		JAXBElement<?> sourceEl = (JAXBElement<?>)sourceObject;

		// A mismatched source or target returns without error and leaves the target untouched.
		if(!(sourceEl.getValue() instanceof com.cyrinor.component.region.binding.impex.RegionGeoAssignment && targetElement instanceof ElementRegionGeoAssignment) )
		{
			return;
		}

		com.cyrinor.component.region.binding.impex.RegionGeoAssignment sourceRegionGeoAssign = (com.cyrinor.component.region.binding.impex.RegionGeoAssignment) sourceEl.getValue();
		ElementRegionGeoAssignment targetRegionGeoAssign = (ElementRegionGeoAssignment) targetElement;
		targetRegionGeoAssign.setImportMode(defaultImportMode);
		this.transform(sourceRegionGeoAssign, targetRegionGeoAssign);

	}

	public void transform(RegionGeoAssignment sourceRegionGeoAssign, ElementRegionGeoAssignment targetRegionGeoAssign)
	{
	    // Each of the four IDs is copied only when set in the XML, so an absent ID leaves the
	    // target's field as it was.
	    if (sourceRegionGeoAssign.isSetCountryId())
	    {
	        targetRegionGeoAssign.setCountryID(sourceRegionGeoAssign.getCountryId());
	    }
	    if (sourceRegionGeoAssign.isSetRegionId())
	    {
	        targetRegionGeoAssign.setRegionID(sourceRegionGeoAssign.getRegionId());
	    }
	    if (sourceRegionGeoAssign.isSetLocationId())
	    {
	        targetRegionGeoAssign.setLocationID(sourceRegionGeoAssign.getLocationId());
	    }
	    if (sourceRegionGeoAssign.isSetStateProvinceId())
	    {
	        targetRegionGeoAssign.setStateProvinceID(sourceRegionGeoAssign.getStateProvinceId());
	    }
	}

	public Element createElement(){
		return new ElementRegionGeoAssignment();
	}

}
