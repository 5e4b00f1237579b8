/*
 * Turns catalog products into sitemap entries for a syndication, supplying each product's page
 * URL, last-modified date, change frequency, priority and a block of image:image extension tags to
 * the generic sitemap adapter it extends. The constructor fixes locale, currency, server group,
 * viewing pipeline and protocol once from the syndication, so every entry shares them. Page URLs
 * come from the URL composition adapter, with the product's business object placed in the template
 * pipeline dictionary only during that call. Image tags are built by finding the image definition
 * domain from the product domain's configuration, then loading the product's image container and
 * the type/view pairs configured per position on the syndication.
 */
package com.cyrinor.component.marketing.internal.syndication;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectMgr;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.foundation.url.HTTPUtils;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.image.capi.ImageBO;
import com.cyrinor.component.image.capi.ImageBORepository;
import com.cyrinor.component.image.capi.ImageContainerBO;
import com.cyrinor.component.image.capi.ImageContainerBORepository;
import com.cyrinor.component.image.capi.ImageSetDefinitionBORepository;
import com.cyrinor.component.image.capi.ImageTypeBO;
import com.cyrinor.component.image.capi.ImageTypeBORepository;
import com.cyrinor.component.image.capi.ImageViewBO;
import com.cyrinor.component.image.capi.ImageViewBORepository;
import com.cyrinor.component.image.capi.common.ImageTypeBOViewBOPair;
import com.cyrinor.component.mvc.capi.sitemap.ImageTypeViewPositionHelper;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectXMLCompositionAdapter;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * XML Composition Adapter for syndication of Products to a Sitemap.
 */
public class SitemapProductXMLCompositionAdapter extends SitemapObjectXMLCompositionAdapter<Product> {

    /**
     * Domain Manager
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * Locale Manager
     */
    @Inject
    private LocaleMgr localeMgr;
    
    /**
     * Business Object Manager
     */
    @Inject
    private BusinessObjectMgr businessObjectMgr;
    

    /**
     * URL Composition Adapter
     */
    private final URLCompositionAdapter adapter;

    /**
     * URL pipeline action.
     */
    private final URLPipelineAction action;

    /**
     * Locale ID.
     */
    private final String localeID;

    /**
     * Domain site.
     */
    private final String serverGroup;

    /**
     * HTTP protocol.
     */
    private final String protocol;

    /**
     * Domain site.
     */
    private final Domain site;


    /**
     * Used when the site has no server group set, so the URL action and image paths still get a
     * server group segment.
     */
    private static final String DEFAULT_WEB_FRONT_SERVER_GROUP = "WFS";
    
    /**
     * Used both as the fallback unit name for image content references without a colon and as the
     * fixed app URL segment in image paths.
     */
    private static final String DEFAULT_APP_URL_IDENTIFIER = "-";
    
    /**
     * Domain configuration keys for the web root prefixed to internally stored image paths; the
     * HTTPS key is chosen when the protocol is https.
     */
    private static final String WEBROOT = "cyrinor.template.WebRootURL";
    
    private static final String HTTPS_WEBROOT = "cyrinor.template.HttpsWebRootURL";

    /**
     * Creates a new Sitemap XML Composition Adapter.
     * 
     * @param syndication
     *            the syndication object
     * @param configPrefix
     *            the configuration prefix of the targetStagingID.
     */
    public SitemapProductXMLCompositionAdapter(Syndication syndication, String configPrefix) {
        // The parent constructor runs first, so getSyndication() is usable by the overridden
        // getters.
        super(syndication, configPrefix);
        this.localeID = syndication.getString("LocaleID");
        String aCurrencyMnemonic = syndication.getString("CurrencyMnemonic");
        // The target must define the viewing pipeline for this config prefix, because toString()
        // is called on the looked-up value directly.
        String productViewingPipeline = syndication.getTarget().getParameters()
                        .get("objecttype." + configPrefix + ".viewingPipeline").toString();
        this.site = syndication.getDomain().getSite();
        // A null server group on the site falls back to "WFS".
        this.serverGroup = site.getServerGroupNull() ? DEFAULT_WEB_FRONT_SERVER_GROUP : site.getServerGroup();
        this.adapter = URLCompositionAdapter.getURLCompositionAdapter(site.getDefaultApplication(), true);
        // The action bundles pipeline, server group, domain, locale, currency and the default
        // application's URL identifier, so every product URL varies only in its parameters.
        this.action = new URLPipelineAction(productViewingPipeline, serverGroup, site.getDomainName(), localeID,
                        aCurrencyMnemonic, site.getDefaultApplication().getUrlIdentifier());
        // Computed once here and reused for both page URLs and absolute image URLs.
        this.protocol = ProtocolHelper.getProtocol(adapter, syndication);
    }

