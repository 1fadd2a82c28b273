/*
 * Holds a named list of CharacterInfo entries plus a selected flag, set and read through plain
 * accessors with no checks. The list is stored and returned by reference, so the caller and this
 * object share it.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CharacterGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private List<CharacterInfo> characters;

    public void setName(String name) {
        this.name = name;
    }

    public void setCharacters(List<CharacterInfo> characters) {
        this.characters = characters;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {

        return selected;
    }

    private boolean selected ;


    public String getName() {
        return name;
    }

    public List<CharacterInfo> getCharacters() {
        return characters;
    }
}
