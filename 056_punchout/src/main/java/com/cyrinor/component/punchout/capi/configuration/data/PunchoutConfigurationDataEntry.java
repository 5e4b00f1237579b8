package com.cyrinor.component.punchout.capi.configuration.data;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This is the class for a single configuration data field.
 */
public class PunchoutConfigurationDataEntry
{
	private String punchoutCatalogAttributeName;
	private String formatterConfigurationString;
	private String transformerConfigurationString;
	private List<String> formatter; 
	private List<String> transformer;
	private boolean configurable;
	private int length;
	
	/**
	 * Constructor creating a configuration data entry for an attribute.
	 *
	 * @param punchoutCatalogAttributeName
	 */
	public PunchoutConfigurationDataEntry(String punchoutCatalogAttributeName)
	{
        this.punchoutCatalogAttributeName = punchoutCatalogAttributeName;
        
        this.formatter = new ArrayList<>();
        this.transformer = new ArrayList<>();
        // -1 marks "no length set"; mergeWithGivenEntry relies on this value to skip copying a
        // length.
        this.length = PunchoutConfigurationConstants.DEFAULT_LENGTH;
        this.configurable = false;
	}
	
	/**
	 * Get the formatter configuration string.
	 *
	 * @return
	 */
	public String getFormatterConfigurationString()
	{
		return formatterConfigurationString;
	}
	
	/**
	 * Set the formatter configuration string and update the formatter list.
	 *
	 * @param formatterConfigurationString
	 */
	public void setFormatterConfigurationString(String formatterConfigurationString)
	{
		this.formatterConfigurationString = formatterConfigurationString;
		// The formatter string lists its formatters separated by commas; a null string gives none.
		this.formatter = formatterConfigurationString == null ? new ArrayList<>()
						: new ArrayList<>(Arrays.asList(formatterConfigurationString.split(",")));
	}

	/**
	 * Get the transformer configuration string.
	 *
	 * @return
	 */
	public String getTransformerConfigurationString()
	{
		return transformerConfigurationString;
	}
	
	/**
	 * Set the transformer configuration string and update the transformer list.
	 *
	 * @param transformerConfigurationString
	 */
	public void setTransformerConfigurationString(String transformerConfigurationString)
	{
		this.transformerConfigurationString = transformerConfigurationString;
		// Unlike the formatter, the transformer string is split into several entries by the
		// helper.
		this.transformer = PunchoutConfigurationHelper.splitConfigurationValueIntoList(transformerConfigurationString);
	}

	/**
	 * Get the punchout catalog attribute name
	 *
	 * @return
	 */
	public String getPunchoutCatalogAttributeName()
	{
		return punchoutCatalogAttributeName;
	}

	/**
	 * Get a list with all formatter names.
	 *
	 * @return
	 */
	public List<String> getFormatters()
    {
    	return formatter;
    }

	/**
	 * Get a delimiter separated String with all formatter names.
	 *
	 * @return
	 */
	public String getAllFormatterNames(String delimiter)
	{
		// An empty list gives an empty string; null elements are joined as the text "null".
		return formatter.stream().collect(Collectors.joining(delimiter));
	}
	
	/**
	 * Get a one String with all formatter names.
	 *
	 * @return
	 */
	public String getAllFormatterNames()
	{
		return formatter.stream().collect(Collectors.joining());
	}

	/**
	 * Add a new formatter from a given formatter spec.
	 *
	 * @param formatter
	 */
	public void addFormatter(String formatter)
	{
		this.formatter.add(formatter);
	}
    
	/**
	 * Get a list with all transformers names.
	 *
	 * @return
	 */
	public List<String> getTransformer()
	{
		// Returns the live list, so callers modifying it change this entry.
		return transformer;
	}

	/**
	 * Get a delimiter separated String with all transformer names.
	 *
	 * @return
	 */
	public String getAllTransformerNames(String delimiter)
	{
		return transformer.stream().collect(Collectors.joining(delimiter));
	}
	
	/**
	 * Get a one String with all transformer names.
	 *
	 * @return
	 */
	public String getAllTransformerNames()
	{
		return transformer.stream().collect(Collectors.joining());
	}
    
