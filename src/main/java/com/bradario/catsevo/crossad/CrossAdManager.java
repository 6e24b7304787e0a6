/*
 * A Thread that downloads a cross-promotion JSON config and picks the package entry whose
 * packagename contains this app's package. It downloads the icon of each image entry that passes
 * the entry's filter into a Pixmap. Those go into the static objects array as CrossObjects. After
 * the download finishes, createCrossImages builds Images from them on the render thread, sorts
 * them by priority and starts a CrossAdAction on target. getNextCrossObject lets other code step
 * through the same static array.
 */
package com.bradario.catsevo.crossad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.StreamUtils;
import com.bradario.catsevo.analytics.Analytic;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.Iterator;

public class CrossAdManager extends Thread {
	
	public interface Receiver{
		void addAppItems(Array<CrossObject> appItems);
	}
	
	/**
	 * Static and shared between the download thread and the render thread; each logic run replaces
	 * it with a fresh array.
	 */
	private static Array<CrossObject> objects;
	
	private static int curCrossObject = 0;
	
	public static Array<CrossObject> getCrossObjects() {
		return objects;
	}
	
	  /**
	   * Advances first, then reads. logic sets the counter to -1, so with three objects the calls
	   * return indexes 0, 1, 2, 0.
	   */
	  public static CrossObject getNextCrossObject() {
        if (objects == null || objects.size == 0) {
            return null;
        }
        curCrossObject++;
        if (curCrossObject >= objects.size) {
            curCrossObject = 0;
        }
        return objects.get(curCrossObject);
    }
	
	
	final String SITE_URL_ANDROID = "https://203.0.113.10:8080/crossad/config.json";
	final String SITE_URL_IOS = "https://apps.example/app_custom_ios.txt";

	final int MAX_TEX_SIZE = 144;
	
	Group target;
	String packageNameThisApp;
	
	boolean DEBUG;
	Receiver receiver = null;

	public CrossAdManager(Group target, String packageNameThisApp, boolean DEBUG) {
		super();
		this.target = target;
		this.packageNameThisApp = packageNameThisApp;
		this.DEBUG = DEBUG;
	}
	
	@Override
    public void run() {
		// Any exception, such as a missing JSON field or an undecodable icon, ends the thread
		// silently. objects keeps whatever was added before it.
		try {
			logic();
		}catch(Exception e){
			
		}
    }
	
	
	private void logic() {
		curCrossObject = -1;
		objects = new Array<CrossObject>();
		
		String url = getSiteUrl();
		
		// One 200 KB buffer serves the config and every icon, so a response larger than 204800
		// bytes is cut off there.
		byte[] download_buffer = new byte[200 * 1024];
		
		int length = download(download_buffer, url);
		if (length > 0) {
			// The config is copied into a String before the buffer is reused for icons.
			String content = new String(download_buffer, 0, length);
			

			JsonReader jsonReader = new JsonReader();
			JsonValue rootValue = jsonReader.parse(content);
			
			JsonValue configJSON = null;
			
			JsonValue packages = rootValue.get("packages");
			Iterator<JsonValue> it = packages.iterator();
			while (it.hasNext()) {
				JsonValue value = it.next();
				String packagename = value.getString("packagename");
				// A substring match, so the first entry containing this package wins.
				if (packagename.contains(packageNameThisApp)) {
					configJSON = value;
					break;
				}
			}
			
			// With no matching entry objects stays empty, and createCrossImages later returns
			// without adding icons.
			if (configJSON == null) return;
			
			String needtype = configJSON.getString("needtype");
			String[] keys = configJSON.get("keys").asStringArray();
			
			JsonValue images = rootValue.get("images");
			Iterator<JsonValue> imageIt = images.iterator();
			while (imageIt.hasNext()) {
				JsonValue value = imageIt.next();
				
				String key = value.getString("key");
				String type = value.getString("type");
				
				//Определяем, надо ли грузить
				if (needtype.contains("custom")) {
					// For a custom config an image loads only if some configured key contains its
					// key. Otherwise needtype must contain the image's type.
					boolean needDown = false;
					for (String s : keys) {
						if (s.contains(key)) {
							needDown = true;
							break;
						}
					}
					if (!needDown) continue;
				}else if (! needtype.contains(type)) {
					continue;
				}
				
				String appname = value.getString("appname");
				String appurl = value.getString("appurl");
				String iconurl = value.getString("iconurl");
				int priority = value.getInt("priority");
				int show_time = value.getInt("show_time");
				boolean is_new = value.getBoolean("is_new");
				
				// Skips entries that point at this app itself.
				if (appurl.contains(packageNameThisApp) || key.contains(packageNameThisApp)) continue;
				addItemFromNet(download_buffer, key, appname,appurl, iconurl, type, priority, show_time, is_new);
			}

		}

	}


