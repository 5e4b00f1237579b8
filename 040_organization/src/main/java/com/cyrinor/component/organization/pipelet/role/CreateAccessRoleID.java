package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * This pipelet creates an AccessRoleID using a prefix, a suffix, optionally a type code and a separator to split all
 * components.
 * 
 */
public class CreateAccessRoleID extends Pipelet {

    /**
     * INPUT: The prefix if not there take the default prefix from the pipelet configuration.
     */
    public static final String IO_PREFIX_NAME = "Prefix";

    /**
     * INPUT: The suffix if not there take the default suffix from the pipelet configuration.
     */
    public static final String IO_SUFFIX_NAME = "Suffix";

    /**
     * INPUT: The type code.
     */
    public static final String IO_TYPECODE_NAME = "TypeCode";

    /**
     * INPUT: The seperator if not there take the default separator from the pipelet configuration.
     */
    public static final String IO_SEPARATOR_NAME = "Separator";

    /**
     * OUTPUT: The access role id.
     */
    public static final String IO_ACCESSROLEID_NAME = "AccessRoleID";

    /**
     * Default values from the pipelet configuration.
     */
    private String cfg_defaultPrefix;

    private String cfg_defaultSuffix;

    private String cfg_defaultSeparator;


    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {
        cfg_defaultPrefix = (String) getConfiguration().get("DefaultPrefix");
        cfg_defaultSuffix = (String) getConfiguration().get("DefaultSuffix");
        cfg_defaultSeparator = (String) getConfiguration().get("DefaultSeparator");
    }

    /**
     * Main entry point.
     * 
     * @param dict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        String prefix = (String) dict.get(IO_PREFIX_NAME);
        String suffix = (String) dict.get(IO_SUFFIX_NAME);
        Object typeCode = dict.get(IO_TYPECODE_NAME);
        String separator = (String) dict.get(IO_SEPARATOR_NAME);

        // get the default values if needed
        if (prefix == null) {
            // Only a null value falls back; an empty string from the dictionary is kept and simply
            // contributes nothing.
            prefix = cfg_defaultPrefix;
        }
        if (suffix == null) {
            suffix = cfg_defaultSuffix;
        }
        if (separator == null) {
            separator = cfg_defaultSeparator;
        }

        StringBuffer sb = new StringBuffer(256);

        // Parts are joined by the separator only between non-empty content, so no leading
        // separator appears.
        if (prefix != null) {
            sb.append(prefix);
        }
        if (typeCode != null) {
            // Example: prefix "AR", type code 3, suffix "Buyer", separator "_" give "AR_3_Buyer";
            // with no prefix it is "3_Buyer".
            if (sb.length() > 0) {
                // If the separator is null here, StringBuffer appends the text "null".
                sb.append(separator);
            }
            sb.append(typeCode.toString());
        }
        if (suffix != null) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(suffix);
        }

        // With no prefix, type code or suffix the result is the empty string, not null.
        dict.put(IO_ACCESSROLEID_NAME, sb.toString());

        return PIPELET_NEXT;
    }
}
