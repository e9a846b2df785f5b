package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

/**
 * Stand-in for iText's PDF writer (iText is not used): the stream that the finished PDF goes to.
 */
public class PdfWriter {

    private final OutputStream outputStream;

    public PdfWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    OutputStream getOutputStream() {
        return outputStream;
    }
}
