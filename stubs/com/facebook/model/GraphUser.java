// Stand-in for the Facebook Android SDK 3.x GraphUser: a GraphObject for a person ("id", "name").
package com.facebook.model;

public interface GraphUser extends GraphObject {

    String getId();

    void setId(String id);

    String getName();
}
