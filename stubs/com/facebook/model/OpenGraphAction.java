// Stand-in for the Facebook Android SDK 3.x OpenGraphAction: a GraphObject for an Open Graph
// action ("type", "explicitly_shared", "tags" and custom properties).
package com.facebook.model;

import java.util.List;

public interface OpenGraphAction extends GraphObject {

    void setType(String type);

    void setExplicitlyShared(boolean explicitlyShared);

    void setTags(List<GraphUser> tags);
}
