/*
 * Holds eleven lists of Data records, one per catalogue category, running from brands through
 * slider entries to articles. Each list starts empty, so readers can iterate or append without
 * null checks.
 */
package com.alvoria.mobilepricespakistan.datastructures;

import java.util.ArrayList;

public class AllData {
	
	public ArrayList<Data> brands = new ArrayList<Data>();
	public ArrayList<Data> storage = new ArrayList<Data>();
	public ArrayList<Data> os = new ArrayList<Data>();
	public ArrayList<Data> features = new ArrayList<Data>();
	public ArrayList<Data> screensize = new ArrayList<Data>();
	public ArrayList<Data> camera = new ArrayList<Data>();
	public ArrayList<Data> sims = new ArrayList<Data>();
	public ArrayList<Data> price = new ArrayList<Data>();
	public ArrayList<Data> featured = new ArrayList<Data>();
	public ArrayList<Data> slider = new ArrayList<Data>();
	/**
	 * Articles are stored as Data, not ArticleData, so each one carries only id, name, image,
	 * price and extra.
	 */
	public ArrayList<Data> article = new ArrayList<Data>();

}
