/*
 * A tree of views keyed by name; addChild returns this, so calls can be chained.
 */
package app.diagram.edit;

import java.util.HashMap;
import java.util.Map;

/** A view made of named child views. */
public class ViewNode {

    private final Map<String, ViewNode> children = new HashMap<>();

    public ViewNode getChild(String name) {
        return children.get(name);
    }

    public ViewNode addChild(String name, ViewNode child) {
        // Adding under an existing name replaces the earlier child.
        children.put(name, child);
        return this;
    }
}
