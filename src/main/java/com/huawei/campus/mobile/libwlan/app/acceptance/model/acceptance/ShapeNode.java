/*
 * Extends Node with three lists (anchors, roam marker nodes and roam record info) plus one Paint.
 * The getters return the live lists, so callers that add to them change this shape directly. The
 * setters replace a list outright.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape on the acceptance map made of anchors, with the roam markers and roam records drawn
 * along it and the paint it is drawn with.
 */
public abstract class ShapeNode extends Node {
    /**
     * Final and created with ANTI_ALIAS_FLAG; callers restyle this one instance through getPaint
     * rather than swapping it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each list starts empty; 16 is only the initial capacity, not a limit. Passing null to a
     * setter stores null.
     */
    private List<Anchor> anchorList = new ArrayList<>(16);

    private List<RoamMakerNode> roamList = new ArrayList<>(16);

    private List<RoamRecordInfo> currentList = new ArrayList<>(16);

    public Paint getPaint() {
        return paint;
    }

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    public List<RoamMakerNode> getRoamList() {
        return roamList;
    }

    public void setRoamList(List<RoamMakerNode> roamList) {
        this.roamList = roamList;
    }

    public List<RoamRecordInfo> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<RoamRecordInfo> currentList) {
        this.currentList = currentList;
    }
}
