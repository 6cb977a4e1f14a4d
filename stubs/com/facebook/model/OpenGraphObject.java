// Stand-in for the Facebook Android SDK 3.x OpenGraphObject: a GraphObject for an Open Graph
// object posted along with an action ("type", "title" and custom properties).
package com.facebook.model;

public interface OpenGraphObject extends GraphObject {

    void setTitle(String title);

    final class Factory {

        private Factory() {
        }

        public static OpenGraphObject createForPost(String type) {
            OpenGraphObject object = GraphObject.Factory.create(OpenGraphObject.class);
            object.setProperty("type", type);
            return object;
        }
    }
}
