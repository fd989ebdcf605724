/*
 * Plain holder for one wallpaper's image URL.
 */
package model;

/** One wallpaper of the wallpaper list; only its image URL is kept. */
public class WallpaperItem {
    public String url;
}
