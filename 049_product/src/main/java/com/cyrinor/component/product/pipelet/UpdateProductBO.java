/*
 * Applies optional values from the pipeline dictionary to a required ProductBO and returns the
 * same product under UpdatedProductBO. A property whose key is absent is generally left unchanged.
 * init must run first: it loads the default online and availability statuses from configuration
 * and looks up the DomainMgr and the ProductChangePropagationHandler that execute passes to the
 * SKU, online and availability setters. Within execute the steps run in a fixed order: SKU with a
 * uniqueness check, supplier, localized texts, plain attributes, quantities parsed in the
 * product's unit, online status, online period, availability, then the lifecycle dates. The order
 * matters where a later step overwrites what an earlier one reset, such as the validity window.
 */
package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.ProductChangePropagationHandler;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * This pipelet updates a product with the given data.
 *
 */
public class UpdateProductBO extends Pipelet
{
    public static final String IO_DEFAULTCATEGORY =
    		"DefaultCategoryBO";
    
    public static final String IO_PRODUCTID_NAME =
        "ProductID";

    public static final String IO_SUPPLIERID_NAME =
        "SupplierID";

    public static final String IO_PRODUCTNAME_NAME =
        "ProductName";

    public static final String IO_PRODUCTONLINESTATUS_NAME =
        "ProductOnlineStatus";

    public static final String IO_PRODUCTAVAILABLESTATUS_NAME =
        "ProductAvailableStatus";

    public static final String IO_PRODUCTLONGDESCRIPTION_NAME =
        "ProductLongDescription";

    public static final String IO_PRODUCTSHORTDESCRIPTION_NAME =
        "ProductShortDescription";
        
    public static final String IO_QUANTITYUNIT_NAME =
        "QuantityUnit";

    public static final String IO_MINORDERQUANTITY_NAME =
        "MinOrderQuantity";

    public static final String IO_STEPQUANTITY_NAME =
        "StepQuantity";

    public static final String IO_MANUFACTURERNAME_NAME =
        "ManufacturerName";

    public static final String IO_MANUFACTURERSKU_NAME =
        "ManufacturerSKU";

    public static final String IO_SUPPLIERNAME_NAME =
        "SupplierName";

    public static final String IO_SUPPLIERSKU_NAME =
        "SupplierSKU";

    public static final String IO_IMAGE_NAME =
            "Image";

    public static final String IO_TEMPLATE_NAME =
        "Template";

    public static final String IO_THUMBNAIL_NAME =
    	"Thumbnail";
    
    public static final String IO_TAXCLASSID_NAME =
        "TaxClassID";

    public static final String IO_PRODUCT_NAME =
        "Product";

    public static final String IO_LOCALE_NAME =
        "Locale";

    public static final String IO_UPDATEDPRODUCT_NAME = 
    	"UpdatedProductBO";

    public static final String IO_ISUNIQUESKU_NAME =
    	"IsUniqueSKU";

    public static final String IO_LASTORDERDATE_NAME =
        "LastOrderDate";
    
    public static final String IO_ENDOFLIFE_NAME =
        "EndOfLife";

    public static final String IO_DERIVE_DATES =
        "DeriveDates";
    
	public static final String DN_PRICE_QUANTITY = "PriceQuantity";
	
    public static final String IO_PRODUCTONLINEPERIOD_NAME = "ProductOnlinePeriod";
    public static final String IO_PRODUCTONLINEPERIODFROM_NAME = "ProductOnlinePeriodFrom";
    public static final String IO_PRODUCTONLINEPERIODTO_NAME = "ProductOnlinePeriodTo";

    /**
     * Fallback statuses read in init from the pipelet configuration; they apply only when the
     * matching dictionary value is null, and if both are null the product's status stays as it is.
     */
    private String cfg_defaultProductOnlineStatus;
    private String cfg_defaultProductAvailableStatus;

    /**
     * Both are assigned in init and dereferenced in execute without null checks, so execute
     * depends on init having run.
     */
    private DomainMgr domainMgr = null;
    private ProductChangePropagationHandler handler;

    public static final String DN_PRODUCT_BOREPOSITORY = "ProductBORepository";
    
    /**
     * Constructor
     *
     */
    public UpdateProductBO()
    {
        super();
    }

