/*
 * Writes a syndication's products as an XML feed file. init reads locale, currency, shipping cost,
 * logo link, host, port, protocol and the URL adapter from the syndication into fields, and
 * getProductXML reads those fields for every product, so init has to run before process. process
 * streams every product from the iterator as one product element inside a products root into a
 * temporary file, then either copies that file or zips it into the syndication's target file. Each
 * product element is assembled from attributes, list prices, inventory, a composed deeplink URL
 * and target parameters that name extra attributes. A product that fails is logged and skipped,
 * while I/O failures are rethrown as RuntimeException.
 */
package com.cyrinor.component.marketing.capi.syndication;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.impex.CustomAttribute;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.internal.template.TemplateExecutionConfig;
import com.cyrinor.beehive.core.internal.template.TemplateURLComposition;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.foundation.capi.syndication.FileMarshaller;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.marketing.internal.syndication.ProtocolHelper;
import com.cyrinor.component.marketing.internal.syndication.URLRewriteHelper;
import com.cyrinor.component.product.capi.ProductBO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class DataFeedMarshaller extends FileMarshaller
{

	// LocaleMgr
	private LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
	/**
	 * Counts products handed to serialize, failed ones included. It is never reset, so a second
	 * process call on the same instance keeps counting from the previous total.
	 */
	private long counter = 0;

	/**
	 * Copied into every shippingcosts element exactly as configured, with no XML encoding.
	 */
	private String shippingCost;
	private String defaultCurrencyMnemonic;
	/**
	 * Chooses which list price is written, which price.<currency>.* target parameters apply, the
	 * text of the currency element, and the currency in the deeplink URL.
	 */
	private String currencyMnemonic;
	/**
	 * Localized name and description values are kept only when their locale ID equals this string
	 * exactly.
	 */
	private String localeID;
	/**
	 * Resolved from localeID in init, then used for localized custom attributes and for category
	 * display names.
	 */
	private LocaleInformation locale;
	/**
	 * When the syndication has no LogoLink, the first product fills this from the target's
	 * logoLink parameter, and later products reuse that value.
	 */
	private String customLogoLink;
	
	/**
	 * These three are passed to createURL for every deeplink. server and port come straight from
	 * the target parameters and may be null.
	 */
	private String protocol;
	private String server;
	private String port;

	/**
	 * Built once in init for the site's default application and shared by all deeplinks of a run.
	 */
	private URLCompositionAdapter urlAdapter;

	/**
	 * Takes the whole three-character string. In attribute names it becomes a space, and in tag
	 * names it is removed (see prepareTag and getCustomAttributeXML).
	 */
	private static final CharSequence WHITESPACEPLACEHOLDER = "{_}".subSequence(0,3);
	/**
	 * Kept as CharSequence so that String.replace(CharSequence, CharSequence) swaps literal text
	 * without treating it as a regex.
	 */
	private static final CharSequence WHITESPACE = new String(" ");
	private static final CharSequence SLASH = new String("/");
	private static final CharSequence LTHEN = new String("<");
	private static final CharSequence GTHEN = new String(">");
	private static final CharSequence EMPTY = new String("");
	
	/**
	 * Element names read by the protected getters below. getProductXML goes only through the
	 * getters, so a subclass can rename elements by overriding them.
	 */
	@Deprecated
	protected static String ARTICLE_TAG          = "articleid";

	@Deprecated
	protected static String CATEGORY_TAG         = "category";

	@Deprecated
	protected static String CATEGORY_PATH_TAG    = "categorypath";

	@Deprecated
	protected static String CATEGORY_PATH_CAT_TAG = "cat";

	@Deprecated
	protected static String CATEGORY_PATH_CAT_LEVEL_ATT = "level";

	@Deprecated
	protected static String TITLE_TAG            = "title";

	@Deprecated
	protected static String DESCRIPTION_TAG      = "description";

	@Deprecated
	protected static String LONGDESCRIPTION_TAG      = "longdescription";

	@Deprecated
	protected static String PRICE_TAG            = "price";

	@Deprecated
	protected static String CURRENCY_TAG         = "currency";

	@Deprecated
	protected static String STOCK_TAG            = "productstock";

	@Deprecated
	protected static String MANUFACTURER_TAG     = "manufacturer";

	@Deprecated
	protected static String DEEPLINK_TAG         = "deeplink";

	@Deprecated
	protected static String AVAILABLE_TAG        = "available";

	@Deprecated
	protected static String SHIPPINGCOST_TAG     = "shippingcosts";

	@Deprecated
	protected static String IMAGELINK_TAG        = "imagelink";

	@Deprecated
	protected static String DELIVERYTIME_TAG     = "delivery";

	@Deprecated
	protected static String LOGOLINK_TAG         = "logolink";
	
	@Deprecated
	protected static String VALIDFROM_TAG        = "validfrom";

	@Deprecated
	protected static String VALIDTO_TAG          = "validto";

	@Deprecated
	protected static String EANCODE_TAG          = "eancode";

	@Deprecated
	protected static String ISBN_TAG          = "isbn";

	/**
	 * Prefix of target-parameter keys that add extra elements for the active currency, in the form
	 * price.<currency>.<attribute>.
	 */
	@Deprecated
	protected static String PRICE_IDENTIFIER     = "price.";

	/**
	 * Prefix of target-parameter keys that add extra elements in every feed, in the form
	 * attribute.<attribute>.
	 */
	@Deprecated
	protected static String ATTRIBUTE_IDENTIFIER     = "attribute.";

	/**
	 * Each getter returns one element name. Overriding a getter changes both the opening and the
	 * closing tag, because getProductXML calls the getter for each of them.
	 */
	protected String getArticleTag()
	{
		return ARTICLE_TAG;
	}

	protected String getCategoryTag()
	{
		return CATEGORY_TAG;
	}

	/**
	 * Put between category names in the category element, for example Root|Cameras|Compact.
	 */
	protected String getCategoryPathSeparator()
	{
		return "|";
	}

	protected String getCategoryPathCatTag()
	{
		return CATEGORY_PATH_CAT_TAG;
	}

	protected String getCategoryPathCatLevelAtt()
	{
		return CATEGORY_PATH_CAT_LEVEL_ATT;
	}

	protected String getDescriptionTag()
	{
		return DESCRIPTION_TAG;
	}

	protected String getCurrencyTag()
	{
		return CURRENCY_TAG;
	}

	protected String getDeeplinkTag()
	{
		return DEEPLINK_TAG;
	}

	protected String getAvailableTag()
	{
		return AVAILABLE_TAG;
	}

	protected String getImagelinkTag()
	{
		return IMAGELINK_TAG;
	}

	protected String getDeliverytimeTag()
	{
		return DELIVERYTIME_TAG;
	}
	
	protected String getEANCodeTag()
	{
		return EANCODE_TAG;
	}
	
	protected String getISBNTag()
	{
		return ISBN_TAG;
	}
	
	protected String getAttributeIdentifier()
	{
		return ATTRIBUTE_IDENTIFIER;
	}

	protected String getTitleTag()
	{
		return TITLE_TAG;
	}

	protected String getPriceTag()
	{
		return PRICE_TAG;
	}

	protected String getValidToTag()
	{
		return VALIDTO_TAG;
	}

	protected String getValidFromTag()
	{
		return VALIDFROM_TAG;
	}

	protected String getLogolinkTag()
	{
		return LOGOLINK_TAG;
	}

	/**
	 * Being static, this cannot be overridden. A subclass method with the same name hides it, but
	 * getProductXML in this class still calls this version.
	 */
	protected static String getManufacturerTag()
	{
		return MANUFACTURER_TAG;
	}

	protected String getShippingCostTag()
	{
		return SHIPPINGCOST_TAG;
	}

	protected String getStockTag()
	{
		return STOCK_TAG;
	}

	protected String getPriceIdentifier()
	{
		return PRICE_IDENTIFIER;
	}

	protected String getLongDescriptionTag()
	{
		return LONGDESCRIPTION_TAG;
	}




	/**
	 * Platform-dependent, so the feed uses CRLF or LF line breaks depending on the JVM that writes
	 * it.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Initializes the instance of this class.
	 */
	@Override
	public void init()
	{
		Syndication syndication = getSyndication();
		Domain domain = syndication.getDomain();

		// The raw ID is kept for the exact-match filter on localized attributes, and the resolved
		// LocaleInformation is used for the locale-aware lookups.
		localeID = syndication.getString("LocaleID");
		locale = localeMgr.getLocaleBy(localeID);

		currencyMnemonic = syndication.getString("CurrencyMnemonic");
		// Starts as EUR and is overridden only when the domain has a configuration, which may
		// supply DefaultCurrency.
		defaultCurrencyMnemonic = "EUR";

		//Set locale to Request
		Request.getCurrent().setLocale(locale);

		// Determine URL adapter
		Application application = syndication.getDomain().getSite().getDefaultApplication();
		urlAdapter = URLCompositionAdapter.getURLCompositionAdapter(application, true);

		//Domainspecified Configuration?
		ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
		Configuration dataFeedConfiguration = configurationMgr.getConfiguration(domain);
		if (dataFeedConfiguration != null)
		{
			defaultCurrencyMnemonic = dataFeedConfiguration.getString("DefaultCurrency", "EUR");
		}
		// A missing or empty CurrencyMnemonic falls back to the default. For example, an empty
		// setting with no domain configuration gives EUR.
		if (this.currencyMnemonic == null || this.currencyMnemonic.equals(""))
		{
			this.currencyMnemonic = this.defaultCurrencyMnemonic;
		}
		this.shippingCost = syndication.getString("ShippingCosts");
		this.customLogoLink = syndication.getString("LogoLink");
		
		// The target parameters map is read with casts, so non-String hostname or port values
		// would fail here with ClassCastException.
		this.server = (String)syndication.getTarget().getParameters().get("hostname");
		this.port = (String)syndication.getTarget().getParameters().get("port");
		this.protocol = ProtocolHelper.getProtocol(urlAdapter, syndication);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyrinor.component.foundation.capi.syndication.Marshaller#process(java.util.Iterator)
	 */
	public void process(Iterator objects)
	{
		File syndicationFile = getSyndication().getFile();

		// Level 0 is used when CompressionLevel is missing, empty or not a number.
		// ZipOutputStream.setLevel accepts only -1 to 9 and throws IllegalArgumentException
		// otherwise, which the IOException handler below does not catch.
		int level = 0;
		String levelAsStr = getSyndication().getString("CompressionLevel");
		if (levelAsStr != null && !levelAsStr.isEmpty())
		{
			try
			{
				level = Integer.parseInt(levelAsStr);
			}
			catch (NumberFormatException nfe)
			{
				Logger.warn(this, "Unable to pars the compression level {}. Using no compression...", levelAsStr);
			}
		}

        // compression not detected by level attribute
        boolean useZip = level != 0;

        // test based on file extension
		if (syndicationFile.getName().toLowerCase().endsWith(".zip"))
		{
			useZip = true;
		}

		// get temp directory
		File tempDir = new File(FileUtils.getTempDirectory());
		if (!tempDir.exists())
		{
			boolean tempDirCreated = tempDir.mkdirs();
			if(!tempDirCreated)
			{
				throw new RuntimeException("Unable to create temp dir " + tempDir);
			}
		}

		FileOutputStream fos = null;
		ZipOutputStream zipOut = null;
		File tempXMLFile = null;

		try
		{
			// Only the zip stream is opened on the target here. The plain case writes the target
			// later through copyFile, after marshalling has succeeded.
			if (useZip)
			{
				fos = new FileOutputStream(syndicationFile);
				zipOut = new ZipOutputStream(fos);
				zipOut.setLevel(level);
			}

			tempXMLFile = File.createTempFile("syndication", ".xml", tempDir);

			long start = System.currentTimeMillis();

			marshal(objects, tempXMLFile);

			long duration = System.currentTimeMillis() - start;
			Logger.debug(this, "Marshal {} product(s) ({}ms)", counter, NumberFormat.getIntegerInstance().format(duration));

			if (useZip)
			{
				// The zip entry name comes from the target name. feed.zip becomes feed.xml,
				// feed.xml.zip becomes feed.xml, and feed.xml (zipped because of its level) keeps
				// feed.xml.
				String xmlFileName = syndicationFile.getName();
				if (xmlFileName.endsWith(".zip"))
				{
					xmlFileName = xmlFileName.substring(0, xmlFileName.lastIndexOf('.'));
				}

				if (!xmlFileName.endsWith(".xml"))
				{
					xmlFileName = xmlFileName + ".xml";
				}

				FileUtils.writeFileIntoZip(tempXMLFile, xmlFileName, zipOut);
			}
			else
			{
				FileTools.copyFile(tempXMLFile, syndicationFile);
			}
		}
		catch (IOException ex)
		{
			throw new RuntimeException("Error writing syndication feed ", ex);
		}
		finally
		{
			// zipOut is closed before fos so that the zip's central directory is written into the
			// still-open file stream. closeQuietly does nothing with a null stream.
			IOUtils.closeQuietly(zipOut);
			IOUtils.closeQuietly(fos);

			// The temporary file is deleted even after a failure. A failed delete is only logged
			// and does not replace an exception already in flight.
			if(tempXMLFile != null && !tempXMLFile.delete())
			{
					Logger.error(this, "Unable to clean up temp file {}!", tempXMLFile);
			}
		}
	}

	/**
	 * The UTF-8 PrintStream matches the encoding declared in printHeader. Any exception, including
	 * one from the header or footer, is wrapped in RuntimeException, and the stream is closed in
	 * all cases.
	 */
	private void marshal(Iterator<Product> products, File tempFile)
	{
		PrintStream out = null;
		try
		{
			out = new PrintStream(tempFile, "UTF-8");

			printHeader(out);

			if (products instanceof PageableIterator)
			{
				serialize(out, (PageableIterator)products);
			}
			else
			{
				serialize(out, products);
			}

			printFooter(out);
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Error serializing objects.", ex);
		}
		finally
		{
			FileUtils.close(out);
		}
	}

	/**
	 * Goes through the current page, then switches to the next page until isLastPage is true, so
	 * every page is drained. A single-page iterator finishes after its first pass.
	 */
	private void serialize(PrintStream out, PageableIterator<Product> objects)
	{
		do
		{
			while (objects.hasNext())
			{
				Product product = objects.next();
				serialize(out, product);
			}

			if (!objects.isLastPage())
			{
				objects.setPage(objects.getNextPage());
			}
			else
			{
				break;
			}
		}
		while (true);
	}

	private void serialize(PrintStream out, Iterator<Product> objects)
	{
		while (objects.hasNext())
		{
			Product product = objects.next();
			serialize(out, product);
		}
	}

	/**
	 * The whole product element is built in memory before anything is printed, so a product that
	 * throws leaves no partial XML. It is logged as a failure and the next product continues.
	 */
	private void serialize(PrintStream out, Product product)
	{
		counter++;
		try
		{
			String productXML = getProductXML(product);

			out.print(productXML);

			logSuccess(product);
		}
		catch (Exception ex)
		{
			logFailure(product, ex);
		}
	}

	/**
	 * Element order is fixed: articleid, category, localized texts, price, price-specific extras,
	 * currency, stock, deeplink, available, shippingcosts, then the optional manufacturer,
	 * delivery, logo, validity, EAN, attribute extras and ISBN.
	 */
	private String getProductXML(Product product)
	{
		StringBuilder productXML = new StringBuilder();

		productXML.append("<product>");
		productXML.append(lineSeparator);

		// String.valueOf turns a null SKU into the text null, and the value is XML-escaped.
		productXML.append("<").append(getArticleTag()).append(">").append(XMLUtils.encodeXMLString(String.valueOf(product.getSKU()))).append("</").append(getArticleTag()).append(">");
		productXML.append(lineSeparator);


		// get category
		Iterator categoryLinks = product.createCatalogCategoriesIterator();

		// Of all linked categories, only the one whose UUID equals the product's default category
		// ID is written. A product with no links, or with no matching link, gets no category
		// element.
		if (categoryLinks.hasNext())
		{
			String defaultCategoryID = product.getDefaultCatalogCategoryID();
			do
			{
				CatalogCategory assignedCategory = (CatalogCategory)categoryLinks.next();
				String homeCategoryID =assignedCategory.getUUID();
				CatalogCategory category;
				// For a hot-deals link, the path is built from the owner category, while the match
				// against the default ID still uses the hot-deals link's own UUID.
				if(assignedCategory.isHotDealsCategory() )
				{
					category = assignedCategory.getHotDealsOwner();
				} else {
					category = assignedCategory;
				}

				boolean _default = homeCategoryID.equals(defaultCategoryID);

				if (_default)
				{//only write category if it is the default category
					productXML.append("<").append(getCategoryTag()).append(">");
					productXML.append(XMLUtils.encodeXMLString(determineCatalogCategoriesPathValue(category.getUUID())));
					productXML.append("</").append(getCategoryTag()).append(">");
					productXML.append(lineSeparator);
				}
			}
			while (categoryLinks.hasNext());
		}


		// Only name, shortDescription and longDescription in the feed's exact locale ID are
		// written. Several values in that locale produce repeated elements.
		Iterator attributes = product.createAttributeValuesIterator();
		while(attributes.hasNext())
		{
			AttributeValue attribute = (AttributeValue) attributes.next();
			String attributeName = attribute.getName();

			if("name".equals(attributeName))
			{
				if(this.localeID.equals(attribute.getLocaleID()))
				{
					productXML.append("<").append(getTitleTag()).append(">");
					productXML.append(XMLUtils.encodeXMLString(attribute.getStringValue()));
					productXML.append("</").append(getTitleTag()).append(">");
					productXML.append(lineSeparator);
				}
			}
			else if("shortDescription".equals(attributeName))
			{
				if(this.localeID.equals(attribute.getLocaleID()))
				{
					productXML.append("<").append(getDescriptionTag()).append(">");
					productXML.append(XMLUtils.encodeXMLString(attribute.getStringValue()));
					productXML.append("</").append(getDescriptionTag()).append(">");
					productXML.append(lineSeparator);
				}
			}
			else if("longDescription".equals(attributeName))
			{
				if(this.localeID.equals(attribute.getLocaleID()))
				{
					productXML.append("<").append(getLongDescriptionTag()).append(">");
					productXML.append(XMLUtils.encodeXMLString(attribute.getStringValue()));
					productXML.append("</").append(getLongDescriptionTag()).append(">");
					productXML.append(lineSeparator);
				}
			}
		}

		// The price element is always written. It is empty when no list price is in the feed
		// currency. The currency match ignores case, and every matching price is appended.
		Iterator<ProductListPrice> prices = product.createListPricesIterator();
		productXML.append("<").append(getPriceTag()).append(">");

		if (prices.hasNext())
		{
			do
			{
				ProductListPrice price = prices.next();
				String currency = price.getCurrency();
				if (currencyMnemonic.equalsIgnoreCase(currency))
				{
					BigDecimal value = price.getValue();

					productXML.append(value.toString());
				}
			}
			while (prices.hasNext());
		}
		productXML.append("</").append(getPriceTag()).append(">");
		productXML.append(lineSeparator);

		// Example with currency EUR: the key price.EUR.weight is reduced to weight. It produces a
		// weight element, or an element named after the parameter's value if that value is a
		// non-empty String. price.USD.weight is ignored.
		Iterator keys = getSyndication().getTarget().getParameters().keySet().iterator();
		String key;
		while(keys.hasNext())
		{
			key=(String)keys.next();
			if (key != null && key.startsWith(getPriceIdentifier()))
			{
				String newKey = key.substring(getPriceIdentifier().length());
				if (newKey != null && newKey.startsWith(currencyMnemonic))
				{
					newKey =  newKey.substring(currencyMnemonic.length());
					if (newKey.startsWith("."))
					{
						newKey = newKey.substring(1);
						if (!newKey.isEmpty())
						{
							String tagXML = "";
							Object newTag =  getSyndication().getTarget().getParameters().get(key);
							if (newTag != null && newTag instanceof String && !newTag.equals(""))
							{
								tagXML = getCustomAttributeXML(newKey, product, ((String)newTag));
							}
							else
							{
								tagXML = getCustomAttributeXML(newKey, product, newKey);
							}

							productXML.append(tagXML);
						}
					}
				}
			}
		}

		// Always the configured mnemonic, written without XML encoding.
		productXML.append("<").append(getCurrencyTag()).append(">");
		productXML.append(currencyMnemonic);
		productXML.append("</").append(getCurrencyTag()).append(">");
		productXML.append(lineSeparator);

		// Stock is written only when the inventory service returns a status with a non-null,
		// non-negative stock.
		InventoryStatus inventoryStatus = this.getInventoryStatusForProduct(product.getDomain(), product.getProductRef());
		if (inventoryStatus != null && inventoryStatus.getStock()!=null && inventoryStatus.getStock().doubleValue()>=0)
		{
			productXML.append("<").append(getStockTag()).append(">");
			productXML.append(inventoryStatus.getStock());
			productXML.append("</").append(getStockTag()).append(">");
			productXML.append(lineSeparator);
		}

		productXML.append("<").append(getDeeplinkTag()).append(">");
	
		// The deeplink carries the SKU, plus the default category ID when that category exists and
		// has a display name.
		URLParameterSet parameters = new URLParameterSet();
		parameters.addURLParameter("SKU", product.getSKU());
		
		String domainname = this.getSyndication().getDomain().getSite().getDomainName();
		String urlIdentifier = this.getSyndication().getDomain().getSite().getDefaultApplication().getUrlIdentifier();
		// The product's business object is put into the rewrite helper's dictionary before
		// createURL, so URL rewriting can use it.
		ProductBO productBO = URLRewriteHelper.getProductBObyProduct(product);
		URLRewriteHelper.setDictionaryValue("ProductBO", productBO);

		if (null != product.getDefaultCatalogCategory() && null != product.getDefaultCatalogCategory().getDisplayName())
		{
			parameters.addURLParameter("CatalogCategoryID", product.getDefaultCatalogCategory().getUUID());
		}

		// DomainName and _TemplateSet are put into the template request before createURL so that
		// URL composition resolves for the syndication's site and default application.
		TemplateExecutionConfig templateExecutionConfig = TemplateURLComposition.getTemplateExecutionConfig();
		templateExecutionConfig.getRequest().putObject("DomainName",domainname);
		templateExecutionConfig.getRequest().putObject("_TemplateSet",urlIdentifier);
				
		// The pipeline name comes from the target's productViewingPipeline parameter, and locale
		// and currency come from the syndication. The finished URL is XML-escaped below.
		String url = this.urlAdapter.createURL(
				false,
				protocol,
				server!=null?server:null,
				port!=null?port:null,
				new URLPipelineAction((String)this.getSyndication().getTarget().getParameters().get("productViewingPipeline"), "WFS", domainname, this.getSyndication().getString("LocaleID"), currencyMnemonic),
				parameters);
		
		URLRewriteHelper.removeDictionaryValue("Product");
		productXML.append(XMLUtils.encodeXMLString(url));
		productXML.append("</").append(getDeeplinkTag()).append(">");
		productXML.append(lineSeparator);

		productXML.append("<").append(getAvailableTag()).append(">").append(product.isAvailable() ? "available" : "not available").append("</").append(getAvailableTag()).append(">");
		productXML.append(lineSeparator);

		productXML.append("<").append(getShippingCostTag()).append(">");
		productXML.append(shippingCost);
		productXML.append("</").append(getShippingCostTag()).append(">");
		productXML.append(lineSeparator);
		
		// Written only when the manufacturer name is neither flagged null nor empty.
		if (!product.getManufacturerNameNull() && product.getManufacturerName()!=null && !product.getManufacturerName().isEmpty())
		{
			productXML.append("<").append(getManufacturerTag()).append(">");
			productXML.append(XMLUtils.encodeXMLString(product.getManufacturerName()));
			productXML.append("</").append(getManufacturerTag()).append(">");
			productXML.append(lineSeparator);
		}
		
		// deliveryDays
		Object deliveryDaysAttribute = getSyndication().getTarget().getParameters().get("deliveryDays.attributeName");
		if (deliveryDaysAttribute != null && deliveryDaysAttribute instanceof String)
		{
			String deliveryDaysAttributeString = (String) deliveryDaysAttribute;
			if (!deliveryDaysAttributeString.trim().isEmpty() && null != product.getAttribute(deliveryDaysAttributeString))
			{
				productXML.append("<").append(getDeliverytimeTag()).append(">");
				productXML.append(XMLUtils.encodeXMLString(product.getAttribute(deliveryDaysAttributeString).toString()));
				Object deliveryDaysTerm = getSyndication().getTarget().getParameters().get("deliveryDays.attributeTerm");
				if (deliveryDaysTerm != null && deliveryDaysTerm instanceof String && !((String)deliveryDaysTerm).trim().isEmpty())
				{
					productXML.append(" ");
					productXML.append(XMLUtils.encodeXMLString(((String)deliveryDaysTerm)));
				}
				productXML.append("</").append(getDeliverytimeTag()).append(">");
				productXML.append(lineSeparator);
			}
		}
		
		// logo
		if (customLogoLink==null)
		{
			customLogoLink = (String) getSyndication().getTarget().getParameters().get("logoLink");
		}
		
		if (customLogoLink!=null)
		{
			productXML.append("<").append(getLogolinkTag()).append(">");
			productXML.append(XMLUtils.encodeXMLString(customLogoLink));
			productXML.append("</").append(getLogolinkTag()).append(">");
			productXML.append(lineSeparator);
		}
		
		// validFrom
		Object validFromAttribute = getSyndication().getTarget().getParameters().get("validFrom.attributeName");
		if (validFromAttribute != null && validFromAttribute instanceof String)
		{
			String validFromAttributeString = (String) validFromAttribute;
			if (!validFromAttributeString.trim().isEmpty() && null != product.getAttribute(validFromAttributeString))
			{
				productXML.append("<").append(getValidFromTag()).append(">");
				productXML.append(XMLUtils.encodeXMLString(product.getAttribute(validFromAttributeString).toString()));
				productXML.append("</").append(getValidFromTag()).append(">");
				productXML.append(lineSeparator);
			}
		}

		// validTo
		Object validtoAttribute = getSyndication().getTarget().getParameters().get("validTo.attributeName");
		if (validtoAttribute != null && validtoAttribute instanceof String)
		{
			String validtoAttributeString = (String) validtoAttribute;
			if (!validtoAttributeString.trim().isEmpty() && null != product.getAttribute(validtoAttributeString))
			{
				productXML.append("<").append(getValidToTag()).append(">");
				productXML.append(XMLUtils.encodeXMLString(product.getAttribute(validtoAttributeString).toString()));
				productXML.append("</").append(getValidToTag()).append(">");
				productXML.append(lineSeparator);
			}
		}
		// eanCode
		Object eanCodeAttribute = getSyndication().getTarget().getParameters().get("eanCode.attributeName");
		if (eanCodeAttribute != null && eanCodeAttribute instanceof String)
		{
			String eanCodeAttributeString = (String) eanCodeAttribute;
			if (!eanCodeAttributeString.trim().isEmpty() && null != product.getAttribute(eanCodeAttributeString) && null != product.getAttribute(eanCodeAttributeString).toString()
					&& !product.getAttribute(eanCodeAttributeString).toString().isEmpty())
			{
				productXML.append("<").append(getEANCodeTag()).append(">");
				productXML.append(XMLUtils.encodeXMLString(product.getAttribute(eanCodeAttributeString).toString()));
				productXML.append("</").append(getEANCodeTag()).append(">");
				productXML.append(lineSeparator);
			}
		}
		// additional attributes
		keys = getSyndication().getTarget().getParameters().keySet().iterator();
		while (keys.hasNext())
		{
			key = (String) keys.next();
			if (key != null && key.startsWith(getAttributeIdentifier()))
			{
				String newKey = key.substring(getAttributeIdentifier().length());
				if (!newKey.isEmpty())
				{
					String tagXML = "";
					Object newTag = getSyndication().getTarget().getParameters().get(key);
					if (newTag != null && newTag instanceof String && !newTag.equals(""))
					{
						tagXML = getCustomAttributeXML(newKey, product, ((String) newTag));
					}
					else
					{
						// The fallback tag is the full key, including the attribute. prefix.
						// prepareTag leaves the dot, so the element is named attribute.color.
						tagXML = getCustomAttributeXML(newKey, product, key);
					}

					productXML.append(tagXML);
				}
			}
		}
				
		// ISBN
		Object isbnAttribute = getSyndication().getTarget().getParameters().get("isbn.attributeName");
		if (isbnAttribute != null && isbnAttribute instanceof String)
		{
			String isbnAttributeString = (String) isbnAttribute;
			if (!isbnAttributeString.trim().isEmpty() && null != product.getAttribute(isbnAttributeString))
			{
				productXML.append("<").append(getISBNTag()).append(">");
				productXML.append(XMLUtils.encodeXMLString(product.getAttribute(isbnAttributeString).toString()));
				productXML.append("</").append(getISBNTag()).append(">");
				productXML.append(lineSeparator);
			}
		}


		productXML.append("</product>");
		productXML.append(lineSeparator);

		return productXML.toString();
	}


	/**
	 * Print the header.
	 */
	public void printHeader(PrintStream out)
	{
		// The declared utf-8 matches the PrintStream encoding chosen in marshal.
		out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.println("<products>");
	}

	/**
	 * Print the footer.
	 */
	public void printFooter(PrintStream out)
	{
		if (out == null)
		{ return; }
		out.println("</products>");
	}

	/**
	 * Print products's custom attributes.
	 * 
	 * @param out
	 * @param attributes
	 */
	public void printCustomAttributes(PrintStream out, Iterator attributes)
	{
		// Writes nothing for a null or empty iterator. Each CustomAttribute becomes a
		// custom-attribute element whose dt:dt type name comes from the type-code switch.
		if (attributes == null || !attributes.hasNext())
		{ return; }
		out.println("<custom-attributes>");

		while (attributes.hasNext())
		{
			CustomAttribute av = (CustomAttribute) attributes.next();

			out.print("<custom-attribute name=\"");
			out.print(XMLUtils.encodeXMLString(av.getName()));
			out.print("\" dt:dt=\"");

			// Codes are paired by the second switch: 1 to 11 with 12 to 14 are single-valued, and
			// 4 to 6 with 15 to 18 are multi-valued, sharing type names with their single-valued
			// partners. An unknown code leaves dt:dt empty.
			switch (av.getType())
			{
				case 1:
				case 4:
					out.print("int");
					break;
				case 2:
				case 5:
					out.print("double");
					break;
				case 3:
				case 6:
					out.print("string");
					break;
				case 8:
				case 15:
					out.print("long");
					break;
				case 9:
				case 16:
					out.print("boolean");
					break;
				case 10:
				case 17:
					out.print("date");
					break;
				case 11:
				case 18:
					out.print("decimal");
					break;
				case 12:
					out.print("money");
					break;
				case 13:
					out.print("quantity");
					break;
				case 14:
					out.print("text");
					break;
				default:
					break;
			}
			out.print("\"");
			// Only localized attributes get xml:lang, taken from the attribute's XML locale ID.
			if (av.isLocalized())
			{
				out.print(" xml:lang=\"");
				out.print(av.getXMLLocaleID());
				out.print("\"");
			}
			out.print(">");
			// A single value is printed through toString. For a multi-valued type the object is
			// cast to an Iterator, and each item becomes its own value element.
			switch (av.getType())
			{
				// single-valued types
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					out.print(XMLUtils.encodeXMLString(av.getObject().toString()));
					break;
				// multi-valued types
				case 4:
				case 5:
				case 6:
				case 15:
				case 16:
				case 17:
				case 18:
					Iterator attributeIterator = (Iterator) av.getObject();
					while (attributeIterator.hasNext())
					{
						out.print("<value>");
						out.print(XMLUtils.encodeXMLString(attributeIterator.next().toString()));
						out.println("</value>");
					}
					break;
				default:
					break;
			}
			out.println("</custom-attribute>");
		}

		out.println("</custom-attributes>");
	}







	/**
	 * Returns an empty string when the product or name is null, when the attribute type matches no
	 * case, or when any exception occurs, so a missing attribute just leaves out its element.
	 */
	private String getCustomAttributeXML(String attributeName, Product product, String attributeTag)
	{
		if (product == null || attributeName == null) { return ""; }

		StringBuilder customAttributeXML = new StringBuilder();

		try
		{
			// The name gets spaces where the placeholder was, while the tag has placeholders and
			// spaces removed. For example, shipping{_}weight reads the attribute shipping weight
			// under the tag shippingweight.
			attributeName = attributeName.replace(WHITESPACEPLACEHOLDER, WHITESPACE);
			attributeTag = prepareTag(attributeTag);

			// The product's type code decides between one text value and a list of value elements,
			// using the same code groups as printCustomAttributes.
			int type = product.getAttributeType(attributeName);

			switch (type)
			{
				// single-valued attribute types
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:

					customAttributeXML.append("<").append(XMLUtils.encodeXMLString(attributeTag)).append(">");

					// Localized attributes are read in the feed locale set by init, and the others
					// through getAttribute.
					if (product.isAttributeLocalized(attributeName))
					{
						customAttributeXML.append(XMLUtils.encodeXMLString(product.getLocalizedString(attributeName, this.locale).toString()));
					}
					else
					{
						customAttributeXML.append(XMLUtils.encodeXMLString(product.getAttribute(attributeName).toString()));
					}

					customAttributeXML.append("</").append(XMLUtils.encodeXMLString(attributeTag)).append(">");
					customAttributeXML.append(lineSeparator);
					break;

				// multi-valued attribute types
				case 4:
				case 5:
				case 6:
				case 15:
				case 16:
				case 17:
				case 18:

					customAttributeXML.append("<").append(XMLUtils.encodeXMLString(attributeTag)).append(">");

					// Multi-valued attributes are cast to Iterator. An empty iterator still yields
					// an empty wrapping element.
					Iterator attributeIterator = product.isAttributeLocalized(attributeName) ? (Iterator)product.getLocalizedAttribute(attributeName, this.locale) : (Iterator)product.getAttribute(attributeName);

					while (attributeIterator.hasNext())
					{
						customAttributeXML.append("<value>").append(XMLUtils.encodeXMLString(attributeIterator.next().toString())).append("</value>");
						customAttributeXML.append(lineSeparator);
					}

					customAttributeXML.append("</").append(XMLUtils.encodeXMLString(attributeTag)).append(">");
					customAttributeXML.append(lineSeparator);

					break;

				default:
					break;
			}
		}
		catch (Exception ex)
		{
			// Any failure discards the partial XML for this attribute, and nothing is logged.
			return "";
		}

		return customAttributeXML.toString();
	}



	/**
	 * Both log lines identify a product as SKU@domainname.
	 */
	private void logSuccess(Product product)
	{
		Logger.info(this, "Product {} was successfully exported.", product.getSKU() + "@" + product.getDomain().getDomainName());
	}

	private void logFailure(Product product, Exception ex)
	{
		Logger.error(this, "Product {} could not be exported. Error details: {}", product.getSKU() + "@" + product.getDomain().getDomainName(), ex);
	}


	/**
	 * Returns the catalog category path values as a string.
	 * 
	 * @param categoryUUID
	 *            the category uuid
	 * @return the catalog category path values
	 */
	public String determineCatalogCategoriesPathValue(String categoryUUID)
	{
		// Joins the path categories with the separator, in the order the path iterator yields
		// them. An unresolvable UUID gives an empty string.
		StringBuilder categoriesPath = new StringBuilder();

		Iterator pathCC = determineCCPath(categoryUUID);

		while (pathCC.hasNext())
		{
			if (categoriesPath.length() > 0)
			{
				categoriesPath.append(getCategoryPathSeparator());
			}

			CatalogCategory cc = (CatalogCategory) pathCC.next();

			// Falls back from the display name in the feed locale to the default display name,
			// then to the category name.
			String displayName = cc.getDisplayName(this.locale);

			if (displayName == null)
			{
				displayName = cc.getDisplayName();

				if (displayName == null)
				{
					displayName = cc.getName();
				}
			}

			categoriesPath.append(displayName);
		}

		return categoriesPath.toString();
	}


	/**
	 * Determines the catalog category path iterator.
	 * 
	 * @param categoryUUID
	 *            the category uuid
	 * 
	 * @return the iterator for the path to the category
	 */
	private Iterator determineCCPath(String categoryUUID)
	{
		// Returns an empty iterator when the catalog manager is missing, the UUID is null, or no
		// category resolves from it.
		CatalogMgr catalogMgr = (CatalogMgr) NamingMgr.getInstance().lookupManager("CatalogMgr");

		Iterator pathCC = Iterators.createEmptyIterator();

		if (catalogMgr == null)
		{
			return pathCC;
		}

		CatalogCategory category = null;
		if (categoryUUID != null)
		{
			category = catalogMgr.resolveCatalogCategoryFromID(categoryUUID);
		}

		if (category != null)
		{
			pathCC = catalogMgr.createCatalogCategoriesPathIterator(category);
		}

		return pathCC;
	}

    /**
     * Strips the placeholder, then slashes, angle brackets and spaces. For example, My Tag/<x>
     * becomes MyTagx. A null tag stays null.
     */
    private String prepareTag (String tag)
    {
        if (tag != null)
        {
            return tag.replace(WHITESPACEPLACEHOLDER, EMPTY).replace(SLASH, EMPTY).replace(GTHEN, EMPTY).replace(LTHEN, EMPTY).replace(WHITESPACE, EMPTY);
        }
        else
        {
            return null;
        }
    }
    
	// Looks up the inventory status via the InventoryService
	private InventoryStatus getInventoryStatusForProduct(Domain domain, ProductRef productRef)
	{
		// The components are looked up again for every product. The request container is built for
		// the product's domain with the fixed context DataFeedMarshaller.
		String invReqCtx = "DataFeedMarshaller";
		ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);
		InventoryContextToSeverityMapper inventoryContextToSeverityMapper = (InventoryContextToSeverityMapper)componentMgr.getComponent("inventoryContextToSeverityMapper");
		InventoryRequestCtnr invReqCtnr = inventoryContextToSeverityMapper.createRequestContainer(domain, invReqCtx);

		InventoryServiceResolver isr = (InventoryServiceResolver) componentMgr.getComponent("inventoryServiceResolver");
		InventoryService is = isr.getInventoryService();
		return is.getInventoryStatusForProduct(productRef, invReqCtnr);
	}
}
