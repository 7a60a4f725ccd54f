/*
 * Holds one article's id, name, image, date and detail text; each getter turns a null field into
 * an empty string and stores that back in the field.
 */
package com.alvoria.mobilepricespakistan.datastructures;

public class ArticleData {

	public String id, name, image, date,detail;

	public String getId() {
		if (id == null) id = "";
		return id;
	}


	public String getName() {
		if (name == null) name = "";
		return name;
	}


	public String getImage() {
		if (image == null) image = "";
		return image;
	}


	public String getDate() {
		if (date == null) date = "";
		return date;
	}


	public String getDetail() {
		if (detail == null) detail = "";
		return detail;
	}
}
