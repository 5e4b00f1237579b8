package com.cyrinor.component.auditing.orm.pipelet;

import com.google.inject.Inject;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Builds the query parameter map for an audit item search from optional pipeline inputs and the
 * current application.
 */
public class CreateAuditItemQueryParameters extends Pipelet
{
	public static final String DN_OBJECT_TYPE = "ObjectType";

	/** Filter for date range: start of the creation date range. */
	public static final String  DN_CREATION_DATE_RANGE_START      = "CreationDateRangeStart";
	/** Filter for date range: end of the creation date range. */
	public static final String  DN_CREATION_DATE_RANGE_END        = "CreationDateRangeEnd";

	/** Output dictionary key for query parameters. */
	public static final String DN_AUDIT_ITEM_QUERY_PARAMETERS = "AuditItemQueryParameters";
    
    /** Utility used to retrieve the current application. */
    @Inject
    private CurrentApplicationProvider applicationProvider;
    

	/** 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
	 */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
                    throws PipeletExecutionException
    {
        // The application drives both the configured item types and the application reference
        // filter.
        final Application application = applicationProvider.get();
        
        // get input parameters.
        final String objectType = aPipelineDictionary.getOptional( DN_OBJECT_TYPE ); 
        // Both date bounds are optional; an absent bound leaves its key out of the map, so the
        // query sees no limit on that side.
        final Date creationStartDate = aPipelineDictionary.getOptional(DN_CREATION_DATE_RANGE_START);
        final Date creationEndDate = aPipelineDictionary.getOptional(DN_CREATION_DATE_RANGE_END);
        
        // create query parameters.

        Map< String, Object > queryParameters = new HashMap<>( );
        
        // auditItemTypes.
        final Set< String > auditItemTypes = getAuditItemTypes( application, objectType );
        // The set is never null, so AuditObjectTypes is always present, possibly empty when no
        // object type was given.
        addIfDefined( queryParameters, "AuditObjectTypes", auditItemTypes );
        
        // creation date filters.
        addIfDefined( queryParameters, "CreateDateRangeStart", creationStartDate);        
        // Map keys here differ from the dictionary names (Create vs Creation) and must match the
        // query's parameter names.
        addIfDefined( queryParameters, "CreateDateRangeEnd", creationEndDate);
        
        // pass application references
        addIfDefined( queryParameters, "ApplicationRefs", getApplicationRefs( application ) ); 
        
        // add new parameters to output dictionary. 
        aPipelineDictionary.put( DN_AUDIT_ITEM_QUERY_PARAMETERS, queryParameters);
        
        // return success code.
        return 1;
    }

    
    /**
     * Reads the comma separated audit item types configured under the given object type.
     */
    private Set<String> getAuditItemTypes(Application application, String objectType)
    {
        // No object type means no type filter, given as an empty set rather than null.
        if( (objectType == null) || objectType.isEmpty() )
        {
            return Collections.emptySet();        	
        }

        final Configuration appConfiguration = application.getConfiguration();  
        final Set<String> auditItemTypes = new HashSet<>();
        
        // Read + extract settings.
        final String readAuditItemTypes = appConfiguration.getString( objectType );      
        if( readAuditItemTypes != null )
        {
            // split 
            final Stream<String> stream = Stream.of(readAuditItemTypes.split( "," ));
            // Trimming makes "A, B" give "A" and "B"; an entry left empty after trimming is kept
            // as "".
            stream.forEach( itemType -> { auditItemTypes.add( itemType.trim() ); });
        }
        
        
        return auditItemTypes;
    }

    /**
     * create a single {@link AuditApplicationRef} for the current application
     */
    private Object getApplicationRefs(Application application)
    {
        final ArrayList< AuditApplicationRef > applicationRefs = new ArrayList< AuditApplicationRef >( );
        
        // get application. id and domain name. 
        final AuditApplicationRef applicationRef = new AuditApplicationRef( application.getId(), application.getSite().getDomainName() );
        
        applicationRefs.add( applicationRef );
        
        return applicationRefs;
    }

    /**
     * Adds an object to a map when the key and value are not null.
     */
    static void addIfDefined(Map< String, Object > aQueryParameters, String aKey, Object aValue)
    {
        if ( (aKey != null) && (aValue != null) )
        {
            aQueryParameters.put( aKey, aValue );
        }
    }

}
