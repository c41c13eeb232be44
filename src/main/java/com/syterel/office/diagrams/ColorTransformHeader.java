/*
 * Models a colors definition header: optional uniqueId, minVer and resId attributes plus lists of
 * titles, descriptions and categories, which toString writes as a dgm:colorsDefHdr element.
 * Instances start empty and are filled through the setters and through the live lists that the
 * getters return. clone deep-copies every list entry and copies the three strings.
 */
package com.syterel.office.diagrams;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

/** Color transform header for {@code colorsDef}: categories, titles, descriptions. */
public class ColorTransformHeader {

	private String minimumVersion;
	private String resourceID;
	private String uniqueID;
	private List<Title> titles;
	private List<Category> categories;
	private List<Description> descriptions;

	/**
	 * The lists start empty and are never replaced, so the getters, clone and toString can rely on
	 * them being present.
	 */
	public ColorTransformHeader() {
        categories = new ArrayList<Category>();
        descriptions = new ArrayList<Description>();
        titles = new ArrayList<Title>();
	}

	@Override
	public ColorTransformHeader clone() {
		 ColorTransformHeader colorTransformHeader = new ColorTransformHeader();
		 
		 for (Category item : categories) {
			 colorTransformHeader.categories.add(item.clone());
         }
		 
		 for (Description item : descriptions) {
			 colorTransformHeader.descriptions.add(item.clone());
         }
		 
		 for (Title item : titles) {
			 colorTransformHeader.titles.add(item.clone());
         }
		 
		 colorTransformHeader.minimumVersion = minimumVersion;
		 colorTransformHeader.resourceID = resourceID;
		 colorTransformHeader.uniqueID = uniqueID;
		 
		 return colorTransformHeader;
	}

	@Override
	public String toString() {
		String xml = "<dgm:colorsDefHdr";
		
		// Attributes are collected separately in the order uniqueId, minVer, resId, each only when
		// its field is not null; with all three null the tag is just dgm:colorsDefHdr.
		String attributes = "";

		if (uniqueID != null) {
			attributes += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}

        if (minimumVersion != null) {
            attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
        }

		if (resourceID != null) {
            attributes += " resId=\"" + Util.encodeEscapeCharacters(resourceID) + "\"";
        }
		
		xml += attributes + ">";

		// Children are written as titles, then descriptions, then the category list.
		for (int i = 0; i < titles.size(); i++) {
			xml += titles.get(i).toString();
		}

		for (int i = 0; i < descriptions.size(); i++) {
			xml += descriptions.get(i).toString();
		}
		
		// catLst appears only when at least one category exists.
		if (categories.size() > 0) {
			xml += "<dgm:catLst>";

			for (int i = 0; i < categories.size(); i++) {
				xml += categories.get(i).toString();
			}

			xml += "</dgm:catLst>";
		}

		xml += "</dgm:colorsDefHdr>";

		return xml;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public List<Description> getDescriptions() {
		return descriptions;
	}

	public List<Title> getTitles() {
		return titles;
	}

	public String getMinimumVersion() {
		return minimumVersion;
	}

	public void setMinimumVersion(String minimumVersion) {
		this.minimumVersion = minimumVersion;
	}

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

}
