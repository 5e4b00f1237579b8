package com.cyrinor.component.urlrewrite.binding.rules;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * package
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
@SuppressWarnings("all")
public class ObjectFactory {
	
	/** A public no-arg constructor. */
	public ObjectFactory() {
        // empty
	}

	/**
	 * Create a new Rules instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Rules createRules() {
		// Factories return new, empty objects whose fields are all null.
		return new Rules();
	}

	/**
	 * Create a new Rule instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Rule createRule() {
		// The required type and priority attributes are not set by this factory, so callers must
		// fill them.
		return new Rule();
	}

	/**
	 * Create a new Configuration instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Configuration createConfiguration() {
		// Configuration's code is not shown here. This method only instantiates it.
		return new Configuration();
	}

	/**
	 * Create a new Appurlids instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Appurlids createAppurlids() {
		return new Appurlids();
	}

	/**
	 * Create a new ServerGroups instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public ServerGroups createServerGroups() {
		return new ServerGroups();
	}

	/**
	 * Create a new Locales instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Locales createLocales() {
		return new Locales();
	}

	/**
	 * Create a new Sites instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Sites createSites() {
		return new Sites();
	}

	/**
	 * Create a new Currencies instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Currencies createCurrencies() {
		return new Currencies();
	}

	/**
	 * Create a new Configurations instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Configurations createConfigurations() {
		return new Configurations();
	}

}