    /**
     * Resolves the locale used to pick the localized product name for image titles and captions.
     */
    private LocaleInformation getLocaleInformation(String aLocaleID) {
        return localeMgr.getLocaleBy(aLocaleID);
    }

    @Override
    protected String getLocation(Product product) {
        // The SKU is always added; category domain and name are added only when the product has a
        // default catalog category.
        URLParameterSet params = new URLParameterSet();
        params.addURLParameter("SKU", product.getSKU());
        if (null != product.getDefaultCatalogCategory()) {
            CatalogCategory c = product.getDefaultCatalogCategory();
            params.addURLParameter("CategoryDomainName", c.getDomain().getDomainName());
            params.addURLParameter("CategoryName", c.getName());
        }
		
         // The product business object is in the pipeline dictionary only while createURL runs, so
         // URL rewriting can read it under "ProductBO"; setDictionaryValue skips a null object,
         // and the key is removed afterwards so it does not leak into the next product.
         ProductBO productBO = URLRewriteHelper.getProductBObyProduct(product);
         URLRewriteHelper.setDictionaryValue("ProductBO",productBO );
         String url = adapter.createURL(false, protocol, null, null, action, params);
         URLRewriteHelper.removeDictionaryValue("ProductBO");
         
         // The URL is XML-encoded because it is written into the sitemap XML.
         return XMLUtils.encodeXMLString(url);
    }

    @Override
    protected Date getLastModified(Product product) {
        // Only the exact value "no" suppresses the date; a null or any other value returns the
        // product's own last-modified date.
        String useLastModified = getSyndication().getString("UseLastModifiedProduct");

        if ("no".equals(useLastModified)) {
            return null;
        }
        return product.getLastModified();
    }

