package com.cyrinor.component.marketing.capi.tracking.data.v1_1;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ProductSearchEvent complex type, a {@link TrackingEvent}
 * with a required Search element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductSearchEvent", propOrder = { "search"
                                                  })
public class ProductSearchEvent
    extends TrackingEvent
{

    // Field access is used, so JAXB reads this field directly and the getter and setter are not
    // involved in binding; required only affects the generated schema and does not reject a null
    // on marshal.
    @XmlElement(name = "Search", required = true)
    protected TrackingSearch search;

    /**
     * Gets the value of the search property.
     * 
     * @return
     * possible object is
     * {@link TrackingSearch }
     *     
     */
    public TrackingSearch getSearch()
    {
        return search;
    }

    /**
     * Sets the value of the search property.
     * 
     * @param value
     * allowed object is
     * {@link TrackingSearch }
     *     
     */
    public void setSearch(final TrackingSearch value)
    {
        // Accepts null without checking; the required rule is not enforced here.
        this.search = value;
    }

}
