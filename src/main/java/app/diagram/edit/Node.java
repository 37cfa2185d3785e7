/*
 * Keeps each node's state as named values in a property map, and links nodes into a tree through a
 * child list and a parent reference. Setters store values under fixed names such as "x", "width"
 * or "visible", and getters read them back. A missing number reads as 0 and a missing flag reads
 * as that flag's own default. Nodes hold state only; the host reads it, for instance through get,
 * when it draws.
 */
package app.diagram.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.astah.golf.geom2D.Point;
import net.astah.golf.geom2D.Rect;

/**
 * A node of the diagram's figure tree. Drawing is the host's: a node keeps what is set on it,
 * readable by name through {@link #get(String)}, and paints nothing.
 */
public class Node {

    /**
     * Every setter writes here under a fixed key; a key never set reads as null, which the number
     * and flag helpers turn into defaults.
     */
    private final Map<String, Object> properties = new HashMap<>();

    /**
     * Kept in the order children were added.
     */
    private final List<Node> children = new ArrayList<>();

    /**
     * Set by addChild; null for a node that was never added to another.
     */
    private Node parent;

    /**
     * Returns the raw stored value, or null for a name never set; e.g. after setBorderStyle(2),
     * get("borderStyle") returns the Integer 2.
     */
    public Object get(String name) {
        return properties.get(name);
    }

    /**
     * Overwrites any earlier value under the same name; storing null makes the name read as unset
     * again.
     */
    protected void set(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * A missing value reads as 0, so an unset node sits at 0,0 with zero size; a stored value that
     * is not a Number throws ClassCastException.
     */
    private double number(String name) {
        Object value = get(name);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /**
     * Returns otherwise for an unset name; isVisible passes true, so a fresh node counts as
     * visible, while isSelected and isHighlighted pass false.
     */
    private boolean flag(String name, boolean otherwise) {
        Object value = get(name);
        return value == null ? otherwise : (Boolean) value;
    }

    /**
     * Appends child and points its parent back here; the child is not removed from any list it was
     * in before.
     */
    public void addChild(Node child) {
        children.add(child);
        child.parent = this;
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Null when there is no parent or when the parent is a plain Node rather than a
     * CompositeGraphic.
     */
    public CompositeGraphic getParentNode() {
        return parent instanceof CompositeGraphic ? (CompositeGraphic) parent : null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Node> getChildNodes() {
        return children;
    }

    /**
     * Stores the location first, then width and height, as four separate properties.
     */
    public void setBounds(double x, double y, double width, double height) {
        setLocation(new Point(x, y));
        setWidth(width);
        setHeight(height);
    }

    /**
     * Same effect as setBounds.
     */
    public void setRect(double x, double y, double width, double height) {
        setBounds(x, y, width, height);
    }

    /**
     * Builds a new Rect from the stored values on each call, so later changes to the node are not
     * reflected in an earlier Rect.
     */
    public Rect getRect() {
        return new Rect(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Stores the point's coordinates under "x" and "y"; the Point object itself is not kept.
     */
    public void setLocation(Point location) {
        set("x", location.x);
        set("y", location.y);
    }

    public void setWidth(double width) {
        set("width", width);
    }

    public void setHeight(double height) {
        set("height", height);
    }

    /**
     * Reads the x stored by setLocation or setBounds; 0 until one of them runs.
     */
    public double getX() {
        return number("x");
    }

    public double getY() {
        return number("y");
    }

    public double getWidth() {
        return number("width");
    }

    public double getHeight() {
        return number("height");
    }

    public void setLayer(int layer) {
        set("layer", layer);
    }

    /**
     * Stored as an Integer and read back through number, so an unset layer is 0; e.g. the test
     * reads -1 from a feedback outline's layer.
     */
    public int getLayer() {
        return (int) number("layer");
    }

    public void setVisible(boolean visible) {
        set("visible", visible);
    }

    /**
     * A node counts as visible until setVisible(false) is called.
     */
    public boolean isVisible() {
        return flag("visible", true);
    }

    public void setSelected(boolean selected) {
        set("selected", selected);
    }

    /**
     * Unset means not selected.
     */
    public boolean isSelected() {
        return flag("selected", false);
    }

    public void setHighlighted(boolean highlighted) {
        set("highlighted", highlighted);
    }

    public boolean isHighlighted() {
        return flag("highlighted", false);
    }

    /** Asks the host to redraw the node. */
    public void refresh() {
        set("refreshed", true);
    }

    /**
     * These flags only record a value under their own name; Node itself never reads them back.
     */
    public void setSelectable(boolean selectable) {
        set("selectable", selectable);
    }

    public void setMovable(boolean movable) {
        set("movable", movable);
    }

    public void setResizable(boolean resizable) {
        set("resizable", resizable);
    }

    public void setDraggable(boolean draggable) {
        set("draggable", draggable);
    }

    public void setEditable(boolean editable) {
        set("editable", editable);
    }

    public void setModel(Object model) {
        set("model", model);
    }

    public void setController(Controller controller) {
        set("controller", controller);
    }

    /**
     * Stores the target node under "hitTarget"; no hit test runs here.
     */
    public void setHitTarget(Node target) {
        set("hitTarget", target);
    }

    /** Lets another graphic take part in this one's hits and selection. */
    public void attach(Graphic graphic) {
        set("attached", graphic);
    }

    /**
     * Kind, mode, style and flags are stored as Integer values under their own names.
     */
    public void setKind(int kind) {
        set("kind", kind);
    }

    public void setMode(int mode) {
        set("mode", mode);
    }

    public void setStyle(int style) {
        set("style", style);
    }

    public void setFlags(int flags) {
        set("flags", flags);
    }

    public void setShapeType(int type) {
        set("shapeType", type);
    }

    public void setOpaque(boolean opaque) {
        set("opaque", opaque);
    }

    public void setFilled(boolean filled) {
        set("filled", filled);
    }

    public void setNested(boolean nested) {
        set("nested", nested);
    }

    public void setOutlineVisible(boolean visible) {
        set("outlineVisible", visible);
    }

    public void setFillVisible(boolean visible) {
        set("fillVisible", visible);
    }

    public void setInset(int inset) {
        set("inset", inset);
    }

    public void setLineWidth(int width) {
        set("lineWidth", width);
    }

    public void setCorners(int corners) {
        set("corners", corners);
    }

    public void setCornerRadius(int radius) {
        set("cornerRadius", radius);
    }

    public void setBorderStyle(int style) {
        set("borderStyle", style);
    }

    public void setStrokeType(int type) {
        set("strokeType", type);
    }

    public void setFillType(int type) {
        set("fillType", type);
    }

    public void setAlpha(int alpha) {
        set("alpha", alpha);
    }

    public void setFillPaint(java.awt.Paint paint) {
        set("fillPaint", paint);
    }

    public void setOutlinePaint(java.awt.Paint paint) {
        set("outlinePaint", paint);
    }

    public void setLabelPadding(int padding) {
        set("labelPadding", padding);
    }

    public void setLabelSize(int size) {
        set("labelSize", size);
    }
}
