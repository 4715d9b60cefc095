/*
 * A group as Gson reads it; avatar is null when the JSON has none.
 */
package models;

public class Group {
    public String name;
    public Avatar avatar;
}
