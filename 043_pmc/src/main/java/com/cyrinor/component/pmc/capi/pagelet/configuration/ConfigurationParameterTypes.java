package com.cyrinor.component.pmc.capi.pagelet.configuration;

import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;

/**
 * One entry for every supported configuration parameter type. Used by
 * ConfigurationParameterValueMgr to ensure extensibility in most places via an
 * enum but type safety by using an interface outside the implementation and
 * creating different parameters in the same class depending on the type (sort
 * it... you know).
 * 
 */
public interface ConfigurationParameterTypes
{

    /**
     * The qualified name of the type.
     * 
     * @return the qualified name
     */
    String getQualifiedName();

    /**
     * On entry per supported configuration parameter type.
     * 
     * 
     */
    public enum Types implements ConfigurationParameterTypes
    {
        /**
         * Each constant's qualified name must equal a definition's type reference exactly, or
         * valueOf(ConfigurationParameterDefinition) cannot find it.
         */
        ImageReferenceParameter("bc_pmc:types.pagelet2-ImageFileRef"),
        
        TextParameter("bc_pmc:types.pagelet2-Text"),
        
        FileReferenceParameter("bc_pmc:types.pagelet2-FileRef"),
        
        DateParameter("bc_pmc:types.pagelet2-Date"),
        
        BooleanParameter("bc_pmc:types.pagelet2-Boolean"),
        
        ViewContextParameter("bc_pmc:types.pagelet2-ViewContext"),
        
        HTMLParameter("bc_pmc:types.pagelet2-Html"),
        
        UserGroupParameter("bc_pmc:types.pagelet2-UserGroup"),
        
        DropDownBox("bc_pmc:types.pagelet2-DropDownBox"),
        
        CheckBoxGroup("bc_pmc:types.pagelet2-CheckBoxGroup"),
        
        RadioButtonGroup("bc_pmc:types.pagelet2-RadioButtonGroup");

        /**
         * Field qualifiedName.
         */
        private String qualifiedName;

        /**
         * The qualified name is fixed per constant and never changes after construction.
         */
        private Types(String qualifiedName)
        {
            this.qualifiedName = qualifiedName;
        }

        public String getQualifiedName()
        {
            return this.qualifiedName;
        }

        /**
         * Looks up the type whose qualified name matches the type reference of the given definition.
         * 
         * @return the matching type or null if none matches
         */
        public static Types valueOf(ConfigurationParameterDefinition configParamDef)
        {
            // Linear scan over all constants; the first exact, case-sensitive match wins, so
            // qualified names must stay unique.
            for (Types cpt : values())
            {
                // Comparing from the constant side keeps a null type reference from throwing; it
                // simply matches nothing, but a null definition still throws.
                if (cpt.getQualifiedName().equals(configParamDef.getTypeReference()))
                {
                    return cpt;
                }
            }
            // Unknown type references give null rather than an exception, so callers must check
            // the result.
            return null;
        }

    }
}
