package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Tracking Page Information.
 * 
 *       
 * <p>TrackingPageInformation complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingPageInformation", propOrder = {
    "pageName",
    "pageType"
})
public class TrackingPageInformation {

    // PageName and PageType are plain strings with no set of allowed values, so any text is
    // accepted and written as given.
    @XmlElement(name = "PageName", required = true)
    protected String pageName;
    // Element names start with a capital letter and come from the annotation, not the field name.
    // propOrder fixes PageName before PageType.
    @XmlElement(name = "PageType", required = true)
    protected String pageType;

    /**
     * Gets the value of the pageName property.
     * This method returns a pageName object is
     * {@link String }
     *     
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * Sets the value of the pageName property.
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageName(final String value) {
        pageName = value;
    }

    /**
     * Gets the value of the pageType property.
     * This method returns a pageType object is
     * {@link String }
     *     
     */
    public String getPageType() {
        return pageType;
    }

    /**
     * Sets the value of the pageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageType(final String value) {
        // Null is accepted. The required PageType element is then left out of the output without
        // any error.
        pageType = value;
    }

}
