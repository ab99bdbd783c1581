package com.calbero.latte.profile.network;

/**
 * The profile node of a user in the database. Both parts start empty, so a profile read back
 * always has them.
 */
public class UserProfile {

    public PublicProfile publicProfile = new PublicProfile();
    public PrivateProfile privateProfile = new PrivateProfile();
}
