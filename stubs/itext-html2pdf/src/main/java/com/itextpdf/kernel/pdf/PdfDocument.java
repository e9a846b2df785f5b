package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.PageSize;

import java.io.OutputStream;

/**
 * Stand-in for iText's PDF document (iText is not used): the writer, the default page size and the
 * document information that HtmlConverter uses when it renders.
 */
public class PdfDocument {

    private final PdfWriter writer;
    private final PdfDocumentInfo documentInfo = new PdfDocumentInfo();
    private PageSize defaultPageSize = PageSize.A4;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public void setDefaultPageSize(PageSize pageSize) {
        this.defaultPageSize = pageSize;
    }

    public PageSize getDefaultPageSize() {
        return defaultPageSize;
    }

    public PdfDocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public OutputStream getOutputStream() {
        return writer.getOutputStream();
    }
}