    @Override
    protected ChangeFrequency getChangeFrequency(Product unused) {
        // Valid values are the exact ChangeFrequency constant names, since valueOf is
        // case-sensitive; a missing or unknown value yields null instead of an exception.
        String changeFrequencyStr = getSyndication().getString("ChangeFrequencyProduct");

        if (changeFrequencyStr == null) {
            return null;
        }
        try {
            return ChangeFrequency.valueOf(changeFrequencyStr);
        }
        catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    protected Double getPriority(Product unsued) {
        // A blank value, or one that fails the inherited priorityPattern, yields null; a matching
        // value such as "0.8" is parsed to 0.8.
        String priorityStr = getSyndication().getString("PriorityProduct");

        if (priorityStr != null && !priorityStr.trim().equals("")) {
            if (priorityPattern.matcher(priorityStr).matches()) {
                return Double.valueOf(priorityStr);
            }
        }
        return null;
    }

    /**
     * XML sitemap tag building blocks for product images.
     * 
     * locationFormat: required parameter %s declares location of image
     * titleFormat: required parameter %s declares value of title
     * captionFormat: required parameter %s declares value of caption
     */
    private static String openingTag = "\t<image:image>\n";
    /**
     * Each format takes one %s argument that must already be XML-encoded or escaped, because
     * String.format inserts it verbatim.
     */
    private static String locationFormat = "\t\t<image:loc>%s</image:loc>\n";
    private static String titleFormat = "\t\t<image:title>%s</image:title>\n";
    private static String captionFormat = "\t\t<image:caption>%s</image:caption>\n";
    private static String closingTag = "\t</image:image>\n";

    @Override
    protected String getExtensionXML(Product product) {
        // Without a configured image definition domain the product gets no image extension at all,
        // shown by the empty string.
        Domain imageDefinitionDomain = getImageDefinitionDomain(product);
        if (imageDefinitionDomain == null) {
            return "";
        }
        ImageContainerBO imageContainer = getImageContainer(product, imageDefinitionDomain);
        Collection<ImageTypeBOViewBOPair> typeViewPairs = getImageTypeViewPairs(getSyndication(), imageDefinitionDomain);
        // The name is escaped once and reused as both title and caption for every image of this
        // product.
        String productName = StringEscapeUtils.escapeXml(product.getName(getLocaleInformation(localeID)));
        StringBuffer buffer = new StringBuffer();
        // Pairs are walked in the order getImageTypeViewPairs returns them; a pair with no image
        // in the container, or whose URL cannot be built, adds nothing.
        for (ImageTypeBOViewBOPair pair : typeViewPairs) {
            String typeID = pair.getImageType().getID();
            String viewID = pair.getImageView().getID();
            ImageBO imageBO = imageContainer.getImageBO(typeID, viewID, false);
            if (imageBO != null) {
                // Absolute URLs are requested because sitemap image locations are written with
                // full protocol and host.
                String imageUrl = createImageUrl(imageBO, true, protocol);
                if (imageUrl != null) {
                    imageUrl = XMLUtils.encodeXMLString(imageUrl);
                    // Example output for one image: an image:image element holding image:loc with
                    // the encoded URL, then image:title and image:caption both holding the product
                    // name.
                    buffer.append(openingTag);
                    buffer.append(String.format(locationFormat, imageUrl));
                    if (productName != null) {
                        buffer.append(String.format(titleFormat, productName));
                        buffer.append(String.format(captionFormat, productName));
                    }
                    buffer.append(closingTag);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Build image URL for an image business object instance. Make sure to
     * perform XML specific encoding outside of this method.
     * 
     * @param imageBo
     *            the image from which to build URL
     * @param absoluteUrl
     *            whether to return absolute or relative URL
     * @param protocol
     *            the protocol to return (http or https)
     * @return the composed URL, or null if the web root is not configured
     */
    protected String createImageUrl(ImageBO imageBo, Boolean absoluteUrl, String protocol) {
        // Externally sourced images use their stored effective URL for the locale as is, skipping
        // the web root, protocol prefix and path assembly below.
        if (imageBo.getImageTypeBO().getSourceType().equals("External")) {
            return imageBo.getEffectiveUrl(localeID, false);
        }

        final String domainName = site.getDomainName();
        // The protocol picks the web root key, so https image URLs use the HTTPS web root
        // configuration.
        final String propName = "https".equalsIgnoreCase(protocol) ? HTTPS_WEBROOT : WEBROOT;
        final Configuration config = ConfigurationMgr.getInstance().getConfiguration(
                        ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).getDomainByName(domainName));
        final String webRootParent = config.getString(propName);
        // A missing or blank web root is logged and makes the method return null, which
        // getExtensionXML treats as "skip this image".
        if (webRootParent == null || webRootParent.trim().isEmpty()) {
            Logger.error("core", "Unable to determine '" + propName + "' from domain configuration of '" + domainName + "'.");
            return null;
        }
        final String webRootPrefix = webRootParent + '/';

        // A content reference like "unit:/images/a.jpg" splits into unit "unit" and path
        // "images/a.jpg" after the leading slashes are stripped; without a colon the unit stays
        // "-".
        String path = imageBo.getContentRef();
        String unitName = DEFAULT_APP_URL_IDENTIFIER;
        int colonIndex = path.indexOf(':');
        if (colonIndex != -1) {
            unitName = path.substring(0, colonIndex);
            path = path.substring(colonIndex + 1);
        }
        // strip leading file separator
        while (path.startsWith("/")) {
            path = path.substring(1);
        }

        // assemble URL
        StringBuilder finalUrl = new StringBuilder();
        // include composed URL prefix
        if (absoluteUrl.booleanValue()) {
            // The prefix comes from the same URL composition adapter as the page URLs, so images
            // share their scheme and host.
            URL url = adapter.createURLPrefix(protocol, null, null);
            finalUrl.append(url.toString());
        }
        // Resulting shape: [prefix] web root / server group / domain / - / unit / locale / encoded
        // path, e.g. ".../WFS/MyDomain/-/unit/en_US/images/a.jpg"; only the path part is encoded
        // here.
        finalUrl.append(webRootPrefix).append(serverGroup).append("/").append(domainName).append("/").append(DEFAULT_APP_URL_IDENTIFIER)
                        .append("/").append(unitName).append("/").append(localeID).append("/").append(HTTPUtils.encodePathInfo(path));

        return finalUrl.toString();
    }

    /**
     * Lookup Domain where product image types (and Sets) have been defined
     * @param product
     * @return domain, or null if none is configured
     */
    private Domain getImageDefinitionDomain(Product product) {
		// The setting is read from the configuration of the domain that owns the product, not the
		// syndication's site.
		ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
    	
    	// get domain id from preference that determines where to find product image type and view definitions
    	String imageDefinitionDomainID = null;
		
		// search definition domain in configuration of the product domain
		Domain productDomain = domainMgr.resolveDomainFromID(product.getDomainID());
		Configuration configuration = configurationMgr.getConfiguration(productDomain);
		// The empty-string default means an unset preference and an empty one both lead to null
		// below.
		imageDefinitionDomainID = configuration.getString("ImageDefinitionDomainID", "");
		
		if (!(imageDefinitionDomainID == null || imageDefinitionDomainID.isEmpty())) {
	    	// The configured value is resolved as a domain name.
	    	Domain imageDef = (Domain) domainMgr.getDomainByName(imageDefinitionDomainID);
			return imageDef;
		} else {
			return null;
		}
 	}

    /**
     * Lookup ImageContainerBO from business object context
     * @param product
     * @param imageDefinitionDomain Domain where product image types (and Sets) have been defined
     * @return
     */
    private ImageContainerBO getImageContainer(Product product, Domain imageDefinitionDomain) {
    	// The business object context comes from the current application context, so this must run
    	// where that context has a "BOContext" variable.
    	AppContext appContext = AppContextUtil.getCurrentAppContext();

    	BusinessObjectContext boContext = null;
    	boContext = (BusinessObjectContext) appContext.getVariable("BOContext");

    	BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = null;
    	repositoryFactory = businessObjectMgr.getBusinessObjectEngine().getRepositoryFactory(RepositoryBORepository.class);

    	RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(boContext);

    	// The repository is looked up by the image definition domain's UUID; the image
    	// repositories used below are all extensions of it.
    	RepositoryBO repository = repositoryBORepository.getRepositoryBOByID(imageDefinitionDomain.getUUID()); 


     	ImageContainerBORepository imageContainerBORepository = null;
    	imageContainerBORepository = (ImageContainerBORepository)repository.getExtension(ImageContainerBORepository.class);
    	
     	ImageSetDefinitionBORepository imageSetDefinitionBORepository = null;
    	imageSetDefinitionBORepository = (ImageSetDefinitionBORepository)repository.getExtension(ImageSetDefinitionBORepository.class);
    	
     	ImageTypeBORepository imageTypeBORepository = null;
    	imageTypeBORepository = (ImageTypeBORepository)repository.getExtension(ImageTypeBORepository.class);
    	
     	ImageViewBORepository imageViewBORepository = null;
    	imageViewBORepository = (ImageViewBORepository)repository.getExtension(ImageViewBORepository.class);
    	
     	ImageBORepository imageBORepository = null;
    	imageBORepository = (ImageBORepository)repository.getExtension(ImageBORepository.class);
    	
     	ImageContainerBO imageContainer = null;
    	// The container is built for this product using the type, view, set and image repositories
    	// of the definition domain, and getExtensionXML then asks it for images by type and view
    	// ID.
    	imageContainer = imageContainerBORepository.createImageContainerBO(product, imageBORepository, imageSetDefinitionBORepository, 
    					imageViewBORepository, imageTypeBORepository);
    	    	
		return imageContainer;
	}

    /**
     * Get collection of relevant image type view pairs. Pairs are defined using
     * currently relevant ImageTypeBORepository and ImageViewBORepository
     * 
     * @param extensibleObject
     *            the object holding the image type and view IDs per position
     * @param imageDefinitionDomain
     *            the domain with image type definitions (and sets)
     * @return collection of ImageTypeBOViewBOPair instances
     */
    private Collection<ImageTypeBOViewBOPair> getImageTypeViewPairs(ExtensibleObject extensibleObject, Domain imageDefinitionDomain) {

    	// Repeats the repository lookup from getImageContainer so type and view objects come from
    	// the same definition domain's repository.
    	AppContext appContext = AppContextUtil.getCurrentAppContext();

    	BusinessObjectContext boContext = null;
    	boContext = (BusinessObjectContext) appContext.getVariable("BOContext");

    	BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = null;
    	repositoryFactory = businessObjectMgr.getBusinessObjectEngine().getRepositoryFactory(RepositoryBORepository.class);

    	RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(boContext);

    	RepositoryBO definitionRepositoryBO = repositoryBORepository.getRepositoryBOByID(imageDefinitionDomain.getUUID()); 

     	ImageTypeBORepository imageTypeRepository = null;
    	imageTypeRepository = (ImageTypeBORepository) definitionRepositoryBO.getExtension(ImageTypeBORepository.class);
		
     	ImageViewBORepository imageViewRepository = null;
    	imageViewRepository = (ImageViewBORepository) definitionRepositoryBO.getExtension(ImageViewBORepository.class);

		// result
		List<ImageTypeBOViewBOPair> pairs = new ArrayList<ImageTypeBOViewBOPair>();

		// get all existing image positions
		Set<Integer> imagePositions = ImageTypeViewPositionHelper.INSTANCE.getExistingImagePositions(extensibleObject);
		// For each position found on the syndication, the type ID and view ID are read under that
		// position's keys, and the resulting pair remembers its position.
		for (int position : imagePositions) {
			// get image type
			String imageTypeKey = ImageTypeViewPositionHelper.INSTANCE.getImageTypeKey(position);
			String imageTypeID = extensibleObject.getString(imageTypeKey);

			// get image view
			String imageViewKey = ImageTypeViewPositionHelper.INSTANCE.getImageViewKey(position);
			String imageViewID = extensibleObject.getString(imageViewKey);
			// The IDs are resolved against the definition domain's repositories into business
			// objects before pairing.
			ImageTypeBO imageType = imageTypeRepository.getImageTypeBOByID(imageTypeID);
			ImageViewBO imageView = imageViewRepository.getImageViewBOByID(imageViewID);
			ImageTypeBOViewBOPair pair = new ImageTypeBOViewBOPair(imageType, imageView);
			pair.setPosition(position);
			pairs.add(pair);
		}
		// One pair per existing position, in the iteration order of the position set.
		return pairs;
    }


}
