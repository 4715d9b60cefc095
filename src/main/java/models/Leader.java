/*
 * A leaderboard row as Gson reads it; boxed numbers stay null when absent.
 */
package models;

public class Leader {
    public Integer position;
    public String username;
    public Integer wins;
}
