/*
 * Filled by Gson from JSON; small holds an image URL for the image views.
 */
package models;

public class Avatar {
    public String small;
}
