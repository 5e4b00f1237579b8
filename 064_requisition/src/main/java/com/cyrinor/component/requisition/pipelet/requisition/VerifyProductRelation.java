package com.cyrinor.component.requisition.pipelet.requisition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.organization.capi.Organization;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This Pipelet verifies if the product is within the supplier relations of the
 * related organizations. The configuration parameter 'AttributeNameSupplierID'
 * determines which property at the product keeps the supplier's domain name.
 * The configuration parameter 'SkipSupplierIDCheck' accepts every existing
 * product.
 * 
 */
public class VerifyProductRelation extends Pipelet
{
	/**
	 * @METAinfo The name 'ProductRefID' of the pipeline dictionary entry of
	 *           type String that keeps the ProductRefID to check the Relation
	 *           for.<BR>
	 */
	public static final String IO_PRODUCTREFID_NAME = "ProductRefID";

	/**
	 * @METAinfo The name 'ProductRefIDs' of the pipeline dictionary entry of
	 *           type String[] that keeps all ProductRefIDs to check the
	 *           AccessRelation for.<BR>
	 */
	public static final String IO_PRODUCTREFIDS_NAME = "ProductRefIDs";

	/**
	 * @METAinfo The name 'ProductRef' of the pipeline dictionary entry of type
	 *           ProductRef that keeps the ProductRef to check the Relation for.<BR>
	 */
	public static final String IO_PRODUCTREF_NAME = "ProductRef";

	/**
	 * @METAinfo The name 'ProductRefs' of the pipeline dictionary entry of type
	 *           Iterator[ProductRef] that keeps all ProductRefes to check the
	 *           Relation for.<BR>
	 */
	public static final String IO_PRODUCTREFS_NAME = "ProductRefs";

	/**
	 * @METAinfo The name 'RelatedOrganizations' of the pipeline dictionary
	 *           entry of type Iterator[Organization] that keeps all related
	 *           organisations (suppliers) of the current buyer organisation.<BR>
	 */
	public static final String IO_RELATEDORGANIZATIONS_NAME = "RelatedOrganizations";

	/**
	 * @METAinfo The name 'InvalidProductRefs' of the pipeline dictionary entry
	 *           of type Iterator[ProductRefs] which are not within the
	 *           supplier relations of the current user.<BR>
	 */
	public static final String IO_INVALIDPRODUCTREFS_NAME = "InvalidProductRefs";

	/**
	 * @METAinfo The name 'ValidProductRefs' of the pipeline dictionary entry of
	 *           type Iterator[ProductRef] that contains all ProductRes within
	 *           the supplier relations of the current appointed buyer user.<BR>
	 */
	public static final String IO_VALIDPRODUCTREFS_NAME = "ValidProductRefs";

	// config parameters
	private String cfg_attributeNameSupplierID;
	/**
	 * When true, any product that resolves counts as valid, and the supplier attribute is not
	 * read.
	 */
	private boolean cfg_skipSupplierIDCheck;
	// managers
	private ProductMgr productMgr;

	/**
	 * Initialize the Pipelet: Get configuration parameters.
	 * 
	 * @exception PipelineInitializationException
	 *                in case the pipelet cannot be initialized
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		// May be null if not configured; it is then passed as-is to product.getString in
		// checkRelation.
		this.cfg_attributeNameSupplierID = (String) getConfiguration().get("AttributeNameSupplierID");

		// An absent flag means the check is on; any value other than "true" (case-insensitive)
		// also turns it off.
		if (getConfiguration().get("SkipSupplierIDCheck") != null)
			cfg_skipSupplierIDCheck = (Boolean.valueOf((String) getConfiguration().get("SkipSupplierIDCheck")))
							.booleanValue();
		else
			cfg_skipSupplierIDCheck = false;

		// Looked up once per pipelet instance and shared by all executions.
		this.productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
	}

	/**
	 * Executes this Pipelet: It checks if a product is related to the logged in
	 * user.
	 * 
	 * @param pdict
	 *            a pipelet dictionary instance that provides the I/O and
	 *            temporary storage.
	 * @return Status code that indicates the status after execution of the
	 *         pipelet
	 * 
	 * @exception SystemException
	 *                in case an internal error occurs.
	 */
	public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException

