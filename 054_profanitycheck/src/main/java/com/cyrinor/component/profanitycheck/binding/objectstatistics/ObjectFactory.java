package com.cyrinor.component.profanitycheck.binding.objectstatistics;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface
 * and Java element interface generated in the com.cyrinor.component.profanitycheck.binding.objectstatistics package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation
 * for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cyrinor.component.profanitycheck.binding.objectstatistics
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ObjectstatisticsConfiguration }
     * 
     */
    public ObjectstatisticsConfiguration createObjectstatisticsConfiguration() {
        // JAXB finds this class through @XmlRegistry and calls these methods to build instances
        // while unmarshalling. Each one just returns a new, empty object whose lists and
        // attributes are unset.
        return new ObjectstatisticsConfiguration();
    }

    /**
     * Create an instance of {@link StatisticsGroup }
     * 
     */
    public StatisticsGroup createStatisticsGroup() {
        // The returned group has a null name and no queries until they are filled in.
        return new StatisticsGroup();
    }

    /**
     * Create an instance of {@link StatisticsQuery }
     * 
     */
    public StatisticsQuery createStatisticsQuery() {
        // The returned query has its required queryFileName unset, so it must be set before the
        // query is marshalled.
        return new StatisticsQuery();
    }

    /**
     * Create an instance of {@link QueryParameter }
     * 
     */
    public QueryParameter createQueryParameter() {
        // Returns a new, empty QueryParameter with nothing set.
        return new QueryParameter();
    }

    /**
     * Create an instance of {@link QueryResult }
     * 
     */
    public QueryResult createQueryResult() {
        // The returned result has its required statisticsKey unset.
        return new QueryResult();
    }

}
