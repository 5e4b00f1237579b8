/* Stand-in of the host ORM engine: one in-memory persistence manager and one factory a persistent class.
   The persistent classes and their relations come from the ORM schema resources (orm/*.properties) of the
   host stand-in and of the parts in the build:
     classes = <PO class>, ...                    registered in this order; the factory is <PO class>Factory
     <PO class>.<relation> = <target PO class> <local attribute> <target attribute> [cascade]
     table.<table name> = <PO class>              the SQL table of a class, for plain SQL joins
     <PO class>.types = <attribute>:<Java type>, ...  the types of attributes that are not strings, for
                                                  the values that a database table loads (SQLLoaderDataFile)
     <PO class>.columns = <column>:<attribute>, ...  the SQL columns named otherwise than their attributes
     <PO class>.table = <table name>              the table of the class as the host's schema names it
   A relation marked cascade holds dependent objects: removing an object removes them too. */
package com.cyrinor.beehive.orm.capi.engine;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.DescriptionManager;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.mapping.MappingManager;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ORMEngine
{
    private final PersistenceManager persistenceManager = new PersistenceManager(this);
    private final Map<String, ORMObjectFactory> factories = new LinkedHashMap<>();
    private final Map<String, String> tables = new LinkedHashMap<>();
    private final TransactionManager transactionManager = new TransactionManager();
    private final JDBCManager jdbcManager = new JDBCManager(this);
    private final DescriptionManager descriptionManager = this::describe;
    private final List<java.util.function.Consumer<com.cyrinor.beehive.orm.capi.common.ORMObject>> changeObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public PersistenceManager getPersistenceManager()
    {
        return persistenceManager;
    }

    public TransactionManager getTransactionManager()
    {
        return transactionManager;
    }

    public JDBCManager getJDBCManager()
    {
        return jdbcManager;
    }

    public MappingManager getMappingManager()
    {
        return new MappingManager(this);
    }

    /** The factory of the persistent class of that name; a name without a package (as audit payloads name their
        data types) denotes the class of that simple name. */
    public ORMObjectFactory getFactory(String persistentClassName)
    {
        ORMObjectFactory factory = factories.get(persistentClassName);
        return factory != null || persistentClassName.contains(".") ? factory : factories.entrySet().stream()
                        .filter(e -> e.getKey().endsWith("." + persistentClassName)).map(Map.Entry::getValue)
                        .findFirst().orElse(null);
    }

    public ORMObjectFactory getFactory(Class<?> persistentClass)
    {
        return getFactory(persistentClass.getName());
    }

    /** The factory of the class whose SQL table has that name (but for case), or null. */
    public ORMObjectFactory getFactoryByTable(String table)
    {
        String className = tables.get(table.toLowerCase());
        return className == null ? null : getFactory(className);
    }

    public DescriptionManager getDescriptionManager()
    {
        return descriptionManager;
    }

    private ClassDescription describe(String className)
    {
        ORMObjectFactory factory = getFactory(className);
        return factory == null ? null : factory.getClassDescription();
    }

    public Collection<ORMObjectFactory> getFactories()
    {
        return factories.values();
    }

    /** Observes every object that is created, changed or removed (the host's object caches do). */
    public void addChangeObserver(java.util.function.Consumer<com.cyrinor.beehive.orm.capi.common.ORMObject> observer)
    {
        changeObservers.add(observer);
    }

    public void objectChanged(com.cyrinor.beehive.orm.capi.common.ORMObject object)
    {
        changeObservers.forEach(o -> o.accept(object));
    }

    /** Registers the classes of one schema resource and describes their relations. */
    public List<ORMObjectFactory> register(Properties schema)
    {
        List<ORMObjectFactory> registered = new ArrayList<>();
        for (String name : schema.stringPropertyNames())
        {
            if (name.startsWith("table."))
            {
                tables.put(name.substring("table.".length()).toLowerCase(), schema.getProperty(name).trim());
            }
        }
        for (String className : schema.getProperty("classes", "").split("[,\\s]+"))
        {
            if (className.isEmpty())
            {
                continue;
            }
            ClassDescription description = new ClassDescription(className);
            String prefix = className + ".";
            for (String name : schema.stringPropertyNames())
            {
                if (name.equals(prefix + "types"))
                {
                    for (String type : schema.getProperty(name).trim().split("[,\\s]+"))
                    {
                        String[] nameAndType = type.split(":");
                        try
                        {
                            description.setAttributeType(nameAndType[0], Class.forName(nameAndType[1]));
                        }
                        catch(ClassNotFoundException e)
                        {
                            throw new IllegalArgumentException("No type " + type + " in " + name, e);
                        }
                    }
                    continue;
                }
                if (name.equals(prefix + "table"))
                {
                    description.setTableName(schema.getProperty(name).trim());
                    tables.put(description.getTableName().toLowerCase(), className);
                    continue;
                }
                if (name.equals(prefix + "columns"))
                {
                    for (String column : schema.getProperty(name).trim().split("[,\\s]+"))
                    {
                        description.setColumn(column.split(":")[0], column.split(":")[1]);
                    }
                }
                else if (name.startsWith(prefix) && name.indexOf('.', prefix.length()) < 0)
                {
                    String[] target = schema.getProperty(name).trim().split("\\s+");
                    if (target.length != 3 && !(target.length == 4 && target[3].equals("cascade")))
                    {
                        throw new IllegalArgumentException("Relation " + name + " needs: target class, local attribute, target attribute [cascade]");
                    }
                    RelationDescription relation = description.getRelationDescription(name.substring(prefix.length()));
                    relation.define(target[0], target[1], target[2]);
                    relation.setCascade(target.length == 4);
                }
            }
            try
            {
                ORMObjectFactory factory = (ORMObjectFactory)Class.forName(className + "Factory")
                                .getConstructor(ORMEngine.class, ClassDescription.class).newInstance(this, description);
                factories.put(className, factory);
                registered.add(factory);
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot register the factory of " + className, e);
            }
        }
        return registered;
    }

}
