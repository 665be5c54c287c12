/*
 * Mutable static values: a tag, an image directory name and a flag.
 */
package com.gm.lib.config;

public class AppConstants {
	
	public static String appTag = "gm";
	public static String imageSaveDir = "gm_image_save";
	
	public static boolean enabled = false;
}