	private void addItemFromNet(byte[] download_buffer, String key, String appname, String appurl, String iconurl, String type, int priority, int showTime, boolean isNew) {
		int length = download(download_buffer, iconurl);
		// download returns 0 on any failure, so that app is simply left out.
		if (length == 0) {
			return;
		}
		Vector2 originalSize = new Vector2();
		
		// The Pixmap decodes the bytes here, which is why the next icon can overwrite the buffer.
		Pixmap tempPixmap = new Pixmap(download_buffer, 0, length);
		
		CrossObject object = new CrossObject(key, appname, appurl, iconurl, type, priority, showTime, isNew, tempPixmap);
		objects.add(object);
	}


	/**
	 * Copies the image into the top-left of a power-of-two canvas, e.g. 100x60 becomes 128x64. It
	 * records the original size and disposes the source.
	 */
	private Pixmap convertPixmapToPowerOfTwo(Pixmap tempPixmap, Vector2 originalSize) {
		originalSize.set(tempPixmap.getWidth(), tempPixmap.getHeight());
		int textureWidth = MathUtils.nextPowerOfTwo(tempPixmap.getWidth());
		int textureHeight = MathUtils.nextPowerOfTwo(tempPixmap.getHeight());
		
		Pixmap p2Pixmap = new Pixmap(textureWidth, textureHeight, tempPixmap.getFormat());
		p2Pixmap.drawPixmap(tempPixmap, 
				0, 0,
				0, 0, 
				tempPixmap.getWidth(), tempPixmap.getHeight());	
		
		tempPixmap.dispose();
		
		return p2Pixmap;
	}

	
	/**
	 * Fills dst from index 0 and returns the byte count. Any exception resets the count to 0, so
	 * partial data is reported as nothing.
	 */
	private int download(byte[] dst, String address) {
		InputStream content = null;
		int total = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address)
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(true);
			connection.connect();
			content = connection.getInputStream();

			int length;
			// stop once the buffer is full, a zero-length read would never reach -1
			while (total < dst.length && (length = content.read(dst, total, dst.length - total)) !=  -1) {
				total+=length;
			}
		} catch (Exception e) {
			total = 0;
		}finally {
			StreamUtils.closeQuietly(content);
		}

		return total;
	}
	
	/**
	 * Returns the URL path without its leading slash, e.g. "/icons/a.png" gives "icons/a.png"; a
	 * malformed URL gives "".
	 */
	private String parseFileName(String address) {
		String fileName = "";
		try {
			URL url = new URL(address);
			fileName = url.getPath();
			fileName = fileName.substring(1, fileName.length() );
		} catch (MalformedURLException e1) {
			
		}
		return fileName;
	}

	private String getSiteUrl() {
		// Platforms other than Android and iOS fall back to the Android config.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			return SITE_URL_ANDROID;
		}else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			return SITE_URL_IOS;
		}
		return SITE_URL_ANDROID;
	}

	public void createCrossImages() {
		
		if (target == null) {
			return;
		}
		
		// Textures need the GL context, so this work is posted to the render thread; each pixmap
		// is disposed once its texture is built.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (objects.size <= 0) return;
				
				// CrossComparator puts higher priority first, so the action shows those icons
				// earliest.
				Sort.instance().sort(objects, new CrossComparator());
				
				for (final CrossObject crossObject : objects) {
					crossObject.icon = new Image( new TextureRegion( new Texture(crossObject.iconPixmap) ) );
					crossObject.iconPixmap.dispose();
					crossObject.icon.setOrigin(Align.center);
					crossObject.icon.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// The app URL itself is logged as the event id before opening it.
							Analytic.ins.logEvent(crossObject.appurl);
							Gdx.net.openURI(crossObject.appurl);
						}
					});
					// Inserts at child index 10; if the group has fewer children the icon is
					// appended.
					target.addActorAt(10, crossObject.icon);
				}
				
				// The start is one icon width left of the screen edge, 85% up the world height, so
				// a RIGHT step brings the icon to x = 0.
				float startX = -objects.first().icon.getWidth();
				float startY = target.getStage().getViewport().getWorldHeight() * 0.85f;
				
				target.addAction(new CrossAdAction(objects, startX, startY, CrossAdAction.DIR.RIGHT));
			}
		});
		
		
		
	}

	public class CrossComparator implements Comparator<CrossObject> {
		@Override
		public int compare(CrossObject a, CrossObject b) {
			// Descending order, e.g. priorities 5 and 2 put 5 first; equal priorities return 0.
			return a.priority < b.priority ? 1 : (a.priority > b.priority ? -1 : 0 );
		}
	}

}
