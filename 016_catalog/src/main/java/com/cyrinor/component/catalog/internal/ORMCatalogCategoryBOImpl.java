package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.catalog.configuration.CatalogConfigurationProvider;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBOAccessibilityHandler;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryPath;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.CatalogStateFilterCondition;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterMgr;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterViewingHelper;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The Class ORMCatalogCategoryBOImpl.
 */
public class ORMCatalogCategoryBOImpl
				extends AbstractExtensibleObjectBO<CatalogCategory>
				implements CatalogCategoryBO
{

	private final CatalogBO catalogBO;
    private MVCatalogMgr mvCatalogMgr;
    /** The catalog filter mgr. */
    @Inject
    private CatalogFilterMgr catalogFilterMgr;

    /** The orm mgr. */
    @Inject
    private ORMMgr ormMgr;
    
    @Inject
    private CatalogMgr catalogMgr;
    
	@Inject
	private ConfigurationMgr configurationMgr;
	
	/** The domain mgr. */
	@Inject
	private DomainMgr domainMgr;
	
	/** The locale mgr. */
	@Inject
	private LocaleMgr localeMgr;
	
	@Inject
	private CatalogConfigurationProvider catalogConfigurationProvider;
	
    /**
     * Constructor for ORMCatalogCategoryBOImpl.
     *
     * @param category the category
     * @param repository
     * @param mvCatalogMgr
     */
    public ORMCatalogCategoryBOImpl(CatalogCategory category, CatalogCategoryBORepository repository,
    		MVCatalogMgr mvCatalogMgr)
    {
        // The repository context must already hold a CurrentBusinessObjectRepositoryContext with a
        // CatalogBORepository, or construction fails.
        super(category, repository.getContext());
        this.mvCatalogMgr = mvCatalogMgr;
        
    	final BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)
    			getContext().getVariable("CurrentBusinessObjectRepositoryContext");
    	final CatalogBORepository catalogBORepository = (CatalogBORepository) boRepositoryContext.getRepository(
    			"CatalogBORepository");
        // The catalog BO is resolved once from the root category's catalog and reused by every
        // method that maps persistent categories to BOs.
        catalogBO = catalogBORepository.getCatalogBOByID(getCatalog().getUUID());
    }
    
    /**
     * first category level line: "SubCategorySortingType_Key"(custom or global)? 
     */ 
    private final String SubCategorySortingType_Key = "SUBCATEGORY_SORTING_TYPE";
   
    /**
     * line 2 (if SubCategorySortingType_Key == custom) : "SubCategorySortingAttribute_Key"
     * attributes:standard or custom
     */ 
    private final String SubCategorySortingAttribute_Key = "SUBCATEGORY_SORTING_ATTRIBUTE";

     
    
    /**
     * line 2 (if SubCategorySortingType_Key != custom) 
     */ 
    private final String SubCategoryDefaultSortingAttribute_Key = "SubCategoryDefaultSortingAttribute";

    /**
     * line 3 (if SubCategorySortingAttribute_Key == standard) : Key of the standard attribute to use, e.g. name oder displayname
     */ 
    private final String SubCategorySortingStandardValue_Key = "SUBCATEGORY_SORTING_STANDARD_VALUE";

    /**
     * line 3 (if SubCategoryDefaultSortingAttribute_Key == standard) 
     */ 
    private final String SubCategoryDefaultSortingStandardValue_Key = "SubCategoryDefaultSortingStandardValue";
    
    /**
     * line 3 (if SubCategorySortingAttribute_Key == custom) : Key of the custom attribute to use
     */ 
    private final String SubCategorySortingCustomValue_Key = "SUBCATEGORY_SORTING_CUSTOM_VALUE";

    /**
     * line 3 (if SubCategoryDefaultSortingAttribute_Key != standard) 
     */ 
    private final String SubCategoryDefaultSortingCustomValue_Key = "SubCategoryDefaultSortingCustomValue";

    /**
     * line 4 (if SubCategorySortingAttribute_Key == custom): type of the custom attribute to use for sorting
     */ 
    private final String SubCategorySortingCustomValueType_Key = "SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE";

    /**
     * line 4 (if SubCategoryDefaultSortingAttribute_Key != standard)
     */ 
    private final String SubCategoryDefaultSortingCustomValueType_Key = "SubCategoryDefaultSortingCustomValueType";

    /**
     * line 5 (if SubCategorySortingAttribute_Key == custom): flag to indicate whether custom attribute is a localizable one
     */ 
    private final String SubCategorySortingCustomValueLocalizableFlag_Key = "SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG";

    /**
     * line 5 (if SubCategoryDefaultSortingAttribute_Key != standard)
     */ 
    private final String SubCategoryDefaultSortingCustomValueLocalizableFlag_Key = "SubCategoryDefaultSortingCustomLocalizableFlag";

    /**
     * line 6  (if SubCategorySortingType_Key == custom)
     */ 
    private final String SubCategorySortingDirection_Key = "SUBCATEGORY_SORTING_DIRECTION";

    /**
     * line 6  (if SubCategoryDefaultSortingAttribute_Key != none)
     */ 
    private final String SubCategoryDefaultSortingDirection_Key = "SubCategoryDefaultSortingDirection";
     
    /**
     * The category path.
     */
    private CatalogCategoryPath catalogCategoryPath;
    
    /**
     * The cached sub categories.
     */
    private Map<SubCategoriesCacheKey, List<CatalogCategoryBO>> subCategories;
    	
    	    /**
     * The catalog filters list.
     */
    List<CatalogFilter> catalogFilterList;
    
    /**
     * The category sorting.
     */
    Map<String, String> categorySorting;
    
    private Collection<String> keywords;
    
    /**
     * {@inheritDoc}
     */
    @Deprecated
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends CatalogCategoryBO> getSubCatalogCategoryBOs(User user, Organization organization)
	{
		return getSubCategories(user, organization.getOwningDomain(), null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<CatalogCategoryBO> getSubCatalogCategoryBOs(UserBO userBO)
	{
		return getSubCategories(new User(userBO.getID()), getCatalog().getOwningDomain(), null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void delete()
	{
		// The base delete runs before the recursive removal of the persistent category and its
		// children.
		super.delete();
		catalogMgr.removeRecursively(getPersistentObject());
	}
	
	/**
     * {@inheritDoc}
     */    
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends CatalogCategoryBO> getOnlineSubCatalogCategoryBOs(User user, Organization organization)
	{
		return getSubCategories(user, organization.getOwningDomain(), true);
	}

	/**
     * {@inheritDoc}
     */    
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends CatalogCategoryBO> getMenuSubCatalogCategoryBOs(User user, Organization organization)
	{
		return getSubCategories(user, organization.getOwningDomain(), null);
	}

	/**
     * {@inheritDoc}
     */
	@Deprecated
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends CatalogCategoryBO> getOnlineMenuSubCatalogCategoryBOs(User user, Organization organization)
	{
		return getSubCategories(user, organization.getOwningDomain(), true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<CatalogCategoryBO> getOnlineMenuSubCatalogCategoryBOs(final UserBO userBO)
	{
		Objects.requireNonNull(userBO, "The userBO can't be null.");
		return getSubCategories(new User(userBO.getID()), getCatalog().getOwningDomain(), true);
	}
	
	/**
     * {@inheritDoc}
     */    
	@Deprecated
	@Override
	public boolean isVisible(User user, Organization organization)
	{
		Domain domain = organization.getOwningDomain();
		boolean visible = false;
		List<CatalogFilter> catalogFilters = getCatalogFilters(user, domain);

		// With no filters at all the category is visible; with filters it is visible if any one
		// filter shows it.
		if (null != catalogFilters && !catalogFilters.isEmpty())
		{
			for (CatalogFilter catalogFilter : catalogFilters)
			{
				CatalogFilterViewingHelper helper = new CatalogFilterViewingHelper(catalogFilter);
				if (helper.isCurrentlyVisible(getPersistentObject()))
				{
					visible = true;
				}
			}
			return visible;
		}
		else
		{
			return true;
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isAccessible()
	{
		Collection<CatalogCategoryBOAccessibilityHandler> handlers = getAccesibilityHandlers();

		// With no registered handlers every category is accessible; otherwise one handler saying
		// yes is enough.
		if (handlers.isEmpty())
		{
			return true;
		}

		for (CatalogCategoryBOAccessibilityHandler handler : handlers)
		{
			if (handler.isAccessible(this))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns all handlers for this BO.
	 * 
	 * @return the all handlers
	 */
	@ExtensionPoint(id = "isAccessible", type = CatalogCategoryBOAccessibilityHandler.class)
	private Collection<CatalogCategoryBOAccessibilityHandler> getAccesibilityHandlers()
	{
		// Handlers come from Java extensions of the current application bound to the
		// "isAccessible" extension point.
		ApplicationTypeImpl app = (ApplicationTypeImpl) AppContextUtil.getCurrentAppContext().getApp();
		return app.getJavaExtensions(CatalogCategoryBOAccessibilityHandler.class, "isAccessible");
	}
	
	/**
     * Checks whether this category's catalog is online for the given organization.
     */
	public boolean isOnlineIn(Organization org)
    {
    	// Without an organization the catalog is looked up only by the category's domain; with
    	// one, the catalog as seen from the organization's domain is used.
    	Catalog theCatalog = org != null ? mvCatalogMgr.getCatalog(org.getOwningDomain(), getPersistentObject().getDomain()) : mvCatalogMgr
                .getCatalogByCatalogDomain(getPersistentObject().getDomain());

        if (null != theCatalog)
        {
        	// A catalog owned by a domain other than the organization's counts as a proxy, and the
        	// organization's own catalogs decide the result.
        	boolean isProxyCatalog = (org != null && !theCatalog.getOwningDomain().
        			getDomainID().equals(org.getOwningDomain().getDomainID()));
        	
            if (!isProxyCatalog && theCatalog.isOnline())
            {
                return true;
            }
            else if (isProxyCatalog && theCatalog.isOnline())
            {
            	// check the catalogs of the organization for the one of this category
            	FilterIterator iterator = new FilterIterator(mvCatalogMgr.getCatalogs(org.getOwningDomain()), new CatalogStateFilterCondition());
            	Catalog c = null;
            	
            	// c is set only to a catalog matching the domain; if none matches, c stays null.
            	while (iterator.hasNext())
            	{
            		Catalog current = (Catalog) iterator.next();
            		if (current.getDomainID().equals(getPersistentObject().getDomainID()))
            		{
            			c = current;
            			break;
            		}
            	}
            	
            	if (null == c)
            	{
            		return false;
            	}
            	
            	if (c.isOnline())
            	{
            		return true;
            	}

            	return false;
            }

            return false;
        }

        return false;
    }	
	
    /* (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogCategoryBO#getCatalogCategoryPath()
     */
    @Override
	public CatalogCategoryPath getCatalogCategoryPath()
    {
        if (null == catalogCategoryPath)
        {
            catalogCategoryPath = new CatalogCategoryPath(this);
        }

        return catalogCategoryPath;
    }

    /**
     * Returns the business object from which this instance is decorating. This
     * method always returns the persistent object. Subclasses may override this
     * behavior!
     *
     * @return the category
     */
    protected CatalogCategory getCategory()
    {
        return getPersistentObject();
    }

    /**
     * Returns the catalog, this category is a part of. The result may be a proxy
     * or a master catalog.
     *
     * @return the catalog
     */
    protected Catalog getCatalog()
    {
    	// Walks parents up to the root, because the catalog is found by the root category's
    	// domain.
    	CatalogCategory category = getPersistentObject();

        while (!category.isRootCategory())
        {
        	category = category.getParent();
        }

        return mvCatalogMgr.getCatalogByCatalogDomain(category.getDomain());
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogCategoryBO#getCatalogBO()
     */
    @Override
	public CatalogBO getCatalogBO()
    {
    	return catalogBO;
    }
    
    /**
     * Returns the filtered and sorted sub categories, cached per user, organization domain and online flag.
     */
	private List<CatalogCategoryBO> getSubCategories(User user, Domain organizationOwningDomain, Boolean online)
	{
	    Iterator<CatalogCategory> it;

		final SubCategoriesCacheKey subCategoriesCacheKey = 
				new SubCategoriesCacheKey(user.getID(), organizationOwningDomain.getUUID(), online);
	    // Results are cached per user UUID, organization domain UUID and online flag for the
	    // lifetime of this BO; later changes to filters, sorting or online state are not seen
	    // until a new BO is created.
	    if (subCategories == null || subCategories.get(subCategoriesCacheKey) == null)
	    {
	    	if (subCategories == null)
	    	{
	    		subCategories = new HashMap<SubCategoriesCacheKey, List<CatalogCategoryBO>>();
	    	}
	    	
			// Find the matching CatalogFilters
			final Domain domain = domainMgr.getDomainByUUID(catalogBO.getRepositoryID());
	    	List<CatalogFilter> catalogFilters = getCatalogFilters(user, domain);
	    	
	        String categoriesByParentWithFiltersQuery = "catalog/GetCategoriesByParentWithFilters";

	        try
	        {
	            // get the parameters
	        	final Map<String, Object> queryParameters = new HashMap<>();

	            // add parameter
	        	CatalogCategory parent = getPersistentObject();
	            queryParameters.put("ParentCategory", parent);
	            
				// set online flag - only if the categories should be filtered by online state (instead of getting all subcategories)
				if (online != null && !catalogConfigurationProvider.getCatalogIgnoreOnline())
				{
					// The query expects the flag as the string "1" or "0", not as a Boolean.
					queryParameters.put("OnlineFlag", online.booleanValue() ? "1" : "0");
				}

	            // add the (possibly empty) list with catalog filters
	            queryParameters.put("Filters", catalogFilters.iterator());
	            
	            // Using the orgDomain will get the properties from Site Preferences
				final Map<String, String> subCategoriesSorting = getSubCategorySorting(organizationOwningDomain);
	    		// The sorting map may hold null values (for example SortAttributeType when sorting
	    		// by a standard attribute); they are passed to the query as null parameters.
	    		for (Map.Entry<String, String> entry : subCategoriesSorting.entrySet())
	    		{
	    			queryParameters.put(entry.getKey(), entry.getValue());
	    		}

				LocaleInformation localeInformation = null;

				// use the request locale, otherwise the configured default locale
				final Request request = Request.getCurrent();
				if (request != null)
				{
					localeInformation = request.getLocale();
				}
				else
				{
					// Without a current request there is no request locale, so the DefaultLocale
					// preference of the organization domain is tried instead.
					try
					{
						final Configuration configuration = configurationMgr.getConfiguration(organizationOwningDomain);
						String defaultLocaleID = configuration.getString("DefaultLocale", "");

						//search for locale by id; if the locale is not found,
						//the lead locale is used
						localeInformation = localeMgr.getLocaleBy(defaultLocaleID);
					}
					finally
					{
						// The finally block makes the lead locale the fallback both when the
						// configured locale is not found and when reading the configuration
						// throws; in the throwing case the exception still propagates after the
						// assignment.
						if (localeInformation == null)
						{
							localeInformation = localeMgr.getLeadLocale();
						}
					}
				}

				queryParameters.put("LocaleInformation", localeInformation);

	            // create a list for catalog categories
				List<CatalogCategoryBO> catalogCategories = new ArrayList<CatalogCategoryBO>();

	            // and get the sub categories
	            it = getQueryExecutor().executeObjectsQuery(categoriesByParentWithFiltersQuery,
	            													queryParameters, getQueryContext());

				CatalogCategory cc = null;
				while (it.hasNext())
				{
					cc = it.next();
					// Each row is resolved through the catalog BO, so the list holds BOs in query
					// order, which carries the sort settings.
					catalogCategories.add(getCatalogBO().getCatalogCategoryBOByID(cc.getUUID()));
				}
				
				subCategories.put(subCategoriesCacheKey, catalogCategories);
	        }
	        catch (QueryRejectedException qre)
	        {
	            // A rejected query is rethrown unchecked, and nothing is cached for this key, so
	            // the next call runs the query again.
	            throw new RuntimeException("The query '" + categoriesByParentWithFiltersQuery + "' was rejected!", qre);
	        }
	    }

	    return subCategories.get(subCategoriesCacheKey);
	}
	
	private List<CatalogFilter> getCatalogFilters(final User user, final Domain catalogFilterDomain)
	{
		// Find the matching CatalogFilters
		// store CatalogFilters in the request for reuse during the same request
		final Request req = Request.getCurrent();
		// A filter list stored in the current request wins over the instance field, so all BOs in
		// one request share the same filters even if they were asked for with a different user or
		// domain.
		final List<CatalogFilter> requestCatalogFilterList = req != null ? (List<CatalogFilter>) req.getObject("_CurrentCatalogFilters") : null;
		if (requestCatalogFilterList != null)
		{
			return requestCatalogFilterList;
		}
		else if (catalogFilterList == null)
		{
			catalogFilterList = new ArrayList<CatalogFilter>();

			Iterator<CatalogFilter> catalogFilters = catalogFilterMgr.getCatalogFilters(user, catalogFilterDomain);
			CatalogFilter catalogFilter;
			while (catalogFilters.hasNext())
			{
				catalogFilter = catalogFilters.next();
				catalogFilterList.add(catalogFilter);
			}
		}

		if (req != null)
		{
			// The list is written back to the request, so the first BO to compute filters in a
			// request sets them for all others.
			req.putObject("_CurrentCatalogFilters", catalogFilterList);
		}

		return catalogFilterList;
	}
	
	/**
	 * This method returns a map, which contains the sort attribute as
	 * defined for the sub categories of this category.
	 * <P>
	 * <br>
	 * - if there is a sub category sorting set for the current catalog category, this
	 * sorting will be used </br>
	 * - Otherwise, the sub category sorting defined for the 
	 * section -&gt; Organization or Site) will be used.
	 *  </P>
	 * <P>
	 * <br>
	 * Catalog Category specific attributes: </br>
	 * <br>
	 * SUBCATEGORY_SORTING_TYPE: can be one of custom or global </br>
	 * SUBCATEGORY_SORTING_ATTRIBUTE: can be one of standard or custom </br>
	 * SUBCATEGORY_SORTING_STANDARD_VALUE: the standard attribute to use
	 * (for SUBCATEGORY_SORTING_ATTRIBUTE = standard) </br>
	 * SUBCATEGORY_SORTING_CUSTOM_VALUE: the custom attribute to use
	 * (for SUBCATEGORY_SORTING_ATTRIBUTE = custom) </br>
	 * SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE: attribute type (for SUBCATEGORY_SORTING_ATTRIBUTE = custom) </br>
	 * SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG: e.g. 1 or 0 (for SUBCATEGORY_SORTING_ATTRIBUTE = custom)
	 * </p>
	 * <br>
	 * Site specific attributes: </br>
	 * <br>
	 * <li>SubCategoryDefaultSortingAttribute: can be one of custom, standard or none </li>
	 * <li>SubCategoryDefaultSortingCustomValue: empty or the value of the custom attribute to use</li>
	 * <li>SubCategoryDefaultSortingStandardValue: empty or the value of the standard attribute to use</li>
	 * <li>SubCategoryDefaultSortingCustomValueType: attribute type for custom attributes</li>
	 * <li>SubCategoryDefaultSortingCustomLocalizableFlag: (1/0), 1 when localized custom atribute used for sorting</li>
	 * <li>SubCategoryDefaultSortingDirection: the sorting direction</li>
	 * <br>
	 * 
	 * @param organizationOwningDomain (Organization owning domain)
	 * 
	 * @return map with attribute values
	 */
	private Map<String, String> getSubCategorySorting(final Domain organizationOwningDomain)
	{
		// The sorting map is computed once per BO; the domain passed on later calls is ignored.
		if (categorySorting == null)
		{
			categorySorting = new HashMap<String, String>();
			
			// the object holding the sorting attributes
			ExtensibleObject subCategoryAttributeMgr = null;
			
			// Determine which of Category, Catalog, or Organization sub category sorting
			// attributes that we're going to use.
			String subCategorySortingType = getPersistentObject().getString(SubCategorySortingType_Key);
			// "custom" on the category itself means its own attributes drive sorting; any other
			// value falls back to the catalog, then to site preferences.
			if ("custom".equals(subCategorySortingType))
			{
				subCategoryAttributeMgr = getPersistentObject();
			}
			else
			{
				Catalog c = getCatalog();
				// When the organization domain differs from the catalog owner (or there is no
				// catalog), the catalog found by walking up is not used; instead the
				// organization's own catalog for this category's domain is searched.
				if (organizationOwningDomain != null && 
					(c == null || /* this test handles other domains without proxy catalog */
						!c.getOwningDomain().getDomainID().equals(organizationOwningDomain.getDomainID()))
					)
				{
					/* do not use category or catalog, use organization/domain */
					c = null;
					
					// search the catalogs of the organization for a matching proxy catalog
					
					Iterator<Catalog> catalogIterator = mvCatalogMgr.getCatalogs(organizationOwningDomain);
					
					while (catalogIterator != null && catalogIterator.hasNext() && c == null)
					{
						Catalog current = catalogIterator.next();
						
						// Only an online proxy catalog in this category's domain qualifies, and
						// the loop stops at the first match.
						if (current != null && current.isOnline() &&
								current.isProxy() &&
								current.getDomainID().equals(getPersistentObject().getDomainID())) 
						{
							/* take the first online proxy catalog of this category's domain */
							c = current;
						}
					}					
				}
				
				// If no catalog was found, subCategorySortingType keeps the category value, which
				// is not "custom" here, so the site preferences are used below.
				if (c != null)
				{
					/* otherwise, try to get values of the catalog above */
					subCategorySortingType = c.getString(SubCategorySortingType_Key);
					subCategoryAttributeMgr = c;
				}
			}
			
			String subCategorySortingAttribute = null;
			String subCategorySortingAttributeValue = null;
			String subCategorySortingDirection = null;
			String subCategorySortingCustomAttributeLocalizableFlag = null;
			String subCategorySortingCustomAttributeValueType = null;

			if ("custom".equals(subCategorySortingType))
			{
				subCategorySortingAttribute = subCategoryAttributeMgr.getString(SubCategorySortingAttribute_Key);
				subCategorySortingDirection = subCategoryAttributeMgr.getString(SubCategorySortingDirection_Key);

				if ("standard".equals(subCategorySortingAttribute))
				{
					subCategorySortingAttributeValue = subCategoryAttributeMgr.getString(SubCategorySortingStandardValue_Key);
				}
				else if ("custom".equals(subCategorySortingAttribute))
				{
					subCategorySortingAttributeValue = subCategoryAttributeMgr.getString(SubCategorySortingCustomValue_Key);
					// A missing localizable flag on a "custom" attribute leaves the flag null.
					subCategorySortingCustomAttributeLocalizableFlag = Objects.toString(subCategoryAttributeMgr.getInteger(SubCategorySortingCustomValueLocalizableFlag_Key), null);
					subCategorySortingCustomAttributeValueType = subCategoryAttributeMgr.getString(SubCategorySortingCustomValueType_Key);
				}
			}
			else
			{
				// get from site preferences
				Configuration configuration = configurationMgr.getConfiguration(organizationOwningDomain);
				
				try
				{
					// A missing preference reads as "", which is not "none" and not "standard", so
					// it takes the custom branch and reads custom preference values.
					subCategorySortingAttribute = configuration.getString(SubCategoryDefaultSortingAttribute_Key,"");

					if (!"none".equals(subCategorySortingAttribute))
					{
						subCategorySortingDirection = configuration.getString(SubCategoryDefaultSortingDirection_Key,"");

						if ("standard".equals(subCategorySortingAttribute))
						{
							subCategorySortingAttributeValue = configuration.getString(
									SubCategoryDefaultSortingStandardValue_Key,"");
						}
						else
						{
							subCategorySortingAttributeValue = configuration.getString(
									SubCategoryDefaultSortingCustomValue_Key,"");

							// The localizable flag defaults to 0, giving the string "0" when the
							// preference is unset.
							subCategorySortingCustomAttributeLocalizableFlag = String.valueOf(configuration.getInteger(
									SubCategoryDefaultSortingCustomValueLocalizableFlag_Key, 0));

							subCategorySortingCustomAttributeValueType = configuration.getString(
									SubCategoryDefaultSortingCustomValueType_Key,"");	
						}
					}
				}
				
				/*
				 *  Exceptions are only logged at debug level
				 */
				catch (Exception e)
				{
					Logger.debug(this, "Exception when determining sub category sorting attributes", e);
				}
			}	

			// The four keys are always present in the map; their values may be null depending on
			// the branch taken.
			categorySorting.put("SortAttribute", subCategorySortingAttributeValue);

			categorySorting.put("SortDirection", subCategorySortingDirection);

			categorySorting.put("SortAttributeLocalizedFlag", subCategorySortingCustomAttributeLocalizableFlag);
			
			categorySorting.put("SortAttributeType", subCategorySortingCustomAttributeValueType);
		}

		return categorySorting;
	}


    /**
     * Gets the query context.
     *
     * @return the query context
     */
    private QueryContext getQueryContext()
    {
        // If no JDBC connection can be obtained, the error is only logged and a context without a
        // connection is returned.
        QueryContext context = new QueryContext();

        try
        {
            Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            context.setJDBCConnection(connection);
        }
        catch (SQLException se)
        {
	        Logger.error(this, "Couldn't get the current jdbc connection!");	
        }

        return context;
    }    
    
   
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDisplayName()
	{
		return getPersistentObject().getDisplayName();
	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDisplayName(LocaleInformation aLocale)
	{
		return getPersistentObject().getDisplayName(aLocale);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLCDisplayName()
	{
		// A null display name causes a NullPointerException here.
		return getPersistentObject().getDisplayName().toLowerCase();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		return getPersistentObject().getName();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <C extends CatalogCategoryBO> C getParentCatalogCategoryBO()
	{
		CatalogCategoryBO cc = isRootCatalogCategoryBO()?null:getCatalogBO().getCatalogCategoryBOByID(getPersistentObject().getParent().getUUID());
		return (C) cc;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isInSubCategories(CatalogCategory aCatalogCategory)
	{
		return getPersistentObject().isInSubCategories(aCatalogCategory);
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isOnline()
	{	
		return getPersistentObject().isOnline();
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isInOnlineCatalog()
	{
		return getCatalog().isOnline();
	}

	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isRootCatalogCategoryBO()
	{
		return getPersistentObject().isRootCategory();
	}
	@Override
	@SuppressWarnings("unchecked")
	public <C extends CatalogCategoryBO> C getRootCatalogCategoryBO()
	{
		if (isRootCatalogCategoryBO())
		{
			return (C) this;
		} else 
		{
			return (C) getCatalogBO().getCatalogCategoryBOByID(getCatalog().getRoot().getUUID());
		}
	}	
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public String getDomainID()
	{
		return getPersistentObject().getDomainID();
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public String getDomainName()
	{
		return getCategory().getDomain().getDomainName();
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isVisibleInMenu()
	{
		Boolean showInMenu = Boolean.parseBoolean(getCategory().getString("ShowInMenu"));
		// Only a root category falls back to its catalog's ShowInMenu; a missing or non-"true"
		// value counts as false.
		if (!showInMenu && getCategory().isRootCategory())
			showInMenu = Boolean.parseBoolean(getCatalog().getString("ShowInMenu"));
		
		return showInMenu;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public String getString(String attributeName)
	{
        // Attributes missing on the category are read from its catalog; an empty string on the
        // category is not missing.
        String value = getCategory().getString(attributeName);
        
        if (null == value)
        {
        	value = getCatalog().getString(attributeName);
        }
        
        return value;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public String getString(String attributeName, LocaleInformation aLocaleInformation)
	{
        String value = getCategory().getLocalizedString(attributeName, aLocaleInformation);
        
        if (null == value)
        {
        	value = getCatalog().getLocalizedString(attributeName, aLocaleInformation);
        }

        return value;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public Integer getInteger(String attributeName)
	{
        Integer value = getCategory().getInteger(attributeName);
        
        if (null == value)
        {
        	value = getCatalog().getInteger(attributeName);
        }
        
        return value;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public Integer getInteger(String attributeName, LocaleInformation aLocaleInformation)
	{
        Integer value = getCategory().getLocalizedInteger(attributeName, aLocaleInformation);
        
        if (null == value)
        {
        	value = getCatalog().getLocalizedInteger(attributeName, aLocaleInformation);
        }

        return value;
	}

	@Override
	public Collection<String> getCacheKeys()
	{
		/*
		 * Only the own UUID is used as cache key
		 */
		if (keywords == null)
		{
			keywords = new HashSet<String>(1);
			keywords.add(getPersistentObject().getUUID());
		}
		
		return keywords;
	}
	
	@Override
	public void setDisplayName(String displayName, LocaleInformation aLocale)
	{
		getPersistentObject().setDisplayName(displayName, aLocale);
	}
	
	@Override
	public void setDescription(String description, LocaleInformation aLocale)
	{
		getPersistentObject().setDescription(description, aLocale);
	}
	
	@Override
	public Domain getDomain()
	{
		return getPersistentObject().getDomain();
		
	}
	
	@Deprecated
	@Override
	public int getProductBindingType()
	{
		return getPersistentObject().getProductBindingType();
	}
	
	@Deprecated
	@Override
	public String getProductBindingAttribute()
	{
		return getPersistentObject().getProductBindingAttribute();
	}
	
	@Deprecated
	@Override
	public String getProductBindingValue()
	{
		return getPersistentObject().getProductBindingValue();
	}
	
	@Override
	public CatalogCategoryReference getRef()
	{
		return CatalogCategoryReference.fromCatalogCategory(getPersistentObject());
	}
	
	@Override
	public boolean hasSubCategories()
	{
		return getPersistentObject().hasSubCategories();
	}
	
	@Override
	public String getDescription()
	{
		return getPersistentObject().getDescription();
	}
	
	@Override
	public String getRichContent()
	{
		return getPersistentObject().getRichContent();
	}

    @Override
	public CatalogCategoryBO getHotDealsCatalogCategoryBO()
	{
    	// Unlike the catalog BO lookup in the constructor, this resolves the category repository
    	// on every call.
    	final BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)
    			getContext().getVariable("CurrentBusinessObjectRepositoryContext");
    	final CatalogCategoryBORepository catalogCategoryBORepository = (CatalogCategoryBORepository) boRepositoryContext.getRepository(
    			"CatalogCategoryBORepository");
    	
    	CatalogCategory hotDealsCC = getPersistentObject().getHotDealsCategory();
    	// Returns null when the category has no hot deals category.
    	return hotDealsCC != null ? catalogCategoryBORepository.getCatalogCategoryBOByID(hotDealsCC.getUUID()) : null;
	}

	@Override
	public double getPosition()
	{
		return getPersistentObject().getPosition();
	}
	
	@Override
	public String getPrimaryViewID()
	{
		return getPersistentObject().getPrimaryViewID();
	}

	@Override
	@Deprecated
	public double getProductPosition(Product aProduct)
	{
		return getPersistentObject().getProductPosition(aProduct);
	}
	
	@Override
	@Deprecated
	public String getProductQueryString()
	{
		return getPersistentObject().getProductQueryString();
	}

	@Override
	@Deprecated
	public double getProductsMaxPosition()
	{
		return getPersistentObject().getProductsMaxPosition(getProductsDomain());
	}

	@Override
	@Deprecated
	public double getProductsMinPosition()
	{
		return getPersistentObject().getProductsMinPosition(getProductsDomain());
	}
	
	private Domain getProductsDomain()
	{
		final ProductDomainProvider domainProvider = 
							(ProductDomainProvider)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("ProductDomainProvider");
		return domainProvider.getProductDomain(getContext());
	}	
	
	@Override
	public String getSearchQueryDefinitionName()
	{
		return getPersistentObject().getSearchQueryDefinitionName();
	}

	@Override
	public double getSubCategoriesMaxPosition()
	{
		return getPersistentObject().getSubCategoriesMaxPosition();
	}
	
	@Override
	public double getSubCategoriesMinPosition()
	{
		return getPersistentObject().getSubCategoriesMinPosition();
	}
	
	@Override
	public String getTemplate()
	{
		return getPersistentObject().getTemplate();
	}
	
	@Deprecated
	@Override
	public boolean hasOnlineProducts(Domain anOwningDomain)
	{
		return getPersistentObject().hasOnlineProducts(anOwningDomain);
	}

	@Override
	public boolean hasOnlineSubCategories()
	{
		return getPersistentObject().hasOnlineSubCategories();
	}
	
	@Deprecated
	@Override
	public boolean hasProducts(Domain anOwningDomain)
	{
		return getPersistentObject().hasProducts(anOwningDomain);
	}

	@Override
	public boolean isAssignableRole(Role aRole)
	{	
		return getPersistentObject().isAssignableRole(aRole);
	}
	
	@Override
	public boolean isHotDealsCategory()
	{	
		return getPersistentObject().isHotDealsCategory();
	}

	@Override
	public boolean isInAttributeValues(AttributeValue anAttributeValue)
	{	
		return getPersistentObject().isInAttributeValues(anAttributeValue);		
	}
	
	@Override
	public boolean isInIncomingCategoryLinks(CatalogCategoryLink	aCatalogCategoryLink)
	{
		return getPersistentObject().isInIncomingCategoryLinks(aCatalogCategoryLink);
	}
	
	@Override
	public boolean isInOutgoingCategoryLinks(CatalogCategoryLink	aCatalogCategoryLink)
	{
		return getPersistentObject().isInOutgoingCategoryLinks(aCatalogCategoryLink);
	}

	@Deprecated
	@Override
	public boolean isInProducts(Product aProduct)
	{
		return getPersistentObject().isInProducts(aProduct);
	}

	@Deprecated
	@Override
	public boolean isProductAssignmentOnline(Product aProduct)
	{
		return getPersistentObject().isProductAssignmentOnline(aProduct);
	}
	
	@Override
	public List<CatalogCategoryBO> getSubCatalogCategoryBOs()
	{
		List<CatalogCategoryBO> subCategoryBOs = new ArrayList<CatalogCategoryBO>();

		final PageableIterator iterator = getExtensibleObject().createSubCategoriesIterator();

		while (iterator.hasNext())
		{
			subCategoryBOs.add(getCatalogBO().getCatalogCategoryBOByID(((CatalogCategory) iterator.next()).getUUID()));
		}

		return subCategoryBOs;
	}
	
	@Deprecated
	@Override
	public List<CatalogCategoryBO> getOnlineSubCatalogCategoryBOs()
	{
		List<CatalogCategoryBO> subCategoryBOs = new ArrayList<CatalogCategoryBO>();

		final PageableIterator iterator = getExtensibleObject().createOnlineSubCategoriesIterator();

		while (iterator.hasNext())
		{
			subCategoryBOs.add(getCatalogBO().getCatalogCategoryBOByID(((CatalogCategory) iterator.next()).getUUID()));
		}

		return subCategoryBOs;
	}

	@Override
	public Collection<CatalogCategoryBO> getAccessibleSubCatalogCategoryBOs()
	{
		return getAccessibleSubCategoryBOs(false);
	}
	
	@Override
	public Collection<CatalogCategoryBO> getMenuAccessibleSubCatalogCategoryBOs()
	{
		return getAccessibleSubCategoryBOs(true);
	}

	/**
	 * Gets the accessible sub categories.
	 * 
	 * @param checkVisibleInMenu
	 *            if <code>true</code>, the sub categories are checked if they are accessible and visible in menu. if <code>false</code>, the
	 *            sub categories are checked if they are accessible only
	 * @return the accessible sub categories
	 */
	private Collection<CatalogCategoryBO> getAccessibleSubCategoryBOs(boolean checkVisibleInMenu)
	{
		List<CatalogCategoryBO> subCategoryBOs = new ArrayList<CatalogCategoryBO>();

		final PageableIterator iterator = getExtensibleObject().createSubCategoriesIterator();

		while (iterator.hasNext())
		{
			CatalogCategory categoryPO = (CatalogCategory) iterator.next();
			CatalogCategoryBO category = getCatalogBO().getCatalogCategoryBOByID(categoryPO.getUUID());
			// The menu check runs only when requested, and only for categories that are
			// accessible.
			if (category.isAccessible() && (!checkVisibleInMenu || category.isVisibleInMenu()))
			{
				subCategoryBOs.add(category);
			}
		}
		return subCategoryBOs;
	}
	
	@Override	
	public Collection<CatalogCategoryBO> getSortedAccessibleSubCatalogCategoryBOs()
	{
		return getSortedAccessibleSubCategoryBOs(false);
	}
	
	@Override
	public Collection<CatalogCategoryBO> getMenuSortedAccessibleSubCatalogCategoryBOs()
	{
		return getSortedAccessibleSubCategoryBOs(true);
	}
	
	@Override
	public List<CatalogCategoryBO> getSortedAccessibleSubCatalogCategoryBOs(final UserBO userBO)
	{
		Objects.requireNonNull(userBO, "The userBO can't be null.");
		// The organization domain is the owner of this category's catalog; results are cached per
		// user and online only.
		return getSubCategories(new User(userBO.getID()), getCatalog().getOwningDomain(), true);
	}
	
	/**
	 * Gets sorted list of accessible sub categories.
	 * 
	 * @param checkVisibleInMenu
	 *            if <code>true</code>, the sub categories are checked if they are accessible and visible in menu. if <code>false</code>, the
	 *            sub categories are checked if they are accessible only
	 * @return the sorted accessible sub categories list
	 */
	private Collection<CatalogCategoryBO> getSortedAccessibleSubCategoryBOs(boolean checkVisibleInMenu)
	{
		List<CatalogCategoryBO> subCategoryBOs = new ArrayList<CatalogCategoryBO>();		
		CatalogCategory categoryPO;
		CatalogCategoryBO category;
		
		// Order comes from the persistent sorted iterator, unlike the unsorted variant above.
		final Iterator<CatalogCategory> categoryPOIter = getExtensibleObject().createSortedSubCategoriesIterator();
		
		while (categoryPOIter.hasNext())
		{
			categoryPO = categoryPOIter.next(); 
			category = getCatalogBO().getCatalogCategoryBOByID(categoryPO.getUUID());
			if (category.isAccessible() && (!checkVisibleInMenu || category.isVisibleInMenu()))
			{
				subCategoryBOs.add(category);
			}			
		}
		
		return subCategoryBOs;
	}
	
	@Override
	public boolean isPositionNull() 
	{		
		return getPersistentObject().isPositionNull();
	}
	
	@Override
	public void setOnline(boolean online) 
	{
		getPersistentObject().setOnline(online);	
	}
	
	/**
	 * Cache key for the per-instance sub category cache; a null online flag is a distinct key from
	 * true and false, so "all" and "online only" results are cached separately.
	 */
	private class SubCategoriesCacheKey {
		private String userUUID;
		private String organizationUUID;
		private Boolean online;
		
		public SubCategoriesCacheKey(final String userUUID, final String organizationUUID, final Boolean online) {
			this.userUUID = userUUID;
			this.organizationUUID = organizationUUID;
			this.online = online;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			// The enclosing BO takes part in hash and equality, so keys from two different
			// category BOs never match even with equal user, domain and flag.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (online == null ? 0 : online.hashCode());
			result = prime * result + (organizationUUID == null ? 0 : organizationUUID.hashCode());
			result = prime * result + (userUUID == null ? 0 : userUUID.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			final SubCategoriesCacheKey other = (SubCategoriesCacheKey) obj;
			// Keys of different enclosing instances are unequal, matching the outer-instance term
			// in hashCode.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (online == null)
			{
				if (other.online != null)
					return false;
			} else if (!online.equals(other.online))
				return false;
			if (organizationUUID == null)
			{
				if (other.organizationUUID != null)
					return false;
			} else if (!organizationUUID.equals(other.organizationUUID))
				return false;
			if (userUUID == null)
			{
				if (other.userUUID != null)
					return false;
			} else if (!userUUID.equals(other.userUUID))
				return false;
			return true;
		}

		private ORMCatalogCategoryBOImpl getOuterType()
		{
			return ORMCatalogCategoryBOImpl.this;
		}

	}
}
