package example.com.module_hiveplain.bean;

import java.io.Serializable;

/**
 * An attachment of a hive plan or ledger entry: file name, the server's relative url, size text.
 */
public class HiveAttach implements Serializable {

    private String Name;
    /**
     * Relative to the server, so it must be joined to a base address before it is opened.
     */
    private String Url;
    private String Size;

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public String getSize() {
        return Size;
    }
}
