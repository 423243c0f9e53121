/*
 * Serializes a list of Semantics entries into a JSON array string with org.json.
 * semanticsListToJson calls semanticsToJson for each non-null entry. semanticsToJson nests the
 * poi, building, block and area objects built by the four helper methods. Each helper returns null
 * for null input or when a put throws JSONException.
 */
package location.result;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SemanticsJson {
	
	public static String semanticsListToJson(List<Semantics> semanticsList) {
		JSONArray jsonCollection = new JSONArray();
		if (semanticsList!= null) {
			for (Semantics semantics : semanticsList) {
				if (semantics != null) {
					jsonCollection.put(semanticsToJson(semantics));
				}
			}
		}
		// A null, empty or all-null list still yields "[]", never null.
		return jsonCollection.toString();
	}
	
	/**
	 * Area and block share one layout. Building and poi add floor ahead of the same six keys.
	 */
	public static JSONObject areaToJson(Semantics.Area area) {
		if (area == null) {
			return null;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("id", area.getId());
			json.put("name", area.getName());
			json.put("lon", area.getLon());
			json.put("lat", area.getLat());
			json.put("categoryIds", area.getCategoryIds());
			json.put("extConfidence", area.getExtConfidence());
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
	
	public static JSONObject blockToJson(Semantics.Block block) {
		if (block == null) {
			return null;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("id", block.getId());
			json.put("name", block.getName());
			json.put("lon", block.getLon());
			json.put("lat", block.getLat());
			json.put("categoryIds", block.getCategoryIds());
			json.put("extConfidence", block.getExtConfidence());
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
	
	public static JSONObject buildingToJson(Semantics.Building building) {
		if (building == null) {
			return null;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("floor", building.getFloor());
			json.put("id", building.getId());
			json.put("name", building.getName());
			json.put("lon", building.getLon());
			json.put("lat", building.getLat());
			json.put("categoryIds", building.getCategoryIds());
			json.put("extConfidence", building.getExtConfidence());
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
	
	
	public static JSONObject poiToJson(Semantics.Poi poi) {
		if (poi == null) {
			return null;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("floor", poi.getFloor());
			json.put("id", poi.getId());
			json.put("name", poi.getName());
			json.put("lon", poi.getLon());
			json.put("lat", poi.getLat());
			json.put("categoryIds", poi.getCategoryIds());
			json.put("extConfidence", poi.getExtConfidence());
		} catch (JSONException e) {
			return null;
		}
		return json;
	}
	
	/**
	 * There is no null check here; semanticsListToJson filters out null entries before calling.
	 */
	public static JSONObject semanticsToJson(Semantics semantics) {
		JSONObject json = new JSONObject();
		try {
			json.put("lon", semantics.getLon());
			json.put("lat", semantics.getLat());
			json.put("confidence", semantics.getConfidence());
			json.put("scenes", semantics.getScenes());
			// org.json drops a key whose value is null, so a missing or failed sub-object leaves
			// out "poi", "building", "block" or "area" instead of writing null.
			json.put("poi", poiToJson(semantics.getPoi()));
			json.put("building", buildingToJson(semantics.getBuilding()));
			json.put("block", blockToJson(semantics.getBlock()));
			json.put("area", areaToJson(semantics.getArea()));
			json.put("scode", semantics.getScode());
		} catch (JSONException e) {
		}
		return json;
	}
}
