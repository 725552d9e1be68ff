package com.torvevan.smartphone.library.json;

import android.util.Log;

import org.json.JSONObject;

/**
 * basic class containing json parsing functions
 *
 */
public class JSONParser {
	

	
	/**
	 * Get the return code of the json string if there is one.
	 * @param jsonString
	 * @return -1 if there is no code or the code
	 */
	public static int getReturnCode(String jsonString)
	{
		int r = -1;
		
		try{
			
			JSONObject jobj = null;
			jobj = parseJSONStringToObject(jsonString);
		
			if (jobj != null)
			{
				// getInt throws when "code" is missing or cannot be read as an int. The catch
				// below turns that into -1, so -1 covers both a missing and an invalid code.
				r = jobj.getInt("code");
			}
			
		}catch(Exception e){

			Log.e("JSONParser -- parseJSONStringToObject", jsonString.toString());
			Log.e("JSONParser -- parseJSONStringToObject", "Error parsing code. \n" + e.toString()); 
			
			return -1;
			
		}
		
	
	
		return r;
		
	}
	
	
	/**
	 * Parse a JSON string to a json object
	 * @param jsonString json string
	 * @return json object, or null if the string could not be parsed
	 */
	public static JSONObject parseJSONStringToObject(String jsonString)
	{
		JSONObject jobj = null;  
		
		try{
			// Any parse failure gives null instead of an exception. This includes text whose top
			// level is a JSON array.
			jobj = new JSONObject(jsonString);
		}catch(Exception e){
			Log.e("JSONParser -- parseJSONStringToObject", "Error parsing string. String: \n" + jsonString);	
			Log.e("JSONParser -- parseJSONStringToObject", e.toString());
			jobj = null;
		}
		
		return jobj;
		
	}
	
	
	/**
	 * Get the messagetype of a json string from the websocket server. 
	 * @param jsonString the json payload from the websocket server
	 * @return the messagetype, 0 if none matched
	 */
	public int getMessageType(String jsonString)
	{
		//first find out if it is a node, group, homeegram, attribute, relationship, user or a error/warning
		JSONObject jobj = null;
		
		try {
			jobj = parseJSONStringToObject(jsonString);
			
			// Text that does not parse to an object gives 0, the same result as a message with no
			// known key.
			if(jobj == null){
				Log.e("JSONParser -- getMessageType", jsonString.toString());
				Log.e("JSONParser -- getMessageType", "Error parsing json string. \n" + jsonString);
				
				return 0;
			}
			
		}catch(Exception e){
			Log.e("JSONParser -- parseJSONStringToObject", jsonString.toString());
			Log.e("JSONParser -- parseJSONStringToObject", "Error parsing code. \n" + e.toString()); 
			
			return 0;
		}
		
		// Keys are tried in this order and the first match wins, so a message holding both "all"
		// and "node" objects yields 1. getJSONObject throws when the key is missing or its value
		// is not an object, which moves on to the next key.
		try{
				
			if(jobj.getJSONObject("all") != null)
				return 1;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("warning") != null)
				return 2;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("error") != null)
				return 3;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("node") != null)
				return 10;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("group") != null)
				return 11;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("homeegram") != null)
				return 12;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		
	
		try{
			if(jobj.getJSONObject("attribute") != null)
				return 13;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("relationship") != null)
				return 14;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("user") != null)
				return 15;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		
		try{
			if(jobj.getJSONObject("node_history") != null)
				return 16;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("attribute_history") != null)
				return 17;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("homeegram_history") != null)
				return 18;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONObject("settings") != null)
				return 19;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		
		// Plural array keys are only reached after every singular object key has failed.
		// getJSONArray throws for a missing key or a non-array value.
		try{
			if(jobj.getJSONArray("nodes") != null)
				return 20;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONArray("groups") != null)
				return 21;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONArray("homeegrams") != null)
				return 22;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONArray("attributes") != null)
				return 23;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONArray("relationships") != null)
				return 24;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		
		try{
			if(jobj.getJSONArray("users") != null)
				return 25;
		
		}catch(Exception e){
			//do nothing simply try the others
		}
		

		// a "results" array is treated as an attribute history
		try{
			if(jobj.getJSONArray("results") != null)
				return 17;
		
		}catch(Exception e){
			//do nothing simply try the others
		}

		// 0 means no known key matched; callers treat it as a message to ignore.
		return 0;
		
	}
	

	
}
