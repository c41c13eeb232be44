/*
 * Holds one video session's basic and location index objects, together with the JSON text to
 * upload and the name of its target table. changeUploadTableName and addUploadIndex each parse
 * uploadJsonContent, edit the object and write the new text back, so JSON text must be set through
 * setUploadJsonContent before either one has an effect. Both log and leave the text unchanged when
 * it is null or shorter than 10 characters, when their argument is rejected, or when parsing or
 * editing throws.
 */
package mlab.android.speedvideo.sdk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SVVideoResult Base function is used to record video session process
 * index and collect info to be uploaded to SpeedVideo server
 *
 */

public class SVVideoResult {

	private SVBasicIndexResult svBasicIndexSet;
	private SVLocationIndexResult svLocationIndexResult;
	private String uploadJsonContent = "";
	/**
	 * Returned by getUploadTableName. It changes only after changeUploadTableName has written the
	 * new name into the JSON "table" key.
	 */
	private String uploadTableName = "clean_videoinfocollection_export";
	private static final String TAG = SVVideoResult.class.getName();
	public static final int OK= 0;
	public static final int FAIL = 2;
	
	public SVVideoResult(){
		this.svBasicIndexSet = new SVBasicIndexResult();
		this.svLocationIndexResult = new SVLocationIndexResult();
		this.uploadJsonContent = "";
	}
	
	public SVBasicIndexResult getSvBasicIndexSet() {
		return this.svBasicIndexSet;
	}

	public void setSvBasicIndexSet(SVBasicIndexResult svBasicIndexSet) {
		this.svBasicIndexSet = svBasicIndexSet;
	}

	public SVLocationIndexResult getSvLocationIndexResult() {
		return svLocationIndexResult;
	}

	public void setSvLocationIndexResult(
			SVLocationIndexResult svLocationIndexResult) {
		this.svLocationIndexResult = svLocationIndexResult;
	}
  
    public String getUploadJsonContent() {
		return uploadJsonContent;
	}
	
	public void setUploadJsonContent(String uploadJsonContent) {
		this.uploadJsonContent = uploadJsonContent;
	}

	public String getUploadTableName() {
		return uploadTableName;
	}

	/**
	 * change "clean_videoinfocollection_export" to new table name
	 */
	public void changeUploadTableName(String newTableName){
		Log.i(TAG, "SVVideoResult changeUploadTableName to new name: " + newTableName);
		if(uploadJsonContent != null && uploadJsonContent.length() >= 10){
			// The name is accepted only if it is non-null and at most 100 characters long. The
			// field is updated after the JSON edit succeeds, so a parse failure leaves both the
			// field and the text as they were.
			if(newTableName != null && newTableName.length() <= 100){
				try{
					JSONObject uploadJsonObject = new JSONObject(uploadJsonContent);
					uploadJsonObject.remove("table");
					uploadJsonObject.put("table", newTableName);
					this.uploadTableName = newTableName;
					uploadJsonContent = uploadJsonObject.toString();
				}catch(Exception e){
					Log.e(TAG, "SVVideoResult changeUploadTableName error ", e);
					e.printStackTrace();
				}
			} else {
				Log.e(TAG, "SVVideoResult changeUploadTableName error, new Table Name not valid: "+ newTableName);
			}
		} else {
			Log.e(TAG, "SVVideoResult changeUploadTableName error, uploadJsonContent not valid: "+ uploadJsonContent);
		}
	}

	/**
	 * Add index into the jsonobject content inside uploadJsonContent string
	 * @param indexName
	 * @param indexValue
	 */
	public void addUploadIndex(String indexName, String indexValue) {
		Log.i(TAG, "SVVideoResult addUploadIndex indexName : " + indexName + ", indexValue : " + indexValue);
		if(uploadJsonContent != null && uploadJsonContent.length() >= 10){
			// Rejects null, the empty string, and "null" in any letter case.
			if(indexName != null && !indexName.equals("") && !indexName.toLowerCase().equals("null")){
				try{
					JSONObject uploadJsonObject = new JSONObject(uploadJsonContent);
					
					JSONArray uploadJsonArray = uploadJsonObject.getJSONArray("data");
					JSONArray newUploadJsonArray = new JSONArray();
					
					// Rebuilds data without any entry whose name matches indexName ignoring case,
					// then appends the new entry, so re-adding a name replaces it and moves it to
					// the end. Example: [{name:A},{name:b}] plus ("B","2") becomes
					// [{name:A},{name:B,value:2,type:String}].
					for (int i = 0; i < uploadJsonArray.length(); i++) {
						JSONObject curJsonModel = uploadJsonArray.getJSONObject(i);
						String curJsonModelName = curJsonModel.getString("name");
						
						if(curJsonModelName != null && curJsonModelName.toLowerCase().equals(indexName.toLowerCase())){
							// Already uploaded same index, do nothing on this existing obj (Just skip add it back to newUploadJsonArray)
						} else {
							newUploadJsonArray.put(curJsonModel);	
						}
					}

					JSONObject addedJsonModel = new JSONObject();
					addedJsonModel.put("name", indexName);
					addedJsonModel.put("value", indexValue);
					addedJsonModel.put("type", "String");
					
					newUploadJsonArray.put(addedJsonModel);
					
					uploadJsonObject.remove("data");
					uploadJsonObject.put("data", newUploadJsonArray);
					
					// Written only after every step has succeeded. A missing data array or an
					// entry without a name throws earlier and leaves the text unchanged.
					uploadJsonContent = uploadJsonObject.toString(); 	       
				}catch(Exception e){
					Log.e(TAG, "SVVideoResult addUploadIndex error ", e);
					e.printStackTrace();
				}		
			} else {
				Log.e(TAG, "SVVideoResult addUploadIndex error, indexName not valid: "+ indexName);
			}
		} else {
			Log.e(TAG, "SVVideoResult addUploadIndex error, uploadJsonContent not valid: "+ uploadJsonContent);
		}
	}

}
