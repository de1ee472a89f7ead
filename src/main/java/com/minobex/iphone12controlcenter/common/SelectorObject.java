/*
 * Holds one selectable control: a title, an icon resource id, a flag saying whether that id should
 * be drawn, and a saver string that ShareConstant fills with a package name.
 */
package com.minobex.iphone12controlcenter.common;

public class SelectorObject {
    int _icon;
    String _title = "";
    boolean _drawable;
    String _saver = "";
    public boolean get_boolean_drawable() {
        return _drawable;
    }
    public void set_boolean_drawable(boolean _boolean_drawable) {
        this._drawable = _boolean_drawable;
    }
    public String get_saver() {
        return _saver;
    }
    public void set_saver(String _saver) {
        this._saver = _saver;
    }
    public int get_icon() {
        return _icon;
    }
    public String get_title() {
        return _title;
    }
    public void set_title(String _title) {
        this._title = _title;
    }
}