    /**
     * Get information if this field is configurable.
     *
     * @return
     */
    public boolean isConfigurable()
    {
    	return configurable;
    }
    
    /**
     * Set information if this field is configurable.
     */
    public void setConfigurable(boolean configurable)
    {
    	this.configurable = configurable;
    }

    /**
     * Set information if this field is configurable from a string value.
     */
    public void setConfigurable(String configurableStr)
    {
    	this.configurable = Boolean.parseBoolean(configurableStr);
    }
    
	/**
	 * Get the max length of the field (-1 if it has not been set).
	 *
	 * @return
	 */
	public int getLength()
	{
		return length;
	}
    
	/**
	 * Set the max length.
	 */
	public void setLength(int length)
	{
		this.length = length;
	}

	/**
	 * Test if there is configuration data available (formatter or transformer will return the result).
	 *
	 * @return
	 */
    public boolean isConfigurationDataAvailable()
	{
		// True as soon as either list has an element, even if that element is null or empty.
		return !transformer.isEmpty() || !formatter.isEmpty();
	}

	/**
	 * Create a readable version of the entry.
	 */
	@Override
	public String toString()
    {
		// Missing strings print as "null" and an unset length as -1.
		StringBuffer buffer = new StringBuffer("###\n");
		
		buffer.append("PunchoutCatalogAttributeName: " + this.getPunchoutCatalogAttributeName() + "\n");
		buffer.append("TransformerConfigurationString: " + this.getTransformerConfigurationString() + "\n");
		buffer.append("AllTransformerNames: " + this.getAllTransformerNames(",") + "\n");
		buffer.append("FormatterConfigurationString: " + this.getFormatterConfigurationString() + "\n");
		buffer.append("AllFormatterNames: " + this.getAllFormatterNames(",") + "\n");
		buffer.append("PropertyConfigurable: " + this.isConfigurable() + "\n");
		buffer.append("PropertyLength: " + this.getLength());
		
		return buffer.toString();
    }

	/**
	 * Merge a data entry with this one  that way:
	 * - transformer and formatter configuration strings will be taken from the given entry only if not set here
	 * - max length will be set if the given entry has one (not -1)
	 * - configurable will be set as the given entry is (boolean default is false, so any entry will set "true", all others "false" - which is wanted)
	 * 
	 * @param onlyNewValuesWillBeTakenFromEntry
	 */
	public void mergeWithGivenEntry(final PunchoutConfigurationDataEntry onlyNewValuesWillBeTakenFromEntry)
	{
		// Strings already set here win; the given entry only fills gaps, e.g. null here and "a;b"
		// there gives "a;b", while "x" here keeps "x".
		final String newTransformer = mergeStringsFromEntry(transformerConfigurationString, onlyNewValuesWillBeTakenFromEntry.getTransformerConfigurationString());
		setTransformerConfigurationString(newTransformer);
		
		final String newFormatter = mergeStringsFromEntry(formatterConfigurationString, onlyNewValuesWillBeTakenFromEntry.getFormatterConfigurationString());
				
		// Resetting the formatter string replaces the whole list, so formatters added earlier
		// through addFormatter are lost on every merge.
		setFormatterConfigurationString(newFormatter);
		
		if(onlyNewValuesWillBeTakenFromEntry.getLength() != PunchoutConfigurationConstants.DEFAULT_LENGTH)
		{
			setLength(onlyNewValuesWillBeTakenFromEntry.getLength());
		}
		
		// Configurable is always overwritten, so merging an entry that never set it turns a true
		// here back to false.
		setConfigurable(onlyNewValuesWillBeTakenFromEntry.isConfigurable());
	}

	/**
	 * Return this string, or the new string if this one is null.
	 *
	 * @param thisString
	 * @param newString
	 * @return
	 */
	private String mergeStringsFromEntry(final String thisString, final String newString)
	{
		// Null in both yields null; a non-null value here is never replaced.
		String newStringLocal = thisString;
		
		if(thisString == null && newString != null)
		{
			newStringLocal = newString;
		}
		
		return newStringLocal;
	}
}
