/*
 * Turns an iterator of price definition product assignment POs into an iterator of the price
 * definitions they point to. Each next() call reads the assignment's home name and price
 * definition ID, looks up the factory registered under that name in the naming service, builds a
 * key of that factory's key class with the ID as UUID, and loads the object. hasNext() only
 * forwards, so there is one result per assignment.
 */
package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator implementation for iterating over PriceDefinition objects through the PriceDefinitionHomeName and UUID attributes
 * of the given PriceDefinitionProductAssignmentPO instances.
 */
public class PriceDefinitionProductAssignmentIterator implements Iterator
{
    /**
     * Iterator to delegate to.
     */
    private Iterator delegate = null;

 public PriceDefinitionProductAssignmentIterator(Iterator aResultIterator)
 {
     delegate = aResultIterator;
 }
 
 @Override
 public boolean hasNext()
{
	return delegate.hasNext();
	
}

	@Override
	public Object next()
{
     try
     {
         // The delegate must yield only PriceDefinitionProductAssignmentPO objects; any other
         // element type throws ClassCastException here.
         PriceDefinitionProductAssignmentPO assignmentPO = (PriceDefinitionProductAssignmentPO) delegate.next();
         String pdhName = assignmentPO.getPriceDefinitionHomeName();
         if (pdhName == null)
         {
             throw new NoSuchElementException("Couldn't retrieve PO factory name of price definition target.");
         }
         Factory factory = NamingMgr.getInstance().lookupFactory(pdhName);
         if (factory == null)
         {
             throw new NoSuchElementException("Couldn't find factory '" + pdhName + "' at naming service.");
         }
         // The key class comes from the looked-up factory, so the key matches whatever PO type the
         // home name names.
         Class pkClass = factory.getClassDescription().getPrimaryKeyClass();
         // Reflective creation needs a public no-arg constructor on the key class, as
         // PriceDefinitionProductAssignmentPOKey provides.
         PersistentObjectPOKey poKey = (PersistentObjectPOKey) pkClass.newInstance();
         poKey.setUUID(assignmentPO.getPriceDefinitionID());
         return factory.findByPrimaryKeyObject(poKey);
     }
     catch (SystemException se)
     {
         // Checked failures become NoSuchElementException because Iterator.next cannot declare
         // them; the original exception is not kept as cause.
         throw new NoSuchElementException("Error accessing PO bean instances.");
     }
     catch (InstantiationException ie)
     {
         throw new NoSuchElementException("Error intantiating PO key class.");
     }
     catch (IllegalAccessException ia)
     {
         throw new NoSuchElementException("Error intantiating PO key class.");
     }
     catch (FinderException fe)
     {
         throw new NoSuchElementException("Error finding associated price definition object.");
     }
 }
 
 @Override
 public void remove() {}
 
}
