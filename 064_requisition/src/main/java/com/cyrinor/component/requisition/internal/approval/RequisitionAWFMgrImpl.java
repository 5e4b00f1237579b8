/*
 * Stores and edits requisition approval workflows: definitions owned by a persistent object,
 * sequences inside a definition that each carry a minimum price, and numbered steps inside a
 * sequence, plus assignments that mark which definition is active for an object and type. The
 * class holds no fields; every method looks up its persistent-object factory or manager through
 * NamingMgr on each call. Copying walks definition, then sequences, then steps, and builds each
 * child through the matching create method so it is attached to its new parent. Sequence matching
 * and sorting compare minimum prices through isGreaterThan. Steps that share a step number form
 * one group, and moveStep renumbers these groups.
 */
package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class RequisitionAWFMgrImpl implements RequisitionAWFMgr
{
	
	/**
	 * The ID must be unused within the owner's domain, checked through getAWFDefinitionByID
	 * returning null; the new definition starts with the undefined type and is then attached to
	 * the owner.
	 */
	public RequisitionAWFDefinition createAWFDefinition(String id, PersistentObject owner) throws CreateException
	{
		if(getAWFDefinitionByID(owner.getDomain(),id)!=null)
			throw new CreateException("A RequisitionAWFDefinition with ID='"+id+"' in domain '"+owner.getUUID()+"already exists." );
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		RequisitionAWFDefinitionPO r = factory.create(owner.getDomain(),id,RequisitionAWFConstants.DEFINITIONTYPE_UNDEFINED);
		r.setOwner(owner);
		return r;
	}
	
	/**
	 * The copy gets a fresh ID from createCopyID and the same owner, type and attribute values,
	 * and then each sequence is copied together with its steps.
	 */
	public RequisitionAWFDefinition copyAWFDefinition(RequisitionAWFDefinition awfDefinition) throws CreateException
	{
		String id = createCopyID(awfDefinition.getDomain(),awfDefinition.getID());
		RequisitionAWFDefinition def = createAWFDefinition(id,awfDefinition.getOwner());
		def.setType(awfDefinition.getType());
		copyAttributeValues(def,awfDefinition);
		Iterator seq = awfDefinition.createSequencesIterator();
		while(seq.hasNext())
		{
			RequisitionAWFSequence o = (RequisitionAWFSequence)seq.next();
			copyAWFSequence(def,o);
		}
		return(def);
	}
	
	/**
	 * Prefixes a counter until the ID is free, one lookup per attempt: copying "Std" tries
	 * "1-Std", then "2-Std" if that is taken, and copying "1-Std" gives "1-1-Std".
	 */
	protected String createCopyID(Domain domain, String orgID)
	{
		long x = 1;
		String newID;
		do
		{
			newID="" + x + "-" + orgID;
			x++;
		}while(getAWFDefinitionByID(domain,newID)!=null);
		return(newID);
	}
	
	/**
	 * Built through createAWFSequence so the copy is registered with the new definition before its
	 * minimum price, attributes and steps are set.
	 */
	protected void copyAWFSequence(RequisitionAWFDefinition awfDefinition, RequisitionAWFSequence org)
		throws CreateException
	{
		RequisitionAWFSequence	seq = createAWFSequence(awfDefinition);
		seq.setMinimumPrice(org.getMinimumPrice());
		copyAttributeValues(seq,org);
		Iterator steps = org.createStepsIterator();
		while(steps.hasNext())
		{
			RequisitionAWFStep o = (RequisitionAWFStep)steps.next();
			copyAWFStep(seq,o);
		}
	}
	
	/**
	 * createAWFStep gives the copy the next free number, but setStep then overwrites it with the
	 * source's number, so steps sharing a number stay grouped. A role or relative-role step whose
	 * referenced object comes back null has its stored fields copied directly instead; for any
	 * other type code only the number, aspect and attributes are carried over.
	 */
	protected void copyAWFStep(RequisitionAWFSequence awfSeq, RequisitionAWFStep org) throws CreateException
	{
		RequisitionAWFStep step = createAWFStep(awfSeq);
		step.setStep(org.getStep());
		step.setAspect(org.getAspect());
		if(org.getTypeCode()==RequisitionAWFConstants.STEPTYPE_USER)
		{
			step.setUser(org.getUser());
		}
		else if(org.getTypeCode()==RequisitionAWFConstants.STEPTYPE_ROLE)
		{
			if(org.getRole()!=null)
				step.setRole(org.getRole());
			else if(org instanceof RequisitionAWFStepPO)
				copyAWFStepAttributeWise((RequisitionAWFStepPO)step,(RequisitionAWFStepPO)org);
		}
		else if(org.getTypeCode()==RequisitionAWFConstants.STEPTYPE_RELATIVEROLE)
		{
			if(org.getRelativeRole()!=null)
				step.setRelative(org.getRelativeRole(),org.getRelativePath());
			else if(org instanceof RequisitionAWFStepPO)
				copyAWFStepAttributeWise((RequisitionAWFStepPO)step,(RequisitionAWFStepPO)org);
		}
		copyAttributeValues(step,org);
	}
	
	/**
	 * Each attribute value of the source is put on the destination in iteration order.
	 */
	protected void copyAttributeValues(ExtensibleObject dest, ExtensibleObject src) throws CreateException
	{
		Iterator values = src.createAttributeValuesIterator();
		while(values.hasNext())
		{
			AttributeValue v = (AttributeValue)values.next();
			dest.putAttributeValue(v);
		}
	}
	
	/**
	 * Writes the stored type code, user, user group, group domain and relative path fields
	 * straight across, so a step whose role cannot be resolved still keeps its stored references.
	 */
	protected void copyAWFStepAttributeWise(RequisitionAWFStepPO dest, RequisitionAWFStepPO src)
	{
		dest.setTypeCode(src.getTypeCode());
		dest.setUserID(src.getUserID());
		dest.setUserGroupID(src.getUserGroupID());
		dest.setUserGroupDomainID(src.getUserGroupDomainID());
		dest.setRelativePathExpr(src.getRelativePathExpr());
	}
	
	/**
	 * Loads every definition of the owner into one collection and passes its size to the paging
	 * manager.
	 */
	public PageableIterator getAWFDefinitions(PersistentObject owner)
	{
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		PagingMgr pmgr = (PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr");
		Collection c = factory.getObjectsByOwnerID(owner.getUUID());
		return(pmgr.createPageable(c.iterator(),c.size()));
	}
	
	/**
	 * Same as the owner-only variant, but the query also filters on the type column, passed as a
	 * boxed Integer parameter.
	 */
	public PageableIterator getAWFDefinitions(PersistentObject owner, int type)
	{
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		PagingMgr pmgr = (PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr");
		Collection c = factory.getObjectsBySQLWhere("OWNERID=? AND TYPE=?",
			new Object[]{owner.getUUID(),new Integer(type)});
		return(pmgr.createPageable(c.iterator(),c.size()));
	}
	
	/**
	 * Returns the first match or null; createAWFDefinition and createCopyID treat null as meaning
	 * the ID is free in that domain.
	 */
	public RequisitionAWFDefinition getAWFDefinitionByID(Domain domain, String id)
	{
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		String condition="DOMAINID=? and ID=?";
		String params[]={domain.getUUID(),id};
		Iterator it = factory.getObjectsBySQLWhere(condition,params).iterator();
		if(!it.hasNext())
			return(null);
		return((RequisitionAWFDefinitionPO)it.next());
	}

	public RequisitionAWFDefinition getAWFDefinitionByUUID(String uuid)
	{
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		return(factory.getObjectByPrimaryKey(new RequisitionAWFDefinitionPOKey(uuid)));
	}
	
	/**
	 * The sequence is created in the definition's domain and added to its sequences, with no
	 * minimum price set here.
	 */
	public RequisitionAWFSequence createAWFSequence(RequisitionAWFDefinition awfDefinition) throws CreateException
	{
		RequisitionAWFSequencePOFactory factory=(RequisitionAWFSequencePOFactory)
						NamingMgr.getInstance().lookupFactory(RequisitionAWFSequencePO.class);
		RequisitionAWFSequencePO r=factory.create(awfDefinition.getDomain());
		awfDefinition.addToSequences(r);
		return(r);
	}

	public RequisitionAWFSequence getAWFSequenceByUUID(String uuid)
	{
		RequisitionAWFSequencePOFactory factory=(RequisitionAWFSequencePOFactory)
							NamingMgr.getInstance().lookupFactory(RequisitionAWFSequencePO.class);
		return(factory.getObjectByPrimaryKey(new RequisitionAWFSequencePOKey(uuid)));
	}
	
	/**
	 * Picks the sequence with the highest minimum price not above the value: a candidate must beat
	 * the best so far (any price beats the initial null) and satisfy value >= minimum. With minima
	 * 0, 100 and 500 and a value of 300, 0 is taken, then 100, and 500 fails, giving 100. Equal
	 * minima do not replace the earlier one, and null is returned when every minimum is above the
	 * value.
	 */
	public RequisitionAWFSequence getMatchingAWFTriggerSequence(RequisitionAWFDefinition awfDefinition, Money value)
	{
		RequisitionAWFSequence foundseq=null;
		Money foundmoney = null;

		Iterator sequences = awfDefinition.createSequencesIterator();
		while(sequences.hasNext())
		{
			RequisitionAWFSequence seq = (RequisitionAWFSequence)sequences.next();
			if(isGreaterThan(seq.getMinimumPrice(),foundmoney) &&
				(isGreaterThan(value,seq.getMinimumPrice()) || !isGreaterThan(seq.getMinimumPrice(),value)))
			{
				foundseq = seq; 
				foundmoney = seq.getMinimumPrice();
			}
		}
		return(foundseq);
	}

	/**
	 * Picks the sequence with the lowest minimum price that is at least the value. With minima
	 * 500, 100 and 0 and a value of 100, 500 is taken, 100 replaces it because 500 > 100, and 0
	 * fails because 100 > 0, giving 100. A null minimum never qualifies, because
	 * isGreaterThan(value, null) is true.
	 */
	public RequisitionAWFSequence getMatchingAWFThresholdSequence(RequisitionAWFDefinition awfDefinition, Money value)
	{
		RequisitionAWFSequence foundseq=null;
		Money foundmoney = Money.NOT_AVAILABLE;

		Iterator sequences = awfDefinition.createSequencesIterator();
		while(sequences.hasNext())
		{
			RequisitionAWFSequence seq = (RequisitionAWFSequence)sequences.next();
			if((!foundmoney.isAvailable() || isGreaterThan(foundmoney,seq.getMinimumPrice())) && !isGreaterThan(value,seq.getMinimumPrice()))
			{
				foundseq = seq; 
				foundmoney = seq.getMinimumPrice();
			}
		}
		return(foundseq);
	}

	/**
	 * Plain cost matching uses the trigger rule, the highest minimum not above the costs.
	 */
	public RequisitionAWFSequence getMatchingAWFSequence(RequisitionAWFDefinition awfDefinition, Money costs)
	{
		return(getMatchingAWFTriggerSequence(awfDefinition,costs));
	}
	
	/**
	 * A null b makes the result true whatever a is, and a null a counts as zero in b's currency.
	 * When the low-precision calculator rejects mixed currencies, a warning is logged and the bare
	 * amounts are compared, so 5 in one currency counts as greater than 3 in another.
	 */
	private boolean isGreaterThan(Money a, Money b)
	{
		if(b==null)
			return(true);
		if(a==null)
			a=Money.getZeroMoney(b.getCurrencyMnemonic());
		MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();
		try
		{
			return(calc.isGreaterThan(a,b));
		}
		catch(CurrencyException ex)
		{
			Logger.log(LogScope.WARN,"requisition",this,"requisition.CompareDifferentCurrencies",
				a.getCurrencyMnemonic(),b.getCurrencyMnemonic());
			return(1==a.getValue().compareTo(b.getValue()));
		}
	}

	/**
	 * Loads the sequences by definition UUID from the factory rather than from the definition's
	 * iterator, then sorts them by ascending minimum price with null read as zero in the other
	 * price's currency. The sort is stable, so equal prices keep their loaded order.
	 */
	public Iterator getSortedAWFSequences(RequisitionAWFDefinition awfDefinition)
	{
		RequisitionAWFSequencePOFactory factory=(RequisitionAWFSequencePOFactory)
							NamingMgr.getInstance().lookupFactory(RequisitionAWFSequencePO.class);
		Collection c = factory.getObjectsByDefinitionID(awfDefinition.getUUID());
		ArrayList list = new ArrayList(c);
		Collections.sort(list,new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				Money a = ((RequisitionAWFSequencePO)o1).getMinimumPrice();
				Money b = ((RequisitionAWFSequencePO)o2).getMinimumPrice();
				if(a==null && b==null)
					return(0);
				if(a==null)
					a=Money.getZeroMoney(b.getCurrencyMnemonic());
				if(b==null)
					b=Money.getZeroMoney(a.getCurrencyMnemonic());
				if(a.isEqual(b))
					return(0);
				return(isGreaterThan(a,b)?+1:-1);
			}
		});
		return(list.iterator());
	}
	
	/**
	 * The new number is one above the highest existing number, 0 for an empty sequence: numbers 0,
	 * 1, 1 and 3 give 4. The step starts with no type.
	 */
	public RequisitionAWFStep createAWFStep(RequisitionAWFSequence awfSequence) throws CreateException
	{
		int laststep = -1;
		Iterator i = awfSequence.createStepsIterator();
		while(i.hasNext())
		{
			RequisitionAWFStepPO s = (RequisitionAWFStepPO)i.next();
			if(laststep<s.getStep())
				laststep = s.getStep();
		}
		
		RequisitionAWFStepPOFactory factory=(RequisitionAWFStepPOFactory)
								NamingMgr.getInstance().lookupFactory(RequisitionAWFStepPO.class);
		RequisitionAWFStepPO r=factory.create(awfSequence.getDomain(),laststep+1,RequisitionAWFConstants.STEPTYPE_NONE);
		awfSequence.addToSteps(r);
		return(r);
	}
	
	public RequisitionAWFStep getAWFStepByUUID(String uuid)
	{
		RequisitionAWFStepPOFactory factory=(RequisitionAWFStepPOFactory)
								NamingMgr.getInstance().lookupFactory(RequisitionAWFStepPO.class);
		return(factory.getObjectByPrimaryKey(new RequisitionAWFStepPOKey(uuid)));
	}

	/**
	 * Sorts by ascending step number; the stable sort keeps steps with equal numbers adjacent and
	 * in loaded order.
	 */
	public Iterator getSortedAWFSteps(RequisitionAWFSequence awfSequence)
	{
		RequisitionAWFStepPOFactory factory=(RequisitionAWFStepPOFactory)
							NamingMgr.getInstance().lookupFactory(RequisitionAWFStepPO.class);
		Collection c = factory.getObjectsBySequenceID(awfSequence.getUUID());
		ArrayList list = new ArrayList(c);
		Collections.sort(list,new Comparator() {
			public int compare(Object a, Object b)
			{
				return(((RequisitionAWFStepPO)a).getStep()-((RequisitionAWFStepPO)b).getStep());
			}
		});
		return(list.iterator());
	}

	/**
	 * Moves the group that holds the step by the given number of group positions, clamped to the
	 * ends, and renumbers all groups from 0 upward, which also closes any gaps. The step must
	 * appear in its sequence's sorted steps; otherwise oldpos stays -1 and steps.get(-1) throws.
	 */
	public void moveStep(RequisitionAWFStep awfStep, int positions)
	{
		if(positions ==0)
			return;
		
		if(!(awfStep instanceof RequisitionAWFStepPO))
			throw new IllegalArgumentException("An instance of "+RequisitionAWFStepPO.class.getName()+" expected.");
		
		int oldpos = -1;
		int newpos = -1;
		RequisitionAWFSequence awfSequence = ((RequisitionAWFStepPO)awfStep).getSequencePO();
		Vector steps = new Vector();
		Vector sub = null;
		int lastStepNumber = -1;
		Iterator i = getSortedAWFSteps(awfSequence);
		int t = -1;
		while(i.hasNext())
		{
			RequisitionAWFStep step = (RequisitionAWFStep)i.next();
			// Consecutive steps with equal numbers go into one inner Vector, and oldpos records
			// the index of the group holding the moved step.
			if(sub==null || lastStepNumber!=step.getStep())
			{
				lastStepNumber = step.getStep();
				sub = new Vector();
				steps.addElement(sub);
				t++;
			}
			sub.addElement(step);
			if(awfStep.getUUID().equals(step.getUUID()))
				oldpos = t;
		}
		
		// If the step shares its group, it is pulled out into its own group placed just before its
		// former partners. With groups [A], [B, C] and [D], moving C gives [A], [C], [B], [D].
		sub = (Vector)steps.get(oldpos);
		if(sub.size()>1)
		{
			for(int t1=0;t1<sub.size();t1++)
			{
				RequisitionAWFStep step = (RequisitionAWFStep)sub.get(t1);
				if(awfStep.getUUID().equals(step.getUUID()))
				{
					sub.remove(t1);
					break;
				}
			}
			Vector subx = new Vector(1);
			subx.addElement(awfStep);
			steps.insertElementAt(subx,oldpos);
			// Detaching already puts the step ahead of its partners, so that counts as one upward
			// move: moving C by -1 leaves it at index 1, after A and before B.
			if(positions<0)
				positions++;
		}

		// The target index is kept within the group list, so a large positive move puts the group
		// last.
		newpos = oldpos + positions;
		if(newpos<0)
			newpos=0;
		else if(newpos>= steps.size())
			newpos = steps.size()-1;
		
		// For each target index t1, r is the group that should land there, and every step in that
		// group gets number t1. The effect is to take out the group at oldpos and insert it at
		// newpos: moving A in [A], [B], [C], [D] by +2 gives B=0, C=1, A=2, D=3.
		for(int t1 = 0; t1<steps.size(); t1++)
		{
			int r = t1;
			// Indexes below both oldpos and newpos keep their group; between the two indexes
			// groups shift by one toward oldpos, and newpos receives the moved group.
			if(t1>=oldpos || t1>=newpos)
			{
				if(t1==oldpos && t1 < newpos)
					r++;
				else if(t1 > oldpos && t1< newpos)
					r++;
				else if(t1<oldpos && t1==newpos)
					r=oldpos;
				else if(t1==oldpos && t1==newpos)
					r=oldpos;
				else if(t1>oldpos && t1==newpos)
					r=oldpos;
				else if(t1<oldpos && t1>newpos)
					r--;
				else if(t1==oldpos && t1>newpos)
					r--;
			}
			
			sub = (Vector)steps.get(r);
			for(int s=0; s<sub.size(); s++)
			{
				RequisitionAWFStep step = (RequisitionAWFStep)sub.get(s);
				step.setStep(t1);
			}
		}
	}

	/**
	 * Assignments that point at the definition are removed before the definition itself.
	 */
	public void removeAWFDefinition(RequisitionAWFDefinition awfDefinition)
	{
		if(!(awfDefinition instanceof ORMObject))
			throw new IllegalArgumentException("An instance of "+ORMObject.class.getName()+" expected.");
		
		// remove related assignments:
		removeActiveAWFDefinitionAssignments(awfDefinition);
		
		((ORMObject)awfDefinition).remove();
	}
	
	/**
	 * Goes through removeAWFDefinition for each definition, so their assignments are removed as
	 * well.
	 */
	public void removeAWFDefinitions(PersistentObject owner)
	{
		RequisitionAWFDefinitionPOFactory factory=(RequisitionAWFDefinitionPOFactory)
				NamingMgr.getInstance().lookupFactory(RequisitionAWFDefinitionPO.class);
		Iterator iter = factory.getObjectsByOwnerID(owner.getUUID()).iterator();
		while(iter.hasNext())
		{
			RequisitionAWFDefinition def = (RequisitionAWFDefinition)iter.next();
			removeAWFDefinition(def);
		}
	}
	
	/**
	 * Only ORM-backed sequences can be removed; any other implementation is rejected.
	 */
	public void removeAWFSequence(RequisitionAWFSequence awfSequence)
	{
		if(!(awfSequence instanceof ORMObject))
			throw new IllegalArgumentException("An instance of "+ORMObject.class.getName()+" expected.");
		
		((ORMObject)awfSequence).remove();
	}
	
	/**
	 * Only ORM-backed steps can be removed; remaining steps keep their numbers.
	 */
	public void removeAWFStep(RequisitionAWFStep awfStep)
	{
		if(!(awfStep instanceof ORMObject))
			throw new IllegalArgumentException("An instance of "+ORMObject.class.getName()+" expected.");
		
		((ORMObject)awfStep).remove();
	}

	/**
	 * Uses the undefined type as the assignment slot.
	 */
	public void setActiveAWFDefinition(PersistentObject object, RequisitionAWFDefinition awfDefinition)
		throws CreateException
	{
		setActiveAWFDefinition(object,awfDefinition,RequisitionAWFConstants.DEFINITIONTYPE_UNDEFINED);
	}
	
	/**
	 * The assignment key is the object's UUID plus the type, so there is at most one per slot: an
	 * existing one is repointed, otherwise a new one is created that also records the object's
	 * factory name.
	 */
	public void setActiveAWFDefinition(PersistentObject object, RequisitionAWFDefinition awfDefinition,int type) throws CreateException
	{
		ActiveReqAWFDefAssignmentPO assign = getActiveReqAWFDefAssignmentPO(object,type);
		if(assign!=null)
		{
			assign.setAwfDefinitionUUID(awfDefinition.getUUID());
			return;
		}
		ActiveReqAWFDefAssignmentPOFactory factory=(ActiveReqAWFDefAssignmentPOFactory)
					NamingMgr.getInstance().lookupFactory(ActiveReqAWFDefAssignmentPO.class);
		assign = factory.create(object.getUUID(),type,awfDefinition.getUUID());
		assign.setObjectHome(object.getFactoryName());
	}
	
	public RequisitionAWFDefinition getActiveAWFDefinition(PersistentObject object)
	{
		return(getActiveAWFDefinition(object,RequisitionAWFConstants.DEFINITIONTYPE_UNDEFINED));
	}
	
	/**
	 * Returns null when the object has no assignment for this type.
	 */
	public RequisitionAWFDefinition getActiveAWFDefinition(PersistentObject object,int type)
	{
		ActiveReqAWFDefAssignmentPO assign = getActiveReqAWFDefAssignmentPO(object,type);
		if(assign!=null)
			return(assign.getAwfDefinition());
		return(null);
	}
	
	public void removeActiveAWFDefinitionAssignment(PersistentObject object)
	{
		removeActiveAWFDefinitionAssignment(object,RequisitionAWFConstants.DEFINITIONTYPE_UNDEFINED);
	}
	
	/**
	 * Does nothing when no assignment exists for the object and type.
	 */
	public void removeActiveAWFDefinitionAssignment(PersistentObject object, int type)
	{
		ActiveReqAWFDefAssignmentPO assign = getActiveReqAWFDefAssignmentPO(object,type);
		if(assign!=null)
			assign.remove();
	}

	/**
	 * Removes every assignment that references the definition, across all objects and types.
	 */
	public void removeActiveAWFDefinitionAssignments(RequisitionAWFDefinition awfDefinition)
	{
		ActiveReqAWFDefAssignmentPOFactory factory=(ActiveReqAWFDefAssignmentPOFactory)
					NamingMgr.getInstance().lookupFactory(ActiveReqAWFDefAssignmentPO.class);
		Iterator iter = factory.getObjectsByAwfDefinitionUUID(awfDefinition.getUUID()).iterator();
		while(iter.hasNext())
		{
			ActiveReqAWFDefAssignmentPO assign = (ActiveReqAWFDefAssignmentPO)iter.next();
			assign.remove();
		}
	}
	
	/**
	 * Direct primary-key lookup on the object's UUID and the type.
	 */
	protected ActiveReqAWFDefAssignmentPO getActiveReqAWFDefAssignmentPO(PersistentObject object, int type)
	{
		ActiveReqAWFDefAssignmentPOFactory factory=(ActiveReqAWFDefAssignmentPOFactory)
					NamingMgr.getInstance().lookupFactory(ActiveReqAWFDefAssignmentPO.class);
		return(factory.getObjectByPrimaryKey(new ActiveReqAWFDefAssignmentPOKey(object.getUUID(),type)));
	}
}
