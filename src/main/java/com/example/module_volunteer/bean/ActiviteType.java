package com.example.module_volunteer.bean;

/**
 * An activity type of GetEnumList (Type=ActivityType): Text is the tab title, Href the TypeId.
 */
public class ActiviteType {

    private String Text;
    /**
     * Href holds the id sent as TypeId or SignInType, not a link.
     */
    private String Href;

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getHref() {
        return Href;
    }

    public void setHref(String Href) {
        this.Href = Href;
    }
}
