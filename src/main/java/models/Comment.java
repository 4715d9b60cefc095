/*
 * One comment as Gson reads it; fields absent from the JSON stay null.
 */
package models;

public class Comment {
    public Integer userId;
    public String username;
    public String body;
    public Avatar userAvatar;
}
