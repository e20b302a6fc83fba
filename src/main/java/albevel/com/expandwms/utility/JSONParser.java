/*
 * Maps org.json records into the app's model objects, builds JSON text and objects from key/value
 * string pairs, and turns an Android Cursor into a JSON object. The class has no fields, so its
 * methods share no state and can be called in any order. Most converters read each text field as
 * present and non-null, or else the empty string. Quantity fields go through getString, which
 * defaults to "0". Channel, transaction type and user values come from the caller's arguments,
 * never from the JSON.
 */
package albevel.com.expandwms.utility;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import albevel.com.expandwms.model.Barcodes;
import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.PickWMSCodes;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.Product;
import albevel.com.expandwms.model.PutawayWMSCodes;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.model.Store;
import albevel.com.expandwms.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public User convertJSONtoUser(JSONObject object) throws JSONException {
		User u = new User();
		// These three lines map only an explicit JSON null to the empty string. Any other case
		// calls getString, so each key must be present, or getString throws JSONException and no
		// User is returned.
		u.setContactName(object.has("contactname") && object.isNull("contactname")?"":object.getString("contactname"));
		u.setContEMail(object.has("ContEMail") && object.isNull("ContEMail")?"":object.getString("ContEMail"));
		u.setPhoneTelNo(object.has("PhoneTelNo") && object.isNull("PhoneTelNo")?"":object.getString("PhoneTelNo"));
		u.setContactID(object.has("ContactID") && object.isNull("ContactID")?"":object.getString("ContactID"));
		u.setChannelName(object.has("ChannelName") && object.isNull("ChannelName")?"":object.getString("ChannelName"));
		u.setChannelID(object.has("ChannelID") && object.isNull("ChannelID")?"":object.getString("ChannelID"));
		// The test is the inverse form of the lines above with the same result: a present non-null
		// value is read, a present null becomes "", and an absent key still reaches getString and
		// throws.
		u.setIsWMSUser(!object.has("IsWMSUser") || !object.isNull("IsWMSUser")?object.getString("IsWMSUser"):"");

		return u;
	}
	public Channel convertJSONtoChannel(JSONObject object) throws JSONException {
		Channel c = new Channel();
		// The Channel fields use the tolerant form: an absent key and a JSON null both give "", so
		// no key is required.
		c.setChannelName(object.has("ChannelName") && !object.isNull("ChannelName")?object.getString("ChannelName"):"");
		c.setChannelID(object.has("ChannelID") && !object.isNull("ChannelID")?object.getString("ChannelID"):"");
		c.setChannelParentID(object.has("ChannelParentID") && !object.isNull("ChannelParentID")?object.getString("ChannelParentID"):"");
		return c;
	}
	/**
	 * extras[0] is either empty, giving a fresh object, or JSON text to extend; the rest are
	 * key/value pairs. For example ("", "a", "1") returns {"a":"1"}. With {"a":"0"} as the base
	 * and the pair "a", "2", the later put overwrites the value, giving {"a":"2"}.
	 */
	public String convertStringtoJSON(String ... extras) throws JSONException {
		// The count must be odd: one base plus whole pairs. Two arguments give (2-1)%2 = 1, so the
		// method returns null. Zero arguments give -1 % 2 = -1 in Java, also null, so extras[0] is
		// never read on an empty call.
		if((extras.length-1) %2 == 0) {
			JSONObject object = extras[0].isEmpty()?
					new JSONObject():new JSONObject( extras[0]);
			for(int i=1; i<extras.length; i+=2)
				object.put(extras[i], extras[i+1]);
			return object.toString();
		}
		else {
			return null;
		}
	}
	/**
	 * Uses the same argument layout and odd-count rule as convertStringtoJSON, but returns the
	 * JSONObject itself rather than its text.
	 */
	public JSONObject generateJSONObject(String ... extras) throws JSONException {
		if((extras.length-1) %2 == 0) {
			JSONObject object = extras[0].isEmpty()?
					new JSONObject():new JSONObject( extras[0]);
			for(int i=1; i<extras.length; i+=2)
				object.put(extras[i], TextUtils.isEmpty(extras[i+1])?JSONObject.NULL:extras[i+1]);
			return object;
		}
		else {
			return null;
		}
	}
	/**
	 * channelID and channelName are copied from the arguments onto the Product, whatever the JSON
	 * carries.
	 */
	public Product convertJSONtoProduct(JSONObject object, String channelID, String channelName) throws JSONException {
		Product p = new Product();
		p.setStatus(object.has("Status") && !object.isNull("Status")?object.getString("Status"):"");
		p.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		p.setProdName(object.has("ProdName") && !object.isNull("ProdName")?object.getString("ProdName"):"");
		p.setProdNum(object.has("ProdNum") && !object.isNull("ProdNum")?object.getString("ProdNum"):"");
		p.setProdBarCodeNum(object.has("ProdBarCodeNum") && !object.isNull("ProdBarCodeNum")?object.getString("ProdBarCodeNum"):"");
		p.setProdBarCodeEAN13(object.has("ProdBarCodeEAN13") && !object.isNull("ProdBarCodeEAN13")?object.getString("ProdBarCodeEAN13"):"");
		// This flag goes through getString, so a missing, null, empty or "null" value becomes "0"
		// rather than "".
		p.setProdIsWMSCodeApplicable(getString("ProdIsWMSCodeApplicable", object));
		p.setProdTypeIndex(object.has("ProdTypeIndex") && !object.isNull("ProdTypeIndex")?object.getString("ProdTypeIndex"):"");
		p.setProdTypeName(object.has("ProdTypeName") && !object.isNull("ProdTypeName")?object.getString("ProdTypeName"):"");		
		p.setChannelName(channelName);
		p.setChannelID(channelID);
		return p;
	}
	public Store convertJSONtoStore(JSONObject object, String channelID, String channelName) throws JSONException {
		Store s = new Store();	
		s.setStoreID(object.has("StoreID") && !object.isNull("StoreID")?object.getString("StoreID"):"");
		s.setStoreName(object.has("StoreName") && !object.isNull("StoreName")?object.getString("StoreName"):"");
		s.setChannelName(channelName);
		s.setChannelID(channelID);

		return s;
	}	
	/**
	 * Every Bin field is read as text; BinCapacity is not defaulted to "0" and stays "" when
	 * absent.
	 */
	public Bin convertJSONtoBin(JSONObject object, String channelID, String channelName) throws JSONException {
		Bin b = new Bin();			
		b.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");
		b.setBinNum(object.has("BinNum") && !object.isNull("BinNum")?object.getString("BinNum"):"");
		b.setStoreID(object.has("StoreID") && !object.isNull("StoreID")?object.getString("StoreID"):"");
		b.setBinCapacity(object.has("BinCapacity") && !object.isNull("BinCapacity")?object.getString("BinCapacity"):"");
		b.setBinType(object.has("BinType") && !object.isNull("BinType")?object.getString("BinType"):"");	
		b.setDocNum(object.has("DocNum") && !object.isNull("DocNum")?object.getString("DocNum"):"");
		b.setUOMID(object.has("UOMID") && !object.isNull("UOMID")?object.getString("UOMID"):"");
		b.setChannelName(channelName);		
		b.setChannelID(channelID);		

		return b;
	}	
	/**
	 * Identifiers default to "". WMSOutQty and WMSInQty default to "0" through getString, so later
	 * numeric parsing of those two fields gets a number.
	 */
	public PutawayWMSCodes convertJSONtoWMSCodes(JSONObject object, String channelID) throws JSONException {
		PutawayWMSCodes wmscodes = new PutawayWMSCodes();
		wmscodes.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		wmscodes.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");		
		wmscodes.setWMSID(object.has("WMSID") && !object.isNull("WMSID")?object.getString("WMSID"):"");
		wmscodes.setWMSCode(object.has("WMSCode") && !object.isNull("WMSCode")?object.getString("WMSCode"):"");	
		wmscodes.setWMSInDocID(object.has("WMSInDocID") && !object.isNull("WMSInDocID")?object.getString("WMSInDocID"):"");
		wmscodes.setWMSOutDocID(object.has("WMSOutDocID") && !object.isNull("WMSOutDocID")?object.getString("WMSOutDocID"):"");
		wmscodes.setWMSInJobCardProcessID(object.has("WMSInJobCardProcessID") && !object.isNull("WMSInJobCardProcessID")?
				object.getString("WMSInJobCardProcessID"):"");	
		wmscodes.setWMSOutJobCardProcessID(object.has("WMSOutJobCardProcessID") && !object.isNull("WMSOutJobCardProcessID")?
				object.getString("WMSOutJobCardProcessID"):"");	
		wmscodes.setWMSOutQty(getString("WMSOutQty", object));
		wmscodes.setWMSInQty(getString("WMSInQty", object));		
		wmscodes.setChannelID(channelID);		

		return wmscodes;
	}

	/**
	 * Reads the same keys as convertJSONtoWMSCodes, into a PickWMSCodes.
	 */
	public PickWMSCodes convertJSONtoPickWMSCodes(JSONObject object, String channelID) throws JSONException {
		PickWMSCodes pickwmscodes = new PickWMSCodes();	
		pickwmscodes.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		pickwmscodes.setWMSID(object.has("WMSID") && !object.isNull("WMSID")?object.getString("WMSID"):"");
		pickwmscodes.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");		
		pickwmscodes.setWMSCode(object.has("WMSCode") && !object.isNull("WMSCode")?object.getString("WMSCode"):"");	
		pickwmscodes.setWMSInDocID(object.has("WMSInDocID") && !object.isNull("WMSInDocID")?object.getString("WMSInDocID"):"");
		pickwmscodes.setWMSOutDocID(object.has("WMSOutDocID") && !object.isNull("WMSOutDocID")?object.getString("WMSOutDocID"):"");
		pickwmscodes.setWMSInJobCardProcessID(object.has("WMSInJobCardProcessID") && !object.isNull("WMSInJobCardProcessID")?
				object.getString("WMSInJobCardProcessID"):"");	
		pickwmscodes.setWMSOutJobCardProcessID(object.has("WMSOutJobCardProcessID") && !object.isNull("WMSOutJobCardProcessID")?
				object.getString("WMSOutJobCardProcessID"):"");	
		pickwmscodes.setWMSOutQty(getString("WMSOutQty", object));
		pickwmscodes.setWMSInQty(getString("WMSInQty", object));		
		pickwmscodes.setChannelID(channelID);		

		return pickwmscodes;
	}
	/**
	 * Adds FromBinID and ToBinID to the WMS code fields; the job-card process IDs are not read
	 * here.
	 */
	public BinTransferWMS convertJSONtoBintransferwms(JSONObject object, String channelID) throws JSONException {
		BinTransferWMS wmscodes = new BinTransferWMS();
		wmscodes.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		wmscodes.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");		
		wmscodes.setWMSID(object.has("WMSID") && !object.isNull("WMSID")?object.getString("WMSID"):"");
		wmscodes.setWMSCode(object.has("WMSCode") && !object.isNull("WMSCode")?object.getString("WMSCode"):"");	
		wmscodes.setWMSInDocID(object.has("WMSInDocID") && !object.isNull("WMSInDocID")?object.getString("WMSInDocID"):"");
		wmscodes.setWMSOutDocID(object.has("WMSOutDocID") && !object.isNull("WMSOutDocID")?object.getString("WMSOutDocID"):"");
		wmscodes.setFromBinID(object.has("FromBinID") && !object.isNull("FromBinID")?object.getString("FromBinID"):"");	
		wmscodes.setToBinID(object.has("ToBinID") && !object.isNull("ToBinID")?object.getString("ToBinID"):"");	
		wmscodes.setWMSOutQty(getString("WMSOutQty", object));
		wmscodes.setWMSInQty(getString("WMSInQty", object));		
		wmscodes.setChannelID(channelID);		

		return wmscodes;
	}	
	public Stacklist convertJSONtoStacklist(JSONObject object) throws JSONException {
		Stacklist s = new Stacklist();			
		// These two lines map only an explicit JSON null to ""; like convertJSONtoUser, an absent
		// key throws JSONException.
		s.setProductcode(object.has("Productcode") && object.isNull("Productcode")?"":object.getString("Productcode"));
		s.setPending(object.has("Pending") && object.isNull("Pending")?"":object.getString("Pending"));
		// The inverse test gives the same outcome: absent keys reach getString and throw, and a
		// present null becomes "".
		s.setStacked(!object.has("Stacked") || !object.isNull("Stacked")?object.getString("Stacked"):"");		

		return s;
	}
	/**
	 * Combines text fields that default to "", five quantities that default to "0" through
	 * getString, and the caller's channelID and tranTypeID.
	 */
	public ProdStoreTransaction convertJSONtoPutawaySummary(JSONObject object, String channelID, String tranTypeID) throws JSONException {
		ProdStoreTransaction pst = new ProdStoreTransaction();	
		pst.setProdStoreTransID(object.has("ProdStoreTransID") && !object.isNull("ProdStoreTransID")?object.getString("ProdStoreTransID"):"");
		pst.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		pst.setStoreID(object.has("StoreID") && !object.isNull("StoreID")?object.getString("StoreID"):"");
		pst.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");		
		pst.setProdStoreTransDate(object.has("ProdStoreTransDate") && !object.isNull("ProdStoreTransDate")?object.getString("ProdStoreTransDate"):"");	
		pst.setDocID(object.has("DocID") && !object.isNull("DocID")?object.getString("DocID"):"");
		pst.setDocNum(object.has("DocNum") && !object.isNull("DocNum")?object.getString("DocNum"):"");
		pst.setUserID(object.has("UserID") && !object.isNull("UserID")?object.getString("UserID"):"");
		pst.setUserName(object.has("UserName") && !object.isNull("UserName")?object.getString("UserName"):"");	
		pst.setDispatchBinID(object.has("DispatchBinID") && !object.isNull("DispatchBinID")?object.getString("DispatchBinID"):"");
		pst.setJobCardProcessID(object.has("JobCardProcessID") && !object.isNull("JobCardProcessID")?object.getString("JobCardProcessID"):"");
		pst.setJobCardProcessNum(object.has("JobCardProcessNum") && !object.isNull("JobCardProcessNum")?object.getString("JobCardProcessNum"):"");
		pst.setStoreQty(getString("StoreQty", object));
		pst.setStackedQty(getString("StackedQty", object));
		pst.setBinnedQty(getString("BinnedQty", object));
		pst.setTotOrderQty(getString("TotOrderQty", object));
		pst.setTotBinnedQty(getString("TotBinnedQty", object));
		pst.setChannelID(channelID);		
		pst.setTranTypeID(tranTypeID);	

		// Invoice fields use the tolerant form, so records without invoice data still convert,
		// with these fields set to "".
		pst.setInvoiceDocID(object.has("InvoiceDocID") && !object.isNull("InvoiceDocID")?object.getString("InvoiceDocID"):"");
		pst.setInvoiceNum(object.has("InvoiceNum") && !object.isNull("InvoiceNum")?object.getString("InvoiceNum"):"");
		pst.setInvoiceDate(object.has("InvoiceDate") && !object.isNull("InvoiceDate")?object.getString("InvoiceDate"):"");
		pst.setInvoiceCustomerName(object.has("InvoiceCustomerName") && !object.isNull("InvoiceCustomerName")?object.getString("InvoiceCustomerName"):"");		

		return pst;
	}	

	/**
	 * Reads the same transaction fields as convertJSONtoPutawaySummary, minus DocNum, the order
	 * totals and the invoice data.
	 */
	public BinTransferProdStore convertJSONtoBinTransferData(JSONObject object, String channelID, String tranTypeID) throws JSONException {
		BinTransferProdStore bintransferdata = new BinTransferProdStore();
		bintransferdata.setProdStoreTransID(object.has("ProdStoreTransID") && !object.isNull("ProdStoreTransID")?object.getString("ProdStoreTransID"):"");
		bintransferdata.setProdID(object.has("ProdID") && !object.isNull("ProdID")?object.getString("ProdID"):"");
		bintransferdata.setStoreID(object.has("StoreID") && !object.isNull("StoreID")?object.getString("StoreID"):"");
		bintransferdata.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");
		// StoreQty defaults to "0" only when absent or null. It skips getString, so a present
		// empty string or the text "null" is kept as is, unlike StackedQty and BinnedQty below.
		bintransferdata.setStoreQty(object.has("StoreQty") && !object.isNull("StoreQty")?object.getString("StoreQty"):"0");		
		bintransferdata.setStackedQty(getString("StackedQty", object));
		bintransferdata.setBinnedQty(getString("BinnedQty", object));
		bintransferdata.setProdStoreTransDate(object.has("ProdStoreTransDate") && !object.isNull("ProdStoreTransDate")?object.getString("ProdStoreTransDate"):"");		
		bintransferdata.setDocID(object.has("DocID") && !object.isNull("DocID")?object.getString("DocID"):"");	
		bintransferdata.setUserID(object.has("UserID") && !object.isNull("UserID")?object.getString("UserID"):"");		
		bintransferdata.setUserName(object.has("UserName") && !object.isNull("UserName")?object.getString("UserName"):"");		
		bintransferdata.setDispatchBinID(object.has("DispatchBinID") && !object.isNull("DispatchBinID")?object.getString("DispatchBinID"):"");
		bintransferdata.setJobCardProcessID(object.has("JobCardProcessID") && !object.isNull("JobCardProcessID")?object.getString("JobCardProcessID"):"");	
		bintransferdata.setJobCardProcessNum(object.has("JobCardProcessNum") && !object.isNull("JobCardProcessNum")?object.getString("JobCardProcessNum"):"");	
		bintransferdata.setChannelID(channelID);		
		bintransferdata.setTranTypeID(tranTypeID);
		return bintransferdata;
	}	
	/**
	 * The username argument, not a JSON key, fills UserName.
	 */
	public ItemsPutawayProcess convertJSONtoItemPutawaySummary(JSONObject object, String channelID, String username) throws JSONException {
		ItemsPutawayProcess ipp = new ItemsPutawayProcess();
		ipp.setItemBatchNum(object.has("ItemBatchNum") && !object.isNull("ItemBatchNum")?object.getString("ItemBatchNum"):"");
		ipp.setBinNum(object.has("BinNum") && !object.isNull("BinNum")?object.getString("BinNum"):"");
		ipp.setDocNum(object.has("DocNum") && !object.isNull("DocNum")?object.getString("DocNum"):"");
		ipp.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");
		ipp.setItemID(object.has("ItemID") && !object.isNull("ItemID")?object.getString("ItemID"):"");
		ipp.setDocID(object.has("DocID") && !object.isNull("DocID")?object.getString("DocID"):"");
		ipp.setChannelID(channelID);		
		ipp.setUserName(username);		
		return ipp;
	}
	public ItemPickProcess convertJSONtoItemPickSummary(JSONObject object, String channelID, String username) throws JSONException {
		ItemPickProcess ipp = new ItemPickProcess();	
		ipp.setItemBatchNum(object.has("ItemBatchNum") && !object.isNull("ItemBatchNum")?object.getString("ItemBatchNum"):"");
		ipp.setBinNum(object.has("BinNum") && !object.isNull("BinNum")?object.getString("BinNum"):"");
		ipp.setDocNum(object.has("DocNum") && !object.isNull("DocNum")?object.getString("DocNum"):"");
		ipp.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");
		ipp.setItemID(object.has("ItemID") && !object.isNull("ItemID")?object.getString("ItemID"):"");
		ipp.setDocID(object.has("DocID") && !object.isNull("DocID")?object.getString("DocID"):"");
		ipp.setProdDocID(object.has("ProdDocID") && !object.isNull("ProdDocID")?object.getString("ProdDocID"):"");
		ipp.setProdDocItemID(object.has("ProdDocItemID") && !object.isNull("ProdDocItemID")?object.getString("ProdDocItemID"):"");	
		// The required quantity is read from the "ItemQty" key.
		ipp.setReqQty(object.has("ItemQty") && !object.isNull("ItemQty")?object.getString("ItemQty"):"");	
		// org.json isNull is true both for a missing key and for JSON null, so either case gives
		// "". A present value is read with optString.
		ipp.setOrderNum(!object.isNull("DocRefNum")?object.optString("DocRefNum"):"");
		ipp.setChannelID(channelID);		
		ipp.setUserName(username);		
		return ipp;
	}
	/**
	 * Reads the same keys in the same way as convertJSONtoItemPickSummary, but fills an
	 * ItemProcess.
	 */
	public ItemProcess convertJSONtoItemProcessSummary(JSONObject object, String channelID, String username) throws JSONException {
		ItemProcess ipp = new ItemProcess();
		ipp.setItemBatchNum(object.has("ItemBatchNum") && !object.isNull("ItemBatchNum")?object.getString("ItemBatchNum"):"");
		ipp.setBinNum(object.has("BinNum") && !object.isNull("BinNum")?object.getString("BinNum"):"");
		ipp.setDocNum(object.has("DocNum") && !object.isNull("DocNum")?object.getString("DocNum"):"");
		ipp.setBinID(object.has("BinID") && !object.isNull("BinID")?object.getString("BinID"):"");
		ipp.setItemID(object.has("ItemID") && !object.isNull("ItemID")?object.getString("ItemID"):"");
		ipp.setDocID(object.has("DocID") && !object.isNull("DocID")?object.getString("DocID"):"");
		ipp.setProdDocID(object.has("ProdDocID") && !object.isNull("ProdDocID")?object.getString("ProdDocID"):"");
		ipp.setProdDocItemID(object.has("ProdDocItemID") && !object.isNull("ProdDocItemID")?object.getString("ProdDocItemID"):"");	
		ipp.setReqQty(object.has("ItemQty") && !object.isNull("ItemQty")?object.getString("ItemQty"):"");	
		ipp.setOrderNum(!object.isNull("DocRefNum")?object.optString("DocRefNum"):"");
		ipp.setChannelID(channelID);		
		ipp.setUserName(username);		
		return ipp;
	}	

	/**
	 * Builds {"results":[...]} with one JSON object per cursor row, keyed by column name. An empty
	 * cursor gives an empty results array. The cursor is left positioned on its last row and is
	 * not closed here.
	 */
	public JSONObject cursorToJson(Cursor cur) {
		JSONArray arr = new JSONArray();
		JSONObject obj = new JSONObject();
		// Holds the column being read, so the general catch can name the column that failed.
		String name="";
		try {
			// moveToFirst is false for an empty cursor, which skips the row loop.
			if (cur.moveToFirst()) {
				do {
					JSONObject json = new JSONObject();
					for(int i=0;i<cur.getColumnCount();i++) {
						name = cur.getColumnName(i);
						switch( cur.getType( i ) )
						{
						// A null column adds no key, so readers must treat a missing key as null.
						case Cursor.FIELD_TYPE_NULL:
							break;
						case Cursor.FIELD_TYPE_INTEGER:
							// Integer columns are read with getLong, so 64-bit values stay whole.
							json.put(name, cur.getLong(i));
							break;
						// getFloat returns single precision, so a stored double can lose digits.
						// For example 0.1 comes back as roughly 0.10000000149.
						case Cursor.FIELD_TYPE_FLOAT:
							json.put(name, cur.getFloat(i));
							break;
						case Cursor.FIELD_TYPE_STRING:
							json.put(name, cur.getString(i));
							break;
						// Blob columns are skipped and never appear in the row object.
						case Cursor.FIELD_TYPE_BLOB:
							break;
						}
					}
					arr.put(json);
				} while (cur.moveToNext());
			}
			// Only reached when every row converted. If an exception is thrown first, the returned
			// object has no "results" key.
			obj.put("results", arr);
		} 
		catch (JSONException e) {
			// The exception text is not logged, and processing goes on to return the partly built
			// obj.
			Log.e("JSONParser", "Exception: ");		
		} 
		catch (Exception e) {
			Log.e("JSONParser", "Exception converting cursor column to json field: " + name);

		}  
		return obj;
	}
	/**
	 * The argument is stored as the archive without any parsing.
	 */
	public DocumentFiles convertJSONtoDocument(String base64str) throws JSONException {
		DocumentFiles df = new DocumentFiles();				
		df.setArchive(base64str);		
		return df;
	}	
	/**
	 * Returns the value text, or "0" when the key is absent, JSON null, empty, or the text "null"
	 * in any letter case. For example "NULL" gives "0", "" gives "0", and "12" gives "12".
	 */
	public String getString(String key, JSONObject j) throws JSONException {
		// The && chain stops at the first false test, so getString is only called once has and
		// isNull have passed, and a missing key never throws here.
		return j.has(key) && !j.isNull(key) && !j.getString(key).equals("") && !j.getString(key).toLowerCase().equals("null") ?j.getString(key):"0";

	}
	/**
	 * Key, Number and QRCodeType each default to "" when absent or null.
	 */
	public Barcodes convertJSONtoBarcode(JSONObject object) throws JSONException {
		Barcodes b = new Barcodes();
		b.setKey(object.has("Key") && !object.isNull("Key") ? object.getString("Key") : "");
		b.setNumber(object.has("Number") && !object.isNull("Number") ? object.getString("Number") : "");
		b.setQRCodeType(object.has("QRCodeType") && !object.isNull("QRCodeType") ? object.getString("QRCodeType") : "");
		return b;
	}
}
