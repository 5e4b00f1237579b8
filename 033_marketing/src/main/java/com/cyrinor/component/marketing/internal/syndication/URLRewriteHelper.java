package com.cyrinor.component.marketing.internal.syndication;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandler;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandlerMgr;
import com.cyrinor.beehive.core.internal.template.AbstractTemplate;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

public class URLRewriteHelper {

	/**
	 * 
	 * Holds the parts of a split URL.
	 *
	 */
	static private class SplittedURL {
		String protocol = "http";
		String host = "";
		String port = "80";
		String serverGroup = null;
		String domain = null;
		String locale = null;
		String currency = null;
		String pipeline = null;
		String pgid = null;
		String query = "";
		String appUrlId = null;
	}

	/**
	 * Splits the given URL into its parts (protocol, host, port, 
	 * server group, domain, locale, app URL identifier, currency, pipeline, query) and 
	 * returns it in an SplittedURL object.  
	 * 
	 *
	 */
	private static SplittedURL splitURL(String url) {
		SplittedURL splittedUrl = new SplittedURL();

		// The limit of 2 splits only at the first '?', so any later '?' stays inside the query.
		String[] split = url.split("\\?", 2);
		if (split.length > 1) {
			splittedUrl.query = split[1]; 
		}
		String split0 = split[0];
		split0 = split0.replace("://", "/");
		split = split0.split("/");
		// URLs with fewer than ten segments keep every default: http, empty host, port 80 and null
		// path parts.
		if (split.length > 9) {
			splittedUrl.protocol = split[0];
			String hostport = split[1];
			splittedUrl.serverGroup = split[4];
			splittedUrl.domain = split[5];
			splittedUrl.locale = split[6];
			splittedUrl.appUrlId = split[7];
			splittedUrl.currency = split[8];
			splittedUrl.pipeline = split[9];

			// The port is split off at the first colon. Without a colon the port stays "80".
			if (hostport.indexOf(":") > -1) {
				splittedUrl.host = hostport.substring(0,hostport.indexOf(":"));
				splittedUrl.port = hostport.substring(hostport.indexOf(":")+1);
			} else {
				splittedUrl.host = hostport;
			}
		}

		return splittedUrl;
	}

	/**
	 * Use the URLRewriteHandler to recreate the given URL. Allows to change the host string and the port of the URL 
	 * before writing the URL into the site map.
	 * 
	 * @param url original URL
	 * @param externalServerName replacement for the host of the original URL. See 
	 * com.cyrinor.beehive.core.capi.domain.Domain.getExternalServerNameNull() for details about the specification 
	 * of external server names. 
	 * 
	 * @return the composed URL
	 */
	public static String compactURL(String url, String externalServerName) {
		StringBuffer compactURL = null;
		String returnValue = "";

		// A null or blank URL returns an empty string.
		if ((url == null) || (url.toString().trim().length() <= 0)) {
			return returnValue;
		}

		SplittedURL splittedUrl = splitURL(url);

		// The domain segment is used as a short name to look up the rewrite handler.
		String site = splittedUrl.domain;

		if (null != externalServerName) {
			String[] externalServerNameParts = externalServerName.split(":",2);
			// Every occurrence of the host text in the URL is replaced, not just the authority
			// part.
			returnValue = splittedUrl.host.isEmpty() ? url : url.replace(splittedUrl.host, externalServerNameParts[0]);
			splittedUrl.host = externalServerNameParts[0];
			if (externalServerNameParts.length > 1) {
				// The port is swapped only when the URL shows an explicit port right after the
				// host. The new port is still passed to the handler either way.
				if (returnValue.matches("^http(s)?://[^\\:/]*\\:"+ splittedUrl.port +"/.*")) {
					returnValue = returnValue.replaceFirst(":" + splittedUrl.port + "/", ":" + externalServerNameParts[1] + "/");
				}
				splittedUrl.port = externalServerNameParts[1];
			}
		} else {
			returnValue = url;
		}

		if ((site != null) && (site.trim().length() > 0)) {
			URLRewriteHandlerMgr urlRevHandler = (URLRewriteHandlerMgr) NamingMgr.getInstance().lookupManager("URLRewriteHandlerMgr");
			Domain domain = urlRevHandler.getDomainByShortName(site);

			if (domain != null) {
				URLRewriteHandler urlHandler = urlRevHandler.getHandler(domain);

				if (urlHandler != null) {
					compactURL = urlHandler.compact(splittedUrl.protocol, splittedUrl.host, splittedUrl.port, 
							splittedUrl.serverGroup, domain, splittedUrl.locale, splittedUrl.appUrlId, splittedUrl.currency, splittedUrl.pipeline, splittedUrl.pgid, splittedUrl.query);
					// An empty handler result falls back to the URL exactly as it was passed in.
					returnValue = (compactURL != null && compactURL.toString().trim().length() != 0) ? compactURL.toString() : url;
				}
			}
		}

		if (null != returnValue && returnValue.matches("^http(s)?://[^\\:/]*\\:80/.*")) {
			returnValue = returnValue.replaceFirst(":80/", "/");
		}

		return returnValue;
	}

