/*
 * Pairs a file name with the file's raw bytes; fileContent stays null until it is assigned.
 */
package app.api.payload;

public class FileAttachment extends BaseRecord {
    public String fileName;
    public byte[] fileContent;
}
