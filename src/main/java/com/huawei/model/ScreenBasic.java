/*
 * Bundles a PDF writer, a rectangle and a clip title string into one mutable object so they can be
 * handed around together.
 */
package com.huawei.model;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

public class ScreenBasic {

    private PdfWriter writer;
    private Rectangle rect;
    private String clipTitle;

    /**
     * Keeps the references it is given, so later changes to the same writer or rectangle are seen
     * through the getters.
     */
    public ScreenBasic(PdfWriter writer, Rectangle rect, String clipTitle) {
        this.writer = writer;
        this.rect = rect;
        this.clipTitle = clipTitle;
    }

    public PdfWriter getWriter() {
        return writer;
    }

    public void setWriter(PdfWriter writer) {
        this.writer = writer;
    }

    public Rectangle getRect() {
        return rect;
    }

    public void setRect(Rectangle rect) {
        this.rect = rect;
    }

    public String getClipTitle() {
        return clipTitle;
    }

    public void setClipTitle(String clipTitle) {
        this.clipTitle = clipTitle;
    }

}
