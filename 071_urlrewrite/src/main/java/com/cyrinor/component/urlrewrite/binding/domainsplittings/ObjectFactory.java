package com.cyrinor.component.urlrewrite.binding.domainsplittings;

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
	 * Create a new Domainsplittings instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Domainsplittings createDomainsplittings() {
		// Root element factory; the JAXB context finds this class through the XmlRegistry
		// annotation on the factory.
		return new Domainsplittings();
	}

	/**
	 * Create a new Domainsplitting instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Domainsplitting createDomainsplitting() {
		// Each call returns a new, empty instance with every property null.
		return new Domainsplitting();
	}

	/**
	 * Create a new Hosts instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Hosts createHosts() {
		return new Hosts();
	}

	/**
	 * Create a new Replacements instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Replacements createReplacements() {
		return new Replacements();
	}

	/**
	 * Create a new Replacement instance.
	 * 
	 * @return new instance of Java representation of XML content.
	 * 
	 */
	public Replacement createReplacement() {
		return new Replacement();
	}

}
