/*
 * Holds one cross-promoted app as read from the config. iconPixmap is filled during download, and
 * icon is built from it later on the render thread, after which the pixmap is disposed.
 */
package com.bradario.catsevo.crossad;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CrossObject {
	
	public Pixmap iconPixmap;
	public Image icon;
	public int priority;
	
	public String key;
	public String appname;
	public String appurl;
	public String iconurl;
	/**
	 * Used as seconds by CrossAdAction's delay between sliding in and out.
	 */
	public int show_time;
	public String type;
	public boolean is_new;
	
	public CrossObject(String key, String appname, String appurl, String iconurl, String type, int priority, int show_time, boolean is_new, Pixmap iconPixmap) {
		super();
		this.key = key;
		this.appname = appname;
		this.appurl = appurl;
		this.iconurl = iconurl;
		this.type = type;
		this.priority = priority;
		this.show_time = show_time;
		this.is_new = is_new;
		this.iconPixmap = iconPixmap;
	}
	
}
