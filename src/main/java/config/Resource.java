/*
 * Models one node of a course's resource tree, parsed recursively from JSON, with its children in
 * resources and free-form string params. The type lookups look only at direct children, not the
 * whole subtree, and compare resourceType without regard to case.
 */
package config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A node of a course's resource tree (TOC, Content, Gallery, Presentation, ...).
 */
public class Resource implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String content;
	public String resourceType;
	public String referencePath;
	public Resource[] resources;
	public List<String> referenceIds;
	/**
	 * Keys and values come from the Params object as strings; a repeated key overwrites the
	 * earlier value.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	public Resource() {
	}

	public String getParam(String key) {
		return params.get(key);
	}

	public void putParam(String key, String value) {
		params.put(key, value);
	}

	public Resource GetResourceByType(String type) {
		Resource[] rs = GetResourcesByType(type);
		// Returns the first direct child of that type in array order, or null when there is none.
		return rs.length == 0 ? null : rs[0];
	}

	public Resource[] GetResourcesByType(String type) {
		return filter(type, true);
	}

	public Resource[] GetResourcesWithoutType(String type) {
		return filter(type, false);
	}

	/**
	 * Keeps the children whose type matches when same is true, and the others when it is false.
	 * String.valueOf turns a null resourceType into "null", so such a child matches only the type
	 * "null". The type argument must not be null.
	 */
	private Resource[] filter(String type, boolean same) {
		List<Resource> list = new ArrayList<Resource>();
		if (resources != null)
			for (Resource r : resources)
				if (type.equalsIgnoreCase(String.valueOf(r.resourceType)) == same)
					list.add(r);
		return list.toArray(new Resource[list.size()]);
	}

	/**
	 * {"Id","Title","Type","Content","ReferencePath","Params":{..},"ReferenceIds":[..],"Resources":[..]}
	 */
	public static Resource parse(JSONObject json) {
		Resource r = new Resource();
		// optString with a null fallback leaves absent keys null rather than empty strings.
		r.id = json.optString("Id", null);
		r.title = json.optString("Title", null);
		r.resourceType = json.optString("Type", null);
		r.content = json.optString("Content", null);
		r.referencePath = json.optString("ReferencePath", null);
		JSONObject ps = json.optJSONObject("Params");
		if (ps != null) {
			JSONArray names = ps.names();
			// Each value is read with optString, so numbers and booleans in Params are stored in
			// their string form.
			for (int i = 0; names != null && i < names.length(); i++)
				r.putParam(names.optString(i), ps.optString(names.optString(i)));
		}
		JSONArray ids = json.optJSONArray("ReferenceIds");
		if (ids != null) {
			// referenceIds stays null when the key is absent, so callers must tell null apart from
			// an empty list.
			r.referenceIds = new ArrayList<String>();
			for (int i = 0; i < ids.length(); i++)
				r.referenceIds.add(ids.optString(i));
		}
		// The recursion goes as deep as the JSON nesting.
		r.resources = parseArray(json.optJSONArray("Resources"));
		return r;
	}

	public static Resource[] parseArray(JSONArray array) {
		if (array == null)
			return null;
		// The result keeps the JSON order. A null input gives null, and an empty array gives a
		// zero-length array.
		Resource[] rs = new Resource[array.length()];
		for (int i = 0; i < rs.length; i++)
			rs[i] = parse(array.optJSONObject(i));
		return rs;
	}
}
