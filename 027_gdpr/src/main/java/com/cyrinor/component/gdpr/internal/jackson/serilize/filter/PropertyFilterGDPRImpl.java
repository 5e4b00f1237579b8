package com.cyrinor.component.gdpr.internal.jackson.serilize.filter;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * SimpleBeanPropertyFilter provides method to filtering POJO 
 * properties during serialization. 
 *
 */
public class PropertyFilterGDPRImpl extends SimpleBeanPropertyFilter {

	/**
	 * This field stores properties to be filtered during serialization.
	 */
	private final Set<String> propertyFilters = new HashSet<>();

	/**
	 * This field stores properties by table name to be filtered during serialization.
	 */
	private final Hashtable<String, String[]> PropertyFilterByTableName = new Hashtable<>();
	
	/**
	 * The singleton instance of {@link PropertyFilterGDPRImpl}
	 */
	private static PropertyFilterGDPRImpl PropertyFilterGDPRImpl; 

	/**
	 * Private constructor to implement the singleton pattern.
	 */
	private PropertyFilterGDPRImpl() {
	}

	/**
	 * Add properties to filter.
	 *
	 * @param key
	 *            Filter key.
	 *
	 * @return The instance of this class.
	 */
	public PropertyFilterGDPRImpl ignoreAll(String key) {
		// Entries are kept in a HashSet, so repeated keys are stored once; there is no way to
		// remove a key once added.
		propertyFilters.add(key);
		return this;
	}
	
	/**
	 * Add properties to filter based on table name.
	 *
	 * @param tableName
	 *            name of Table
	 *            
	 * @param key
	 *            Filter key.
	 *
	 * @return The instance of this class.
	 */
	public PropertyFilterGDPRImpl ignorePropertyInTable(String tableName, String[] key) {
		// Replaces any earlier array for the same table rather than merging the two.
		PropertyFilterByTableName.put(tableName, key);
		return this;
	}

	/**
	 * @return The Set of properties to filter.
	 */
	public Set<String> getPropertyFilters() {
		// Returns the live set, so callers that change it change the filter for every
		// serialisation.
		return propertyFilters;
	}

	/**
	 * return true if any of the property shall be filtered otherwise false.
	 *
	 * @param key
	 *            Key shall be checked.
	 *
	 * @return true if key is filtered otherwise false.
	 */
	public boolean anyMatch(String key) {
		// Linear, case-insensitive scan over all ignored names; an empty set never matches, so
		// every property is written.
		return propertyFilters.stream().anyMatch(e -> e.equalsIgnoreCase(key));
	}
	
	/**
	 * return true if the property shall be filtered in the given table otherwise false.
	 *
	 * @param tableName
	 *            name of Table
	 *
	 * @param key
	 *            Key shall be checked.
	 *
	 * @return true if key is filtered otherwise false.
	 */
	public boolean anyMatchInTable(String tableName, String key) {
		// A table with no entry gets an empty array and so matches nothing; a null table name
		// throws, because Hashtable does not accept null keys.
		String[] filterProperties = PropertyFilterByTableName.getOrDefault(tableName, new String[0]);
		
		return Arrays.asList(filterProperties).stream().anyMatch(e -> e.equalsIgnoreCase(key));
	}

	/**
	 * Method is used to create instance of class implementing singleton pattern.
	 * 
	 * @return the instance of PropertyFilterGDPRImpl
	 *
	 */
	public static PropertyFilterGDPRImpl getInstance() {
		// The lazy creation is not synchronised, so two threads starting at the same time could
		// each build a separate instance.
		if (PropertyFilterGDPRImpl == null) {
			PropertyFilterGDPRImpl = new PropertyFilterGDPRImpl();
		}
		return PropertyFilterGDPRImpl;
	}

	/**
	 * This method filters bean properties.
	 *
	 * @param bean
	 *            bean shall be filtered.
	 *
	 * @param jgen
	 *            json generator
	 *
	 * @param provider
	 *            serilizer provider
	 *
	 * @param writer
	 *            bean property writer
	 *
	 * @throws Exception
	 */
	@Override
	public void serializeAsField(Object bean, JsonGenerator jgen, SerializerProvider provider,
			BeanPropertyWriter writer) throws Exception {
		// A bean property whose name is on the ignore list is skipped completely, with neither
		// name nor value written.
		if (!anyMatch(writer.getName())) {
			super.serializeAsField(bean, jgen, provider, writer);
		}
	}

	/**
	 * This method filters bean properties.
	 *
	 * @param pojo
	 *            pojo shall be filtered.
	 *
	 * @param jgen
	 *            json generator
	 *
	 * @param provider
	 *            serilizer provider
	 *
	 * @param writer
	 *            property writer
	 *
	 * @throws Exception
	 */
	@Override
	public void serializeAsField(Object pojo, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer)
			throws Exception {
		// Same check for non-bean property writers, so both writer kinds follow the same ignore
		// list.
		if (!anyMatch(writer.getName())) {
			super.serializeAsField(pojo, jgen, provider, writer);
		}
	}

	/**
	 * Returns a filter provider that registers this filter under the id "GDPR".
	 *
	 * @return the filter provider
	 */
	public FilterProvider getFilterProvider() {
		// Beans are only filtered if they name the filter id "GDPR"; any other id finds no filter
		// here.
		return new SimpleFilterProvider().addFilter("GDPR", this);
	}
}
