package com.example.module.common.bean;

/**
 * One attachment of a form: its name, size and display type ("IMAGE", "WORD", "PPT", "EXCEL",
 * "PDF"), the server's relative url, and the image shown for it. The grids of the meeting and
 * photo screens put one Enclosure(1) first as their "add" button.
 */
public class Enclosure {

    private String Id;
    private String FileName;
    private String FileSize;
    private String FileType;
    private String FileUrl;
    private String FileImage;
    /**
     * 1 marks the add-button placeholder, 0 a real attachment.
     */
    private int isAddBtn;

    public Enclosure() {
    }

    /**
     * Only for the add-button placeholder; every file field stays null.
     */
    public Enclosure(int isAddBtn) {
        this.isAddBtn = isAddBtn;
    }

    /**
     * Id, FileUrl and FileImage stay null until their setters run.
     */
    public Enclosure(String fileName, String fileSize, String fileType) {
        FileName = fileName;
        FileSize = fileSize;
        FileType = fileType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getFileImage() {
        return FileImage;
    }

    public void setFileImage(String fileImage) {
        FileImage = fileImage;
    }

    /**
     * There is no setter, so only the int constructor can make this 1.
     */
    public int getIsAddBtn() {
        return isAddBtn;
    }
}
