package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Date;

/**
 * A PriceList BusinessObject that wraps a PriceList entity.
 */
public interface PriceListBO extends BusinessObject
{
    /**
     * Returns the price list ID.
     *
     * @return a price list ID.
     */
    public String getPriceListID();

    /**
     * Returns the price list type.
     *
     * @return a price list type, i.e. 'listprice' or 'specialprice'.
     */
    public String getPriceType();

    /**
     * Sets the price list type (see the predefined PriceList.* values).
     *
     * @param priceType a price list type, i.e. 'listprice' or 'specialprice'.
     */
    public void setPriceType(String priceType);

    /**
     * Returns the description for the default locale.
     *
     * @return a description for the default locale.
     */
    public String getDescription();

    /**
     * Returns the description for a specified locale.
     *
     * @param locInf The locale of the description.
     *
     * @return a description for a specified locale.
     */
    public String getDescription(LocaleInformation locInf);


    /**
     * Sets the description for a specified locale.
     *
     * @param description A description.
     * @param locInfo The locale of the description.
     */
    public void setDescription(String description, LocaleInformation locInfo);

    /**
     * Deletes this business object and removes the underlying PriceList entity.
     */
    public void delete();

    /**
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObject#getRepository()
     *
     * @return the matching PriceListBORepository.
     */
    @Override
    public BusinessObjectRepository getRepository();

    /**
     * Returns the display name for the default locale.
     *
     * @return a display name for the default locale.
     */
    public String getDisplayName();

    /**
     * Returns the display name for a specified locale.
     *
     * @param locInf The locale of the display name.
     *
     * @return a display name for a specified locale.
     */
    public String getDisplayName(LocaleInformation locInf);

    /**
     * Gets start date of business object
     *
     * @return start date
     */
    public Date getStartDate();

    /**
     * Gets the end date of business object
     *
     * @return end date
     */
    public Date getEndDate();

}
