/*
 * Carries the root, info and encryption indirect references of a PDF body as one mutable object,
 * set at construction or later through setters.
 */
package com.huawei.model;

import com.lowagie.text.pdf.PdfIndirectReference;

/**
 * pdf代码对象引用
 **/
public class PdfBodyReference {

    private PdfIndirectReference root;
    private PdfIndirectReference info;
    private PdfIndirectReference encryption;

    public PdfBodyReference(PdfIndirectReference root, PdfIndirectReference info, PdfIndirectReference encryption) {
        this.root = root;
        this.info = info;
        this.encryption = encryption;
    }

    /**
     * Leaves encryption at its default null. getEncryption returns null until setEncryption is
     * called, so readers must handle that case.
     */
    public PdfBodyReference(PdfIndirectReference root, PdfIndirectReference info) {
        this.root = root;
        this.info = info;
    }

    public PdfIndirectReference getRoot() {
        return root;
    }

    public void setRoot(PdfIndirectReference root) {
        this.root = root;
    }

    public PdfIndirectReference getInfo() {
        return info;
    }

    public void setInfo(PdfIndirectReference info) {
        this.info = info;
    }

    public PdfIndirectReference getEncryption() {
        return encryption;
    }

    public void setEncryption(PdfIndirectReference encryption) {
        this.encryption = encryption;
    }

}
