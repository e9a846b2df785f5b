/*
 * Only holds the five values in fields, whereas iText's class writes them into the document's info
 * dictionary as they are set.
 */
package com.itextpdf.kernel.pdf;

/**
 * Stand-in for iText's document information (iText is not used): the metadata written into the PDF.
 */
public class PdfDocumentInfo {

    private String author;
    private String creator;
    private String keywords;
    private String title;
    private String subject;

    public PdfDocumentInfo setAuthor(String author) {
        this.author = author;
        return this;
    }

    public PdfDocumentInfo setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public PdfDocumentInfo setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public PdfDocumentInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public PdfDocumentInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreator() {
        return creator;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }
}