    /**
     * Reads the default status configuration and looks up the domain manager
     * and the product change propagation handler.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_defaultProductOnlineStatus =
            (String)getConfiguration().get("DefaultProductOnlineStatus");

        cfg_defaultProductAvailableStatus =
            (String)getConfiguration().get("DefaultProductAvailableStatus");
        
        domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        handler = (ProductChangePropagationHandler)NamingMgr.getInstance().lookupProvider("ProductChangePropagationHandler");
    }
    
    /**
     * This method executes the pipelet as part of the pipeline process.
     * 
     * @param dict The pipeline dictionary
     * @return int Status code 1 = PIPELET_NEXT
     * @exception PipeletExecutionException An expcetion occured during
     *              execution
     * @exception SystemException An exception occured during execution,
     *              which caused the transaction to roll back.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
    	// The repository comes from the dictionary, not from the product, and is used only for the
    	// SKU uniqueness lookup.
    	ProductBORepository productBORepository =
                (ProductBORepository)dict.getRequired(DN_PRODUCT_BOREPOSITORY);
        String priceQuantity = (String)dict.get(DN_PRICE_QUANTITY);
        String          productID = (String)dict.get(IO_PRODUCTID_NAME);
        String        supplierID = (String)dict.get(IO_SUPPLIERID_NAME);
        String          productName = (String)dict.get(IO_PRODUCTNAME_NAME);
        String          productOnlineStatus = 
            (String)dict.get(IO_PRODUCTONLINESTATUS_NAME);

        String          productAvailableStatus =
            (String)dict.get(IO_PRODUCTAVAILABLESTATUS_NAME);

        String          productLongDescription = 
            (String)dict.get(IO_PRODUCTLONGDESCRIPTION_NAME);

        String          productShortDescription = 
            (String)dict.get(IO_PRODUCTSHORTDESCRIPTION_NAME);

        String          quantityUnit =
            (String)dict.get(IO_QUANTITYUNIT_NAME);


        String minOrderQuantity =
            (String)dict.get(IO_MINORDERQUANTITY_NAME);

        String stepQuantity = 
            (String)dict.get(IO_STEPQUANTITY_NAME);

        String          manufacturerName = 
            (String)dict.get(IO_MANUFACTURERNAME_NAME);

        String manufacturerSKU =
            (String)dict.get(IO_MANUFACTURERSKU_NAME);

        String          supplierName =
            (String)dict.get(IO_SUPPLIERNAME_NAME);

        String supplierSKU =
            (String)dict.get(IO_SUPPLIERSKU_NAME);

        String image =
            (String)dict.get(IO_IMAGE_NAME);

        String template =
            (String)dict.get(IO_TEMPLATE_NAME);
        
        String thumbnail =
            (String)dict.get(IO_THUMBNAIL_NAME);
        
        
        String taxClassID =
            (String)dict.get(IO_TAXCLASSID_NAME);
        
        String productOnlinePeriod =
                (String)dict.get(IO_PRODUCTONLINEPERIOD_NAME);

        // Bounds of the online period; they take effect only when ProductOnlinePeriod is also
        // given.
        Date productOnlinePeriodFrom = (Date)dict.get(IO_PRODUCTONLINEPERIODFROM_NAME);
        Date productOnlinePeriodTo = (Date)dict.get(IO_PRODUCTONLINEPERIODTO_NAME);
            
        Date            endOfLife = (Date)dict.get(IO_ENDOFLIFE_NAME);
        Date            lastOrderDate = (Date)dict.get(IO_LASTORDERDATE_NAME);
        
        
        Boolean derivingDates = (Boolean)dict.get(IO_DERIVE_DATES);
            
        CatalogCategoryBO defaultCategory = (CatalogCategoryBO)dict.get(IO_DEFAULTCATEGORY);
        
        // Only the product and the repository are required. Most other inputs are optional, and
        // null leaves that property unchanged; the two status inputs instead fall back to the
        // configured defaults.
        ProductBO              product = (ProductBO)dict.getRequired(IO_PRODUCT_NAME);

        LocaleInformation locale = (LocaleInformation)dict.get(IO_LOCALE_NAME);

        String         status = null;
        // The repository ID is used as a domain UUID to find the product's domain, whose name
        // scopes the SKU uniqueness lookup below.
        Domain productDomain = 
        		domainMgr.getDomainByUUID(product.getRepository().getRepositoryID());
        
        // IsUniqueSKU is written only inside this block, so it is absent from the dictionary when
        // no ProductID is given.
        if (productID != null)
        {
            String sku = product.getSKU();
            // Equivalent to the current SKU differing from productID, a null SKU included; an
            // unchanged SKU skips the lookup and is reported as unique.
            if ((sku != null && !sku.equals(productID)) || sku == null)
            {
                // check if  sku is unique 
                if (productBORepository.getProductBySKU(productID, productDomain.getDomainName()) == null)
                {
                    // Reached only when no product in the domain holds the new SKU. With current
                    // SKU A and a ProductID of B that another product already uses, the else
                    // branch sets IsUniqueSKU to false and the SKU stays A.
                    product. setSKU(productID, handler);
                    dict.put(IO_ISUNIQUESKU_NAME, new Boolean(true));
                }
                else
                {
                    dict.put(IO_ISUNIQUESKU_NAME, new Boolean(false));
                }
            }
            else
            {
                dict.put(IO_ISUNIQUESKU_NAME, new Boolean(true));
            }
        }

        if (supplierID != null)
        {
            // SupplierID is applied only to offers and must name an existing domain; an unknown
            // name is logged as an error, but the update carries on with the remaining fields.
            if (product.isOffer())
        {
                if (domainMgr.getDomainByName(supplierID) == null)
            {
                Logger.error(this, "Given 'SupplierID' is invalid.");
            }
            else
            {
                    // Stored as a generic string attribute under the key SupplierID rather than
                    // through a dedicated setter.
                    product.putString("SupplierID", supplierID);
                }
            }
        }

        // Name and descriptions are set per locale, so without a Locale they are skipped even when
        // given.
        if (locale != null)
        {
            if (productName != null)
            {
                product.setName(productName, locale);
            }

            if (productLongDescription != null)
            {
                product.setLongDescription(productLongDescription, locale);
            }

            if (productShortDescription != null)
            {
                product.setShortDescription(productShortDescription, locale);
            }
        }

        if (manufacturerName != null)
        {
            product.setManufacturerName(manufacturerName);
        }

        if (manufacturerSKU != null)
        {
            product.setManufacturerSKU(manufacturerSKU);
        }

        if (supplierName != null)
        {
            product.setSupplierName(supplierName);
        }

        if (supplierSKU != null)
        {
            product.setSupplierSKU(supplierSKU);
        }

        if ( quantityUnit != null )
        {
        	// Set before the quantities below, which are parsed against product.getUnit(), so a
        	// unit passed in the same call already governs their parsing.
        	product.setUnit(quantityUnit);
        	
        }
        
        

        // An empty string is treated like a missing value; a parse failure only logs a warning and
        // leaves the old minimum in place.
        if (minOrderQuantity != null && minOrderQuantity.length() != 0)
        {
            try
            {
                InputParser parser = new InputParser();
                Quantity minQuantity = parser.parseQuantity(minOrderQuantity, product.getUnit(), null, null);
                product.setMinOrderQuantity(minQuantity);
            }
            catch (ParseException ex)
            {
                Logger.warn(this, "Given 'MinOrderQuantity' with value '" + minOrderQuantity +
                "' is invalid and will be ignored.");
            }
        }

        // Same handling as the minimum order quantity: an empty value is skipped, and an
        // unparsable one is logged and the old step kept.
        if (stepQuantity != null && stepQuantity.length() !=0)
        {
            try
            {
                InputParser parser = new InputParser();

                Quantity sQuantity = parser.parseQuantity(stepQuantity, product.getUnit(), null, null);
                product.setStepQuantity(sQuantity);
            }
            catch (ParseException ex)
            {
                Logger.warn(this, "Given 'StepQuantity' with value '" + stepQuantity +
                "' is invalid and will be ignored.");
            }    
        }
        
		if (priceQuantity != null && priceQuantity.length() !=0)
		{
			try
			{
				InputParser parser = new InputParser();
				Quantity sQuantity = parser.parseQuantity( priceQuantity, product.getUnit(), null, null );
				// Only the numeric value is kept; the unit of the parsed quantity is not stored
				// with it.
				BigDecimal value = sQuantity.getValue();
				Logger.debug(this, "Setting Product.PriceQuantityValue=" + value);
				product.setPriceQuantityValue( value );
			}
			catch (ParseException ex)
			{
				Logger.warn(this, "Given 'PriceQuantity' with value '" + priceQuantity +
								"' is invalid and will be ignored.");
			}    
		}        

        if (template != null)
        {
            product.setTemplate(template);
        }

        if (taxClassID != null)
        {
            product.setTaxClassID(taxClassID);
        }

        // A null ProductOnlineStatus falls back to the configured default. For example, with a
        // default of online and an offline product, a call without the key switches the product
        // online.
        status = (productOnlineStatus != null ? productOnlineStatus :
                          cfg_defaultProductOnlineStatus);

        // Only a real change of state has an effect, and only for the exact strings online and
        // offline; a change resets the availability status and clears the validity window.
        if (status != null)
        {
            if (!product.isOnline() && status.equals("online"))
            {
                product.setOnline(true, handler);
                product.setAvailabilityStatusNull();
                product.setValidFrom(null);
                product.setValidTo(null);
            }
            else if (product.isOnline() && status.equals("offline"))
            {
                product.setOnline(false, handler);
                product.setAvailabilityStatusNull();
                product.setValidFrom(null);
                product.setValidTo(null);
            }
        }
            
        // Runs after the status block, so a period supplied in the same call replaces the window
        // that a status change has just cleared.
        if (productOnlinePeriod != null)
            {
                // A period of online or offline with at least one bound sets availability status 1
                // or 0 and stores both bounds as given, a null bound included. Any other value, or
                // both bounds null, clears the status and the window.
                if ((productOnlinePeriod.equals("online") || productOnlinePeriod.equals("offline")) && (productOnlinePeriodFrom != null || productOnlinePeriodTo != null))
                {
					if (productOnlinePeriod.equals("online"))
					{
						product.setAvailabilityStatus(1);
					}
                    else
                {
						product.setAvailabilityStatus(0);
					}
                    product.setValidFrom(productOnlinePeriodFrom);
                    product.setValidTo(productOnlinePeriodTo);
                }
                else
            {
					product.setAvailabilityStatusNull();
                product.setValidFrom(null);
                product.setValidTo(null);
            	}
			}

        // Same fallback as for the online status, using the configured default availability;
        // strings other than available and unavailable are ignored.
        status = (productAvailableStatus != null ? productAvailableStatus :
				  cfg_defaultProductAvailableStatus);

        if (status != null)
        {
            if (!product.isAvailable() && status.equals("available"))
        {
                product.setAvailable(true, handler);
            }
            else if (product.isAvailable() && status.equals("unavailable"))
    {
        		product.setAvailable(false, handler);
            }
        }

        // The epoch start acts as a clear marker. A LastOrderDate or EndOfLife equal to new
        // Date(0) sets that field to null, any other date is stored, and a null input leaves the
        // field unchanged.
        Date minDate = new Date(0); // = 01/01/1970 00:00:00 UTC
        
        if ( lastOrderDate != null )
            {
            if(minDate.equals(lastOrderDate))
            {
                product.setLastOrderDate(null);
            }
            else
            {		
                product.setLastOrderDate( lastOrderDate );		
            }	
        }			

        if ( endOfLife != null )
            {
            if(minDate.equals(endOfLife))
            {
                product.setEndOfLife(null);
            }
            else
            {
                product.setEndOfLife( endOfLife );
            }	
        }
            
        // The flag is stored first. When it is true, the current end-of-life and last-order dates
        // are written back through their setters, so those setters run with deriving already
        // enabled.
        if ( derivingDates != null )
            {
            product.setDerivingDates(derivingDates.booleanValue());
            if ( derivingDates.booleanValue() )
            {
                product.setEndOfLife(product.getEndOfLife());
                product.setLastOrderDate(product.getLastOrderDate());
            }
        }
        
        // This only ever sets a default category; a null value does not clear an existing one.
        if ( defaultCategory != null )
            {
            product.setDefaultCatalogCategoryBO(defaultCategory);
        }

        // The same product object is handed on under UpdatedProductBO. There is no error exit:
        // invalid inputs are logged or reported through IsUniqueSKU instead.
        dict.put(IO_UPDATEDPRODUCT_NAME, product);
        
        return PIPELET_NEXT;
    }
}
