package com.calbero.latte.profile.network;

public class PublicProfile {

    public String avatar;
    public String name;
}
