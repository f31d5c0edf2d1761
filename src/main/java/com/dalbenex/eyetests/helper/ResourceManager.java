/*
 * Singleton that looks up the app's own resources by name at runtime through
 * Resources.getIdentifier. AppItem lookups build a key as "<type>_<item>_<key>" in lower case. The
 * string stored under that key can name a further raw resource, such as an SVG image or a sound.
 * init must be called before getInstance, and lookups that find nothing return null instead of
 * throwing.
 */
package com.dalbenex.eyetests.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.dalbenex.eyetests.apiservice.AppItem;

public final class ResourceManager {
    private static ResourceManager instance = null;
    private final String packageName;
	private final Context context;

    public static ResourceManager getInstance() {

    	if(instance != null) {
    		return instance;
    	} else {
    		throw new IllegalStateException("service not initialized");
    	}
    }

    public static void init(Context context) {
    	if(instance == null) {
    		instance = new ResourceManager(context);
    	}
    }

    private ResourceManager(final Context context){
        this.context = context;
        this.packageName = context.getApplicationInfo().packageName;
    }

    public final Drawable getRawDrawable(final String id){
        final Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource with that name and type exists in the package.
        final int resourceId = resources.getIdentifier(id,   "raw", packageName);
        if(resourceId == 0){
            return null;
        }
        // The raw resource is parsed as SVG and rendered into a PictureDrawable.
        return com.larvalabs.svgandroid.SVGParser.getSVGFromResource(resources, resourceId).createPictureDrawable();
    }
    
    public final String getLocalizedString(final AppItem appItem, final String key){

    	String localizedString = null;
    	
         if(appItem!= null) {
        	 // For example, type TEST with key "title" gives "test_<item name>_title", all lower
        	 // case. A null appItem or an unknown key returns null.
        	 final String resourceId = (appItem.getType().name() + "_" + appItem.name() + "_" + key).toLowerCase();
             final Resources resources = context.getResources();
             final int id = resources.getIdentifier(resourceId,  "string", packageName);
             if(id != 0) {
                 localizedString = context.getString(id);
             }
         }
         
         return localizedString;
    }

    public final Drawable getItemDrawable(final AppItem appItem, String key) {
    	// This is a two-step lookup: the string resource holds the name of a raw SVG, which is
    	// then loaded.
    	String path = getLocalizedString(appItem, key);
    	return path == null ? null : getRawDrawable(path);
    }
    
    public final Drawable getDrawable(final String id){
        final Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(id,   "drawable", packageName);
        if(resourceId == 0){
            return null;
        }
        return resources.getDrawable(resourceId);
    }

    public final Integer getSoundResourceId(final AppItem appItem, final String key) {
    	Integer ret = null;
    	
        // appItem must be non-null here. The key gains a "sound" segment, as in
        // "<type>_<item>_sound_<key>", and the string found there must name a raw resource.
        final String resourceId = (appItem.getType().name()  + "_" + appItem.name() + "_" + "sound" + "_" + key).toLowerCase();
        final Resources resources = context.getResources();
        int id = resources.getIdentifier(resourceId,  "string", packageName);
        if(id != 0) {
        	String sResource = context.getString(id);
        	int soundId = resources.getIdentifier(sResource,  "raw", packageName);
        	if(soundId != 0) {
        		ret = soundId;
        	}
        }
    
    	return ret;
    }
    
    public final Integer getIntegerResource(final AppItem appItem, final String key) {
    	Integer ret = null;
    	final String localized = getLocalizedString(appItem, key);
        if(localized!= null) {
        	// Throws NumberFormatException if the localized string is not a plain integer.
        	ret = Integer.parseInt(localized);
        }
    	return ret;
    }
}
