package com.itextpdf.html2pdf;

/**
 * Stand-in for iText's HTML conversion settings (iText is not used): the base URI that relative
 * links in the HTML resolve against.
 */
public class ConverterProperties {

    private String baseUri;

    public ConverterProperties setBaseUri(String baseUri) {
        this.baseUri = baseUri;
        return this;
    }

    public String getBaseUri() {
        return baseUri;
    }
}
