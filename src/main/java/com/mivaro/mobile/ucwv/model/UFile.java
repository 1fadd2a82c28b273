/*
 * Holds one upload file's form field name, file name, content type and bytes, set and read through
 * plain accessors.
 */
package com.mivaro.mobile.ucwv.model;

/**
 * One file of a multipart upload: its form field, file name and bytes.
 */
public class UFile {
    private String formName;
    private String fileName;
    /**
     * A file counts as a JPEG image unless setContentType is called.
     */
    private String contentType = "image/jpeg";
    private byte[] data;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
