/*
 * Renders with openhtmltopdf and PDFBox, not iText's own layout. Only the default page size, the
 * base URI and five information fields are carried over; the page margins are not used.
 */
package com.itextpdf.html2pdf;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfDocumentInfo;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

/**
 * Stand-in for iText's HTML-to-PDF converter (iText is not used): openhtmltopdf renders the HTML on
 * the document's default page size, PDFBox writes the document information, and the PDF goes to the
 * document's writer, whose stream is then closed.
 */
public class HtmlConverter {

    private static final float POINTS_PER_MM = 72f / 25.4f;

    private HtmlConverter() {
    }

    public static void convertToPdf(String html, PdfDocument pdfDocument, ConverterProperties properties) {
        PageSize size = pdfDocument.getDefaultPageSize();
        try (OutputStream out = pdfDocument.getOutputStream()) {
            ByteArrayOutputStream rendered = new ByteArrayOutputStream();
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.useFastMode();
            builder.withHtmlContent(html, properties == null ? null : properties.getBaseUri());
            builder.useDefaultPageSize(size.getWidth() / POINTS_PER_MM, size.getHeight() / POINTS_PER_MM,
                    PdfRendererBuilder.PageSizeUnits.MM);
            builder.toStream(rendered);
            builder.run();
            try (PDDocument document = Loader.loadPDF(rendered.toByteArray())) {
                PdfDocumentInfo info = pdfDocument.getDocumentInfo();
                PDDocumentInformation information = document.getDocumentInformation();
                information.setAuthor(info.getAuthor());
                information.setCreator(info.getCreator());
                information.setKeywords(info.getKeywords());
                information.setTitle(info.getTitle());
                information.setSubject(info.getSubject());
                document.save(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