	/**
	 *  
	 * Use the URLRewriteHandler to recreate the given URL. 
	 * See {@link URLRewriteHelper#compactURL(String, String)} for further information about the parameters and return value.
	 */
	public static String compactURL(String url) {
		return compactURL(url, null);
	}
	
	
	/**
	 * Instance variant of {@link URLRewriteHelper#compactURL(String, String)}
	 * @param url
	 * @param externalServerName
	 * @return
	 */
	public String get(String url, String externalServerName) {
		return compactURL(url, externalServerName);
	}


	/**
	 * Instance variant of {@link URLRewriteHelper#compactURL(String)}
	 * @param url
	 * @return
	 */
	public String get(String url) {
		return compactURL(url);
	}
	
	/**
	 * Returns a product business object for a product object
	 * 
	 * @param product
	 * @return
	 */
	public static ProductBO getProductBObyProduct(Product product) {
	    Domain domain = product.getDomain();
        ProductBO productBO = null;

        AppContext appContext = AppContextUtil.getCurrentAppContext();
        BusinessObjectContext boContext = (BusinessObjectContext) appContext.getVariable("BOContext");
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = boContext.getEngine().getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(boContext);

        // The product is looked up in the repository of its own domain.
        RepositoryBO repositoryBO = repositoryBORepository.getRepositoryByID(domain.getUUID());
        ProductBORepository productBORepository = (ProductBORepository)repositoryBO.getExtension(ProductBORepository.class);

        productBO = (ProductBO)productBORepository.getProductByID(product.getUUID());

        return productBO;
    }
	

	/**
	 * Get catalog category business object by the catalog category
	 * 
	 * @param category
	 * @return
	 */
	public static CatalogCategoryBO getCatalogCategoryBObyCatalogCategory(CatalogCategory category) {	 
		 AppContext appContext = AppContextUtil.getCurrentAppContext();
	     ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable("CurrentApplicationBO");
	     CatalogBORepository catalogBORepository = (CatalogBORepository)applicationBO.getRepository(
	         "CatalogBORepository");
	     
	     CatalogBO catalogBO = null;
	     CatalogCategoryBO catalogCategoryBO = null;
	     catalogBO =  catalogBORepository.getCatalogBOByCatalogRepositoryBOID(category.getDomainID());
	     
	     // Returns null when the category's domain has no catalog.
	     if (catalogBO != null)
	     {
	         catalogCategoryBO = catalogBO.getCatalogCategoryBOByID(category.getUUID());
	         	         	         
	         return catalogCategoryBO;
	     }
	     
	     return catalogCategoryBO;
	    
     }
	
	/**
	 * Adds the key/value pair to the pipeline dictionary which is used in the template execution
	 * 
	 * @param key
	 * @param value
	 */
	public static void setDictionaryValue(String key, Object value) {
		 PipelineDictionary dict = AbstractTemplate.getTemplateExecutionConfig().getPipelineDictionary();
		 // Null values and a missing dictionary are ignored silently. Nothing is stored in either
		 // case.
		 if(dict != null && value!=null ) {
				dict.put(key, value);
		 }
	}

	/**
	 * Removes the key/value pair from the pipeline dictionary which is used in the template execution
	 * 
	 * @param key
	 */
	public static void removeDictionaryValue(String key) {
		 PipelineDictionary dict = AbstractTemplate.getTemplateExecutionConfig().getPipelineDictionary();
		 if (dict != null) {
				dict.remove(key);
		 }
	}




}