	{
		String productRefID;
		String[] productRefIDs;
		ProductRef productRef;
		Iterator productRefs;
		Iterator relations;
		Vector validProducts = new Vector();
		Vector invalidProducts = new Vector();
		// Used as a set: keys are supplier domain names, values are always the empty string so
		// that get() is non-null for members.
		HashMap supplierRelationIDs = new HashMap();
		Organization organization;

		// constraints
		productRefID = (String) pdict.get(IO_PRODUCTREFID_NAME);
		productRefIDs = (String[]) pdict.getFormValues(IO_PRODUCTREFIDS_NAME);
		productRef = (ProductRef) pdict.get(IO_PRODUCTREF_NAME);
		productRefs = (Iterator) pdict.get(IO_PRODUCTREFS_NAME);
		// Mandatory in practice: a missing entry makes the loop below throw, although the other
		// inputs are optional.
		relations = (Iterator) pdict.get(IO_RELATEDORGANIZATIONS_NAME);

		while (relations.hasNext())
		{
			organization = (Organization) relations.next();
			// Two organizations in the same domain collapse into one key; this does not matter for
			// membership.
			supplierRelationIDs.put(organization.getDomain().getDomainName(), "");
		}

		// All four inputs are checked if present and their results are appended to the same two
		// lists, so the same product given twice appears twice.
		if (productRefID != null)
			checkRelation(productRefID, supplierRelationIDs, validProducts, invalidProducts);

		// Read via getFormValues so a multi-valued form field arrives as an array; an empty array
		// adds nothing.
		if ((productRefIDs != null) && (productRefIDs.length > 0))
			checkRelations(productRefIDs, supplierRelationIDs, validProducts, invalidProducts);

		if (productRef != null)
			checkRelation(productRef, supplierRelationIDs, validProducts, invalidProducts);

		if (productRefs != null)
			checkRelations(productRefs, supplierRelationIDs, validProducts, invalidProducts);

		// Both outputs are always set, possibly as empty iterators, even when no input product was
		// given.
		pdict.put(IO_VALIDPRODUCTREFS_NAME, validProducts.iterator());
		pdict.put(IO_INVALIDPRODUCTREFS_NAME, invalidProducts.iterator());

		return PIPELET_NEXT;
	}

	/**
	 * Checks if the given product is related to the logged in user.
	 * 
	 * @param pRefString
	 *            ProductRef as String
	 * @param supplierRelationIDs
	 *            the IDs if the organizations the current logged in user is
	 *            related to
	 * @param validProducts
	 *            collects the related products
	 * @param invalidProducts
	 *            collects the unrelated or unknown products
	 * @throws SystemException
	 *             in case dispatched exceptions occur
	 */
	protected void checkRelation(String pRefString, HashMap supplierRelationIDs, Vector validProducts, Vector invalidProducts)
					throws SystemException
	{
		// A malformed reference string is logged and dropped: it goes into neither list.
		try
		{
			ProductRef pRef = ProductRef.fromString(pRefString);
			checkRelation(pRef, supplierRelationIDs, validProducts, invalidProducts);
		}
		catch (IllegalProductRefFormatException ex)
		{
			Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "ProductRef in illegal format found:"
							+ pRefString);
		}
	}

	/**
	 * Checks if the given product is related to the logged in user.
	 * 
	 * @param pRef
	 *            the product to check
	 * @param supplierRelationIDs
	 *            the IDs if the organizations the current logged in user is
	 *            related to
	 * @param validProducts
	 *            collects the related products
	 * @param invalidProducts
	 *            collects the unrelated or unknown products
	 * @throws SystemException
	 *             in case dispatched exceptions occur
	 */
	protected void checkRelation(ProductRef pRef, HashMap supplierRelationIDs, Vector validProducts, Vector invalidProducts)
					throws SystemException
	{

		// An unresolvable product goes to the invalid list even when the supplier check is
		// skipped, because this lookup runs first.
		Product product = this.productMgr.getProductByProductRef(pRef);

		// products that cannot be resolved are invalid
		if (product == null)
		{
			invalidProducts.addElement(pRef);
			return;
		}

		if (cfg_skipSupplierIDCheck)
		{
			validProducts.addElement(pRef);
			return;
		}

		// A product without the attribute yields null here; it is valid only if null was stored as
		// a key, which the organization loop would need to have put there.
		String supplierDomainName = (String) product.getString(cfg_attributeNameSupplierID);

		if (supplierRelationIDs.get(supplierDomainName) != null)
			validProducts.addElement(pRef);
		else
			invalidProducts.addElement(pRef);
	}

	/**
	 * Checks if the given products are related to the logged in user.
	 * 
	 * @param pRefsString
	 *            the products to check
	 * @param supplierRelationIDs
	 *            the IDs if the organizations the current logged in user is
	 *            related to
	 * @param validProducts
	 *            collects the related products
	 * @param invalidProducts
	 *            collects the unrelated or unknown products
	 * @throws SystemException
	 *             in case dispatched exceptions occur
	 */
	protected void checkRelations(String[] pRefsString, HashMap supplierRelationIDs, Vector validProducts, Vector invalidProducts)
					throws SystemException
	{
		for (int i = 0; i < pRefsString.length; i++)
		{
			checkRelation(pRefsString[i], supplierRelationIDs, validProducts, invalidProducts);
		}
	}

	/**
	 * Checks if the given products are related to the logged in user.
	 * 
	 * @param pRefs
	 *            the products to check
	 * @param supplierRelationIDs
	 *            the IDs if the organizations the current logged in user is
	 *            related to
	 * @param validProducts
	 *            collects the related products
	 * @param invalidProducts
	 *            collects the unrelated or unknown products
	 * @throws SystemException
	 *             in case dispatched exceptions occur
	 */
	protected void checkRelations(Iterator pRefs, HashMap supplierRelationIDs, Vector validProducts, Vector invalidProducts)
					throws SystemException
	{
		// Every element must be a ProductRef, otherwise the cast throws and the remaining elements
		// are not checked.
		while (pRefs.hasNext())
			checkRelation((ProductRef) pRefs.next(), supplierRelationIDs, validProducts, invalidProducts);
	}
}
